/*
 * Follows the same pattern as the Play services provider, but for the package com.android.creator.
 * isSupported checks that this package is installed, and getOaid binds the package's service with
 * the action android.service.action.msa and reads the OAID through the IdsSupplier interface.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;
import com.baihemob.ad.cn_oaid.repeackage.com.android.creator.IdsSupplier;

public class MsaOaidProvider implements OaidProvider {
    public final Context context;

    public MsaOaidProvider(Context context) {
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
                        .getPackageInfo("com.android.creator", 0);
            } catch (Throwable ex) {
                OaidLog.log(ex);
                return false;
            }

            return packageInfo != null;
        }
    }

    @Override
    public void getOaid(OaidCallback callback) {
        // Returns silently, without calling the callback, when context or callback is null.
        if (context == null || callback == null) {
            return;
        } else {
            Intent intent = new Intent("android.service.action.msa");
            intent.setPackage("com.android.creator");

            ServiceBinder.bind(context, intent, callback, new ServiceBinder.BinderConverter<String>() {
                @Override
                public String convert(IBinder iBinder) throws RemoteException {
                    IdsSupplier idsSupplier = IdsSupplier.Stub.asInterface(iBinder);
                    // A null supplier makes convert throw OAIDException instead of returning null.
                    if (idsSupplier != null) {
                        return idsSupplier.getOAID();
                    } else {
                        throw new OAIDException("IdsSupplier is null");
                    }
                }
            });
        }

    }
}
