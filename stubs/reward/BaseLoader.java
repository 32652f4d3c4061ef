package reward;

import android.app.Activity;

import mediation.CustomLoader;
import mediation.RewardInfo;

/**
 * Stand-in for the mediation SDK's base of a custom reward video loader.
 */
public abstract class BaseLoader extends CustomLoader {
    public abstract void showAd(Activity activity);

    public void callAdVideoCache() {
        report("callAdVideoCache");
    }

    public void callRewardVideoAdShow() {
        report("callRewardVideoAdShow");
    }

    public void callRewardVideoAdClick() {
        report("callRewardVideoAdClick");
    }

    public void callRewardVideoComplete() {
        report("callRewardVideoComplete");
    }

    public void callRewardVideoError() {
        report("callRewardVideoError");
    }

    public void callRewardVideoRewardVerify(RewardInfo rewardInfo) {
        report("callRewardVideoRewardVerify", rewardInfo);
    }

    public void callRewardVideoAdClosed() {
        report("callRewardVideoAdClosed");
    }
}
