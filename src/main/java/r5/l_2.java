package r5;

import kotlin.jvm.functions.Function1;

/** Hands on to kotlin.jvm.functions.Function1: h(p) = invoke(p). */
public interface l_2 extends Function1 {
    Object h(Object p);

    @Override
    default Object invoke(Object p) {
        return h(p);
    }
}
