/*
 * Tints a surface color according to its elevation, using overlay, accent and surface colors read
 * from the theme once at construction. compositeOverlay changes only colors whose opaque form
 * matches the theme surface. For those it layers the overlay at a strength that grows with
 * elevation, adds a faint accent and keeps the input's alpha.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Color;

import com.renmerel.billassistant.R;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;

import app.util.d_2;

public final class ElevationOverlayProvider
{
  /**
   * Rounds to 5, the alpha out of 255 used for the accent layer.
   */
  public static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);
  
  public final boolean enabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float displayDensity;


  public ElevationOverlayProvider(Context context) {

    boolean enabled = d_2.F(
            context, R.attr.elevationOverlayEnabled, false);
    int overlayColor =
            MaterialColors.getColor(
                    context, R.attr.elevationOverlayColor, 0);
    // MaterialColors.getColor falls back to 0 when the attribute is unset; an accent of 0 switches
    // off the accent layer below.
    int accentColor =
            MaterialColors.getColor(
                    context, R.attr.elevationOverlayAccentColor, 0);
    int surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    float displayDensity = context.getResources().getDisplayMetrics().density;

    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  public final int compositeOverlay(float elevation, int colorSurface) {
    // Alpha is stripped before comparing, so a half-transparent surface color still qualifies.
    if (enabled && ColorUtils.setAlphaComponent(colorSurface, 255) == surfaceColor) {
      float compositeOverlayAlpha = getCompositeOverlayAlpha(elevation);
      int alpha = Color.alpha(colorSurface);
      int colorSurfaceOpaque = ColorUtils.setAlphaComponent(colorSurface, 255);
      int compositeSurface =
              MaterialColors.layer(colorSurfaceOpaque, this.overlayColor, compositeOverlayAlpha);
      if (compositeOverlayAlpha > 0.0F && this.accentColor != 0) {
        int colorOverlayAccent = ColorUtils.setAlphaComponent( this.accentColor, OVERLAY_ALPHA);
        compositeSurface = ColorUtils.compositeColors(colorOverlayAccent, compositeSurface);
      }

      return ColorUtils.setAlphaComponent(compositeSurface, alpha);
    } else {
      return colorSurface;
    }
  }

  private float getCompositeOverlayAlpha(float elevation) {
    // Elevation is divided by density to get dp. For 8 px at density 2 that is 4 dp; ln(5) is
    // about 1.609, times 4.5 plus 2 is about 9.24, so the alpha is about 0.092. The result is
    // capped at 1. Zero or negative elevation or density gives 0, which also skips the accent.
    return !(this.displayDensity <= 0.0F) && !(elevation <= 0.0F)
            ? Math.min(((float)Math.log1p((double)(elevation / this.displayDensity)) * 4.5F + 2.0F) / 100.0F, 1.0F)
            : 0.0F;

  }
}
