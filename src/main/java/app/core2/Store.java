/*
 * Value type for an app store entry, holding a short code, a display name and a URI prefix, and
 * compared by all three.
 */
package app.core2;

import app.task.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class Store {
    public final String code;
    public final String name;
    public final String scheme;

    /**
     * There are no null checks here, yet hashCode calls code.hashCode() and scheme.hashCode(), so
     * those two must be non-null.
     */
    public Store(String code, String name, String scheme) {
        this.code = code;
        this.name = name;
        this.scheme = scheme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Store)) {
            return false;
        }
        Store appResult = (Store) obj;
        if (Intrinsics.areEqual(this.code, appResult.code)) {
            return Intrinsics.areEqual(this.name, appResult.name) && Intrinsics.areEqual(this.scheme, appResult.scheme);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The code hash times 31 is folded with name by PrefsHelper, and then the scheme hash is
        // added. Equal stores get equal hashes because the same fields feed equals.
        return this.scheme.hashCode() + PrefsHelper.combineStringHash(this.name, this.code.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Store(code=");
        sb.append(this.code);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", scheme=");
        return PrefsHelper.appendTail(sb, this.scheme, ")");
    }
}
