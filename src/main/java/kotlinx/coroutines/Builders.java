package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Static entry points that forward each call unchanged to the coroutine builder implementations;
 * no argument is checked or altered here.
 */
public final class Builders {
    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt__Builders_commonKt.launch(scope, context, start, block);
    }

    /**
     * The mask and marker are passed through as given, so the callee decides from the mask bits
     * which arguments take their defaults.
     */
    public static Job launchDefault(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int mask, Object marker) {
        return BuildersKt__Builders_commonKt.launch$default(scope, context, start, block, mask, marker);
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
        return BuildersKt__BuildersKt.runBlocking$default(context, block, mask, marker);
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
