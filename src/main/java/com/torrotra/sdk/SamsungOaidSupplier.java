/*
 * Reads the device OAID from the com.samsung.android.deviceidservice system package as an
 * OaidSource. isSupported only checks that the package is installed. requestOaid builds an
 * explicit Intent for its DeviceIdService and gives MsaOaidLoader.connect a fetcher that wraps the
 * bound IBinder as IDeviceIdService and reads getOAID. Binding and delivery to the callback are
 * left to MsaOaidLoader.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;
import com.baihemob.ad.cn_oaid.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;

public class SamsungOaidSupplier implements OaidSource {

    public final Context context;

    public SamsungOaidSupplier(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if(context == null){
            return false;
        }
        try {
            // A missing package throws, so both that case and a null result give false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            return packageInfo != null;
        } catch (Exception e) {
            OaidLogger.log(e);
            return false;
        }
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // Without a context or callback the request ends silently and the callback is never
        // called.
        if(context == null || callback == null){
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        MsaOaidLoader.BinderIdFetcher idFetcher = new MsaOaidLoader.BinderIdFetcher() {
            @Override
            public String fetchId(IBinder service) throws OAIDException, RemoteException {
                IDeviceIdService deviceService = IDeviceIdService.Stub.asInterface(service);
                // A null interface is turned into an OAIDException instead of a null OAID.
                if(deviceService == null){
                    throw new OAIDException("IDeviceIdService is null");
                }
                return deviceService.getOAID();
            }
        };
        MsaOaidLoader.connect(context, intent, callback, idFetcher);
    }
}
