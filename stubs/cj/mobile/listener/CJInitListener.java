package cj.mobile.listener;

/** Stand-in for a CJ SDK listener. */
public interface CJInitListener {
    void initSuccess();
    void initFailed(String message);
}
