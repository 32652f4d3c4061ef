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
     * Mask and marker are forwarded untouched, so default handling for the parent stays with the
     * callee.
     */
    public static CompletableJob newJobDefault(Job parent, int mask, Object marker) {
        return JobKt__JobKt.Job$default(parent, mask, marker);
    }

    public static final void cancelContext(CoroutineContext context, CancellationException cause) {
        JobKt__JobKt.c(context, cause);
    }

    /**
     * Same forwarding rule as the default variant above: the mask chooses which arguments are
     * defaulted.
     */
    public static void cancelContextDefault(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobKt__JobKt.d(context, cause, mask, marker);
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
    public static final DisposableHandle onCompletionHandle(Job job, boolean flag, y1_2 handler) {
        return JobKt__JobKt.i(job, flag, handler);
    }

    public static DisposableHandle onCompletionHandleDefault(Job job, boolean flag, y1_2 handler, int mask, Object marker) {
        return JobKt__JobKt.j(job, flag, handler, mask, marker);
    }
}
