/*
 * Drives several base helpers in turn inside Robolectric: kotlinx coroutine builders called from
 * Java, parent and child job cancellation, an AppInfoImpl filled with the app name, LogUtils
 * output captured through ShadowLog, ArrayUtils.isEmpty, and InstrumentationWrapper creating an
 * Activity through a plain Instrumentation. Each step prints its own result; the only value shared
 * between steps is the name property.
 */
package base;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import ad.hook.InstrumentationWrapper;
import app.util.ArrayUtils;
import app.util.LogUtils;
import com.qy.sdk.appinfo.AppInfoImpl;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Builders;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the app calling the base helpers; -Dname= gives the app name and log tag. */
@RunWith(RobolectricTestRunner.class)
public class BaseExample {
    @Test
    public void run() throws Exception {
        String name = System.getProperty("name", "Demo");

        // A one-element array lets the lambda hand the launched Job back out, since captured
        // locals must be effectively final.
        Job[] launched = new Job[1];
        // runBlocking in kotlinx waits for child coroutines before returning, so the print shows
        // whether the job launched inside its scope finished there.
        Object value = Builders.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
            launched[0] = Builders.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> Unit.INSTANCE);
            return "hello " + name;
        });
        System.out.println("runBlocking returned: " + value + "; launched job completed: " + launched[0].isCompleted());
        // withContext moves the block to the IO dispatcher, so the printed name is that of the
        // thread that ran it rather than the test thread.
        Object thread = Builders.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> Builders.withContext(Dispatchers.getIO(), (s, c) -> Thread.currentThread().getName(), cont));
        System.out.println("withContext(IO) ran on: " + thread);

        // The child is created with parent as its parent job, so cancelling the parent is expected
        // to cancel the child too; ensureActive on a cancelled job throws CancellationException,
        // caught below.
        CompletableJob parent = JobUtils.newJob(null);
        CompletableJob child = JobUtils.newJob(parent);
        JobUtils.cancelContext(parent, null);
        System.out.println("cancelContext(parent): parent cancelled " + parent.isCancelled() + ", child cancelled " + child.isCancelled());
        try {
            JobUtils.ensureActive(parent);
        } catch (java.util.concurrent.CancellationException e) {
            System.out.println("ensureActive threw CancellationException");
        }

        AppInfoImpl info = new AppInfoImpl();
        info.appName = name;
        System.out.println("AppInfo: " + info.getAppName() + " " + info.getVersionName() + " " + info.getPackageSize()
                + " bytes, " + new org.json.JSONArray(info.getPermissionsJson()).length() + " permissions, "
                + AppInfoImpl.buildPermissionArray().length() + " in buildPermissionArray()");

        // Clearing first keeps earlier log output out of the printed list, leaving only what the
        // two LogUtils calls wrote.
        ShadowLog.clear();
        LogUtils.info(name, "info line");
        LogUtils.trace(name, "trace line");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log [" + item.tag + "] " + item.msg);
        }
        System.out.println("ArrayUtils.isEmpty(null)=" + ArrayUtils.isEmpty(null)
                + " isEmpty({name})=" + ArrayUtils.isEmpty(new String[] {name}));

        // The wrapper delegates to a plain Instrumentation; the printed class name shows what
        // newActivity produced.
        Instrumentation base = new Instrumentation();
        Activity activity = new InstrumentationWrapper(base)
                .newActivity(getClass().getClassLoader(), Activity.class.getName(), new Intent());
        System.out.println("InstrumentationWrapper.newActivity gave: " + activity.getClass().getName());
    }
}
