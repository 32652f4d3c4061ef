/*
 * Robolectric tests for a bridge base class that packs each event and query into a SparseArray and
 * passes it to a single callback function, reading the callback's return value as the answer.
 * Further tests cover a Result builder, two readers that fetch settings from an extractor function
 * by integer key, and value holders for display and app settings. Keys and values are asserted
 * exactly as the callback receives them.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import ads.bridge.BaseBridge;
import ads.result.ResultBuilder;
import ads.result.StatsReader;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class MediationBridgeTest {

    /**
     * The values field lets a test swap what values() returns, which get reads.
     */
    static class Bridge extends BaseBridge {
        ValueSet values;

        Bridge(controller.AdController controller, Function<SparseArray<Object>, Object> callback) {
            super(controller, callback);
        }

        @Override
        public ValueSet values() {
            return values;
        }
    }

    @Test
    public void bridgeSendsEventsAndQueriesThroughTheCallback() {
        List<SparseArray<Object>> sent = new ArrayList<>();
        Object[] answer = {null};
        // The callback records every request and returns whatever answer[0] holds at that moment,
        // so the test can change replies between calls.
        Bridge bridge = new Bridge(() -> true, extra -> {
            sent.add(extra);
            return answer[0];
        });
        // The constructor itself already sends one request, carrying 8128 and the bridge instance.
        assertEquals(8128, sent.get(0).get(-99999987));
        assertSame(bridge, sent.get(0).get(8035));

        bridge.notifyShow();
        bridge.reportReward(10, "coins");
        bridge.reportSkip(30L, 12L, "wm", "slot");
        // notifyShow sends 8118 with Void.class as the reply type. reportReward puts the amount
        // and name under 8014 and 8015, and reportSkip puts 30L and 12L under 8062 and 8063.
        assertEquals(8118, sent.get(1).get(-99999987));
        assertEquals(Void.class, sent.get(1).get(-99999985));
        assertEquals(8117, sent.get(2).get(-99999987));
        assertEquals(10, sent.get(2).get(8014));
        assertEquals("coins", sent.get(2).get(8015));
        assertEquals(30L, sent.get(3).get(8062));
        assertEquals(12L, sent.get(3).get(8063));

        SparseArray<Object> mine = new SparseArray<>();
        mine.put(1, "kept");
        // The caller's array is sent as it is and stamped with 8140 in place. With null, a new
        // array with the same stamp is sent.
        bridge.dispatchExtra(mine);
        assertSame(mine, sent.get(4));
        assertEquals(8140, mine.get(-99999987));
        bridge.dispatchExtra(null);
        assertEquals(8140, sent.get(5).get(-99999987));

        // A null reply reads as false and Boolean.TRUE as true, and the query states Boolean.class
        // as its reply type.
        assertFalse(bridge.queryFlag());
        answer[0] = Boolean.TRUE;
        assertTrue(bridge.queryFlag());
        assertEquals(Boolean.class, sent.get(sent.size() - 1).get(-99999985));
        assertTrue(bridge.isReady());

        // get gives null while values() is null, and otherwise the SparseArray that the ValueSet
        // supplies.
        assertNull(bridge.get());
        SparseArray<Object> values = new SparseArray<>();
        bridge.values = () -> values;
        assertSame(values, bridge.get());

        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View child = new View(context);
        parent.addView(child);
        bridge.removeFromParent(child);
        assertNull(child.getParent());
    }

    @Test
    public void resultBuilderStartsUnsuccessfulAndNeverHoldsNullValues() {
        // A fresh builder starts unsuccessful, with code -1, a null message and an empty but
        // non-null value set.
        Result empty = ResultBuilder.create().build();
        assertFalse(empty.isSuccess());
        assertEquals(-1, empty.code());
        assertNull(empty.message());
        assertNotNull(empty.values());
        assertEquals(0, empty.values().sparseArray().size());

        Result done = ResultBuilder.create().setSuccess(true).setCode(0).setMessage("ok").build();
        assertTrue(done.isSuccess());
        assertEquals(0, done.code());
        assertEquals("ok", done.message());
    }

    @Test
    public void readersAskTheExtractorByKeyAndFallBackToZero() throws Exception {
        Map<String, Integer> extras = Collections.singletonMap("a", 1);
        // Answers the extras map when the request asks for Map.class, and otherwise its key minus
        // 271000; for example, key 271024 gives 24. Each int getter must therefore land in 21 to
        // 33 with no repeats, which means 13 distinct keys from 271021 to 271033.
        Function<SparseArray<Object>, Object> byKey = request -> request.get(-99999985) == Map.class
                ? extras : (Object) (((Integer) request.get(-99999987)) - 271000);
        for (Object reader : new Object[] {new ConfigReader(byKey), new StatsReader(byKey)}) {
            java.util.Set<Object> answered = new java.util.HashSet<>();
            for (Method getter : reader.getClass().getDeclaredMethods()) {
                if (getter.getName().startsWith("get")) {
                    Object value = getter.invoke(reader);
                    if (getter.getReturnType() == Map.class) {
                        assertSame(extras, value);
                    } else {
                        assertTrue(getter.getName(), (Integer) value >= 21 && (Integer) value <= 33);
                        assertTrue(getter.getName() + " repeats a key", answered.add(value));
                    }
                }
            }
            assertEquals(13, answered.size());
        }
        // Both readers use key 271024 for the retry limit.
        assertEquals(24, new StatsReader(byKey).getRetryLimit());
        assertEquals(24, new ConfigReader(byKey).getRetryLimit());
        // A null extractor, or one that returns null, gives 0 for ints and null for the map.
        assertEquals(0, new ConfigReader(null).getCacheSize());
        assertNull(new StatsReader(null).getExtraConfigMap());
        assertEquals(0, new StatsReader(request -> null).getCacheSize());
        assertNull(new ConfigReader(request -> null).getExtraConfigMap());
    }

    @Test
    public void displayConfigBuilderAndAppInfoKeepWhatIsSet() {
        Map<String, Integer> given = new HashMap<>();
        given.put("x", 1);
        DisplayConfig.DisplayConfigBuilder builder = new DisplayConfig.DisplayConfigBuilder(3)
                .setAdCount(2).setTimeout(500).setExtras(given);
        // The map changes after setExtras but before build, and the builds still hold only x, so
        // the builder copies the map when it is set. Every build then shares that one copy.
        given.put("y", 2);
        DisplayConfig first = builder.build();
        DisplayConfig second = builder.build();
        assertEquals(3, first.getSlotType());
        assertEquals(2, first.getAdCount());
        assertEquals(500, first.getTimeout());
        assertEquals(Collections.singletonMap("x", 1), first.getExtras());
        assertSame(first.getExtras(), second.getExtras());

        AppInfo info = new AppInfo();
        Map<String, String> permissions = new HashMap<>();
        info.setAppName("Demo");
        info.setPackageSizeBytes(42L);
        info.setPermissionsMap(permissions);
        assertEquals("Demo", info.getAppName());
        assertEquals(42L, info.getPackageSizeBytes());
        // AppInfo keeps the map instance it was given, not a copy.
        assertSame(permissions, info.getPermissionsMap());
    }
}
