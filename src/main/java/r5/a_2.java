package r5;

import kotlin.jvm.functions.Function0;

/** Hands on to kotlin.jvm.functions.Function0: a() = invoke(). */
public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
