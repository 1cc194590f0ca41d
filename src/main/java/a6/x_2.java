/*
 * Static Java entry points into kotlinx.coroutines that keep no state: each method forwards its
 * arguments in a single call to start, block on, wrap as a scope, or cancel coroutines.
 */
package a6;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Hands on to kotlinx.coroutines BuildersKt (launch, runBlocking), CoroutineScopeKt.CoroutineScope and JobKt.cancel. */
public final class x_2 {
    private x_2() {
    }

    /** launch(scope, context, block); bit 0 of mask = context left out. */
    public static Job i(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // Only bit 0 counts: mask 3 (3 & 1 = 1) drops the passed context, so callers may pass
        // null, while mask 0 keeps it.
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    public static Object l(Function2 block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing unchecked, so code further up can
            // still see the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static void b(CoroutineContext context, java.util.concurrent.CancellationException cause) {
        JobKt.cancel(context, cause);
    }
}
