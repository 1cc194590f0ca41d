/*
 * Base for back-gesture animators: it binds one target view and resolves the motion values that
 * subclasses read, once, at construction. These are a decelerating interpolator and three
 * durations, each looked up from a theme attribute through AppContextHolder.
 */
package app.backanimation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import com.renmerel.billassistant.R;

import app.tasks.AppContextHolder;
import easing.EasingFactory;

public abstract class BackProgressAnimator {
   public final int durationBrief;
   public final int durationMedium;
   public final int durationShort;
   public c.b_2 lastBackEvent;
   public final TimeInterpolator interpolator;
   public final View view;

   public BackProgressAnimator(View view) {
      this.view = view;
      Context context = view.getContext();
      // The last argument of each resolver call is the default passed to AppContextHolder: a cubic
      // Bézier with control points (0,0) and (0,1) here, and 300, 150 and 100 for the durations
      // below.
      this.interpolator = AppContextHolder.resolveThemeInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, EasingFactory.createCubicBezier(0.0F, 0.0F, 0.0F, 1.0F));
      this.durationMedium = AppContextHolder.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
      this.durationShort = AppContextHolder.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
      this.durationBrief = AppContextHolder.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
   }
}
