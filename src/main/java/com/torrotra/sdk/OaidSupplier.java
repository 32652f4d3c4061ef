/*
 * Reads an OAID from a separate device-ID service app through a bound service. isSupported checks
 * whether that service's package is installed. requestOaid binds to its DeviceIdService through
 * MsaOaidLoader.connect. The fetcher it supplies turns the returned binder into an
 * IDeviceIdManager and asks it for the OAID of this app's package.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;
import com.baihemob.ad.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

public class OaidSupplier implements OaidSource {

    public final Context context;

    public OaidSupplier(Context context) {
        // An Application is kept as is; any other context is swapped for its application context.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        // A missing package makes getPackageInfo throw; the exception is logged and the device is
        // treated as unsupported.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return pi != null;
        } catch (Exception e) {
            OaidLogger.log(e);
        }
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // With no context or no callback, the request returns silently and the callback is never
        // invoked.
        if (context == null || callback == null) {
            return;
        }
        Intent service = new Intent();
        ComponentName cn = new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService");
        service.setComponent(cn);
        MsaOaidLoader.connect(context, service, callback, new MsaOaidLoader.BinderIdFetcher() {
            @Override
            public String fetchId(IBinder iBinder) throws OAIDException, RemoteException {
                IDeviceIdManager manager = IDeviceIdManager.Stub.asInterface(iBinder);
                // A null manager is raised as an OAIDException instead of returning an id.
                if (null == manager)
                    throw new OAIDException("IDeviceIdManager is null");

                return manager.getOAID(context.getPackageName());
            }
        });
    }
}
