package ad.sdk;

/**
 * Stand-in for a loaded feed ad: built from the request it filled.
 */
public class FeedAd {
    public final AdSlot slot;

    public FeedAd(AdSlot slot) {
        this.slot = slot;
    }
}
