/*
 * Checks two things under Robolectric. First, the feed ad views size their media, clip and root
 * views from the width they are laid out at, and they pick where clicks are registered from
 * TouchJumpHelper's static slot set. Second, the OAID suppliers bind a registered service, read
 * the identifier and unbind. laidOut attaches each view to a real activity and idles the main
 * looper so layout passes run. fetch runs each supplier on a pool thread while the test thread
 * drives the main looper, which delivers the supplier's service connection.
 */
package com.talnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.FeedAdBaseView;
import adsdk.OaidSupplier;
import adsdk.TouchJumpHelper;
import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.common.AdCommonInfo;
import com.talnobex.insightvision.openadsdk.template.rendering.feed.FeedRenderContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class FeedViewsAndOaidTest {

    /**
     * ENABLED_SLOTS is static, so a slot added by one test would turn on touch jump for views in
     * later tests unless it is cleared.
     */
    @After
    public void clearSlots() {
        TouchJumpHelper.ENABLED_SLOTS.clear();
    }

    /**
     * Attaches the view to a fresh activity's content at a fixed pixel width and wrap-content
     * height, then drains the main looper so measure, layout and any posted resize steps have run
     * before the caller reads sizes.
     */
    private static FeedAdBaseView laidOut(FeedAdBaseView view, int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void feedViewsRegisterClicksByTouchJumpAndResizeOnWidthChange() {
        Context context = RuntimeEnvironment.getApplication();
        // Added before the view is built, so the "jump" slot is already enabled whenever the view
        // reads the set.
        TouchJumpHelper.ENABLED_SLOTS.add("jump");
        FeedAdBaseView bt = laidOut(new BtFeedAdView(context, new FeedRenderContext(), new AdSlot("jump"),
                new AdCommonInfo()), 320);
        assertTrue(bt.mTouchJumpEnabled);
        assertTrue(bt.mClickView.hasOnClickListeners());

        // The media view is inset by one density-rounded pixel on each side; at Robolectric's
        // default density of 1.0 that leaves 318 of 320.
        int padding = Math.round(context.getResources().getDisplayMetrics().density);
        assertEquals(320 - 2 * padding, bt.mMediaView.getLayoutParams().width);
        // 180 here and 270 for the 480-wide view below are both nine sixteenths of the width the
        // view was laid out at.
        assertEquals(180, bt.mMediaView.getLayoutParams().height);
        assertEquals(180, bt.mClipView.getLayoutParams().height);
        int mediaBefore = Math.round(200 * context.getResources().getDisplayMetrics().density);
        // The expected value is a 200dp starting height less the media's drop from 200dp to 180,
        // which works out to 180.
        assertEquals(mediaBefore - (mediaBefore - 180), bt.mRootView.getLayoutParams().height);
        assertEquals(180, bt.mMediaView.getHeight());

        int rootHeight = bt.mRootView.getLayoutParams().height;
        // Only the height changes, to 999, while the width stays at 320, so the root keeps its
        // height.
        bt.onContainerSizeChanged(320, 999, 320, rootHeight);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rootHeight, bt.mRootView.getLayoutParams().height);

        FeedAdBaseView tb = laidOut(new TbFeedAdView(context, new FeedRenderContext(), new AdSlot("plain"),
                new AdCommonInfo()), 480);
        // "plain" is not in ENABLED_SLOTS, so clicks are set on the media and clip views instead
        // of the click view.
        assertFalse(tb.mTouchJumpEnabled);
        assertFalse(tb.mClickView.hasOnClickListeners());
        assertTrue(tb.mMediaView.hasOnClickListeners());
        assertTrue(tb.mClipView.hasOnClickListeners());
        assertEquals(270, tb.mMediaView.getLayoutParams().height);
        assertFalse(tb.isVerticalLayout());
    }

    /** The supplier blocks for the binder, which the main looper delivers. */
    private static String fetch(OaidSupplier supplier, Context context) throws Exception {
        // fetchOaid runs on a common-pool thread because it waits for the binder; calling it on
        // the test thread would block the main looper that delivers the connection.
        CompletableFuture<String> oaid = CompletableFuture.supplyAsync(() -> supplier.fetchOaid(context));
        // Idling between 5 ms sleeps lets the connection callback run; the loop has no limit and
        // ends only when the future completes.
        while (!oaid.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return oaid.get();
    }

    @Test
    public void suppliersReadTheVendorServiceAndUnbind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding this exact intent hands the binder below to whichever supplier binds it.
        Intent huawei = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(huawei,
                new ComponentName("com.huawei.hwid", "OpenIdsService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // Answers as an AIDL service would: it checks the caller's interface
                        // token, writes the no-exception header the proxy reads first, then the
                        // identifier, and returns true to mark the call handled.
                        data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        reply.writeNoException();
                        reply.writeString("huawei-oaid");
                        return true;
                    }
                });
        // Registered as the generated stub, so the supplier's proxy call to getOaid returns the
        // fixed string.
        Intent lenovo = new Intent().setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(lenovo, lenovo.getComponent(),
                new DeviceIdInterface.Stub() {
                    @Override
                    public String getOaid() {
                        return "lenovo-oaid";
                    }
                });

        assertEquals("huawei-oaid", fetch(new HuaweiOaidSupplier(), app));
        // No bound connection is left, so each supplier unbinds after reading.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals("lenovo-oaid", fetch(new LenovoOaidSupplier(), app));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // With a null context the supplier returns null.
        assertNull(new LenovoOaidSupplier().fetchOaid(null));
    }

    @Test
    public void suppliersAnswerNullWithoutTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding this component now fails, so the supplier gets no connection and answers null
        // instead of waiting.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.zui.deviceidservice",
                "com.zui.deviceidservice.DeviceidService"));
        assertNull(fetch(new LenovoOaidSupplier(), app));
    }
}
