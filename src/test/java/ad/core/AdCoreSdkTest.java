/*
 * Robolectric tests that run the ad SDK's startup against a local HTTP server, and its loader
 * waterfall against faked platform adapters. They also cover its preferences, activity lifecycle
 * listeners, view cache and device identifier lookup through faked bound services. The SDK keeps
 * singleton and static state (the AdSdk instance, FunctionConfig, AdLifecycleManager.instance, the
 * MobThirdSdkInit fields and the JVM proxy properties), so each test resets or installs what it
 * depends on before acting. Work that finishes on another thread is observed through await, which
 * keeps draining the main looper until a condition holds.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import ad.loader.AdLoadController;
import adserver.LocalServer;
import com.baihemob.ad.AdSdk;
import com.baihemob.ad.ad.adapter.AdapterAdLoader;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderCallback;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderImp;
import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.api.bean.InitConfigBean;
import com.baihemob.ad.api.bean.PosInfoBean;
import com.baihemob.ad.cn_oaid.repeackage.com.android.creator.IdsSupplier;
import com.baihemob.ad.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;
import com.baihemob.ad.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;
import com.baihemob.ad.cn_oaid.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;
import com.baihemob.ad.exception.AdError;
import com.baihemob.ad.mob.MobThirdSdkInit;
import com.baihemob.ad.view.RootTouchViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The runner supplies the Android framework classes, the Application and the shadows that shadowOf
 * returns, which device and await rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCoreSdkTest {
    /**
     * Template with two platforms, each with its own app id and expand, and two rows under the
     * same posId p1: gdt first with g1, then csj with c1. The top-level expand is filled by
     * String.format's %s. Row order matters: the waterfall test expects g1 to be tried before c1,
     * and the preferences test reads get(0) as gdt and get(1) as csj.
     */
    private static final String CONFIG = "{\"platforms\":[{\"platformType\":\"gdt\",\"thirdAppId\":\"g-app\",\"expand\":\"g-exp\"},"
            + "{\"platformType\":\"csj\",\"thirdAppId\":\"c-app\",\"expand\":\"c-exp\"}],"
            + "\"positions\":[{\"posId\":\"p1\",\"posPlatform\":\"gdt\",\"thirdPosId\":\"g1\"},"
            + "{\"posId\":\"p1\",\"posPlatform\":\"csj\",\"thirdPosId\":\"c1\"}],\"expand\":\"%s\"}";

    /**
     * Polls up to 500 times, each time running queued main-looper tasks and then sleeping 10 ms,
     * so it gives up after roughly 5 s of sleeping and fails with "timed out". If the condition
     * already holds, the loop body never runs and nothing is drained.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Results handed to the main thread stay queued until the looper is idled, so without
            // this step the condition could never become true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Builds the expand value that carries the mob key and secret: the JSON is URL-encoded as
     * UTF-8 and then Base64-encoded with NO_WRAP, so no line break lands inside the JSON string of
     * CONFIG. The first test expects MobThirdSdkInit.secret to be "mob-secret", so init has to
     * undo both steps.
     */
    private static String mobExpand() throws Exception {
        String json = "{\"mob\":{\"key\":\"mob-key\",\"secret\":\"mob-secret\"}}";
        return Base64.encodeToString(URLEncoder.encode(json, "UTF-8").getBytes(), Base64.NO_WRAP);
    }

    /**
     * Writes a parsed config straight into the FunctionConfig singleton, so a test gets positions
     * without any network call or init.
     */
    private static void useConfig(String json) throws Exception {
        FunctionConfig.instance().setInitConfig(new InitConfigBean(new JSONObject(json)));
    }

    @Test
    public void initBuildsUrlsFetchesConfigAndStartsThirdPartySdks() throws Exception {
        // The paths given to answer match the longer request paths, for example "/infoConfig/"
        // answers "/infoConfig/app-1". The requests list records each incoming request as text,
        // which the asserts search.
        LocalServer server = new LocalServer();
        try {
            // The HTTP status and the body's code are both 200 here. Later answers keep HTTP 200
            // but change the body, which shows that init judges success from the body.
            server.answer("/infoConfig/", 200, "{\"code\":200,\"data\":" + String.format(CONFIG, mobExpand()) + "}");
            server.answer("/notice/", 200, "{}");
            // The key is static and outlives earlier tests, so it is cleared here for the await
            // below to prove that this init set it.
            MobThirdSdkInit.key = null;
            AdSdk.getInstance().setBaseHttp(server.url());
            AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
            // Each URL is the base, then the path, then the app id. The base here has no trailing
            // slash, and the second round, which passes one, still gets a single slash (see the
            // notice URL check).
            assertEquals(server.url() + "/infoConfig/app-1", AdConfig.getInfoConfigUrl());
            assertEquals(server.url() + "/keenValue/app-1", AdConfig.getKeenValueUrl());
            // Waits for three things together: gdt reports a successful init (the gdt init class
            // in the test sources succeeds for a non-empty app id), the mob key has been decoded
            // from the expand, and some recorded request contains "10005".
            await(() -> Boolean.TRUE.equals(FunctionConfig.instance().getInitResult("gdt")) && MobThirdSdkInit.key != null
                    && server.requests.stream().anyMatch(r -> r.contains("10005")));
            assertEquals(2, FunctionConfig.instance().getPosInfo("p1").size());
            // getInitResult gives null, not false, for csj, yet the notice POST for app-1 still
            // names csj.
            assertNull(FunctionConfig.instance().getInitResult("csj"));
            assertEquals("mob-secret", MobThirdSdkInit.secret);
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /notice/app-1") && r.contains("csj")));
            assertNull(AdSdk.getInstance().getInitError());

            AdSdk.getInstance().setBaseHttp(server.url() + "/");
            // A body code of 500 under HTTP 200 makes init fail with error code 101.
            server.answer("/infoConfig/", 200, "{\"code\":500,\"msg\":\"busy\"}");
            AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app-2");
            assertEquals(server.url() + "/notice/app-2", AdConfig.getNoticeUrl());
            // This works because the first run ended with no error (checked just above), so a
            // non-null error can only come from app-2.
            await(() -> AdSdk.getInstance().getInitError() != null);
            assertEquals(101, AdSdk.getInstance().getInitError().getCode());

            // An empty body gives the message "response data null". For the await below to see
            // this instead of app-2's "busy" error, the new init must drop the old error before it
            // fails again.
            server.answer("/infoConfig/", 200, "");
            AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app-3");
            await(() -> AdSdk.getInstance().getInitError() != null);
            assertEquals("response data null", AdSdk.getInstance().getInitError().getMsg());
        } finally {
            // Stopping the server before the fourth init means its request cannot connect, which
            // gives code 102 rather than 101.
            server.stop();
        }
        AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app-4");
        await(() -> AdSdk.getInstance().getInitError() != null);
        assertEquals(102, AdSdk.getInstance().getInitError().getCode());
    }

    @Test
    public void oldHostUrlsUseTheDefaultHost() throws Exception {
        LocalServer proxy = new LocalServer();
        // Requests to the default host go to a proxy on this machine, never out.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // The proxy's port is the text after the last colon of its URL.
        System.setProperty("https.proxyPort", proxy.url().substring(proxy.url().lastIndexOf(':') + 1));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Plain HTTP uses the same port, so requests of both schemes reach the local proxy.
        System.setProperty("http.proxyPort", System.getProperty("https.proxyPort"));
        try {
            // With this base, the keenValue URL and getBaseUrl switch to the default https host,
            // while the infoConfig URL keeps the host that was given.
            AdSdk.getInstance().setBaseHttp("http://ad.oldhost.test");
            AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app-5");
            assertEquals("https://ad.adserver.example/keenValue/app-5", AdConfig.getKeenValueUrl());
            assertEquals("http://ad.oldhost.test/infoConfig/app-5", AdConfig.getInfoConfigUrl());
            assertEquals("https://ad.adserver.example", AdConfig.getBaseUrl());
            // Waiting for init to end in an error lets its request finish while the proxy
            // properties are still set.
            await(() -> AdSdk.getInstance().getInitError() != null);
        } finally {
            // System properties are JVM-wide, so clearing them in finally keeps later tests from
            // routing through a stopped proxy.
            for (String key : new String[] {"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort"}) {
                System.clearProperty(key);
            }
            proxy.stop();
        }
    }

    /** A platform adapter whose load succeeds or fails as told. */
    static class FakeAdapter extends AdapterAdLoaderImp {
        final boolean fills;
        AdapterAdLoaderCallback callback;
        PosInfoBean posInfo;
        final List<String> calls = new ArrayList<>();

        FakeAdapter(boolean fills) {
            this.fills = fills;
        }

        @Override
        public void loadAdObject(PosInfoBean posInfo, AdapterAdLoaderCallback callback) {
            this.posInfo = posInfo;
            this.callback = callback;
            // An entry such as "load g1" shows which position row each adapter received.
            calls.add("load " + posInfo.getThirdPosId());
            if (fills) {
                callback.onLoadAdObjectSucceed(posInfo);
            } else {
                callback.onLoadAdObjectFailed(posInfo);
            }
        }

        @Override
        public void showAdObject() {
            calls.add("show");
        }

        @Override
        public void onResumed() {
            calls.add("resume");
        }

        @Override
        public void onPaused() {
            calls.add("pause");
        }

        @Override
        public void release() {
            // The base release runs before the entry is recorded, so the entry appears only when
            // the override is reached.
            super.release();
            calls.add("release");
        }
    }

    /**
     * Hands out the queued adapters in order, one per createAdapterLoader call, and null once the
     * queue is empty. Every AdError the loader reports through getAd ends up in errors.
     */
    static class Controller implements AdLoadController {
        final List<AdapterAdLoader> adapters = new ArrayList<>();
        final List<AdError> errors = new ArrayList<>();

        @Override
        public AdapterAdLoader createAdapterLoader(String posId, PosInfoBean posInfo) {
            // Taking from the front pairs the first adapter with the first row: failing gets g1
            // and filling gets c1.
            return adapters.isEmpty() ? null : adapters.remove(0);
        }

        @Override
        public Ad getAd() {
            // Ad and the object it returns are single-method types here, and errors::add receives
            // each reported AdError.
            return () -> errors::add;
        }
    }

    @Test
    public void waterfallTriesEachPositionUntilOneLoads() throws Exception {
        useConfig(String.format(CONFIG, ""));
        // A posId with no rows in the config yields null instead of a loader.
        assertNull(AdLoaderFactory.createLoader("unknown", new Controller()));
        Controller controller = new Controller();
        FakeAdapter failing = new FakeAdapter(false);
        FakeAdapter filling = new FakeAdapter(true);
        controller.adapters.add(failing);
        controller.adapters.add(filling);
        AbstractAdLoader loader = AdLoaderFactory.createLoader("p1", controller);
        assertTrue(loader instanceof WaterfallAdLoader);
        // load tries g1, which fails, moves on to c1, which fills and is shown at once, and
        // reports no error.
        loader.load();
        assertEquals(List.of("load g1"), failing.calls);
        assertEquals(List.of("load c1", "show"), filling.calls);
        assertTrue(controller.errors.isEmpty());

        // resume and pause reach the adapter that filled, and release reaches both adapters.
        loader.resume();
        loader.pause();
        loader.release();
        assertTrue(filling.calls.containsAll(List.of("resume", "pause", "release")));
        assertTrue(failing.calls.contains("release"));
        // A success that arrives after release shows nothing, so "show" still appears only once.
        filling.callback.onLoadAdObjectSucceed(filling.posInfo);
        assertEquals(1, filling.calls.stream().filter("show"::equals).count());

        // When every row fails, a single error is reported, with code 10.
        Controller allFail = new Controller();
        allFail.adapters.add(new FakeAdapter(false));
        allFail.adapters.add(new FakeAdapter(false));
        AdLoaderFactory.createLoader("p1", allFail).load();
        assertEquals(10, allFail.errors.get(0).getCode());
        assertEquals("all third ad no data", allFail.errors.get(0).getMsg());

        Controller none = new Controller();
        // With no adapter available, createAdapterLoader returns null and the load reports
        // "adapterAdLoader is null".
        AdLoaderFactory.createLoader("p1", none).load();
        assertEquals("adapterAdLoader is null", none.errors.get(0).getMsg());
    }

    @Test
    public void preferencesLifecycleAndHoldersKeepWhatTheyAreGiven() throws Exception {
        AdSdk.getInstance().setBaseHttp(null);
        AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app-6");
        AdPreferences prefs = AdPreferences.getInstance();
        // The named store "user" is separate from the default one: the key "name" holds "ann"
        // there and "root" in the default store.
        prefs.saveStringTo("user", "name", "ann");
        prefs.saveString("name", "root");
        prefs.saveFloat("ratio", 1.5f);
        assertEquals("ann", prefs.loadStringFrom("user", "name"));
        assertEquals("root", prefs.loadString("name"));
        assertEquals(1.5f, prefs.loadFloat("ratio"), 0);
        // Missing keys read as null for strings and 0f for floats.
        assertNull(prefs.loadString("missing"));
        assertEquals(0f, prefs.loadFloat("missing"), 0);

        // Clearing the static field makes getInstance build a new manager, so listeners left by
        // other tests are not counted.
        AdLifecycleManager.instance = null;
        List<String> events = new ArrayList<>();
        ActivityLifecycleListener keep = new ActivityLifecycleListener() {
            @Override
            public void onActivityPaused(Activity activity) {
                events.add("paused");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public boolean onActivityDestroyed(Activity activity) {
                events.add("destroyed");
                return true;
            }
        };
        // keep is added twice and null once, yet each event shows up only once, so duplicates and
        // null do not add callbacks.
        AdLifecycleManager.getInstance().addListener(keep);
        AdLifecycleManager.getInstance().addListener(keep);
        AdLifecycleManager.getInstance().addListener(null);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop().destroy();
        // The second activity adds nothing to events: once onActivityDestroyed returned true, keep
        // received no further callbacks.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(List.of("resumed", "paused", "destroyed"), events);

        useConfig(String.format(CONFIG, ""));
        PosInfoBean gdt = FunctionConfig.instance().getPosInfo("p1").get(0);
        PosInfoBean csj = FunctionConfig.instance().getPosInfo("p1").get(1);
        // Each row gets its platform's expand: g-exp for the gdt row and c-exp for the csj row.
        ExpandFiller.fillExpands(gdt, csj);
        assertEquals("g-exp", gdt.getExpand());
        assertEquals("c-exp", csj.getExpand());

        FakeAdapter adapter = new FakeAdapter(true);
        AdapterNativeAdInfo info = new AdapterNativeAdInfo(gdt, adapter) { };
        assertEquals("gdt", info.getPlatform());
        assertEquals("g1", info.getPlatformPosId());
        // release is called twice, but the adapter records it once, so later calls after
        // isReleased is true do nothing.
        info.release();
        info.release();
        assertTrue(info.isReleased());
        assertEquals(1, adapter.calls.stream().filter("release"::equals).count());

        RootTouchViewGroup view = new RootTouchViewGroup(RuntimeEnvironment.getApplication());
        // The cache returns the same view instance for its key until that key is removed.
        AdViewCache.putView("k", view);
        assertSame(view, AdViewCache.getView("k"));
        AdViewCache.removeView("k");
        assertNull(AdViewCache.getView("k"));
    }

    /**
     * Puts the first outcome into a one-element array that the anonymous callback can write to.
     * Errors are stored as "error: " followed by the message, and the call waits until either
     * callback has run.
     */
    private static String requestOaid(Application app) throws InterruptedException {
        String[] answer = new String[1];
        OaidRequester.requestOaid(app, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                answer[0] = oaid;
            }

            @Override
            public void onError(Throwable error) {
                answer[0] = "error: " + error.getMessage();
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Installs the package so the requester sees it as present, and tells the shadow application
     * which binder to return when bindService gets this intent.
     */
    private static void device(Application app, String packageName, Intent intent, IBinder service) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(packageName, "Service"), service);
    }

    @Test
    public void oaidComesFromTheDevicesIdentifierService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no identifier service installed, the error message is "Unsupported".
        assertEquals("error: Unsupported", requestOaid(app));

        device(app, "com.coolpad.deviceidsupport", new Intent().setComponent(new ComponentName("com.coolpad.deviceidsupport",
                "com.coolpad.deviceidsupport.DeviceIdService")), new IDeviceIdManager.Stub() {
                    @Override
                    public String getOAID(String packageName) {
                        return "coolpad-for-" + packageName;
                    }
                });
        // The stub echoes the package name it is given, which shows that the requester passes the
        // app's own package.
        assertEquals("coolpad-for-" + app.getPackageName(), requestOaid(app));

        device(app, "com.samsung.android.deviceidservice", new Intent().setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService"), new IDeviceIdService.Stub() {
                    @Override
                    public String getOAID() {
                        return "samsung";
                    }
                });
        // Each new install changes the answer, so the requester asks the service installed most
        // recently in this test before the ones installed earlier.
        assertEquals("samsung", requestOaid(app));

        device(app, "com.android.vending", new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms"), new IAdvertisingIdService.Stub() {
                    @Override
                    public String getId() {
                        return "gaid";
                    }

                    @Override
                    public boolean isLimitAdTrackingEnabled(boolean flag) {
                        return false;
                    }
                });
        assertEquals("gaid", requestOaid(app));

        IdsSupplier.Stub msa = new IdsSupplier.Stub() {
            @Override
            public String getOAID() {
                return "msa";
            }
        };
        // The service answers across a process boundary, through the proxy.
        device(app, "com.android.creator", new Intent("android.service.action.msa").setPackage("com.android.creator"),
                new android.os.Binder() {
                    @Override
                    protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                            throws android.os.RemoteException {
                        return msa.transact(code, data, reply, flags);
                    }
                });
        assertEquals("msa", requestOaid(app));
        // No service connection is left bound once the identifiers have been read.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
