/*
 * Lets Java subclasses implement the coroutine continuation step by overriding l, which receives
 * exactly what invokeSuspend receives.
 */
package l5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Hands on to kotlin.coroutines.jvm.internal.ContinuationImpl: l(result) = invokeSuspend(result). */
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }

    public abstract Object l(Object result);

    /**
     * Declared final, so l is the only way for a subclass to change the step.
     */
    @Override
    protected final Object invokeSuspend(Object result) {
        return l(result);
    }
}
