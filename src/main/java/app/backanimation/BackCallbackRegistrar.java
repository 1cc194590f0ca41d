/*
 * Registers at most one back-invoked callback with a view's OnBackInvokedDispatcher and keeps it
 * in registeredCallback until unregister clears it. The callback comes from createCallback, which
 * wraps the listener in a BackCallbackAdapter. register must succeed first for unregister to have
 * a stored callback to remove.
 */
package app.backanimation;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.task.BackCallbackAdapter;

import java.util.Objects;

public class BackCallbackRegistrar {
   public OnBackInvokedCallback registeredCallback;

   public OnBackInvokedCallback createCallback(BackProgressListener listener) {
      Objects.requireNonNull(listener);
      return new BackCallbackAdapter(2, listener);
   }

   /**
    * Does nothing when a callback is already held, so repeated calls never stack registrations. If
    * the view yields no dispatcher, nothing is stored and a later call can try again. Priority 0
    * is the default level, and overlayPriority raises it so this callback is offered back events
    * ahead of default-priority ones.
    */
   public void register(BackProgressListener listener, View view, boolean overlayPriority) {
      OnBackInvokedCallback callback = this.registeredCallback;
      int priority = 0;
      if (callback == null) {
         OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
         if (dispatcher != null) {
            // 1000000 is the overlay priority of the back dispatcher
            if (overlayPriority) {
               priority = 1000000;
            }

            callback = this.createCallback(listener);
            dispatcher.registerOnBackInvokedCallback(priority, callback);
            this.registeredCallback = callback;
         }
      }
   }

   /**
    * The field is cleared only when the view yields a dispatcher; otherwise it keeps its old
    * value, and register will still treat the callback as registered.
    */
   public void unregister(View view) {
      OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
      if (dispatcher == null) {
         return;
      }

      dispatcher.unregisterOnBackInvokedCallback(this.registeredCallback);
      this.registeredCallback = null;
   }
}
