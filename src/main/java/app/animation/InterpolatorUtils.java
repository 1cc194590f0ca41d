/*
 * Holds shared interpolator instances and small helpers that map a fraction or an input range onto
 * output values for animations.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.task.PrefsHelper;

public abstract class InterpolatorUtils {
   public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
   public static final FastOutSlowInInterpolator EASING_INTERPOLATOR_TYPE_1 = new FastOutSlowInInterpolator();
   public static final FastOutLinearInInterpolator EASING_INTERPOLATOR_TYPE_0 = new FastOutLinearInInterpolator();
   public static final LinearOutSlowInInterpolator DEFAULT_EASING_INTERPOLATOR = new LinearOutSlowInInterpolator();
   public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

   public static float lerp(float f, float f2, float f3) {
      return PrefsHelper.interpolate(f2, f, f3, f);
   }

   /**
    * Treats f5 as a position within [f3, f4]: at or below f3 it returns f, at or above f4 it
    * returns f2, and otherwise it passes the fraction to lerp; for example, f3=0, f4=100 and f5=25
    * give a fraction of 0.25.
    */
   public static float lerpClamped(float f, float f2, float f3, float f4, float f5) {
      if (f5 <= f3) {
         return f;
      } else {
         return f5 >= f4 ? f2 : lerp(f, f2, (f5 - f3) / (f4 - f3));
      }
   }

   public static int lerpInt(float f, int i, int i2) {
      // Rounds the scaled span back to an int; for example, f=0.5, i=10 and i2=20 give 10 +
      // round(5.0) = 15.
      return i + Math.round(f * (i2 - i));
   }
}
