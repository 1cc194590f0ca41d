package g5;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin.collections.EmptyList: b = emptyList(). */
public final class t_2 {
    public static final List b = CollectionsKt.emptyList();

    private t_2() {
    }
}
