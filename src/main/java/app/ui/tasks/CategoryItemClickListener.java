/*
 * Stores the page code of the tapped drop-down row as the feedback activity's selected page.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.AdapterView;

import com.renmerel.billassistant.ui.feedback.FeedbackActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final FeedbackActivity activity;

    public CategoryItemClickListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
        FeedbackActivity feedbackActivity = this.activity;
        Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
        // pageOptions holds pairs of a page code and a string resource id. position indexes it
        // directly, so the adapter rows must be in pageOptions order.
        feedbackActivity.selectedPageCode = (String) ((Pair) feedbackActivity.pageOptions.get(position)).getFirst();
    }
}
