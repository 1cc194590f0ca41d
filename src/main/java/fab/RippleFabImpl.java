/*
 * Floating action button implementation on top of BankAdapter that relies on the view's own
 * elevation and a StateListAnimator instead of a drawn shadow. setBackgroundDrawable builds a
 * shape drawable, optionally layers a border stroke with it, and wraps the result in a
 * RippleDrawable. setElevations installs per-state elevation and translationZ animations, and only
 * replaces the fab's animator while it is still the one this class installed. Padding is added
 * only when the delegate's l flag is set, or when compat padding is on and the button is smaller
 * than minSize. shouldAddPadding and getPadding both follow this rule.
 */
package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.i0_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmerel.billassistant.R;

import compat.ColorCompat;

import java.util.ArrayList;
import java.util.Objects;

import ripple.RippleColors;

public final class RippleFabImpl extends BankAdapter {
    /**
     * The animator that setElevations last installed, compared by reference against the fab's
     * current animator.
     */
    public StateListAnimator stateListAnimator;

    public RippleFabImpl(FloatingActionButton floatingActionButton, i0_2 shadowDelegate) {
        super(floatingActionButton, shadowDelegate);
    }

    @Override
    public final float getElevation() {
        return this.fab.getElevation();
    }

    @Override
    public final void getPadding(Rect rect) {
        // When the delegate's l flag is set, padding comes from BankAdapter's getPadding instead.
        if (((FloatingActionButton) this.shadowDelegate.b).l) {
            super.getPadding(rect);
            return;
        }
        if (this.compatPadding) {
            FloatingActionButton floatingActionButton = this.fab;
            int sizeDimension = floatingActionButton.getSizeDimension();
            int minSize = this.minSize;
            // Example: a size of 40 with a minSize of 48 gives padding (48 - 40) / 2 = 4 on every
            // side.
            if (sizeDimension < minSize) {
                // center the button inside the minimum touch size
                int padding = (minSize - floatingActionButton.getSizeDimension()) / 2;
                rect.set(padding, padding, padding, padding);
                return;
            }
        }
        // In every other case the button gets no padding.
        rect.set(0, 0, 0, 0);
    }

    @Override
    public final void onCompatShadowChanged() {
    }

    @Override
    public final void onElevationsChanged() {
    }

    @Override
    public final void refreshShadow() {
        // Refreshing the shadow only recomputes padding; no shadow drawable is rebuilt here.
        updatePadding();
    }

    @Override
    public final void setBackgroundDrawable(ColorStateList backgroundTint, PorterDuff.Mode mode, ColorStateList rippleColor, int borderWidth) {
        // shapeState must be set; requireNonNull throws NullPointerException otherwise.
        StatefulShapeDrawable shapeDrawable = new StatefulShapeDrawable(Objects.requireNonNull(this.shapeState));
        this.backgroundDrawable = shapeDrawable;
        shapeDrawable.setTintList(backgroundTint);
        if (mode != null) {
            this.backgroundDrawable.setTintMode(mode);
        }
        this.backgroundDrawable.initElevationOverlay(this.fab.getContext());
        Drawable drawable;
        // A positive border width layers a stroke with the shape. A width of zero or less uses the
        // shape alone.
        if (borderWidth > 0) {
            Context context = this.fab.getContext();
            StrokeDrawable stroke = new StrokeDrawable(Objects.requireNonNull(this.shapeState));
            stroke.topOuterColor = ColorCompat.getColor(context, R.color.design_fab_stroke_top_outer_color);
            stroke.topInnerColor = ColorCompat.getColor(context, R.color.design_fab_stroke_top_inner_color);
            stroke.endInnerColor = ColorCompat.getColor(context, R.color.design_fab_stroke_end_inner_color);
            stroke.endOuterColor = ColorCompat.getColor(context, R.color.design_fab_stroke_end_outer_color);
            float width = borderWidth;
            // The paint is updated only when the width changes. For example, borderWidth 3 sets
            // strokeWidth to 3.0 and the paint width to about 4.0.
            if (stroke.strokeWidth != width) {
                stroke.strokeWidth = width;
                // the paint stroke is drawn a third wider than the border width
                stroke.paint.setStrokeWidth(width * 1.3333F);
                stroke.shaderDirty = true;
                stroke.invalidateSelf();
            }
            if (backgroundTint != null) {
                // Resolves the tint for the stroke's current state, keeping the old tintColor when
                // that state has no entry.
                stroke.tintColor = backgroundTint.getColorForState(stroke.getState(), stroke.tintColor);
            }
            stroke.tint = backgroundTint;
            // Marks the stroke dirty again and invalidates it, so the new tint colors take effect
            // on the next draw.
            stroke.shaderDirty = true;
            stroke.invalidateSelf();
            this.strokeDrawable = stroke;
            // LayerDrawable draws its layers in array order, so the shape background is painted
            // over the stroke.
            drawable = new LayerDrawable(new Drawable[]{(Drawable) Objects.requireNonNull(this.strokeDrawable), (Drawable) Objects.requireNonNull(this.backgroundDrawable)});
        } else {
            // Clearing the field stops a stroke from an earlier call from lingering once the
            // border is removed.
            this.strokeDrawable = null;
            drawable = this.backgroundDrawable;
        }
        // The ripple wraps the chosen content with no mask, and the same object is kept as
        // shadowDrawable.
        this.rippleDrawable = new RippleDrawable(RippleColors.forRipple(rippleColor), drawable, null);
        this.shadowDrawable = this.rippleDrawable;
    }

