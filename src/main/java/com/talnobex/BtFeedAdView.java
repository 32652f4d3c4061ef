/*
 * Sizes a feed ad's media area to a 16:9 box taken from the container width, and chooses which
 * views take clicks. onContainerSizeChanged records the new size and posts resetContentView onto
 * the root view. resetContentView rewrites the media, clip and root layout params and requests a
 * layout. initView and updateView both rerun updateTouchJumpState after the base class work.
 */
package com.talnobex;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import adsdk.DpUtils;
import adsdk.FeedAdBaseView;
import adsdk.TouchJumpHelper;
import adsdk.AdLogger;

import com.talnobex.appsdkdex.R;
import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.AdCommonInfo;
import com.talnobex.insightvision.openadsdk.tools.log.TagConstants;
import com.talnobex.insightvision.openadsdk.template.rendering.feed.FeedRenderContext;

public class BtFeedAdView extends FeedAdBaseView {

    public int viewWidth = 0; // 容器宽度
    public int viewHeight = 0; // 容器高度

    public BtFeedAdView(Context context, FeedRenderContext renderContext, AdSlot adSlot, INativeAd feedAd) {
        super(context, renderContext, adSlot, feedAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_bt;
    }

    @Override
    public void initView() {
        super.initView();
        updateTouchJumpState();
    }

    @Override
    public void updateView() {
        super.updateView();
        updateTouchJumpState();
    }

    /**
     * If the helper enables touch jump for this entity and slot, the whole mClickView takes
     * clicks. Otherwise mClickView is unregistered and only the media and clip views are
     * registered. A null mAdSlot is checked with an empty slot id.
     */
    public final void updateTouchJumpState() {

        String slotId = mAdSlot != null ? mAdSlot.getSlotId() : "";
        boolean touchJumpEnable = TouchJumpHelper.isTouchJumpEnable((AdCommonInfo) mEntity, slotId);
        if (touchJumpEnable) { // 点击整个广告，跳转落地页
            AdLogger.info(TagConstants.TAG, "isTouchJumpEnable: true, slotId = " + slotId);
            registerClickView(mClickView);
            mTouchJumpEnabled = true;
        } else {
            unregisterClickView(mClickView);
            registerClickView(mMediaView);
            registerClickView(mClipView);
        }
    }

    @Override
    public void onContainerSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onContainerSizeChanged(width, height, oldWidth, oldHeight);

        Log.e(TagConstants.TAG, "onSizeChanged: contentWidth = " + width + ", contentHeight = " + height);

        // Only a width change leads to work. A call with the same width but a new height is
        // dropped, and a first call with width 0 matches the initial value.
        if (viewWidth == width) {
            return;
        }

        viewWidth = width;
        viewHeight = height;

        // 广告创意核心区容器（竖排横排）
        if (width > 0 && height > 0) {
            // Reached only when both sizes are positive; a zero size is stored but no resize is
            // posted.
            scheduleResize();
        }

    }

    /**
     * 修改视频及图片显示的大小 如果SDK自己根据自己的模板需求改变的话
     */
    private void resetContentView() {

        // 获取view显示内容的宽高（与状态栏等无关）
        int padding = (int) DpUtils.dp2px(mContext, 1.0f);

        // Example: viewWidth 1080 at density 3 gives padding 3, so contentWidth is 1074 and
        // contentHeight is 1080*9/16 = 607, with the fraction dropped. The height comes from the
        // full width, not the padded one.
        int contentWidth = viewWidth - padding * 2;

        // 跟x标有关的容器
        ViewGroup.LayoutParams layoutParams = mMediaView.getLayoutParams();
        // 按照16:9来计算的，如果图片自身比例超过这个 那怎么办 需要重新计算
        int contentHeight = viewWidth * 9 / 16;
        Log.e(TagConstants.TAG, "resetContentView: contentWidth = " + contentWidth + ", contentHeight = " + contentHeight);
        if (layoutParams != null) {
            layoutParams.width = contentWidth;
            layoutParams.height = contentHeight;
        }

        // 竖排布局
        if (isVerticalLayout()) {
            if (mClipView != null) {
                ViewGroup.LayoutParams clipViewLayoutParam = mClipView.getLayoutParams();
                if (clipViewLayoutParam != null) {
                    clipViewLayoutParam.width = contentWidth;
                    clipViewLayoutParam.height = contentHeight;
                }
            }
        }

        // layout视图大小

        ViewGroup.LayoutParams rootLayoutParams = mRootView.getLayoutParams();

        rootLayoutParams.width = viewWidth;

        int heightDis = 0;
        // 对于 imageView部分高宽比例大于9/16的广告 需要裁剪至9/16
        if (mMediaView.getHeight() > 0) {
            // This is how far the last measured media view is taller than the 16:9 target, floored
            // at 0. An unmeasured view (height 0) subtracts nothing. A measured 800 against 607
            // takes 193 off the root height.
            heightDis = mMediaView.getHeight() - contentHeight > 0 ? mMediaView.getHeight() - contentHeight : 0;
        }

        // mRootView包裹在广告容器外部，高度减去超出16:9的部分
        rootLayoutParams.height = viewHeight - heightDis;
        mRootView.requestLayout();
    }

    public final void scheduleResize() {
        // The work runs later from the root view's message queue, so the params change after the
        // size callback has returned rather than during it.
        mRootView.post(() -> resetContentView());
    }
}
