/*
 * Supplies an advertising identifier from Google Play services. isSupported only checks that the
 * package com.android.vending is installed. getOaid binds to the advertising id service in
 * com.google.android.gms through ServiceBinder, passing the callback and a converter that turns
 * the bound IBinder into the id string. A null context or callback makes getOaid return without
 * any call to the callback.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

public class GmsOaidProvider implements OaidProvider {
    public final Context context;

    public GmsOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        } else {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager()
                        .getPackageInfo("com.android.vending", 0);
            } catch (Throwable ex) {
                OaidLog.log(ex);
                return false;
            }

            // getPackageInfo throws NameNotFoundException when the package is absent, which lands
            // in the catch and yields false.
            return packageInfo != null;
        }
    }

    @Override
    public void getOaid(OaidCallback callback) {
        if (context == null || callback == null) {
            return;
        } else {
            Intent intent = new Intent(
                    "com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            ServiceBinder.bind(context, intent, callback, new ServiceBinder.BinderConverter<String>() {
                @Override
                public String convert(IBinder iBinder) throws RemoteException {
                    IAdvertisingIdService advertisingIdService = IAdvertisingIdService.Stub.asInterface(iBinder);
                    // The limit-ad-tracking flag is only logged; the id is returned whether or not
                    // the flag is set.
                    boolean limit = advertisingIdService.isLimitAdTrackingEnabled(true);
                    if (limit) {
                        OaidLog.log("User has disabled advertising identifier");
                    }
                    return advertisingIdService.getId();
                }
            });
        }

    }
}
