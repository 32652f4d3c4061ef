/*
 * Robolectric run of the SDK's config refresh. It saves an encoded cached config (version 1, with
 * a cfgUrl added) in prefs with a zero update time, and has a local server serve an encoded
 * version 2 of that config for the given app id. It then calls init and polls AdConfigManager
 * until version 2 is loaded and valid. Afterwards it prints what the server received, the splash
 * space's first channel and the OAID. The server is stopped in finally, so it shuts down even when
 * a step throws.
 */
package torrotra;

import adserver.LocalServer;
import com.torrotra.sdk.AdConfigManager;
import com.torrotra.sdk.AdInfo;
import com.torrotra.sdk.ConfigCodec;
import com.torrotra.sdk.PrefsStore;
import com.torrotra.sdk.SdkConstants;
import com.torrotra.sdk.SdkManager;
import com.torrotra.sdk.TestConfigReader;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the app. A local config server answers with a newer config; the cached config (the
 * SDK's test asset, its cfgUrl pointed at that server, saved long ago) makes init ask for it.
 * -DappId= is the app id, -DdevOaid= the OAID the app hands in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreExample {
    @Test
    public void run() throws Exception {
        String appId = System.getProperty("appId", "demo-app");
        LocalServer server = new LocalServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            SdkManager.getInstance().appContext = app;
            // String.replace only matches the exact text "\"version\": 1,", so if the test asset
            // spells it any other way the cached config gets no cfgUrl.
            String cached = TestConfigReader.readTestConfig().replace("\"version\": 1,",
                    "\"version\": 1, \"cfgUrl\": \"" + server.url() + "/config\",");
            // Built from the cached text, so it keeps the same cfgUrl. replace changes every
            // "test-app" occurrence to appId, not just the first.
            String fresh = cached.replace("\"version\": 1,", "\"version\": 2,").replace("test-app", appId);
            // The server's answer is a JSON envelope whose data field holds the fresh config,
            // encoded with the same ConfigCodec as the cached copy.
            server.answer("/config", 200, "{\"code\":200,\"data\":\"" + ConfigCodec.encode(fresh) + "\"}");
            PrefsStore.put(app, SdkConstants.KEY_CONFIG_RESULT, ConfigCodec.encode(cached));
            // 0L puts the saved time at the epoch, the oldest time possible.
            PrefsStore.put(app, SdkConstants.KEY_CONFIG_UPDATE_TIME, 0L);

            HXPrivacyConfig privacy = new HXPrivacyConfig();
            privacy.devOaid = System.getProperty("devOaid", "app-given-oaid");
            SdkManager.getInstance().init(app, new HXInitConfig(appId).setPrivacyConfig(privacy));
            // Read right after init, so this normally shows the cached version 1 unless the
            // refresh has already landed.
            System.out.println("cached config version " + AdConfigManager.getInstance().config.getVersion()
                    + ", valid " + AdConfigManager.getInstance().isConfigValid());
            // At most 100 passes of 20 ms, about 2 seconds. On timeout the run goes on and prints
            // whatever state exists.
            for (int i = 0; i < 100 && !(AdConfigManager.getInstance().config.getVersion() == 2 && AdConfigManager.getInstance().isConfigValid()); i++) {
                Thread.sleep(20);
            }
            System.out.println("config server saw: " + server.requests);
            System.out.println("config now: version " + AdConfigManager.getInstance().config.getVersion() + ", appId "
                    + AdConfigManager.getInstance().config.getAppId() + ", valid " + AdConfigManager.getInstance().isConfigValid());
            // getItems().get(0) needs at least one channel in the splash space; an empty list
            // throws IndexOutOfBoundsException.
            AdInfo space = AdConfigManager.getInstance().getAdSpace("splash");
            System.out.println("space splash: " + space.getItems().size() + " channel(s), first channel "
                    + space.getItems().get(0).getChannel() + " space " + space.getItems().get(0).getChannelSpaceId());
            SdkManager.getInstance().fetchOaid();
            System.out.println("OAID: " + SdkManager.getInstance().getOaid());
        } finally {
            server.stop();
        }
    }
}
