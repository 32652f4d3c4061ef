package cj.mobile;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for what the CJ network's ads share: a load answered on the main looper (an empty
 * space id fails), the price {@link CJMobileAd#ecpm} and one plain view when shown; {@link #last}
 * is the ad made last, for a test or example to play the user's close on.
 */
public abstract class CJAd {
    public static CJAd last;
    protected boolean loaded;
    public boolean destroyed;

    protected CJAd() {
        last = this;
    }

    protected void answer(String spaceId, Runnable onFill, java.util.function.BiConsumer<String, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (spaceId == null || spaceId.isEmpty()) {
                onError.accept("40001", "space id is empty");
            } else {
                loaded = true;
                onFill.run();
            }
        });
    }

    protected View plainView(Context context, View.OnClickListener onClick) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setOnClickListener(onClick);
        return view;
    }

    public abstract void close();

    public int getEcpm() {
        return CJMobileAd.ecpm;
    }

    public void destroy() {
        destroyed = true;
    }
}
