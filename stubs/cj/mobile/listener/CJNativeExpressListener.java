package cj.mobile.listener;

/** Stand-in for a CJ SDK listener. */
public interface CJNativeExpressListener {
    void loadSuccess(android.view.View view);
    void onShow(android.view.View view);
    void onClick(android.view.View view);
    void onClose(android.view.View view);
    void onError(String code, String message);
}
