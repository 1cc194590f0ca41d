/*
 * Counts started activities to tell when the whole app leaves and re-enters the foreground, and
 * opens LockActivity on return when the app lock is on and its timeout has passed. A stop that
 * brings the app's shared counter to zero posts a delayed BackgroundTask in mode 1, which records
 * the background time. A start that brings the counter back to one cancels that task if it is
 * still pending, then runs the lock check. The callbacks therefore share counter, bootTask and
 * mainHandler with BackgroundTask.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.lock.AppLock;
import app.tasks.AppContextHolder;
import com.renmerel.billassistant.ui.lock.LockActivity;
import com.renmerel.billassistant.ui.welcome.WelcomeActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the state that this tracker and BackgroundTask both change: counter, bootTask and
     * mainHandler.
     */
    public final BillAssistantApp app;

    public ActivityLifecycleTracker(BillAssistantApp billAssistantApp) {
        this.app = billAssistantApp;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        s5.h_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        s5.h_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        s5.h_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        s5.h_2.e(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        s5.h_2.e(activity, "activity");
        s5.h_2.e(bundle, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        s5.h_2.e(activity, "activity");
        BillAssistantApp billAssistantApp = this.app;
        int i = billAssistantApp.counter + 1;
        billAssistantApp.counter = i;
        // Only the step from zero to one started activity counts as a return to the foreground. A
        // task still pending from a stop less than 700 ms earlier is removed here, so a brief gap
        // never stores a background time.
        if (i == 1) {
            BackgroundTask backgroundTask = billAssistantApp.bootTask;
            if (backgroundTask != null) {
                billAssistantApp.mainHandler.removeCallbacks(backgroundTask);
            }
            billAssistantApp.bootTask = null;
            // Neither the welcome screen nor the lock screen starts the lock, so LockActivity
            // never opens another copy of itself on its own start.
            if (activity instanceof WelcomeActivity) {
                return;
            }
            if (activity instanceof LockActivity) {
                return;
            }
            if (AppLock.isLockEnabled() && AppLock.isLockConfigured(activity) && AppLock.isLockEnabled() && AppLock.isLockConfigured(activity)) {
                long j = AppLock.prefs(activity).getLong("last_background_time", 0L);
                BillAssistantApp billAssistantApp2 = BillAssistantApp.instance;
                int i2 = AppLock.prefs(AppContextHolder.getContext()).getInt("timeout_seconds", 5);
                // Lock when no timeout is set or the app stayed in the background long enough
                if (i2 <= 0 || j > 0 && System.currentTimeMillis() - j >= i2 * 1000L) {
                    activity.startActivity(new Intent(activity, LockActivity.class));
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        s5.h_2.e(activity, "activity");
        BillAssistantApp billAssistantApp = this.app;
        // Clamped at zero so an unmatched stop cannot leave the count negative and hide the next
        // zero-to-one start.
        int i = billAssistantApp.counter - 1;
        if (i < 0) {
            i = 0;
        }
        billAssistantApp.counter = i;
        if (i == 0) {
            // The 700 ms delay and the reference kept in bootTask let the next start cancel this
            // record before it is written.
            BackgroundTask backgroundTask = new BackgroundTask(billAssistantApp, 1);
            billAssistantApp.bootTask = backgroundTask;
            billAssistantApp.mainHandler.postDelayed(backgroundTask, 700L);
        }
    }
}
