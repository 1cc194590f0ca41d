/*
 * Bridges the platform's predictive-back callback to a BackProgressListener, wrapping each
 * BackEvent in a c.b_2 before handing it over. Start, progress and cancel are passed on only while
 * the driver still holds a registeredCallback, so events that arrive after that field has been
 * cleared are dropped. Invocation skips the check and always reaches the listener's
 * handleBackInvoked.
 */
package app.backanimation;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackAnimationCallbackAdapter implements OnBackAnimationCallback {
   public final BackAnimationDriver driver;
   public final BackProgressListener listener;

   public BackAnimationCallbackAdapter(BackAnimationDriver driver, BackProgressListener listener) {
      this.driver = driver;
      this.listener = listener;
   }

   public final void onBackCancelled() {
      if (this.driver.registeredCallback != null) {
         this.listener.cancelBackProgress();
      }
   }

   public final void onBackInvoked() {
      this.listener.handleBackInvoked();
   }

   public final void onBackProgressed(BackEvent event) {
      if (this.driver.registeredCallback != null) {
         c.b_2 backEvent = new c.b_2(event);
         this.listener.updateBackProgress(backEvent);
      }
   }

   public final void onBackStarted(BackEvent event) {
      if (this.driver.registeredCallback != null) {
         c.b_2 backEvent = new c.b_2(event);
         this.listener.startBackProgress(backEvent);
      }
   }
}
