/*
 * Handles four buttons on the feedback screen, picked by action: showing the page drop-down,
 * picking a screenshot, submitting, and opening the list of the user's own feedback. Submitting
 * trims the typed text, checks its length and the stored login token, then disables the submit and
 * add-screenshot controls. It then looks up the display name of the selected page and hands the
 * token, page name, content and screenshot count to a SuspendUiTask. FeedbackSubmitTask.l turns
 * those two controls back on.
 */
package app.ui.tasks;

import a6.d0_2;
import a6.x_2;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import app.databinding.ActivityFeedbackBinding;
import app.account.listeners.SuspendUiTask;
import app.task.PrefsHelper;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.feedback.FeedbackActivity;
import com.renmerel.billassistant.ui.feedback.MyFeedbackActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * 0 shows the page drop-down, 1 picks an image, 2 submits, and any other value opens
     * MyFeedbackActivity.
     */
    public final int action;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity feedbackActivity, int action) {
        this.action = action;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FeedbackActivity feedbackActivity = this.activity;
        switch (action) {
            case 0: {
                int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                ((ActivityFeedbackBinding) feedbackActivity.getBinding()).actvPage.showDropDown();
                break;
            }
            case 1: {
                int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
                // The count is capped at three: with three screenshots already attached, the tap
                // does nothing.
                if (feedbackActivity.screenshots.size() < 3) {
                    feedbackActivity.pickImageLauncher.launch("image/*");
                }
                break;
            }
            case 2: {
                int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
                Editable text = ((ActivityFeedbackBinding) feedbackActivity.getBinding()).etContent.getText();
                String rawText;
                String content;
                // A null Editable falls back to an empty string; otherwise the text is passed
                // through z5.h_2.d1 before it is measured and sent.
                if (text == null || (rawText = text.toString()) == null || (content = z5.h_2.d1(rawText).toString()) == null) {
                    content = "";
                }
                // For example, "abcd" has four characters, so it shows the hint toast and nothing
                // is sent. Five or more characters go on to the login check.
                if (content.length() < 5) {
                    Toast.makeText(feedbackActivity, feedbackActivity.getString(R.string.feedback_hint), 0).show();
                    break;
                } else {
                    BillAssistantApp app = BillAssistantApp.instance;
                    // Reads auth_token from the app_settings preferences. A null result means no
                    // login is stored, so a toast is shown instead of submitting.
                    String token = PrefsHelper.getPrefString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
                    if (token == null) {
                        Toast.makeText(feedbackActivity, R.string.feedback_login_need, 0).show();
                        break;
                    } else {
                        ((ActivityFeedbackBinding) feedbackActivity.getBinding()).btnSubmit.setEnabled(false);
                        ((ActivityFeedbackBinding) feedbackActivity.getBinding()).tvAddShot.setEnabled(false);
                        // Searches pageOptions for the pair whose code equals selectedPageCode. If
                        // no pair matches, the loop throws NoSuchElementException, so
                        // selectedPageCode must be one of the listed codes.
                        Iterator iterator = feedbackActivity.pageOptions.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            Pair pair = (Pair) iterator.next();
                            if (Intrinsics.areEqual(pair.getFirst(), feedbackActivity.selectedPageCode)) {
                                // The pair's second value is a string resource id, and it is
                                // turned into the page name that gets sent.
                                String pageName = feedbackActivity.getString(((Number) pair.getSecond()).intValue());
                                Intrinsics.checkNotNullExpressionValue(pageName, "getString(...)");
                                int size = feedbackActivity.screenshots.size();
                                // x_2.i receives s0_2.e(feedbackActivity), d0_2.b and the task
                                // carrying the token, page name, content and screenshot count. The
                                // loop breaks right after, so only the first matching pair is
                                // used.
                                x_2.i(s0_2.e(feedbackActivity), d0_2.b, new SuspendUiTask(token, feedbackActivity, pageName, content, size, null), 2);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            default: {
                int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                feedbackActivity.startActivity(new Intent(feedbackActivity, MyFeedbackActivity.class));
                break;
            }
        }
    }
}
