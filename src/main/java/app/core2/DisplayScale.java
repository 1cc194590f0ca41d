/*
 * Caches the system display density once, at class load, never below 1.0.
 */
package app.core2;

import android.content.res.Resources;

public abstract class DisplayScale {
    public static final float scale;

    static {
        float f = Resources.getSystem().getDisplayMetrics().density;
        if (f < 1.0f) {
            f = 1.0f;
        }
        scale = f;
    }
}
