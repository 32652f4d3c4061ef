package ad.loader;

import com.baihemob.ad.ad.adapter.AdapterAdLoader;
import com.baihemob.ad.api.bean.PosInfoBean;
import com.baihemob.ad.exception.AdError;

/**
 * The ad a loader works for: it makes the platform adapter of each position and hears failures.
 */
public interface AdLoadController {
    /**
     * Makes the adapter that loads the given position's ad through its platform.
     */
    AdapterAdLoader createAdapterLoader(String posId, PosInfoBean posInfo);

    Ad getAd();

    interface Ad {
        /**
         * Failures of the loader are reported to this listener.
         */
        Listener getAdListener();
    }

    interface Listener {
        void onAdFailed(AdError error);
    }
}
