package cj.mobile.listener;

/** Stand-in for a CJ SDK listener. */
public interface CJRewardListener {
    void onLoad();
    void onShow();
    void onVideoStart();
    void onVideoEnd();
    void onReward(String info);
    void onClose();
    void onError(String code, String message);
    void onClick();
}
