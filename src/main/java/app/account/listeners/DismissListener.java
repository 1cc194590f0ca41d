/*
 * Reacts to a dialog being dismissed on behalf of one of four activities, chosen by kind. It
 * cancels the countdown timer on the account and login screens, finishes the feedback screen, and
 * for the main screen only checks that the activity is non-null.
 */
package app.account.listeners;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.feedback.FeedbackActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.main.MainActivity;

import app.base.BaseThemedActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Values are 0 for account, 1 for feedback, 2 for login, and any other value for main; the
     * activity must be of the matching subclass, or the cast fails.
     */
    public final int kind;
    public final BaseThemedActivity activity;

    public DismissListener(BaseThemedActivity baseThemedActivity, int kind) {
        this.kind = kind;
        this.activity = baseThemedActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        BaseThemedActivity activity = this.activity;
        switch (kind) {
            case 0:
                AccountManageActivity accountActivity = (AccountManageActivity) activity;
                int accountFlag = AccountManageActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(accountActivity, "this$0");
                CountDownTimer countDownTimer = accountActivity.countDownTimer;
                // A null timer is skipped; a non-null one is cancelled so it stops ticking.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            case 1:
                FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
                int feedbackFlag = FeedbackActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                // Checking isFinishing keeps finish from being requested again once the activity
                // is already closing.
                if (!feedbackActivity.isFinishing()) {
                    feedbackActivity.finish();
                }
                break;
            case 2:
                LoginActivity loginActivity = (LoginActivity) activity;
                int loginFlag = LoginActivity.DEFAULT;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                CountDownTimer loginTimer = loginActivity.countDownTimer;
                if (loginTimer != null) {
                    loginTimer.cancel();
                }
                break;
            default:
                int mainFlag = MainActivity.INITIAL_TAB;
                // For the main screen, nothing follows this null check.
                Intrinsics.checkNotNullParameter((MainActivity) activity, "this$0");
                break;
        }
    }
}
