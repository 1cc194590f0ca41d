package f5;

import kotlin.Unit;

/** Hands on to kotlin.Unit: a = Unit.INSTANCE. */
public final class h_2 {
    public static final Unit a = Unit.INSTANCE;

    private h_2() {
    }
}
