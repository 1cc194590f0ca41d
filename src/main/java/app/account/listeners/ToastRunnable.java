/*
 * Turns a finished request's outcome into a long toast on the account management screen. The
 * success path also reloads the screen's data, and the failure path shows the given message with a
 * fallback.
 */
package app.account.listeners;

import android.widget.Toast;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountManageActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs on the UI thread with the outcome of a request. On success it shows invite_ok with 30, then
 * calls refreshProfile and loadDevices.
 */
public final class ToastRunnable implements Runnable {
    public final boolean success;

    public final AccountManageActivity activity;

    /**
     * Message shown on failure; it must be non-null, since run checks it before either branch.
     */
    public final String msg;

    public ToastRunnable(boolean success, AccountManageActivity accountManageActivity, String str) {
        this.success = success;
        this.activity = accountManageActivity;
        this.msg = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int accountFlag = AccountManageActivity.DEFAULT_FLAG;
        AccountManageActivity activity = this.activity;
        // Both null checks run before the success test, so a null message throws even when the
        // request succeeded.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String message = this.msg;
        Intrinsics.checkNotNullParameter(message, "$msg");
        if (this.success) {
            Toast.makeText(activity, activity.getString(R.string.invite_ok, Integer.valueOf(30)), 1).show();
            activity.refreshProfile();
            activity.loadDevices();
            return;
        }
        // A blank message, including whitespace only, is replaced by the forgot_fail string.
        if (StringsKt.isBlank(message)) {
            message = activity.getString(R.string.forgot_fail);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        }
        // Duration 1 is Toast.LENGTH_LONG, the same as on the success path.
        Toast.makeText(activity, message, 1).show();
    }
}
