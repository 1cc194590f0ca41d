/*
 * Shrinks a bottom-anchored container as a back swipe progresses and builds the animation that
 * undoes it. applyBackProgress maps progress through the inherited interpolator to a shrink capped
 * by two dimension resources and squeezes the container toward its bottom edge. It rescales each
 * child vertically so the children show the container's horizontal scale on both axes.
 * createRestoreAnimator returns every scale that applyBackProgress touches to 1.
 */
package app.backanimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.renmerel.billassistant.R;

import app.animation.InterpolatorUtils;
import interpolator.EasingInterpolator;

public final class BottomContainerBackAnimator extends BackProgressAnimator {
   public final float maxScaleXDistance;
   public final float maxScaleYDistance;

   public BottomContainerBackAnimator(View view) {
      super(view);
      Resources resources = view.getResources();
      this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
      this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
   }

   /**
    * Only the children's scaleY is animated back, because applyBackProgress never changes a
    * child's scaleX. Each playTogether call adds its animators to the same set, so the container
    * and all its children start together and share the set's interpolator.
    */
   public final AnimatorSet createRestoreAnimator() {
      AnimatorSet set = new AnimatorSet();
      Property scaleXProperty = View.SCALE_X;
      View target = this.view;
      set.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, scaleXProperty, new float[]{1.0F}), ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{1.0F})});
      if (target instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)target;

         for(int index = 0; index < group.getChildCount(); ++index) {
            set.playTogether(new Animator[]{ObjectAnimator.ofFloat(group.getChildAt(index), View.SCALE_Y, new float[]{1.0F})});
         }
      }

      set.setInterpolator(new EasingInterpolator(1));
      return set;
   }

   public final void applyBackProgress(float progress) {
      float interpolated = this.interpolator.getInterpolation(progress);
      View target = this.view;
      float width = (float)target.getWidth();
      float height = (float)target.getHeight();
      // A view that has not been laid out reports zero size; skipping it avoids dividing by zero,
      // and the call then has no effect.
      if (width > 0.0F && height > 0.0F) {
         // Pixel caps become scale fractions of the current size. Example: a width of 400 with a
         // 48 cap gives 0.12, so at interpolated 0.5 the delta is 0.06 and scaleX is 0.94. A
         // height of 800 with a 24 cap gives 0.03; half of that is 0.015, so scaleY is 0.985.
         float maxScaleX = this.maxScaleXDistance / width;
         float maxScaleY = this.maxScaleYDistance / height;
         float scaleXDelta = InterpolatorUtils.lerp(0.0F, maxScaleX, interpolated);
         float scaleYDelta = InterpolatorUtils.lerp(0.0F, maxScaleY, interpolated);
         float scaleX = 1.0F - scaleXDelta;
         float scaleY = 1.0F - scaleYDelta;
         target.setScaleX(scaleX);
         // A pivot at the bottom edge keeps that edge fixed while the top edge moves down.
         target.setPivotY(height);
         target.setScaleY(scaleY);
         if (target instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)target;

            for(int index = 0; index < group.getChildCount(); ++index) {
               View child = group.getChildAt(index);
               // -top places each child's pivot on the container's top edge in the child's own
               // coordinates. With the numbers above, a child gets 0.94 / 0.985 ≈ 0.954, so its
               // on-screen height scale is 0.985 × 0.954 ≈ 0.94, matching scaleX.
               child.setPivotY(-((float)child.getTop()));
               // Counter the container's vertical squeeze so children keep their proportions
               child.setScaleY(scaleY != 0.0F ? scaleX / scaleY : 1.0F);
            }
         }
      }
   }
}
