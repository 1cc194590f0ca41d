package state;

import androidx.activity.OnBackPressedCallback;

import com.renmerel.billassistant.ui.lock.LockActivity;

/**
 * Back on the lock screen: the start lock (mode 0) stays up and the app goes to the background;
 * the reset check (mode 1) just closes.
 */
public final class LockStateObserver extends OnBackPressedCallback {
    public final LockActivity activity;

    public LockStateObserver(LockActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (this.activity.lockMode == 1) {
            this.activity.finish();
        } else {
            this.activity.moveTaskToBack(true);
        }
    }
}
