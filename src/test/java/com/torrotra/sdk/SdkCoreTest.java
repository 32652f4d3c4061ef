/*
 * Robolectric tests for the SDK core: start-up through SdkManager, fetching and caching of the ad
 * config in AdConfigManager, OAID lookup, and a few small helpers. Each test begins with both
 * singletons set to null and a new LocalServer, so one test's state cannot reach the next. Cached
 * configs are written straight into PrefsStore to set up a fresh or an expired cache. Asynchronous
 * work is waited for with await, which also drains the main looper so callbacks posted there run.
 */
package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import adserver.LocalServer;
import com.baihemob.ad.cn_oaid.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    /**
     * Builds a config with one space and one channel, where only version, cfgUrl and expireTime
     * vary; with expireTime 60000, a config saved 120000 ms ago counts as expired in the tests
     * below.
     */
    static String config(int version, String cfgUrl, long expireTime) {
        return "{\"version\":" + version + ",\"appId\":\"app-1\",\"expireTime\":" + expireTime + ",\"cfgUrl\":\"" + cfgUrl + "\","
                + "\"spaces\":[{\"spaceId\":\"space-1\",\"adType\":3,\"profit\":4,\"bidTime\":300,\"isLog\":0,"
                + "\"channels\":[{\"channelId\":7,\"appId\":\"net-app\",\"appSecret\":\"sec\",\"spaceId\":\"net-space\","
                + "\"bidType\":1,\"ecpm\":120}]}]}";
    }

    @Before
    public void reset() throws Exception {
        // The singletons are cleared by hand because getInstance would otherwise hand back the
        // already initialised manager from an earlier test.
        SdkManager.instance = null;
        AdConfigManager.instance = null;
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper before
        // each sleep so posted work can run; the assertion below fails the test if the condition
        // never becomes true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Seeds the cache in the form the manager reads it: the encoded config plus the time it was
     * saved.
     */
    private void cache(String json, long updateTime) {
        PrefsStore.put(app, SdkConstants.KEY_CONFIG_RESULT, ConfigCodec.encode(json));
        PrefsStore.put(app, SdkConstants.KEY_CONFIG_UPDATE_TIME, updateTime);
    }

    @Test
    public void initRunsOnceRestoresOaidAndRefreshesOnlyAnExpiredConfig() throws Exception {
        String cfgUrl = server.url() + "/config";
        // A body with code 200 and the encoded config in data is the shape HttpRequestUtil accepts
        // as success.
        server.answer("/config", 200, "{\"code\":200,\"data\":\"" + ConfigCodec.encode(config(3, cfgUrl, 60000)) + "\"}");
        cache(config(2, cfgUrl, 60000), System.currentTimeMillis());
        PrefsStore.put(app, SdkConstants.KEY_DEVICE_OAID, "saved-oaid");
        SdkManager.getInstance().init(app, new HXInitConfig("app-1"));
        assertEquals("app-1", SdkManager.getInstance().getAppId());
        assertEquals("saved-oaid", SdkManager.getInstance().getOaid());
        assertEquals(2, AdConfigManager.getInstance().config.getVersion());
        // The pause gives any refresh time to be sent, so the empty request list shows that a
        // fresh cache sends nothing.
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());

        SdkManager.getInstance().init(app, new HXInitConfig("other"));
        assertEquals("app-1", SdkManager.getInstance().getAppId());

        SdkManager.instance = null;
        AdConfigManager.instance = null;
        // An update time 120000 ms back with expireTime 60000 leaves the cache expired, so this
        // init has to refresh.
        cache(config(2, cfgUrl, 60000), System.currentTimeMillis() - 120000);
        SdkManager.getInstance().init(app, new HXInitConfig("app-1"));
        // The new config is kept first, then its update time is saved.
        await(() -> AdConfigManager.getInstance().config.getVersion() == 3 && AdConfigManager.getInstance().isConfigValid());
        // Each recorded request is the method, the path and the encoded body; removing that prefix
        // and decoding gives the JSON that was sent, which carries the cached version 2, not the
        // answer's 3.
        JSONObject posted = new JSONObject(ConfigCodec.decode(server.requests.get(0).substring("POST /config ".length())));
        assertEquals("app-1", posted.getString("appId"));
        assertEquals(2, posted.getInt("version"));
        assertEquals(SdkConstants.SDK_VERSION, posted.getString("sdkVersion"));
    }

    @Test
    public void configIsParsedSavedAndServedAsCopies() throws Exception {
        SdkManager.getInstance().appContext = app;
        AdConfigManager manager = AdConfigManager.getInstance();
        // parseConfig maps spaceId to name, channelId to channel, the channel's spaceId to
        // channelSpaceId, bidType to biddingType and ecpm to price.
        AppConfig parsed = manager.parseConfig(ConfigCodec.encode(config(5, "http://cfg", 1000)), true);
        assertEquals(5, parsed.getVersion());
        assertEquals("http://cfg", parsed.getCfgUrl());
        AdInfo space = parsed.getSpaces().get(0);
        assertEquals("space-1", space.getName());
        assertEquals(300, space.getBidTime());
        AdChannel channel = space.getItems().get(0);
        assertEquals(7, channel.getChannel());
        assertEquals("net-space", channel.getChannelSpaceId());
        assertEquals(1, channel.getBiddingType());
        assertEquals(120, channel.getPrice());

        // A config with an empty appId, and one with no spaces, are both not kept, so config is
        // still null after the two calls.
        manager.saveConfig(ConfigCodec.encode("{\"version\":6,\"appId\":\"\",\"spaces\":[{\"spaceId\":\"x\"}]}"));
        manager.saveConfig(ConfigCodec.encode("{\"version\":6,\"appId\":\"app-1\",\"spaces\":[]}"));
        assertNull(manager.config);
        manager.saveConfig(ConfigCodec.encode(config(5, "http://cfg", 60000)));
        assertTrue(manager.isConfigValid());
        long saved = (long) PrefsStore.get(app, SdkConstants.KEY_CONFIG_UPDATE_TIME, 0L);
        // Moving the saved time 120000 ms back, past the 60000 expiry, makes the config invalid
        // while the stored JSON stays the same.
        PrefsStore.put(app, SdkConstants.KEY_CONFIG_UPDATE_TIME, saved - 120000);
        assertFalse(manager.isConfigValid());
        String before = (String) PrefsStore.get(app, SdkConstants.KEY_CONFIG_RESULT, "");
        // Saving the same version again leaves the stored JSON unchanged even though cfgUrl
        // differs, yet isConfigValid becomes true again.
        manager.saveConfig(ConfigCodec.encode(config(5, "http://changed", 60000)));
        assertEquals(before, PrefsStore.get(app, SdkConstants.KEY_CONFIG_RESULT, ""));
        assertTrue(manager.isConfigValid());

        AdInfo copy = manager.getAdSpace("space-1");
        assertNotNull(copy);
        // Each lookup returns a new object, so a caller cannot change the manager's own space
        // through it.
        assertNotSame(copy, manager.getAdSpace("space-1"));
        assertNull(manager.getAdSpace("unknown"));
    }

    @Test
    public void failedConfigAnswersSaveNothingAndReportFailure() throws Exception {
        SdkManager.getInstance().appContext = app;
        server.answer("/http-error", 500, "{}");
        server.answer("/bad-code", 200, "{\"code\":401,\"data\":\"x\"}");
        server.answer("/no-data", 200, "{\"code\":200}");
        server.answer("/bad-json", 200, "not json");
        // Four kinds of bad answer reach onFailure with ERR_RESPONSE: HTTP 500, a code other than
        // 200, no data field, and a body that is not JSON.
        for (String path : new String[] {"/http-error", "/bad-code", "/no-data", "/bad-json"}) {
            AtomicReference<String> failure = new AtomicReference<>();
            new HttpRequestUtil().postJson(server.url() + path, "{}", new ConfigCallback() {
                @Override
                public void onSuccess(String result) {
                    failure.set("succeeded");
                }

                @Override
                public void onFailure(String code, String message) {
                    failure.set(code);
                }
            });
            await(() -> failure.get() != null);
            assertEquals(path, SdkConstants.ERR_RESPONSE, failure.get());
        }

        AdConfigManager manager = AdConfigManager.getInstance();
        manager.config = manager.parseConfig(ConfigCodec.encode(config(1, server.url() + "/http-error", 1)), true);
        // While requesting is set, requestConfig sends nothing, so the count stays at the four
        // requests from the loop.
        manager.requesting = true;
        manager.requestConfig(1);
        Thread.sleep(100);
        assertEquals(4, server.requests.size());
        manager.requesting = false;
        // Once the flag is clear the request goes out, fails on HTTP 500, clears the flag again
        // and stores no config.
        manager.requestConfig(1);
        await(() -> !manager.requesting);
        assertEquals(5, server.requests.size());
        assertEquals("", PrefsStore.get(app, SdkConstants.KEY_CONFIG_RESULT, ""));
    }

    @Test
    public void oaidComesFromPrivacyConfigOrTheDeviceServiceOnce() throws Exception {
        HXPrivacyConfig forbidden = new HXPrivacyConfig();
        // With canUseOaid false, the OAID comes from devOaid and not from the device.
        forbidden.canUseOaid = false;
        forbidden.devOaid = "dev-oaid";
        SdkManager.getInstance().init(app, new HXInitConfig("app-1").setPrivacyConfig(forbidden));
        SdkManager.getInstance().fetchOaid();
        assertEquals("dev-oaid", SdkManager.getInstance().getOaid());

        // Installs a fake device-ID service package and binds its intent to a stub that returns a
        // fixed OAID.
        PackageInfo samsung = new PackageInfo();
        samsung.packageName = "com.samsung.android.deviceidservice";
        shadowOf(app.getPackageManager()).installPackage(samsung);
        Intent intent = new Intent().setClassName(samsung.packageName, "com.samsung.android.deviceidservice.DeviceIdService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(samsung.packageName, "S"),
                new IDeviceIdService.Stub() {
                    @Override
                    public String getOAID() {
                        return "device-oaid";
                    }
                });
        SdkManager.instance = null;
        SdkManager.getInstance().init(app, new HXInitConfig("app-1"));
        SdkManager.getInstance().fetchOaid();
        await(() -> "device-oaid".equals(SdkManager.getInstance().getOaid()));
        // The fetched OAID is also stored under KEY_DEVICE_OAID, the key the first test seeds
        // before init.
        assertEquals("device-oaid", PrefsStore.get(app, SdkConstants.KEY_DEVICE_OAID, ""));
        // oaidFetching stays set after the answer has arrived.
        assertTrue(SdkManager.getInstance().oaidFetching);
    }

    @Test
    public void helpersServeTheLoaders() throws Exception {
        SdkManager.getInstance().appContext = app;
        // With no override the bundled test config is read; a test_config entry that names an
        // unknown file gives an empty string.
        assertTrue(TestConfigReader.readTestConfig().contains("\"splash\""));
        PrefsStore.put(app, "test_config", "missing");
        assertEquals("", TestConfigReader.readTestConfig());

        assertNotEquals(RequestIdGenerator.generateRequestId(), RequestIdGenerator.generateRequestId());

        // Drawable ids are looked up by name, and an unknown name gives 0.
        assertNotEquals(0, ResourceUtils.getDrawableId(app, SdkConstants.ICON_LOGO));
        assertNotEquals(0, ResourceUtils.getDrawableId(app, SdkConstants.ICON_LOGO_ROUND));
        assertEquals(0, ResourceUtils.getDrawableId(app, "no_such_logo"));
        assertTrue(ClassChecker.isClassAvailable("com.baihemob.ad.AdSdk"));
        assertFalse(ClassChecker.isClassAvailable("com.absent.Sdk"));

        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // The task passed to executeAndPostToMain ends up running on the main looper thread, which
        // await keeps draining.
        AsyncExecutor.executeAndPostToMain(() -> ranOn.set(Thread.currentThread()));
        await(() -> ranOn.get() != null);
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }
}
