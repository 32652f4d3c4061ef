/*
 * Reads an identifier string by binding to a service found by intent action and package, then
 * making one raw binder transaction with a fixed interface token. BlockingServiceConnection passes
 * the binder from the connection callback to the calling thread through a queue, and the caller
 * waits up to five seconds for it. Connection callbacks arrive on the main thread, so the caller
 * must be on another thread for the wait to succeed. A failed bind, a timeout (a null binder makes
 * the transaction throw) or any remote error all return null.
 */
package com.talnobex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import adsdk.OaidSupplier;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * @description: 华为oaid获取
 */
public class HuaweiOaidSupplier implements OaidSupplier {

    @Override
    public String fetchOaid(final Context context) {
        BlockingServiceConnection conn = new BlockingServiceConnection();
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // When binding fails there is nothing to unbind, so the method falls through to return
        // null.
        if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            try {
                IdentifierProxy identifier = new IdentifierProxy(conn.takeBinder());
                return identifier.getIdentifier();
            } catch (Exception e) {
                return null;
            } finally {
                // Unbinding runs in finally, so a bound service is released on success, timeout or
                // exception alike.
                context.unbindService(conn);
            }
        }
        return null;
    }

    public static final class BlockingServiceConnection implements ServiceConnection {

        /**
         * Makes the connection single-use: a second takeBinder throws IllegalStateException.
         */
        public boolean consumed = false;
        public final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

        public IBinder takeBinder() throws InterruptedException {
            if (this.consumed) {
                throw new IllegalStateException();
            }
            this.consumed = true;
            //五秒取不到binder以后，说明binder已经不可用，返回null
            return this.binders.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // put on this unbounded queue does not block, so the interrupt case has nothing to
                // recover.
                this.binders.put(binder);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    public static final class IdentifierProxy implements IInterface {

        public IBinder binder;

        public IdentifierProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Writes the interface token, sends transaction code 1 and rethrows any exception the
         * remote side reported through readException before reading the string. Both parcels are
         * recycled in finally even when the transaction throws.
         */
        public String getIdentifier() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }
    }
}
