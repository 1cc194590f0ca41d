package h5;

import java.util.LinkedHashMap;

/** Stands for kotlin.collections.builders.MapBuilder (internal there): an insertion-ordered map; b() = build(). */
public final class g_2 extends LinkedHashMap {
    public final g_2 b() {
        return this;
    }
}
