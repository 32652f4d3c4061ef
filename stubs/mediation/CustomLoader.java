package mediation;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import adslot.AdParams;

/**
 * Stand-in for what the mediation SDK's custom loaders share: load, readiness and load results.
 */
public abstract class CustomLoader extends HostCallbacks {
    public abstract void load(Context context, AdParams adParams, AdRequest adRequest);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void callLoadSuccess() {
        report("callLoadSuccess");
    }

    public void callLoadSuccess(double price) {
        report("callLoadSuccess", price);
    }

    public void callLoadFail(int code, String message) {
        report("callLoadFail", code, message);
    }
}
