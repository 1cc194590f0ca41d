/*
 * Immutable value holding a brand's code, display name, glyph, colour, alias list and dark-text
 * flag. It compares, hashes and prints field by field.
 */
package app.core2;

import app.task.PrefsHelper;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class BrandInfo {
    public final String code;
    public final String name;
    public final String glyph;
    public final int color;
    public final List aliases;
    public final boolean darkText;

    public BrandInfo(String code, String name, String glyph, int color, List aliases, boolean darkText) {
        Intrinsics.checkNotNullParameter(aliases, "aliases");
        this.code = code;
        this.name = name;
        this.glyph = glyph;
        this.color = color;
        this.aliases = aliases;
        this.darkText = darkText;
    }

    /**
     * Bit 16 of defaultsMask swaps the given aliases for an empty list, e.g. mask 16 ignores them
     * while mask 0 keeps them; darkText is always false here.
     */
    public BrandInfo(String code, String name, String glyph, int color, List aliases, int defaultsMask) {
        this(code, name, glyph, color, (defaultsMask & 16) != 0 ? EmptyList.INSTANCE : aliases, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BrandInfo) {
                BrandInfo brandInfo = (BrandInfo) obj;
                // All six fields must match, and aliases compare with List.equals, so alias order
                // matters.
                return Intrinsics.areEqual(this.code, brandInfo.code) && Intrinsics.areEqual(this.name, brandInfo.name) && Intrinsics.areEqual(this.glyph, brandInfo.glyph) && this.color == brandInfo.color && Intrinsics.areEqual(this.aliases, brandInfo.aliases) && this.darkText == brandInfo.darkText;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order equals checks them, starting from code's hash times 31,
        // so brands that are equal hash alike.
        return Boolean.hashCode(this.darkText) + ((this.aliases.hashCode() + PrefsHelper.hashInt(this.color, PrefsHelper.hashString(this.glyph, PrefsHelper.hashString(this.name, this.code.hashCode() * 31, 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Brand(code=" + this.code + ", name=" + this.name + ", glyph=" + this.glyph + ", color=" + this.color + ", aliases=" + this.aliases + ", darkText=" + this.darkText + ")";
    }
}
