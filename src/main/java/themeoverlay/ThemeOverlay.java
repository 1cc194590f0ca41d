package themeoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renmerel.billassistant.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Helpers that wrap a Context in a ContextThemeWrapper so a view's materialThemeOverlay takes effect, and then
 * reapply the view's own theme on top.
 */
public abstract class ThemeOverlay {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The overlay id is 0 when no materialThemeOverlay is set; in that case the original
        // context comes back unchanged.
        TypedArray attributes = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayResourceId = attributes.getResourceId(0, 0);
        attributes.recycle();

        // Skips wrapping when the context is already a ContextThemeWrapper with this overlay id, so
        // the same overlay is not stacked twice.
        boolean expectedOverlayAlreadyInContext = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;
        if (themeOverlayResourceId != 0 && !expectedOverlayAlreadyInContext) {
            Context overlayContext = new ContextThemeWrapper(context, themeOverlayResourceId);
            // Reads android:theme and R.attr.theme from the original context, not from the overlay
            // context.
            TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeAttr = a.getResourceId(0, 0);
            int appCompatThemeAttr = a.getResourceId(1, 0);
            a.recycle();

            // android:theme wins; the app-level theme attribute is the fallback
            int finalTheme = themeAttr != 0 ? themeAttr : appCompatThemeAttr;

            if (finalTheme != 0) {
                // force=true lets the view's own theme overwrite values the overlay set.
                overlayContext.getTheme().applyStyle(finalTheme, true);
            }
            return overlayContext;
        } else {
            return context;
        }
    }
}
