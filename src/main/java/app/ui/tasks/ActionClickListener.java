/*
 * Handles three kinds of click on a themed activity, picked by kind: removing a feedback
 * screenshot, opening a screen from the main drawer menu, or stepping the year on the yearly
 * summary screen. The constructor stores the activity, a position and the kind. onClick casts the
 * activity to the type that kind expects, then works on that activity's fields and view binding.
 * The meaning of position changes with kind, so whoever creates the listener must pair all three
 * correctly, or the cast throws ClassCastException.
 */
package app.ui.tasks;

import android.content.Intent;
import android.view.View;

import app.base.BaseThemedActivity;
import app.core2.PlanDefaults;
import databinding.ActivityYearlyBinding;
import databinding.ActivityMainBinding;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountActivity;
import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.feedback.FeedbackActivity;
import com.renmerel.billassistant.ui.ledger.LedgerActivity;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.message.MessageCenterActivity;
import com.renmerel.billassistant.ui.pro.ProActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity;
import com.renmerel.billassistant.ui.reminder.ReminderActivity;
import com.renmerel.billassistant.ui.setting.SettingsActivity;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;
import com.renmerel.billassistant.ui.stats.ReportActivity;
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;
import com.renmerel.billassistant.ui.user.AchievementActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 removes a screenshot, 1 handles a drawer menu item, and any
     * other value steps the year.
     */
    public final int kind;
    /**
     * Must be a FeedbackActivity for kind 0, a MainActivity for kind 1 and a YearlySummaryActivity
     * for every other kind.
     */
    public final BaseThemedActivity target;
    /**
     * An index into screenshots for kind 0, a menu item id for kind 1, and a signed year offset
     * for the other kinds.
     */
    public final int position;

    public ActionClickListener(BaseThemedActivity baseThemedActivity, int position, int kind) {
        this.kind = kind;
        this.target = baseThemedActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        BaseThemedActivity baseThemedActivity = this.target;
        // The fields are copied into locals first, so each branch works on one fixed set of
        // values.
        switch (kind) {
            case 0: {
                FeedbackActivity feedbackActivity = (FeedbackActivity) baseThemedActivity;
                int defaultIndex = FeedbackActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                // Removes the entry at index position, which must be below the current size.
                // refreshScreenshots runs after the removal, so it sees the shortened collection.
                feedbackActivity.screenshots.remove(position);
                feedbackActivity.refreshScreenshots();
                break;
            }
            case 1: {
                // Here position carries the tapped menu item's id, not a list index, so it is
                // compared against R.id values.
                MainActivity mainActivity = (MainActivity) baseThemedActivity;
                int initialTab = MainActivity.INITIAL_TAB;
                // Each known menu id opens its screen, and drawer.closeDrawers() is called on every path.
                if (position == R.id.nav_ledger) {
                    ((ActivityMainBinding) mainActivity.getBinding()).drawerLayout.closeDrawers();
                    // makes sure PlanDefaults is initialized
                    Object planDefaults = PlanDefaults.placeholder;
                    // Only the ledger path closes the drawer before starting its activity. The
                    // other ids start their activity first and close the drawer after the
                    // if-chain.
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) LedgerActivity.class));
                } else {
                    // Each id matched in this chain starts its activity, and control then falls
                    // through to the shared closeDrawers call after the chain.
                    if (position == R.id.nav_detail) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) BillsDetailActivity.class));
                    } else if (position == R.id.nav_stats) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) BillsStatsActivity.class));
                    } else if (position == R.id.nav_report) {
                        // makes sure PlanDefaults is initialized
                        Object planDefaults = PlanDefaults.placeholder;
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) ReportActivity.class));
                    } else if (position == R.id.nav_yearly) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) YearlySummaryActivity.class));
                    } else if (position == R.id.nav_pro) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) ProActivity.class));
                    } else if (position == R.id.nav_messages) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) MessageCenterActivity.class));
                    } else if (position == R.id.nav_accounts) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) AccountActivity.class));
                    } else if (position == R.id.nav_debt) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DebtActivity.class));
                    } else if (position == R.id.nav_recycle) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) RecycleBinActivity.class));
                    } else if (position == R.id.nav_settings) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) SettingsActivity.class));
                    } else if (position == R.id.nav_feedback) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) FeedbackActivity.class));
                    } else if (position == R.id.nav_achievement) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) AchievementActivity.class));
                    } else if (position == R.id.nav_reminder) {
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) ReminderActivity.class));
                    } else {
                        // An unknown menu id opens nothing; only drawer.closeDrawers() runs.
                        if (position != R.id.nav_recurring) {
                            ((ActivityMainBinding) mainActivity.getBinding()).drawerLayout.closeDrawers();
                            // The early return skips the shared closeDrawers call, which would
                            // otherwise run a second time.
                            return;
                        }
                        // nav_recurring is the last id tested, so it is reached only when none of
                        // the earlier ids matched.
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) RecurringBillActivity.class));
                    }
                    ((ActivityMainBinding) mainActivity.getBinding()).drawerLayout.closeDrawers();
                }
                break;
            }
            default: {
                YearlySummaryActivity yearlySummaryActivity = (YearlySummaryActivity) baseThemedActivity;
                int defaultIndex = YearlySummaryActivity.DEFAULT_INDEX;
                // position is added as a delta to the stored year: with selectedYear Y, a position
                // of -1 gives Y - 1 and a position of 1 gives Y + 1.
                yearlySummaryActivity.selectedYear += position;
                ((ActivityYearlyBinding) yearlySummaryActivity.getBinding()).tvYear.setText(String.valueOf(yearlySummaryActivity.selectedYear));
                // Runs after the label is set, so the header is drawn from the already-updated
                // selectedYear.
                yearlySummaryActivity.renderYearHeader();
                break;
            }
        }
    }
}
