package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * Static forwards to the job helpers; the argument order of each call is kept as received.
 */
public final class JobUtils {
    public static final CompletableJob newJob(Job parent) {
        return JobKt__JobKt.Job(parent);
    }

    /**
     * Kotlin's default-argument form: a set mask bit 0 gives the first argument its default (no
     * parent, no cause, invoke immediately); the marker is unused.
     */
    public static CompletableJob newJobDefault(Job parent, int mask, Object marker) {
        return JobKt__JobKt.Job((mask & 1) != 0 ? null : parent);
    }

    public static final void cancelContext(CoroutineContext context, CancellationException cause) {
        JobKt__JobKt.cancel(context, cause);
    }

    /**
     * Same default rule as the variant above: mask bit 0 leaves out the cause.
     */
    public static void cancelContextDefault(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobKt__JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }

    public static final DisposableHandle disposeOnCompletion(Job job, DisposableHandle handle) {
        return JobKt__JobKt.disposeOnCompletion(job, handle);
    }

    public static final void ensureActive(CoroutineContext context) {
        JobKt__JobKt.ensureActive(context);
    }

    public static final void ensureJobActive(Job job) {
        JobKt__JobKt.ensureActive(job);
    }

    /**
     * Reads the job out of the context by delegating, with no fallback added here.
     */
    public static final Job jobOf(CoroutineContext context) {
        return JobKt__JobKt.getJob(context);
    }

    /**
     * The flag and handler go through unchanged; the handle returned is the caller's to dispose.
     */
    public static final DisposableHandle onCompletionHandle(Job job, boolean flag, JobNode handler) {
        return JobKt__JobKt.invokeOnCompletion(job, flag, handler);
    }

    public static DisposableHandle onCompletionHandleDefault(Job job, boolean flag, JobNode handler, int mask, Object marker) {
        return JobKt__JobKt.invokeOnCompletion(job, (mask & 1) != 0 || flag, handler);
    }
}
