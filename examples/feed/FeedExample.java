/*
 * Lays out two feed ad views in an Activity at a chosen container width, then prints the measured
 * sizes of their media and root views and whether touch-jump and click listeners were set up. It
 * then registers bound services for two device-id suppliers with Robolectric, so bindService
 * reaches a Binder that returns the oaid property. Each supplier's fetchOaid runs on a background
 * thread while the test thread keeps draining the main looper, which is where connection callbacks
 * are delivered.
 */
package feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.FeedAdBaseView;
import adsdk.OaidSupplier;
import adsdk.TouchJumpHelper;
import com.talnobex.BtFeedAdView;
import com.talnobex.DeviceIdInterface;
import com.talnobex.HuaweiOaidSupplier;
import com.talnobex.LenovoOaidSupplier;
import com.talnobex.TbFeedAdView;
import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.common.AdCommonInfo;
import com.talnobex.insightvision.openadsdk.template.rendering.feed.FeedRenderContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;

/**
 * Plays the host app. -Dslot= is the ad's slot id, -Dwidth= the container width in px,
 * -DtouchJump=true switches touch-jump on for the slot, -Doaid= the id the vendor services give.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedExample {
    @Test
    public void run() throws Exception {
        String slot = System.getProperty("slot", "feed-1");
        int width = Integer.getInteger("width", 720);
        if (Boolean.getBoolean("touchJump")) {
            // Added before the views are created, so any check of ENABLED_SLOTS they make during
            // construction or layout already sees the slot.
            TouchJumpHelper.ENABLED_SLOTS.add(slot);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        FeedAdBaseView[] views = {
                new BtFeedAdView(activity, new FeedRenderContext(), new AdSlot(slot), new AdCommonInfo()),
                new TbFeedAdView(activity, new FeedRenderContext(), new AdSlot(slot), new AdCommonInfo())};
        for (FeedAdBaseView view : views) {
            // Only one view is in the container at a time, so each is laid out alone at the full
            // width.
            container.removeAllViews();
            container.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Idling the main looper runs the pending layout pass, so getWidth and getHeight
            // report laid-out sizes rather than 0.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(view.getClass().getSimpleName() + " in " + width + " px: media "
                    + view.mMediaView.getWidth() + "x" + view.mMediaView.getHeight() + ", root "
                    + view.mRootView.getWidth() + "x" + view.mRootView.getHeight() + ", touch-jump "
                    + view.mTouchJumpEnabled + ", whole ad clickable " + view.mClickView.hasOnClickListeners()
                    + ", media clickable " + view.mMediaView.hasOnClickListeners());
        }

        String oaid = System.getProperty("oaid", "0123-4567-89ab");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric answers a bindService for this intent with the given component and Binder;
        // onTransact checks the interface token, writes a no-exception header and then the oaid
        // string, the order an AIDL proxy reads a string reply in.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "OpenIdsService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // enforceInterface throws if the caller wrote a different interface token,
                        // so a supplier sending the wrong descriptor fails here.
                        data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        reply.writeNoException();
                        reply.writeString(oaid);
                        return true;
                    }
                });
        // The intent names its class directly, so its own component is reused as the component the
        // shadow reports.
        Intent lenovo = new Intent().setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(lenovo, lenovo.getComponent(),
                new DeviceIdInterface.Stub() {
                    @Override
                    public String getOaid() {
                        return oaid;
                    }
                });
        for (OaidSupplier supplier : new OaidSupplier[] {new HuaweiOaidSupplier(), new LenovoOaidSupplier()}) {
            // If fetchOaid waits for its service connection, that wait can only end while the loop
            // below idles the main looper.
            CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> supplier.fetchOaid(app));
            // Polls every 5 ms until the future completes; answer.get then also rethrows any
            // exception from fetchOaid wrapped in ExecutionException.
            while (!answer.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            System.out.println(supplier.getClass().getSimpleName() + " OAID: " + answer.get());
        }
    }
}
