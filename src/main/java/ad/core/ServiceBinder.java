/*
 * Binds the service with BIND_AUTO_CREATE. On connection the converter reads the id from the
 * binder, and the callback gets onSuccess with its toString, or onError after logging if anything
 * is thrown. The AtomicBoolean allows only one answer per bind even if onServiceConnected runs
 * again. If bindService returns false, onError is called at once with an OAIDException.
 */
package ad.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds an identifier service, reads the id from its binder, answers the callback once and unbinds.
 */
public abstract class ServiceBinder {
    /**
     * Reads the id from the service's binder; ServiceBinder reports the result's toString as the
     * id.
     */
    public interface BinderConverter<T> {
        T convert(IBinder binder) throws RemoteException;
    }

    public static void bind(Context context, Intent intent, OaidCallback callback, BinderConverter<?> converter) {
        AtomicBoolean answered = new AtomicBoolean();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    Object id = converter.convert(binder);
                    if (answered.compareAndSet(false, true)) {
                        // A null id is reported as a successful null, not as an error.
                        callback.onSuccess(id == null ? null : id.toString());
                    }
                } catch (Throwable e) {
                    OaidLog.log(e);
                    if (answered.compareAndSet(false, true)) {
                        callback.onError(e);
                    }
                } finally {
                    // Unbinding in finally releases the service whether conversion succeeded or
                    // threw.
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onError(new OAIDException("Service binding failed"));
        }
    }
}
