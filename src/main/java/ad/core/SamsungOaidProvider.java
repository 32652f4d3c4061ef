/*
 * Obtains the device OAID from the Samsung device-id service. isSupported checks whether that
 * service's package is installed. getOaid binds to its DeviceIdService through ServiceBinder with
 * a converter that reads the OAID from the returned binder. Without a context, isSupported returns
 * false and getOaid returns without calling the callback.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;
import com.baihemob.ad.cn_oaid.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;

public class SamsungOaidProvider implements OaidProvider {
    public final Context context;

    /**
     * Unlike the Coolpad provider, this stores the context as given, so an Activity passed here is
     * held for the provider's lifetime; null is accepted.
     */
    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(
                    "com.samsung.android.deviceidservice", 0);
        } catch (Throwable e) {
            // Any lookup failure, including the package being absent, is logged and treated as
            // unsupported.
            OaidLog.log(e);
            return false;
        }

        if (pi != null) {
            return true;
        }
        return false;
    }


    @Override
    public void getOaid(final OaidCallback callback) {
        if (context == null || callback == null) {
            return;
        }

        Intent intent = new Intent();
        // setClassName with a package and class name targets one explicit service component.
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        ServiceBinder.bind(context, intent, callback, new ServiceBinder.BinderConverter() {
            @Override
            public String convert(IBinder binder) throws RemoteException {
                IDeviceIdService remote = IDeviceIdService.Stub.asInterface(binder);
                if (remote == null) {
                    // A null interface from asInterface becomes an OAIDException thrown from
                    // convert.
                    throw new OAIDException("IDeviceIdService is null");
                }

                // Unlike the Coolpad call, this OAID query takes no arguments.
                return remote.getOAID();
            }
        });

    }
}
