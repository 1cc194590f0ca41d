package r5;

import kotlin.jvm.functions.Function2;

/** Hands on to kotlin.jvm.functions.Function2: f(p1, p2) = invoke(p1, p2). */
public interface p_2 extends Function2 {
    Object f(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return f(p1, p2);
    }
}
