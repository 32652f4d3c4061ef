/*
 * The constructor stores the context, render context, slot and ad, then calls initView. initView
 * inflates the layout the subclass names into this FrameLayout and looks up the click, media and
 * clip views by fixed ids. registerClickView gives a view a listener that logs the click with the
 * slot id, and resetView removes that listener from all three views and turns touch jump off. Size
 * changes are passed on to the onContainerSizeChanged hook.
 */
package adsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnobex.appsdkdex.R;
import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.template.rendering.feed.FeedRenderContext;
import com.talnobex.insightvision.openadsdk.tools.log.TagConstants;

/**
 * Renders one feed ad in the layout a subclass names, and takes clicks on the views it registers.
 */
public abstract class FeedAdBaseView extends FrameLayout {
    public final Context mContext;
    public final FeedRenderContext mRenderContext;
    public final AdSlot mAdSlot;
    public final INativeAd mEntity;
    public View mRootView;
    public View mClickView;
    public View mMediaView;
    public View mClipView;
    public boolean mTouchJumpEnabled;

    public FeedAdBaseView(Context context, FeedRenderContext renderContext, AdSlot adSlot, INativeAd feedAd) {
        super(context);
        mContext = context;
        mRenderContext = renderContext;
        mAdSlot = adSlot;
        mEntity = feedAd;
        // initView runs inside the super constructor chain before subclass fields are set, so
        // getLayoutId must not depend on subclass instance fields.
        initView();
    }

    public abstract int getLayoutId();

    public void initView() {
        // Inflating with attachToRoot false takes layout params from this parent but does not
        // attach the view; the addView below does that.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), this, false);
        addView(mRootView);
        // findViewById returns null when the layout has no such id. registerClickView and
        // unregisterClickView both accept null.
        mClickView = mRootView.findViewById(R.id.fanti_xadsdk_feed_click);
        mMediaView = mRootView.findViewById(R.id.fanti_xadsdk_feed_media);
        mClipView = mRootView.findViewById(R.id.fanti_xadsdk_feed_clip);
    }

    /** Binds the ad again after it changed. */
    public void updateView() {
    }

    /** Drops the click registrations, ready for another ad. */
    public void resetView() {
        unregisterClickView(mClickView);
        unregisterClickView(mMediaView);
        unregisterClickView(mClipView);
        mTouchJumpEnabled = false;
    }

    public void registerClickView(View view) {
        if (view != null) {
            // An empty string is logged as the slot id when there is no AdSlot.
            view.setOnClickListener(v -> AdLogger.info(TagConstants.TAG, "feed ad clicked, slotId = "
                    + (mAdSlot != null ? mAdSlot.getSlotId() : "")));
        }
    }

    public void unregisterClickView(View view) {
        if (view != null) {
            view.setOnClickListener(null);
            // setOnClickListener makes a view clickable, so clearing the listener alone would
            // leave it clickable; this undoes that.
            view.setClickable(false);
        }
    }

    public boolean isVerticalLayout() {
        // False for any root that is not a LinearLayout, and for a horizontal LinearLayout.
        return mRootView instanceof LinearLayout && ((LinearLayout) mRootView).getOrientation() == LinearLayout.VERTICAL;
    }

    public void onContainerSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The hook runs after super, so the view already reports the new size.
        onContainerSizeChanged(w, h, oldw, oldh);
    }
}
