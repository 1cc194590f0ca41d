/*
 * Handles the OK button of two dialogs, with the mode fixed by which constructor ran: 0 renames a
 * counterparty on a DebtActivity, and 1 saves a category budget on a BillsStatsActivity. The owner
 * and target fields change meaning with the mode. In mode 0 they hold the old name and the
 * DebtActivity; in mode 1 they hold the BillsStatsActivity and the AccountItem.
 */
package app.debt.coroutine;

import a6.x_2;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.s0_2;

import app.stats.SaveCategoryBudget;

import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;

import kotlin.jvm.internal.Intrinsics;

import z5.h_2;
import z5.n_2;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Object owner;
    /**
     * In mode 0 this is the value DialogAction got from DebtActivity.getAmount; in mode 1 it is
     * whatever long the caller passed.
     */
    public final long targetId;
    public final Object target;
    public final int actionType;

    public DialogConfirmListener(EditText input, String owner, DebtActivity target, long targetId) {
        this.actionType = 0;
        this.input = input;
        this.owner = owner;
        this.target = target;
        this.targetId = targetId;
    }

    public DialogConfirmListener(EditText input, BillsStatsActivity owner, long targetId, AccountItem target) {
        this.actionType = 1;
        this.input = input;
        this.owner = owner;
        this.targetId = targetId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int actionType = this.actionType;
        final Object target = this.target;
        final Object owner = this.owner;
        final EditText input = this.input;
        switch (actionType) {
            case 0: {
                final String oldName = (String) owner;
                final DebtActivity activity = (DebtActivity) target;
                int i = DebtActivity.DEFAULT_STATE;

                Intrinsics.checkNotNullParameter(oldName, "$oldName");
                String nn = h_2.d1(input.getText().toString()).toString();
                // An empty result, or one equal to the old name, closes out the click without
                // starting any work.
                if (nn.length() == 0 || nn.equals(oldName)) return;
                // Only a changed, non-empty name reaches BillsDetailCoroutine, together with
                // targetId.
                x_2.i(s0_2.e(activity), null, new BillsDetailCoroutine(activity, this.targetId, nn, null), 3);
                return;
            }
            default: {
                final BillsStatsActivity activity = (BillsStatsActivity) owner;
                final AccountItem ai = (AccountItem) target;
                Double da = n_2.v0(input.getText().toString());
                // When n_2.v0 returns null, the budget is saved as 0.0 rather than skipped.
                double amount = (da != null) ? da.doubleValue() : 0.0d;

                x_2.i(s0_2.e(activity), null, new SaveCategoryBudget(amount, activity, this.targetId, ai, null), 3);
                return;
            }
        }
    }
}
