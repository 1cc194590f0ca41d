/*
 * Handles the PIN typed into SecurityActivity's PIN prompt and stores it through AppLock.savePin.
 * The mode chosen at construction decides what follows: first-time setup also signals a lock
 * change and refreshes the screen, while a PIN change only confirms with a toast.
 */
package app.settings.callbacks;

import android.widget.Toast;

import kotlin.jvm.functions.Function1;
import app.lock.AppLock;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.SecurityActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/** Receives the PIN entered in SecurityActivity's PIN dialog; mode 0 sets up a PIN lock, other modes change the PIN. */
public final class PinSetCallback implements Function1 {
    public final SecurityActivity activity;
    public final int mode;

    public PinSetCallback(SecurityActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        int mode = this.mode;
        Unit result = Unit.INSTANCE;
        SecurityActivity activity = this.activity;
        String pin = (String) input;
        // Mode 0 is created by the lock-type dialog when no PIN hash exists yet; mode 1 by the
        // change-PIN row, which is reached only when a hash already exists.
        switch (mode) {
            case 0: {
                int unused = SecurityActivity.REQUEST_ID;
                Intrinsics.checkNotNullParameter(pin, "pin");
                AppLock.savePin(activity, pin);
                AppLock.onLockChanged();
                Toast.makeText(activity, activity.getString(R.string.lock_saved), 0).show();
                activity.refreshState();
                return result;
            }

            default: {
                int unused = SecurityActivity.REQUEST_ID;
                Intrinsics.checkNotNullParameter(pin, "pin");
                AppLock.savePin(activity, pin);
                Toast.makeText(activity, activity.getString(R.string.lock_updated), 0).show();
                return result;
            }
        }
    }
}
