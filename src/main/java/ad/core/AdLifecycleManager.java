/*
 * Lazily created singleton that builds one ActivityLifecycleDispatcher and registers it with the
 * Application obtained from the SDK context. It also lets callers add and remove listeners on that
 * dispatcher. If the context is not an Application, the dispatcher is never registered and its
 * listeners get no callbacks.
 */
package ad.core;

import android.app.Application;
import android.content.Context;

import com.baihemob.ad.AdSdk;

public class AdLifecycleManager {


    public volatile static AdLifecycleManager instance;

    public ActivityLifecycleDispatcher lifecycleCallbacks;

    public AdLifecycleManager() {
        lifecycleCallbacks = new ActivityLifecycleDispatcher();
        Context context = AdSdk.getInstance().getContext();
        if (context instanceof  Application) {
            ((Application)context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }

    public static AdLifecycleManager getInstance() {
        // Double-checked locking on a volatile field, using the ActivityLifecycleListener class
        // object as the lock.
        if (instance == null) {
            synchronized (ActivityLifecycleListener.class) {
                if (instance == null) {
                    instance = new AdLifecycleManager();
                }
            }
        }
        return instance;
    }

    public void removeListener(ActivityLifecycleListener listener) {
        lifecycleCallbacks.removeListener(listener);
    }

    public void addListener(ActivityLifecycleListener listener) {
        lifecycleCallbacks.addListener(listener);
    }

}
