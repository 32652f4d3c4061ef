package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Static entry points that forward each call to the coroutine builder implementations; the
 * {@code *Default} forms first give each argument that their mask marks its default.
 */
public final class Builders {
    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt__Builders_commonKt.launch(scope, context, start, block);
    }

    /**
     * Kotlin's default-argument form: each set mask bit gives its argument the default (bit 0 the
     * context, bit 1 the start); the marker is unused.
     */
    public static Job launchDefault(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int mask, Object marker) {
        return BuildersKt__Builders_commonKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    /**
     * Blocks the calling thread until the block finishes and returns its result; an interrupt
     * surfaces as InterruptedException.
     */
    public static final <T> T runBlocking(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return BuildersKt__BuildersKt.runBlocking(context, block);
    }

    public static Object runBlockingDefault(CoroutineContext context, Function2 block, int mask, Object marker)
            throws InterruptedException {
        return BuildersKt__BuildersKt.runBlocking((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
    }

    /**
     * Returns whatever the callee returns, which may be a suspension marker rather than a value of
     * type T.
     */
    public static final <T> Object withContext(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> continuation) {
        return BuildersKt__Builders_commonKt.withContext(context, block, continuation);
    }
}
