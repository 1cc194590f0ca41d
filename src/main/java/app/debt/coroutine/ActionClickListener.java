/*
 * Wraps a stored callback as a click listener: each click checks that the callback is not null and
 * then invokes it. The action id chosen at construction never changes what runs; it only decides
 * which parameter name a null callback is reported under.
 */
package app.debt.coroutine;

import android.view.View;

import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.debt.DebtDetailActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity;
import com.renmerel.billassistant.ui.setting.AboutActivity;
import com.renmerel.billassistant.ui.setting.BackupActivity;
import com.renmerel.billassistant.ui.setting.SecurityActivity;
import com.renmerel.billassistant.ui.setting.SettingsActivity;
import com.renmerel.billassistant.ui.stats.ReportActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final, so one instance always fires the same callback with the same id; create a
 * new listener to change either.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Invoked with no arguments; onClick discards its return value.
     */
    public final Function0 callback;
    /**
     * Ids 0 to 8 report a null callback as $onClick, and any other id reports it as $action; ids 7
     * and 8 take identical paths.
     */
    public final int actionId;

    public ActionClickListener(int actionId, Function0 callback) {
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        final int actionId = this.actionId;
        final Function0 callback = this.callback;
        switch (actionId) {
            case 0: {
                int i = DebtActivity.DEFAULT_STATE;
                // Intrinsics.checkNotNullParameter throws if callback is null, so a null callback
                // fails on click rather than at construction.
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 1: {
                int i = DebtDetailActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 2: {
                int i = RecurringBillActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 3: {
                int i = RecycleBinActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 4: {
                int i = AboutActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 5: {
                int i = BackupActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 6: {
                int i = SecurityActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 7: {
                int i = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            case 8: {
                int i = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(callback, "$onClick");
                callback.invoke();
                return;
            }
            // Reached for every id outside 0 to 8, including negative ids such as -1; only the
            // name in the null check differs from the cases above.
            default: {
                int i = ReportActivity.ZERO;
                Intrinsics.checkNotNullParameter(callback, "$action");
                callback.invoke();
                return;
            }
        }
    }
}
