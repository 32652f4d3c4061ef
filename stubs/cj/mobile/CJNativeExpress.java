package cj.mobile;

import android.content.Context;
import android.view.View;

import cj.mobile.listener.CJNativeExpressListener;

/** Stand-in for the CJ express native ad: its view reports a click, and its exposure once attached. */
public class CJNativeExpress extends CJAd {
    private CJNativeExpressListener listener;
    private View view;

    public void loadAd(Context context, int width, int height, String spaceId, CJNativeExpressListener listener) {
        this.listener = listener;
        answer(spaceId, () -> {
            view = plainView(context, listener::onClick);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onShow(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.loadSuccess(view);
        }, listener::onError);
    }

    @Override
    public void close() {
        listener.onClose(view);
    }
}
