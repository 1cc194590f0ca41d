package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.renmerel.billassistant.R;

import o.z_2;

import app.util.AccountIconUtils;

import x0.b_2;

public final class ThemeTintCheckBox extends z_2 {
    /**
     * Each row fixes both the enabled and the checked flag, so every state matches exactly one
     * row. The colors built below must follow this row order.
     */
    public static final int[][] enabledCheckedStates = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    // Theme colors layered over the surface color, one per entry of enabledCheckedStates.
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and then reused for the life of the view.
        if (this.materialTintList == null) {
            int colorControlActivated = AccountIconUtils.resolveThemeColor(this, R.attr.colorControlActivated);
            int colorOnSurface = AccountIconUtils.resolveThemeColor(this, R.attr.colorOnSurface);
            int colorSurface = AccountIconUtils.resolveThemeColor(this, R.attr.colorSurface);
            int[] colors = new int[4];
            // Checked and enabled uses the full activated color. Unchecked and enabled uses 54%
            // on-surface. Both disabled rows use 38% on-surface.
            colors[0] = AccountIconUtils.compositeWithAlpha(1.0f, colorSurface, colorControlActivated);
            colors[1] = AccountIconUtils.compositeWithAlpha(0.54f, colorSurface, colorOnSurface);
            colors[2] = AccountIconUtils.compositeWithAlpha(0.38f, colorSurface, colorOnSurface);
            colors[3] = AccountIconUtils.compositeWithAlpha(0.38f, colorSurface, colorOnSurface);
            this.materialTintList = new ColorStateList(enabledCheckedStates, colors);
        }
        return this.materialTintList;
    }

    public ThemeTintCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the tint on attach only while the flag is set and b_2.a returns null.
        if (this.useMaterialThemeColors && b_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean use) {
        this.useMaterialThemeColors = use;
        if (use) {
            b_2.c(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off passes null to b_2.c; no earlier tint is restored.
            b_2.c(this, null);
        }
    }
}
