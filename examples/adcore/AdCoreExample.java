/*
 * Runs the ad SDK end to end inside Robolectric. A LocalServer is primed with answers for the
 * init-config and notice paths, the SDK singleton is pointed at it and started, and the run polls
 * the server's request log before printing the init error and the position info. A waterfall
 * loader is then built through AdLoaderFactory with an AdLoadController whose adapter loaders
 * decide fill by matching each position's platform against the fill property. The main looper is
 * drained before the server stops in the finally block.
 */
package adcore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.core.AbstractAdLoader;
import ad.core.AdLoaderFactory;
import ad.loader.AdLoadController;
import adserver.LocalServer;
import com.baihemob.ad.AdSdk;
import com.baihemob.ad.ad.adapter.AdapterAdLoader;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderCallback;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderImp;
import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.api.bean.PosInfoBean;
import com.baihemob.ad.mob.MobThirdSdkInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the app and the ad server. A local server answers the init config from -Dconfig=
 * (a JSON file); the SDK starts against it; then a waterfall runs for -DposId= with an adapter
 * loader whose platforms fill or not as -Dfill= (comma-separated platforms that fill) says.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCoreExample {
    @Test
    public void run() throws Exception {
        // The config file is read before the server or SDK is touched, so a wrong path fails the
        // run before any SDK state changes.
        String config = new String(Files.readAllBytes(Paths.get(System.getProperty("config", "examples/adcore/init-config.json"))));
        String posId = System.getProperty("posId", "banner-1");
        String fill = System.getProperty("fill", "csj");
        LocalServer server = new LocalServer();
        // Both answers are registered before setBaseHttp and init, so the first requests that init
        // sends can already be served.
        server.answer("/infoConfig/", 200, config);
        server.answer("/notice/", 200, "{}");
        try {
            AdSdk.getInstance().setBaseHttp(server.url());
            AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "demo-app");
            // Polls at most 100 times with 20 ms sleeps, about 2 s, until the server has logged
            // any POST request; on timeout the loop just ends, and the extra 100 ms sleep gives
            // the SDK time to handle the answer.
            for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.startsWith("POST")); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(100);
            System.out.println("server saw: " + server.requests);
            System.out.println("init error: " + (AdSdk.getInstance().getInitError() == null ? "none"
                    : AdSdk.getInstance().getInitError().getCode() + " " + AdSdk.getInstance().getInitError().getMsg()));
            System.out.println("positions of " + posId + ": " + FunctionConfig.instance().getPosInfo(posId)
                    + ", Mob started with key " + MobThirdSdkInit.key);

            AdLoadController controller = new AdLoadController() {
                @Override
                public AdapterAdLoader createAdapterLoader(String id, PosInfoBean posInfo) {
                    return new AdapterAdLoaderImp() {
                        @Override
                        public void loadAdObject(PosInfoBean info, AdapterAdLoaderCallback callback) {
                            // A plain substring test on the comma-separated list: with fill "csj",
                            // platform "csj" fills and "gdt" does not.
                            boolean fills = fill.contains(info.getPosPlatform());
                            System.out.println("  load " + info + (fills ? ": filled" : ": no fill"));
                            if (fills) {
                                callback.onLoadAdObjectSucceed(info);
                            } else {
                                callback.onLoadAdObjectFailed(info);
                            }
                        }

                        @Override
                        public void showAdObject() {
                            // Prints the posInfo captured from createAdapterLoader, not the info
                            // later passed to loadAdObject.
                            System.out.println("  show " + posInfo);
                        }
                    };
                }

                @Override
                public Ad getAd() {
                    // Two nested lambdas, so Ad and the type its method returns each have one
                    // abstract method; the inner one only prints the error's code and message.
                    return () -> error -> System.out.println("  ad failed: " + error.getCode() + " " + error.getMsg());
                }
            };
            // A null loader is reported as an unconfigured position and skips both load and
            // release.
            AbstractAdLoader loader = AdLoaderFactory.createLoader(posId, controller);
            System.out.println("waterfall for " + posId + ": " + (loader == null ? "none (position not configured)" : "loading"));
            if (loader != null) {
                // Work that load posts to the main looper runs only when the looper is idled
                // below, after release has already been called.
                loader.load();
                loader.release();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }
}
