package ad.sdk;

/**
 * Stand-in for a loaded draw-feed ad.
 */
public class DrawFeedAd extends FeedAd {
    public DrawFeedAd(AdSlot slot) {
        super(slot);
    }
}
