/*
 * Opens a dialog for editing one account's budget. onClick builds a decimal number field prefilled
 * from the stored amount and titles the dialog with the account name. The field, activity, budget
 * id and account go to DialogConfirmListener for the OK button, and Cancel has no listener.
 */
package app.stats;

import android.view.View;
import android.widget.EditText;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;

import app.debt.coroutine.DialogConfirmListener;
import app.task.PrefsHelper;

public final class BudgetEditClickListener implements View.OnClickListener {
    public final BillsStatsActivity activity;
    public final AccountItem account;
    /**
     * Held in hundredths: 1250 is shown as 12.5.
     */
    public final int budgetAmount;
    public final long budgetId;

    public BudgetEditClickListener(BillsStatsActivity billsStatsActivity, AccountItem accountItem, int i, long j) {
        this.activity = billsStatsActivity;
        this.account = accountItem;
        this.budgetAmount = i;
        this.budgetId = j;
    }

    @Override
    public final void onClick(View view) {
        BillsStatsActivity billsStatsActivity = this.activity;
        EditText editText = new EditText(billsStatsActivity);
        editText.setHint(billsStatsActivity.getString(R.string.budget_category_hint));
        editText.setInputType(8194);
        int amount = this.budgetAmount;
        // A zero or negative amount leaves the field empty so the hint shows; for 1250 the double
        // division gives "12.5".
        if (amount > 0) {
            editText.setText(String.valueOf(amount / 100.0d));
        }
        d3.b_2 alertDialogBuilder = new d3.b_2(this.activity);
        i.e_2 alertParams = (i.e_2) alertDialogBuilder.c;
        alertParams.d = PrefsHelper.concat(this.activity.getString(R.string.budget_category_title), " - ", this.account.getName());
        alertParams.s = editText;
        // Reading and saving the typed value is left to DialogConfirmListener, which runs only
        // when OK is pressed.
        alertDialogBuilder.i(R.string.ok, new DialogConfirmListener(editText, this.activity, this.budgetId, this.account));
        alertDialogBuilder.g(R.string.cancel_btn, null);
        alertDialogBuilder.d();
    }
}
