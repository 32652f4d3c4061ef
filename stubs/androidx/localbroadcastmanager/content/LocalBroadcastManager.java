package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for androidx's LocalBroadcastManager, which Maven Central does not serve: delivers an
 * in-process broadcast to the receivers registered for its action, on the main looper.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A second filter for the same receiver replaces the first in this stub, while androidx
        // keeps every filter registered for a receiver.
        receivers.put(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        boolean matched = false;
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // Only the intent's action is compared, unlike androidx, which also matches the
            // filter's data, type, scheme and categories.
            if (entry.getValue().hasAction(intent.getAction())) {
                matched = true;
                BroadcastReceiver receiver = entry.getKey();
                mainHandler.post(() -> {
                    if (receivers.containsKey(receiver)) {
                        receiver.onReceive(context, intent);
                    }
                });
            }
        }
        return matched;
    }
}
