/*
 * Five fixed attribute id arrays, built once in the static initializer when the class is first
 * loaded; the class has no instance members and is used only through these static fields.
 */
package attrs;

/**
 * Attribute id sets used for styled attribute lookups.
 */
public abstract class AttrIds {

    public static final int[] colorItemAttrs;

    public static final int[] fontFamilyAttrs;

    public static final int[] fontAttrs;

    public static final int[] gradientAttrs;

    public static final int[] gradientItemAttrs;

    static {
        // Every array lists its ids in ascending order; keep that order when adding an id.
        colorItemAttrs = new int[] {
                16843173,
                16843551,
                16844359,
                2130968623,
                2130969170,
        };
        fontFamilyAttrs = new int[] {
                2130969073,
                2130969074,
                2130969075,
                2130969076,
                2130969077,
                2130969078,
                2130969079,
        };
        fontAttrs = new int[] {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969071,
                2130969080,
                2130969081,
                2130969082,
                2130969750,
        };
        // Twelve ids, the largest of the five arrays.
        gradientAttrs = new int[] {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051,
        };
        // Two ids, the first one shared with colorItemAttrs.
        gradientItemAttrs = new int[] {
                16843173,
                16844052,
        };
    }
}
