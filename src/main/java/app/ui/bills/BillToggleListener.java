/*
 * Reacts to a row's switch by flipping the active flag of the stored copy of that bill, not the
 * copy held by the listener, and then asks the activity to reload its list. The new state comes
 * from storage, so the switch's isChecked value is ignored. A bill that is no longer stored is
 * skipped without any write, but the list still reloads.
 */
package app.ui.bills;

import android.widget.CompoundButton;

import app.core2.RecurringBill;
import app.core2.RecurringBillStore;

import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;

import java.text.SimpleDateFormat;

import kotlin.jvm.internal.Intrinsics;

public final class BillToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final RecurringBillActivity activity;
    public final RecurringBill bill;

    public BillToggleListener(RecurringBillActivity activity, RecurringBill bill) {
        this.activity = activity;
        this.bill = bill;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        SimpleDateFormat simpleDateFormat = RecurringBillStore.dateFormat;
        String id = this.bill.id;
        RecurringBillActivity activity = this.activity;
        RecurringBill bill = null;
        // The first stored bill with the same id
        for (RecurringBill next : RecurringBillStore.loadBills(activity)) {
            if (next.id.equals(id)) {
                bill = next;
                break;
            }
        }
        RecurringBill bill2 = bill;
        if (bill2 != null) {
            // Example: a stored bill with active true is written back with active false, even if
            // the listener's own bill object still says false.
            RecurringBillStore.updateBill(activity, RecurringBill.copy$default(bill2, null, !bill2.active, 15359));
        }
        int initialState = RecurringBillActivity.INITIAL_STATE;
        activity.loadBills();
    }
}
