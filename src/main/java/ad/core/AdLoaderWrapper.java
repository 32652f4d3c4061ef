/*
 * Wraps an adapter loader and records the load outcome in state as the adapter's callbacks arrive,
 * then notifies an optional LoadListener. After onLoadFinished, callers read isLoaded or state to
 * tell success from failure.
 */
package ad.core;

import com.baihemob.ad.ad.adapter.AdapterAdLoader;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderCallback;
import com.baihemob.ad.api.bean.PosInfoBean;
import com.baihemob.ad.util.ALog;

/**
 * 对 AdapterAdLoader 进行的封装  记录加载状态  -1 失败 0 初始状态 1 成功
 */
public class AdLoaderWrapper implements AdapterAdLoaderCallback {

    public AdapterAdLoader adapterLoader;
    public LoadListener listener;
    public String tag = getClass().getSimpleName();

    /**
     * 0 until a callback arrives, 1 after success, -1 after failure; a later callback overwrites
     * an earlier result.
     */
    public int state = 0;


    public AdLoaderWrapper(AdapterAdLoader adapterLoader, LoadListener loadListener) {
        this.adapterLoader = adapterLoader;
        this.listener = loadListener;
        this.state = 0;
    }

    public boolean isLoaded() {
        return state == 1;
    }

    public AdapterAdLoader getAdapterLoader() {
        return adapterLoader;
    }

    @Override
    public void onLoadAdObjectFailed(PosInfoBean posInfoBean) {
        ALog.i(tag, "onLoadAdObjectFailed: " + posInfoBean);
        state = -1;
        // The listener may be null; state is still updated first.
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onLoadAdObjectSucceed(PosInfoBean posInfoBean) {
        ALog.i(tag, "onLoadAdObjectSucceed: " + posInfoBean);
        state = 1;
        if (listener != null) {
            listener.onLoadFinished();
        }
    }


    /**
     * Called on both success and failure, so the listener must check isLoaded or state to know
     * which.
     */
    public interface LoadListener {
        void onLoadFinished();
    }
}