    @Override
    public final void setElevations(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        int sdkInt = Build.VERSION.SDK_INT;
        FloatingActionButton floatingActionButton = this.fab;
        // The animator is rebuilt only while the fab still uses the one this class installed; an
        // animator set from elsewhere is left in place.
        if (floatingActionButton.getStateListAnimator() == this.stateListAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // A StateListAnimator uses the first state that matches, so the pressed and focus
            // states come before the general enabled state, and EMPTY_STATE comes last as the
            // catch-all.
            stateListAnimator.addState(BankAdapter.PRESSED_ENABLED_STATE, createAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(BankAdapter.FOCUSED_ENABLED_STATE, createAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(BankAdapter.HOVERED_FOCUSED_STATE, createAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(BankAdapter.FOCUSED_STATE, createAnimator(elevation, hoveredFocusedTranslationZ));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, "elevation", elevation).setDuration(0L));
            // On API 24 and lower, an extra 100 ms step holding the current translationZ runs
            // before the drop to 0, which makes the enabled-state settle take 200 ms.
            if (sdkInt <= 24) {
                arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, floatingActionButton.getTranslationZ()).setDuration(100L));
            }
            arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(BankAdapter.MOTION_INTERPOLATOR);
            stateListAnimator.addState(BankAdapter.ENABLED_STATE, animatorSet);
            stateListAnimator.addState(BankAdapter.EMPTY_STATE, createAnimator(0.0f, 0.0f));
            this.stateListAnimator = stateListAnimator;
            floatingActionButton.setStateListAnimator(stateListAnimator);
        }
        // Padding is recomputed only when shouldAddPadding reports that some padding applies.
        if (shouldAddPadding()) {
            updatePadding();
        }
    }

    @Override
    public final void setRippleColor(ColorStateList colorStateList) {
        Drawable drawable = this.rippleDrawable;
        // The ripple is recolored in place when the background is a RippleDrawable; otherwise
        // BankAdapter handles the color.
        if (!(drawable instanceof RippleDrawable)) {
            super.setRippleColor(colorStateList);
        } else {
            ((RippleDrawable) drawable).setColor(RippleColors.forRipple(colorStateList));
        }
    }

    @Override
    public final boolean shouldAddPadding() {
        // Mirrors the cases in getPadding where the padding is not zero.
        return ((FloatingActionButton) this.shadowDelegate.b).l || (this.compatPadding && this.fab.getSizeDimension() < this.minSize);
    }

    @Override
    public final void onStateChanged(int[] state) {
    }

    /**
     * Plays an instant elevation change together with a 100 ms translationZ animation, both using
     * BankAdapter.MOTION_INTERPOLATOR.
     */
    public final AnimatorSet createAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.fab, "elevation", elevation).setDuration(0L)).with(ObjectAnimator.ofFloat(this.fab, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(BankAdapter.MOTION_INTERPOLATOR);
        return animatorSet;
    }
}
