/*
 * Checks the Java-callable helpers over kotlinx.coroutines. Builders wraps runBlocking, launch and
 * withContext, and JobUtils creates, links, cancels and watches jobs. The blocks are Java lambdas
 * that take a scope and a continuation and return their value directly.
 */
package kotlinx.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;

import org.junit.Test;

public class CoroutineHelpersTest {

    @Test
    public void buildersRunBlocksThroughCoroutines() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        Job[] launched = new Job[1];
        // runBlocking waits for the children launched in its scope. So once it returns 42, the
        // launched block has already run and its job is complete.
        Object result = Builders.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
            launched[0] = Builders.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> {
                        ran.set(true);
                        return Unit.INSTANCE;
                    });
            return 42;
        });
        assertEquals(42, result);
        assertTrue(ran.get());
        assertTrue(launched[0].isCompleted());

        // Dispatchers.IO runs on the shared pool of the default dispatcher, whose worker thread
        // names begin with "DefaultDispatcher". The name shows that withContext really switched
        // threads.
        Object switched = Builders.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> Builders.withContext(Dispatchers.getIO(),
                        (s, c) -> Thread.currentThread().getName(), cont));
        assertTrue(String.valueOf(switched).startsWith("DefaultDispatcher"));
        assertEquals("default", Builders.runBlockingDefault(null, (s, c) -> "default", 1, null));
    }

    @Test
    public void jobUtilsLinkCancelAndComplete() {
        CompletableJob parent = JobUtils.newJob(null);
        // A job made with a parent becomes that parent's child, so cancelling the parent also
        // cancels this job.
        CompletableJob child = JobUtils.newJob(parent);
        assertSame(child, SequencesKt.first(parent.getChildren()));
        assertSame(parent, JobUtils.jobOf(parent));

        JobUtils.cancelContext(parent, null);
        assertTrue(child.isCancelled());
        try {
            // ensureActive throws CancellationException for a cancelled job, so the empty catch is
            // the passing path.
            JobUtils.ensureActive(parent);
            fail("a cancelled context is not active");
        } catch (CancellationException expected) {
        }

        CompletableJob job = JobUtils.newJob(null);
        AtomicBoolean done = new AtomicBoolean();
        // With getOnCancelling returning false, the handler runs only when the job completes, so
        // done stays false until complete() is called.
        JobUtils.onCompletionHandle(job, false, new JobNode() {
            @Override
            public boolean getOnCancelling() {
                return false;
            }

            @Override
            public void invoke(Throwable cause) {
                done.set(true);
            }
        });
        assertFalse(done.get());
        job.complete();
        assertTrue(done.get());
    }
}
