/*
 * Routes clicks from three screens through one View.OnClickListener, with kind picking which
 * behaviour runs and which casts apply to the four Object fields. Kinds 0 and 1 serve
 * BillsDetailActivity and hand a SuspendUiTask to a6.x_2.i together with s0_2.e(activity). Kind 2
 * serves YearlySummaryActivity: it stores the chosen tone, restyles each tone chip against it and
 * redraws the share card. Each constructor fixes kind and fills the fields in the layout its
 * branch expects, so a listener must only be built through the constructor that matches its use.
 */
package app.export;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import app.account.listeners.SuspendUiTask;
import app.base.BaseThemedActivity;
import app.stats.YearlyShareParams;

import java.util.ArrayList;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed by the constructor used (0, 1 or 2); onClick treats any value other than 0 or 1 as the
     * yearly summary case.
     */
    public final int kind;
    public final BaseThemedActivity owner;
    public final Object labelView; // TextView, TextView, String
    public final Object model; // s5.m_2, s5.m_2, YearlyShareParams
    public final Object model2; // s5.m_2, s5.l_2, ImageView
    public final Object view; // TextView, EditBillHolder, ArrayList

    /**
     * Keeps the ObjectRef holders themselves, not their strings, so the click sees whatever
     * category and account name they hold at click time.
     */
    public ActionClickListener(BillsDetailActivity activity, TextView categoryText,
                               ObjectRef category, ObjectRef accountName,
                               TextView createdAtText) {
        this.kind = 0;
        this.owner = activity;
        this.labelView = categoryText;
        this.model = category;
        this.model2 = accountName;
        this.view = createdAtText;
    }

    /**
     * Note the field layout differs from kind 0: the holder goes in view, the LongRef in model2
     * and the date TextView in labelView.
     */
    public ActionClickListener(EditBillHolder holder, BillsDetailActivity activity,
                        LongRef accountId, ObjectRef category, TextView date) {
        this.kind = 1;
        this.view = holder;
        this.owner = activity;
        this.model2 = accountId;
        this.model = category;
        this.labelView = date;
    }

    public ActionClickListener(YearlySummaryActivity activity, String key, ArrayList tones, YearlyShareParams data, ImageView image) {
        this.kind = 2;
        this.owner = activity;
        this.labelView = key;
        this.view = tones;
        this.model = data;
        this.model2 = image;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                var activity = (BillsDetailActivity) owner;
                var categoryText = (TextView) labelView;
                var category = (ObjectRef) model;
                var accountName = (ObjectRef) model2;
                var createdAtText = (TextView) view;
                // The refs are read here, at click time, so edits made to them after the listener
                // was built are used.
                a6.x_2.i(s0_2.e(activity), null, new SuspendUiTask(activity, categoryText,
                        createdAtText, (String) category.element, (String) accountName.element, null), 3);
                break;
            }
            case 1: {
                var holder = (EditBillHolder) view;
                var activity = (BillsDetailActivity) owner;
                var accountId = (LongRef) model2;
                var category = (ObjectRef) model;
                var date = (TextView) labelView;
                var list = (holder.binding.getRoot()).getContext();
                // Unlike kind 0, the LongRef and ObjectRef are passed on as they are rather than
                // their current values, along with the holder's root view context.
                a6.x_2.i(s0_2.e(activity), null, new SuspendUiTask(activity, list, accountId, category, date, null), 3);
                break;
            }
            default: {
                var tone = (String) labelView;
                var tones = (ArrayList<TextView>) view;
                var data = (YearlyShareParams) model;
                var img = (ImageView) model2;
                var activity = (YearlySummaryActivity) owner;
                // The tone must be stored before the loop, because each chip's style is computed
                // against activity.tone.
                activity.tone = tone;
                int position = 0;
                for (var view : tones) {
                    var index = position;
                    position++;
                    // Chip i is paired with activity.tones entry i, so the chip list and
                    // activity.tones must be in the same order and activity.tones at least as long
                    // as the chip list.
                    activity.styleToneChip(view, s5.h_2.a(activity.tones.get(index), activity.tone));
                }
                // Runs after every chip is restyled, using the YearlyShareParams and ImageView
                // captured at construction.
                YearlySummaryActivity.renderShareCard(activity, data, img);
            }
        }
    }
}
