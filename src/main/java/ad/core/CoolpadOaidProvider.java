/*
 * Obtains the device OAID from the Coolpad device-id service. isSupported checks whether that
 * service's package is installed. getOaid binds to its DeviceIdService through ServiceBinder,
 * passing the caller's callback along with a converter that turns the returned binder into the
 * OAID string. Without a context, isSupported returns false and getOaid does nothing.
 */
package ad.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;
import com.baihemob.ad.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

public class CoolpadOaidProvider implements OaidProvider {
    public final Context context;

    /**
     * Keeps the application context rather than an Activity; a null argument is not an
     * Application, so it throws NullPointerException at getApplicationContext.
     */
    public CoolpadOaidProvider(Context context) {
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
        PackageInfo pi = null;
        // Any failure, including the package not being installed, is logged through OaidLog and
        // counts as unsupported.
        try {
            pi = context.getPackageManager().getPackageInfo(
                    "com.coolpad.deviceidsupport", 0);
        } catch (Throwable e) {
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
        // With a null context or callback it returns without ever invoking the callback.
        if (context == null || callback == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport",
                "com.coolpad.deviceidsupport.DeviceIdService"));
        ServiceBinder.bind(context, intent, callback, new ServiceBinder.BinderConverter() {
            @Override
            public String convert(IBinder binder) throws RemoteException {
                IDeviceIdManager remote = IDeviceIdManager.Stub.asInterface(binder);
                // A null interface is turned into an OAIDException thrown from convert.
                if (remote == null) {
                    throw new OAIDException("IDeviceIdManager is null");
                }

                // The Coolpad service is queried with this app's package name.
                return remote.getOAID(context.getPackageName());
            }
        });
    }
}
