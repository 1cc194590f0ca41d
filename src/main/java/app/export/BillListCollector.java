/*
 * Receives lists of bills for the bill detail screen and shows them after the activity's filter,
 * with a count chosen by mode.
 */
package app.export;

import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class BillListCollector implements d6.h_2 {
    public final int mode;
    public final BillsDetailActivity activity;

    public BillListCollector(BillsDetailActivity billsDetailActivity, int mode) {
        this.mode = mode;
        this.activity = billsDetailActivity;
    }

    @Override
    public final Object c(Object value, kotlin.coroutines.Continuation continuation) {
        int mode = this.mode;
        BillsDetailActivity billsDetailActivity = this.activity;
        // Modes 0 and 1 pass the size of the list as received and other modes the filtered size:
        // 50 received with 20 kept shows 20 rows with a count of 50 in modes 0 and 1, but a count
        // of 20 otherwise.
        switch (mode) {
            case 0:
                List list = (List) value;
                billsDetailActivity.showBills(BillsDetailActivity.filterBills(billsDetailActivity, list), list.size());
                return f5.h_2.a;
            case 1:
                List list2 = (List) value;
                billsDetailActivity.showBills(BillsDetailActivity.filterBills(billsDetailActivity, list2), list2.size());
                return f5.h_2.a;
            default:
                List list3 = (List) value;
                ArrayList filteredBills = BillsDetailActivity.filterBills(billsDetailActivity, list3);
                billsDetailActivity.showBills(filteredBills, filteredBills.size());
                return f5.h_2.a;
        }
    }
}
