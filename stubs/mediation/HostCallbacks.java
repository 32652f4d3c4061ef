package mediation;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's side of a custom adapter: every call an adapter makes to the
 * mediation SDK goes to the listener that the host (a test or example) sets, with the bidding
 * and render type the adapter was set up with.
 */
public abstract class HostCallbacks {
    public static final int CLIENT_BIDDING = 1;
    public static final int RENDER_EXPRESS = 1;
    public static final int RENDER_NATIVE = 2;

    public interface Listener {
        void onCall(String method, Object... args);
    }

    private Listener listener;
    private int biddingType;
    private int renderType;

    public void setUp(Listener listener, int biddingType, int renderType) {
        this.listener = listener;
        this.biddingType = biddingType;
        this.renderType = renderType;
    }

    protected void report(String method, Object... args) {
        if (listener != null) {
            listener.onCall(method, args);
        }
    }

    public int getBiddingType() {
        return biddingType;
    }

    public boolean isExpressRender() {
        return renderType == RENDER_EXPRESS;
    }

    public boolean isNativeAd() {
        return renderType == RENDER_NATIVE;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        report("receiveBidResult", win, winnerPrice, loseReason);
    }

    public void onDestroy() {
        report("onDestroy");
    }
}
