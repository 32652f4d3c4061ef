/*
 * Robolectric tests for small helpers: app info defaults and its permission list as JSON, the log
 * wrapper's tag prefix and its silent trace level, the null-or-empty array check, and an
 * Instrumentation wrapper that leaves activity creation to the instance it wraps.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.util.Log;

import ad.hook.InstrumentationWrapper;
import com.qy.sdk.appinfo.AppInfoImpl;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {

    @Test
    public void appInfoGivesDefaultsAndSetValues() throws Exception {
        AppInfoImpl info = new AppInfoImpl();
        // The defaults are version "3.2.1" and a size of 30_720_000 bytes, and the name stays null
        // until the public appName field is set.
        assertEquals("3.2.1", info.getVersionName());
        assertEquals(30_720_000L, info.getPackageSize());
        assertNull(info.getAppName());
        info.appName = "Demo";
        assertEquals("Demo", info.getAppName());

        // The JSON is an array of 16 objects that each carry a "permission" key, starting with
        // coarse location, and buildPermissionArray produces identical text.
        JSONArray permissions = new JSONArray(info.getPermissionsJson());
        assertEquals(16, permissions.length());
        assertEquals("android.permission.ACCESS_COARSE_LOCATION",
                permissions.getJSONObject(0).getString("permission"));

        JSONArray built = AppInfoImpl.buildPermissionArray();
        assertEquals(permissions.toString(), built.toString());
    }

    @Test
    public void logUtilsPrefixesTagsAndDropsTraces() {
        ShadowLog.clear();
        LogUtils.info("Net", "hello");
        LogUtils.error("Net", "bad");
        LogUtils.trace("Net", "hidden");
        // Every tag gets the prefix "SecurityComp115301: ". Only info and error are written, so
        // the trace call adds no third entry.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SecurityComp115301: Net");
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("hello", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);

        assertTrue(ArrayUtils.isEmpty(null));
        assertTrue(ArrayUtils.isEmpty(new String[0]));
        assertFalse(ArrayUtils.isEmpty(new String[] {"a"}));
    }

    @Test
    public void instrumentationWrapperHandsActivityCreationToBase() throws Exception {
        Activity made = new Activity();
        String[] asked = new String[1];
        Instrumentation base = new Instrumentation() {
            @Override
            public Activity newActivity(ClassLoader cl, String className, Intent intent) {
                asked[0] = className;
                return made;
            }
        };
        // The wrapper passes the class loader, class name and intent to the wrapped instance and
        // returns its activity unchanged.
        Activity got = new InstrumentationWrapper(base)
                .newActivity(getClass().getClassLoader(), "demo.Main", new Intent());
        assertSame(made, got);
        assertEquals("demo.Main", asked[0]);
    }
}
