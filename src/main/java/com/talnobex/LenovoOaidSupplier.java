/*
 * Reads an identifier by binding to a fixed service component and asking it through the
 * DeviceIdInterface stub inside onServiceConnected. The caller waits on a latch for at most 500 ms
 * and then unbinds. Because the result goes through the mOAID field, the return value is whatever
 * the callback wrote before the wait ended, or else a value left by an earlier call on this
 * instance, or else null.
 */
package com.talnobex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import adsdk.OaidSupplier;
import adsdk.AdLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @description: 联想oaid获取
 */
public class LenovoOaidSupplier implements OaidSupplier {

    /**
     * Written by the connection callback and read after the wait; it is never cleared between
     * calls.
     */
    public String mOAID;

    @Override
    public String fetchOaid(final Context context) {
        if (context == null) {
            return null;
        }

        // A count of one lets either a connect (successful or failing) or a disconnect release the
        // waiting caller.
        final CountDownLatch latch = new CountDownLatch(1);
        final ServiceConnection serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                try {
                    DeviceIdInterface deviceIdInterface = DeviceIdInterface.Stub.asInterface(service);
                    mOAID = deviceIdInterface.getOaid();
                    AdLogger.logValue("LenovoDeviceIdSupplier", "Service onServiceConnected  oaid", mOAID);
                } catch (Exception e) {
                    AdLogger.error("LenovoDeviceIdSupplier", e);
                } finally {
                    // Counting down in finally releases the caller even when getOaid throws.
                    latch.countDown();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                AdLogger.warn("LenovoDeviceIdSupplier", "Service onServiceDisconnected");
                latch.countDown();
            }
        };

        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");

        AdLogger.info("LenovoDeviceIdSupplier", "bindService begin");

        boolean bindResult = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (bindResult) {
            AdLogger.info("LenovoDeviceIdSupplier", "bindService Successful!");
        } else {
            AdLogger.info("LenovoDeviceIdSupplier", "bindService Failed!");
        }
        try {
            // The result of await is ignored, so a timeout simply returns the current mOAID. A
            // failed bind never counts down and waits the full 500 ms. Called on the main thread,
            // the callback cannot run during this wait.
            latch.await(500, TimeUnit.MILLISECONDS);

        } catch (Throwable e) {
        }
        // Unbound whether the bind succeeded, failed or timed out, so no call keeps the service.
        context.unbindService(serviceConnection);

        AdLogger.logValue("LenovoDeviceIdSupplier", "getOAID oaid", mOAID);
        return mOAID;
    }
}
