/*
 * Finishes a feedback submission on the screen. It re-enables the submit and add-screenshot
 * controls, then branches on sent. On success it removes the stored draft, clears the screenshots
 * and text, and shows a toast that reports any images that failed. Otherwise it saves category,
 * page code and content as JSON under feedback_draft in app_settings. j makes a fresh copy of the
 * task bound to a given continuation, l runs the body, and invoke builds a copy through j and runs
 * its l at once.
 */
package app.ui.tasks;

import kotlinx.coroutines.CoroutineScope;

import android.text.Editable;
import android.widget.Toast;

import app.databinding.ActivityFeedbackBinding;
import app.tasks.AppContextHolder;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.feedback.FeedbackActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import org.json.JSONObject;

public final class FeedbackSubmitTask extends l5.h_2 implements Function2 {
    public final FeedbackActivity activity;
    /**
     * element holds how many images failed. It is read only when sent is true.
     */
    public final IntRef draft;
    public final String content;
    /**
     * Chooses between the success branch and the save-draft branch in l.
     */
    public final boolean sent;

    public FeedbackSubmitTask(FeedbackActivity feedbackActivity, boolean sent, IntRef draft, String content, Continuation continuation) {
        super(2, continuation);
        this.activity = feedbackActivity;
        this.sent = sent;
        this.draft = draft;
        this.content = content;
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        IntRef draft = this.draft;
        String content = this.content;
        return new FeedbackSubmitTask(this.activity, this.sent, draft, content, continuation);
    }

    @Override
    public final Object l(Object result) {
        q6.d_2.M(result);
        FeedbackActivity feedbackActivity = this.activity;
        ((ActivityFeedbackBinding) feedbackActivity.getBinding()).btnSubmit.setEnabled(true);
        ((ActivityFeedbackBinding) feedbackActivity.getBinding()).tvAddShot.setEnabled(true);
        if (this.sent) {
            BillAssistantApp billAssistantApp = BillAssistantApp.instance;
            // Removing the key drops any earlier saved draft once the feedback has gone through.
            AppContextHolder.get().getSharedPreferences("app_settings", 0).edit().remove("feedback_draft").apply();
            feedbackActivity.screenshots.clear();
            feedbackActivity.refreshScreenshots();
            Editable text = ((ActivityFeedbackBinding) feedbackActivity.getBinding()).etContent.getText();
            if (text != null) {
                text.clear();
            }
            int failedCount = this.draft.element;
            // With a failure count of 0 a short toast confirms success. With 2, for example,
            // feedback_img_partial is formatted with 2 and shown as a long toast.
            if (failedCount == 0) {
                Toast.makeText(feedbackActivity, R.string.feedback_toast_ok, 0).show();
            } else {
                Toast.makeText(feedbackActivity, feedbackActivity.getString(R.string.feedback_img_partial, new Integer(failedCount)), 1).show();
            }
        } else {
            String category = feedbackActivity.selectedCategory;
            String pageCode = feedbackActivity.selectedPageCode;
            String content = this.content;
            // Both fields must be non-null here. checkNotNullParameter throws before anything is
            // stored if either one is null.
            Intrinsics.checkNotNullParameter(category, "category");
            Intrinsics.checkNotNullParameter(pageCode, "pageCode");
            try {
                BillAssistantApp billAssistantApp = BillAssistantApp.instance;
                // Overwrites any earlier draft with a JSON object whose keys are category,
                // page_code and content.
                AppContextHolder.get().getSharedPreferences("app_settings", 0).edit()
                        .putString("feedback_draft",
                        new JSONObject().put("category", category).put("page_code", pageCode).put("content", content).toString()).apply();
            } catch (Exception e) {
                // a draft that cannot be stored is dropped
            }
            // This toast is shown even when the catch above swallowed a failure to store the
            // draft.
            Toast.makeText(feedbackActivity, R.string.feedback_draft_saved, 1).show();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // scope must be a CoroutineScope. The result of l is discarded and Unit is returned.
        FeedbackSubmitTask feedbackSubmitTask = (FeedbackSubmitTask) j((Continuation) completion, (CoroutineScope) scope);
        Unit unit = Unit.INSTANCE;
        feedbackSubmitTask.l(unit);
        return unit;
    }
}
