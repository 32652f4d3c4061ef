/*
 * Exercises a minimal BaseBridge subclass against a callback in the SDK's role: every SparseArray
 * the bridge sends is printed, and queries are answered by the type stored under key -99999985. It
 * then prints the defaults of ResultBuilder, the retry limits of ConfigReader and StatsReader
 * built on the same callback, and a DisplayConfig built for slot type 1.
 */
package bridge;

import android.util.SparseArray;

import ads.ConfigReader;
import ads.DisplayConfig;
import ads.bridge.BaseBridge;
import ads.result.ResultBuilder;
import ads.result.StatsReader;
import controller.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

/**
 * Plays the mediation SDK. It hands a bridge a callback that prints each SparseArray and
 * answers queries; -Dready= is the controller's answer, -Dreward= the reward amount, -Dflag= the
 * SDK's answer to queryFlag.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    /** The smallest bridge an adapter author writes. */
    static class DemoBridge extends BaseBridge {
        DemoBridge(AdController controller, Function<SparseArray<Object>, Object> callback) {
            super(controller, callback);
        }
    }

    @Test
    public void run() {
        Function<SparseArray<Object>, Object> sdk = extra -> {
            System.out.println("SDK received " + extra);
            Object type = extra.get(-99999985);
            // Types are compared by identity: Boolean.class answers from the flag system property,
            // true only when it equals "true" ignoring case; int.class answers 5; anything else
            // gets null.
            return type == Boolean.class ? Boolean.getBoolean("flag") : type == int.class ? 5 : null;
        };
        // The controller lambda answers the ready property, true unless it is set to something
        // other than "true".
        DemoBridge bridge = new DemoBridge(() -> Boolean.parseBoolean(System.getProperty("ready", "true")), sdk);
        bridge.notifyShow();
        bridge.notifyClick();
        bridge.reportReward(Integer.getInteger("reward", 10), "coins");
        bridge.reportError(40001, "no fill");
        // Passes null as the extra.
        bridge.dispatchExtra(null);
        System.out.println("queryFlag: " + bridge.queryFlag() + ", isReady: " + bridge.isReady() + ", get: " + bridge.get());
        bridge.notifyClose();

        System.out.println("ResultBuilder default: code " + ResultBuilder.create().build().code()
                + ", values " + ResultBuilder.create().build().values().sparseArray());
        System.out.println("ConfigReader retry limit: " + new ConfigReader(sdk).getRetryLimit()
                + ", StatsReader retry limit: " + new StatsReader(sdk).getRetryLimit());
        // Ad count 3 and timeout 3000 are set on the builder, and the getters below print them
        // back with slot type 1.
        DisplayConfig config = new DisplayConfig.DisplayConfigBuilder(1).setAdCount(3).setTimeout(3000).build();
        System.out.println("DisplayConfig: slot " + config.getSlotType() + ", ads " + config.getAdCount()
                + ", timeout " + config.getTimeout());
    }
}
