/*
 * A check box that can tint its button with colors taken from the current theme.
 * setUseMaterialThemeColors turns this on or off. The tint list is built once from
 * colorControlActivated, colorOnSurface and colorSurface and kept in materialTintList.
 * onAttachedToWindow reapplies it while the flag is set.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.renmerel.billassistant.R;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

public final class ThemeTintCheckBox extends AppCompatCheckBox {
    /**
     * A negative attribute means that state is absent. The order enabled-checked,
     * enabled-unchecked, disabled-checked, disabled-unchecked matches the colors array index by
     * index.
     */
    public static final int[][] enabledCheckedStates = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    // Theme colors layered over the surface color, one per entry of enabledCheckedStates.
    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built only on the first call, so a later theme change does not rebuild it.
        if (this.materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[] colors = new int[4];
            // Enabled and checked uses the full activated color. Enabled and unchecked layers
            // onSurface at 0.54 over the surface, and both disabled states use onSurface at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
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
        // Reapplies the tint on attach only while the flag is set and no button tint list is set.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean use) {
        this.useMaterialThemeColors = use;
        if (use) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the button tint list; no earlier tint is restored.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
