/*
 * Turns ad lifecycle and reporting calls into SparseArray messages for one callback function, and
 * builds the Bridge get() result from values(). The constructor sends an init message right away,
 * and that message carries the bridge itself. Each notify or report method builds a new array,
 * adds the action id and the Void result type, adds its payload keys and calls the callback.
 * queryFlag is the only method that reads what the callback returns. Readiness comes from the
 * AdController.
 */
package ads.bridge;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;
import java.util.function.Function;

import adapter.BaseAdapter;
import controller.AdController;

/**
 * Forwards ad events to the callback as SparseArrays: key -99999987 holds the action id,
 * key -99999985 the expected result type.
 */
public abstract class BaseBridge extends BaseAdapter implements Bridge {

    /**
     * Public and can be reassigned; isReady calls it with no null check, so it must be non-null by
     * then.
     */
    public AdController controller;
    /**
     * When this is null, each notify and report method does nothing and queryFlag returns false.
     */
    public Function<SparseArray<Object>, Object> callback;

    public BaseBridge(AdController controller, Function<SparseArray<Object>, Object> callback) {
        this.controller = controller;
        this.callback = callback;
        // Runs after both fields are set, so the init message goes to this callback. notifyInit
        // calls it with no check, so a null callback throws NullPointerException here.
        notifyInit();
    }

    public void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        try {
            // Only a ViewGroup parent can remove the view; a view with no parent, or with another
            // kind of ViewParent, is left attached.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Exception e) {
            // Exceptions from the removal are printed and not passed on to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public ValueSet values() {
        // Returns null by default, so get() also returns null unless a subclass overrides this.
        return null;
    }

    @Override
    public SparseArray<Object> get() {
        // get() depends only on values(), so overriding values() is enough to change what the
        // Bridge returns.
        ValueSet values = values();
        if (values != null) {
            return values.sparseArray();
        }
        return null;
    }

    public boolean isReady() {
        return controller.isReady();
    }

    private void notifyInit() {
        //通知回调，Bridge初始化.
        SparseArray<Object> extra = new SparseArray<>();
        extra.put(-99999987, 8128);
        extra.put(-99999985, Void.class);
        // Sends this bridge under key 8035 along with action 8128, so the receiver gets a
        // reference to it while the constructor is still running.
        extra.put(8035, this);
        callback.apply(extra);
    }

    public void dispatchExtra(SparseArray<Object> extra) {
        if (callback != null) {
            // A null argument is replaced with a new empty array, so the callback always gets one.
            if (extra == null) {
                extra = new SparseArray<>();
            }
            // These puts write into the caller's array and overwrite anything it already had under
            // the two header keys.
            extra.put(-99999987, 8140);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    /**
     * The parameterless notify methods differ only in the action id they send and carry no payload
     * keys.
     */
    public void notifyPause() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8130);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void notifyShow() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8118);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void notifyClose() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8113);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void notifyClick() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8146);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void notifySkip() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8145);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void notifyVideoEnd() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8150);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void notifyComplete() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8153);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void notifyStart() {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8152);
            extra.put(-99999985, Void.class);
            callback.apply(extra);
        }
    }

    public void reportShare(String platform, String stage) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8156);
            extra.put(-99999985, Void.class);
            // Keys 8066 and 8056 hold the two strings; reportSegment, reportProgress and
            // reportSkip use the same two keys for their platform and id arguments.
            extra.put(8066, platform);
            extra.put(8056, stage);
            callback.apply(extra);
        }
    }

    public void reportEvent(String eventName, Map args) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8131);
            extra.put(-99999985, Void.class);
            extra.put(8036, eventName);
            // The Map reference is stored as it is, so later changes made by the caller are
            // visible to a receiver that keeps it.
            extra.put(8037, args);
            callback.apply(extra);
        }
    }

    public void reportError(int errorCode, String errorMessage) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8132);
            extra.put(-99999985, Void.class);
            extra.put(8038, errorCode);
            extra.put(8039, errorMessage);
            callback.apply(extra);
        }
    }

    public void reportMetrics(long timestamp, long duration, int width, int height) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8187);
            extra.put(-99999985, Void.class);
            // Long arguments are boxed to Long and int arguments to Integer, so the receiver must
            // cast to those types.
            extra.put(8062, timestamp);
            extra.put(8063, duration);
            extra.put(8064, width);
            extra.put(8065, height);
            callback.apply(extra);
        }
    }

    public void reportSegment(long nowSeconds, long totalSeconds, String platform, String id) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8157);
            extra.put(-99999985, Void.class);
            // reportMetrics and reportSkip also use 8062 and 8063; only the action id tells the
            // receiver what they mean.
            extra.put(8062, nowSeconds);
            extra.put(8063, totalSeconds);
            extra.put(8066, platform);
            extra.put(8056, id);
            callback.apply(extra);
        }
    }

    public void reportProgress(long nowSeconds, String platform, String id) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8155);
            extra.put(-99999985, Void.class);
            extra.put(8062, nowSeconds);
            extra.put(8066, platform);
            extra.put(8056, id);
            callback.apply(extra);
        }
    }

    public void reportSkip(long allTime, long currentTime, String platform, String id) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8158);
            extra.put(-99999985, Void.class);
            // allTime goes to 8062 and currentTime to 8063, the reverse of the parameter names'
            // usual reading order.
            extra.put(8062, allTime);
            extra.put(8063, currentTime);
            extra.put(8066, platform);
            extra.put(8056, id);
            callback.apply(extra);
        }
    }

    public void reportTouch(float x, float y) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8133);
            extra.put(-99999985, Void.class);
            // The floats are boxed to Float.
            extra.put(8040, x);
            extra.put(8041, y);
            callback.apply(extra);
        }
    }

    public void reportViewEvent(View view, int clickArea, String clickButton) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8134);
            extra.put(-99999985, Void.class);
            extra.put(8042, view);
            // reportReward also uses 8014 and 8015, for amount and name; the action id tells the
            // two apart.
            extra.put(8014, clickArea);
            extra.put(8015, clickButton);
            callback.apply(extra);
        }
    }

    public void reportReward(int amount, String name) {
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8117);
            extra.put(-99999985, Void.class);
            extra.put(8014, amount);
            extra.put(8015, name);
            callback.apply(extra);
        }
    }

    public boolean queryFlag() {
        boolean ret = false;
        if (callback != null) {
            SparseArray<Object> extra = new SparseArray<>();
            extra.put(-99999987, 8160);
            // Asks for a Boolean, because this is the only message here whose reply is read.
            extra.put(-99999985, Boolean.class);
            // A reply that is not a Boolean throws ClassCastException; a null reply leaves ret
            // false.
            Boolean r = (Boolean) callback.apply(extra);
            if (r != null) {
                ret = r.booleanValue();
            }
        }
        return ret;
    }
}
