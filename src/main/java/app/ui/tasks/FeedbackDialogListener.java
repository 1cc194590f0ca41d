/*
 * Handles the buttons of a dialog on the feedback screen, picked by action: 0 opens the login
 * screen and closes the feedback screen, and any other value only closes the feedback screen. The
 * which argument is ignored.
 */
package app.ui.tasks;

import android.content.DialogInterface;
import android.content.Intent;

import com.renmerel.billassistant.ui.feedback.FeedbackActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FeedbackActivity activity;

    public FeedbackDialogListener(FeedbackActivity feedbackActivity, int action) {
        this.action = action;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        FeedbackActivity feedbackActivity = this.activity;
        switch (action) {
            case 0: {
                int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                // finish runs after startActivity, so pressing back on the login screen does not
                // return to this feedback screen.
                feedbackActivity.startActivity(new Intent(feedbackActivity, LoginActivity.class));
                feedbackActivity.finish();
                break;
            }
            default: {
                int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                feedbackActivity.finish();
                break;
            }
        }
    }
}
