/*
 * Scales a side-anchored container as a back swipe progresses. It stretches when the swipe comes
 * from the side the container is attached to, narrows otherwise, and always shortens vertically.
 * Progress runs through the inherited interpolator, and pixel caps from three dimension resources
 * become fractions of the current size. Each child is counter-scaled so its content keeps one
 * uniform scale on both axes. SideContainerResetListener calls applyBackProgress again with
 * progress 0 once an animation ends.
 */
package app.backanimation;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renmerel.billassistant.R;

import java.util.WeakHashMap;

import app.animation.InterpolatorUtils;
import viewcompat.ViewCompatHelper;

public final class SideContainerBackAnimator extends BackProgressAnimator {
   public final float maxScaleXGrowDistance;
   public final float maxScaleXShrinkDistance;
   public final float maxScaleYDistance;

   public SideContainerBackAnimator(View view) {
      super(view);
      Resources resources = view.getResources();
      this.maxScaleXShrinkDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
      this.maxScaleXGrowDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
      this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
   }

   /**
    * gravity is resolved against the view's layout direction, so START and END gravity work as
    * well as LEFT and RIGHT. Nothing changes while the view has zero width or height.
    */
   public final void applyBackProgress(float progress, int gravity, boolean leftEdge) {
      float interpolated = this.interpolator.getInterpolation(progress);
      WeakHashMap viewMap = ViewCompatHelper.viewMap;
      View target = this.view;
      // Masking with 3 leaves 3 only for LEFT. RIGHT (5) becomes 1, so it counts as
      // right-attached, and so does every other value.
      int horizontalGravity = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & 3;
      int childIndex = 0;
      boolean growing = true;
      boolean gravityLeft;
      if (horizontalGravity == 3) {
         gravityLeft = true;
      } else {
         gravityLeft = false;
      }

      // The container grows when the swipe starts at the edge it is attached to, else it shrinks
      if (leftEdge != gravityLeft) {
         growing = false;
      }

      int width = target.getWidth();
      int height = target.getHeight();
      float widthF = (float)width;
      if (!(widthF <= 0.0F)) {
         float heightF = (float)height;
         if (!(heightF <= 0.0F)) {
            // Example: a width of 300 with a 24 grow cap and a 12 shrink cap gives 0.08 and 0.04;
            // a height of 600 with a 24 cap gives 0.04.
            float shrinkRatio = this.maxScaleXShrinkDistance / widthF;
            float growRatio = this.maxScaleXGrowDistance / widthF;
            float scaleYRatio = this.maxScaleYDistance / heightF;
            // The pivot sits on the attached edge, so that edge stays put and only the free edge
            // moves.
            target.setPivotX(gravityLeft ? 0.0F : widthF);
            // Growing yields a positive delta and shrinking a negative one. With the numbers above
            // at interpolated 1, scaleX is 1.08 when growing or 0.96 when shrinking, and scaleY is
            // 0.96.
            float scaleXDelta = InterpolatorUtils.lerp(0.0F, growing ? growRatio : -shrinkRatio, interpolated);
            float scaleX = scaleXDelta + 1.0F;
            target.setScaleX(scaleX);
            float scaleY = 1.0F - InterpolatorUtils.lerp(0.0F, scaleYRatio, interpolated);
            target.setScaleY(scaleY);
            if (target instanceof ViewGroup) {
               ViewGroup group = (ViewGroup)target;

               for(; childIndex < group.getChildCount(); ++childIndex) {
                  View child = group.getChildAt(childIndex);
                  float pivotX;
                  // Both branches put the child's pivot on the container's free edge in the
                  // child's own coordinates: width − left when left-attached, −left otherwise.
                  if (gravityLeft) {
                     int rightGap = width - child.getRight();
                     pivotX = (float)(child.getWidth() + rightGap);
                  } else {
                     pivotX = -((float)child.getLeft());
                  }

                  child.setPivotX(pivotX);
                  child.setPivotY(-((float)child.getTop()));
                  float childScaleX;
                  // When growing, the child cancels most of the stretch: 1.08 × 0.92 ≈ 0.994 on
                  // screen.
                  if (growing) {
                     childScaleX = 1.0F - scaleXDelta;
                  } else {
                     childScaleX = 1.0F;
                  }

                  // This makes a child's on-screen height scale equal its on-screen width scale.
                  // Growing: 1.08 / 0.96 × 0.92 ≈ 1.035, and 0.96 × 1.035 ≈ 0.994. Shrinking: 0.96
                  // / 0.96 × 1 = 1, so both axes show 0.96.
                  float childScaleY = scaleY != 0.0F ? scaleX / scaleY * childScaleX : 1.0F;
                  child.setScaleX(childScaleX);
                  child.setScaleY(childScaleY);
               }
            }
         }
      }
   }
}
