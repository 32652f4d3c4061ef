/*
 * Process-wide store that keeps loaded feed ads and draw ads reachable by the integer hash code
 * handed out for each, so later calls can fetch or drop an ad by that code.
 */
package flutter.ads;

import ad.sdk.DrawFeedAd;
import ad.sdk.FeedAd;

import java.util.HashMap;
import java.util.Map;

public class AdRegistry {
    public final String tag = AdRegistry.class.getSimpleName();

    /**
     * Raw maps keyed by boxed Integer codes. A put with an existing code replaces the earlier ad,
     * get returns null for an unknown code, and the getters cast values back to the ad type.
     */
    public final Map feedAds = new HashMap<>();
    public final Map drawAds = new HashMap<>();

    public static AdRegistry instance;

    /**
     * Creates the single instance lazily while holding the class lock.
     */
    public static AdRegistry getInstance() {
        synchronized (AdRegistry.class) {
            if (instance == null) {
                instance = new AdRegistry();
            }
            return instance;
        }
    }

    public void putFeedAd(int hashCode, FeedAd feedAd) {
        feedAds.put(hashCode, feedAd);
    }

    public FeedAd getFeedAd(int hashCode) {
        return (FeedAd) feedAds.get(hashCode);
    }

    public FeedAd removeFeedAd(int hashCode) {
        return (FeedAd) feedAds.remove(hashCode);
    }

    public void putDrawAd(int hashCode, DrawFeedAd drawAd) {
        drawAds.put(hashCode, drawAd);
    }

    public DrawFeedAd getDrawAd(int hashCode) {
        return (DrawFeedAd) drawAds.get(hashCode);
    }

    public DrawFeedAd removeDrawAd(int hashCode) {
        return (DrawFeedAd) drawAds.remove(hashCode);
    }
}
