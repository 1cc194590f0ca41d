package l5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Hands on to kotlin.coroutines.jvm.internal.SuspendLambda: j(completion, value) = create(value, completion)
 * (arguments reversed), l(result) = invokeSuspend(result).
 * Convention: a launched block is `class Foo extends l5.h_2 implements r5.p_2`, built as
 * `new Foo(captures..., null, kind)` with `super(2, continuation)`; f(scope, cont) returns
 * `((Foo) j(cont, scope)).l(kotlin.Unit.INSTANCE)`, j builds a fresh Foo with the given continuation,
 * l(result) calls kotlin.ResultKt.throwOnFailure(result) (q6.d_2.M) and does the work.
 * Launch it with a6.x_2.i(scope, null, foo, 3); Kotlin may pass it as `foo as suspend CoroutineScope.() -> Unit`.
 * T is never bound: a raw `extends l5.h_2` erases SuspendLambda's Function<Object>, so `implements Function2` (raw) compiles.
 * Kotlin does not see h_2 as overriding invokeSuspend(Result). A Kotlin block class is written
 * `class Foo(captures..., cont: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit` with
 * `override suspend fun invoke(scope: CoroutineScope)`: no internal API, and Java passes it to a6.x_2.i
 * (it is a Function2). A Kotlin class that must extend SuspendLambda (UiTask) needs
 * @file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS").
 */
public abstract class h_2<T> extends SuspendLambda {
    public h_2(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public abstract Continuation j(Continuation completion, Object value);

    public abstract Object l(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return j(completion, value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return l(result);
    }
}
