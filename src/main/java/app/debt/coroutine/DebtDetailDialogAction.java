/*
 * Builds one of two dialogs for a single bill on the debt detail screen: actionType 0 shows an
 * editor holding the bill's amount and remark, and any other value shows a delete confirmation.
 * Both dialogs are assembled on a b_2 built from the activity, with the title and content written
 * into its c object cast to e_2. The confirm button hands the bill to DialogClickListener or
 * DialogClickHandler, and cancel gets no listener.
 */
package app.debt.coroutine;

import android.widget.EditText;
import android.widget.LinearLayout;

import app.account.listeners.DialogClickListener;

import app.bill.work.DialogClickHandler;

import app.billing.query.BillWithCategory;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.debt.DebtDetailActivity;

import d3.b_2;

import kotlin.Unit;

import i.e_2;

import r5.a_2;

public final class DebtDetailDialogAction implements a_2 {

    public final DebtDetailActivity activity;
    public final BillWithCategory bill;
    public final int actionType;

    public DebtDetailDialogAction(DebtDetailActivity activity, BillWithCategory bill, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.bill = bill;
    }

    @Override
    public final Object a() {
        final int actionType = this.actionType;
        final Unit unit = Unit.INSTANCE;
        switch (actionType) {
            case 0: {
                final DebtDetailActivity activity = this.activity;
                int i = DebtDetailActivity.DEFAULT_STATE;

                BillWithCategory bill = this.bill;

                Integer fat = bill.fromAccountType;
                // Only a fromAccountType equal to 6 counts as lending; null or any other value
                // picks the borrow-out title.
                boolean isLend = (fat != null && fat.intValue() == 6);


                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                // Converts 24 density-independent pixels to pixels: at density 2.0 the side
                // padding is 48 px. The cast truncates fractions, so density 1.33 gives 31.
                int pad = (int)(24 * layout.getResources().getDisplayMetrics().density);
                layout.setPadding(pad, 0, pad, 0);

                // 金额
                EditText etAmount = new EditText(activity);
                etAmount.setHint(activity.getString(R.string.amount_label));
                // fee is held in hundredths, so a fee of 12345 shows as 123.45. String.format uses
                // the default locale, so the decimal separator may be a comma.
                etAmount.setText(String.format("%.2f", new Object[]{bill.fee / 100.0}));
                layout.addView(etAmount);

                // 备注
                EditText etRemark = new EditText(activity);
                etRemark.setHint(activity.getString(R.string.remark));
                etRemark.setText(bill.remark);
                layout.addView(etRemark);

                b_2 edit_record = new b_2(activity);
                String title = activity.getString(isLend ? R.string.edit_borrow_in : R.string.edit_borrow_out);
                e_2 params = (e_2) edit_record.c;
                params.d = title;
                params.s = layout;
                // The OK listener receives the EditText views themselves, not their current text.
                edit_record.i(R.string.ok, new DialogClickListener(etAmount, etRemark, activity, bill, 1));
                // Cancel gets a null listener, so no code of this class runs for it.
                edit_record.g(R.string.cancel_btn, null);
                edit_record.d();
                return unit;
            }
            default: {
                final DebtDetailActivity activity = this.activity;
                int i = DebtDetailActivity.DEFAULT_STATE;
                BillWithCategory bill = this.bill;
                b_2 delete_record = new b_2(activity);
                String title = activity.getString(R.string.delete_record);
                e_2 params = (e_2) delete_record.c;
                params.d = title;
                // The message shows the same two-decimal amount as the editor, for example 123.45
                // for a fee of 12345.
                params.f = activity.getString(R.string.delete_record_msg, String.format("%.2f", new Object[]{bill.fee / 100.0}));
                // The delete button takes a string label through j, unlike the resource id given
                // to i in the edit branch; DialogClickHandler gets code 5 and the bill.
                delete_record.j(activity.getString(R.string.delete), new DialogClickHandler(activity, 5, bill));
                delete_record.g(R.string.cancel_btn, null);
                delete_record.d();
                return unit;
            }
        }
    }
}
