/*
 * Obtains the device OAID by binding to a service in the package named in isSupported and asking
 * it for the identifier over Binder. isSupported only checks that this package is installed.
 * MsaOaidLoader makes the connection and passes the bound IBinder to the fetcher defined here,
 * which wraps it as an IdsSupplier and reads the OAID.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;
import com.baihemob.ad.cn_oaid.repeackage.com.android.creator.IdsSupplier;

public class OaidProvider implements OaidSource {

    public final Context context;

    public OaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {

            // getPackageInfo throws NameNotFoundException when the package is absent. That
            // exception is logged in the catch, and the method returns false.
            return context.getPackageManager().getPackageInfo("com.android.creator", 0) != null;
        } catch (Exception e) {
            OaidLogger.log(e);
        }
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        MsaOaidLoader.connect(context, intent, callback, new MsaOaidLoader.BinderIdFetcher() {
            @Override
            public String fetchId(IBinder binder) throws OAIDException, RemoteException {
                IdsSupplier supplier = IdsSupplier.Stub.asInterface(binder);
                if (supplier == null) {
                    // A null proxy is raised as an OAIDException rather than returned as a null
                    // id.
                    throw new OAIDException("IdsSupplier is null");
                }
                return supplier.getOAID();
            }
        });
    }

}
