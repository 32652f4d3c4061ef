package cj.mobile.listener;

/** Stand-in for a CJ SDK listener. */
public interface CJNativeListener {
    void loadSuccess();
    void onShow();
    void onClick();
    void onClose();
    void onError(String code, String message);
}
