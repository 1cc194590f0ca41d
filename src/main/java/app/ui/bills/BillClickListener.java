/*
 * Handles taps on a bill row in one of two ways chosen by the constructor's mode: 0 hands a new
 * BillCoroutine built from the activity and bill to x_2.i, and any other value opens the
 * activity's edit dialog for the bill.
 */
package app.ui.bills;

import a6.d0_2;
import a6.x_2;

import android.view.View;

import androidx.lifecycle.s0_2;

import app.bill.work.BillCoroutine;
import app.core2.RecurringBill;

import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row actions for the bills list: starts a background job for the bill (0)
 * or opens its edit dialog (1).
 */
public final class BillClickListener implements View.OnClickListener {

    public final int mode;
    public final RecurringBillActivity activity;
    public final RecurringBill bill;

    public BillClickListener(RecurringBillActivity activity, RecurringBill bill, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bill = bill;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        RecurringBill bill = this.bill;
        RecurringBillActivity activity = this.activity;

        switch (mode) {
            case 0: {
                int initialState = RecurringBillActivity.INITIAL_STATE;
                x_2.i(s0_2.e(activity), d0_2.b, new BillCoroutine(activity, bill, null), 2);
                return;
            }
            // Every mode other than 0 lands here, not just 1, and only this branch checks activity
            // and bill for null before using them.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(bill, "$b");
                int initialState = RecurringBillActivity.INITIAL_STATE;
                activity.showEditDialog(bill);
                return;
        }
    }
}
