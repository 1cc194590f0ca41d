/*
 * Returns a side container to rest when an animation ends. It clears the container's horizontal
 * translation and re-runs SideContainerBackAnimator.applyBackProgress at progress 0, with the
 * gravity and swipe edge captured at construction. The scales go back to 1 only when the
 * interpolator maps 0 to 0 and the view has a nonzero size.
 */
package app.backanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SideContainerResetListener extends AnimatorListenerAdapter {
   public final SideContainerBackAnimator animator;
   public final boolean leftEdge;
   public final int gravity;

   public SideContainerResetListener(SideContainerBackAnimator animator, boolean leftEdge, int gravity) {
      this.animator = animator;
      this.leftEdge = leftEdge;
      this.gravity = gravity;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      SideContainerBackAnimator target = this.animator;
      target.view.setTranslationX(0.0F);
      target.applyBackProgress(0.0F, this.gravity, this.leftEdge);
   }
}
