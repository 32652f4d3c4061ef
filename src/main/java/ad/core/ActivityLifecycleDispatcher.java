/*
 * Relays an application's activity resumed, paused and destroyed callbacks to a list of
 * ActivityLifecycleListener objects and ignores the other events. The list never holds null or
 * duplicates. On destroy, each listener reports whether it is finished, and listeners that return
 * true are removed during that same pass.
 */
package ad.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    public List<ActivityLifecycleListener> listeners;

    public ActivityLifecycleDispatcher() {
        listeners = new ArrayList<>();
    }

    public void removeListener(ActivityLifecycleListener listener) {
        // A null listener is ignored, and removing a listener that was never added leaves the list
        // unchanged.
        if (listener == null) return;

        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addListener(ActivityLifecycleListener listener) {
        if (listener == null) return;

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Listeners must not add or remove listeners inside this callback, because the for-each
        // over the ArrayList would then throw ConcurrentModificationException.
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any Throwable, whether from a listener or the iterator, is swallowed and ends the pass,
        // so listeners after the failing one are neither notified nor removed for this activity.
        try {
            Iterator<ActivityLifecycleListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ActivityLifecycleListener listener = iterator.next();
                boolean isFinish = listener.onActivityDestroyed(activity);
                if (isFinish) {
                    // Removal goes through the iterator so the list can shrink while it is being
                    // walked.
                    iterator.remove();
                }
            }

        } catch (Throwable t) {
        }

    }
}
