/*
 * Keeps the bill detail screen's account filter in step with a multi-choice dialog whose entry 0
 * is an all-accounts option and whose later entries follow the accounts list. Each tap rewrites
 * the activity's bills field, which holds account ids rather than bills, and an account tap that
 * leaves the selection empty falls back to the -1 marker.
 */
package app.export;

import android.content.DialogInterface;

import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class AccountChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final BillsDetailActivity activity;
    public final List accounts;

    public AccountChoiceListener(BillsDetailActivity billsDetailActivity, List list) {
        this.activity = billsDetailActivity;
        this.accounts = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        BillsDetailActivity billsDetailActivity = this.activity;
        // Entry 0 selects all accounts, kept as the single id -1
        if (which == 0) {
            billsDetailActivity.bills = isChecked ? m2.f_2.C(new Long(-1L)) : g5.t_2.b;
            return;
        }
        // Any -1 marker is dropped first, so choosing or clearing a single account leaves
        // all-accounts mode.
        List list = billsDetailActivity.bills;
        ArrayList arrayList = new ArrayList();
        for (Object item : list) {
            if (((Number) item).longValue() != -1) {
                arrayList.add(item);
            }
        }
        billsDetailActivity.bills = g5.k_2.H0(arrayList);
        // Dialog entries are offset by one for the all entry, so entry 3 reads accounts.get(2).
        long id = ((Account) this.accounts.get(which - 1)).getId();
        if (isChecked) {
            billsDetailActivity.bills = g5.k_2.z0(billsDetailActivity.bills, id);
        } else {
            // Remove only the first occurrence of the id
            List selected = billsDetailActivity.bills;
            Long idValue = Long.valueOf(id);
            ArrayList remaining = new ArrayList(g5.m_2.p0(selected));
            boolean removed = false;
            for (Object item : selected) {
                boolean keep = true;
                if (!removed && s5.h_2.a(item, idValue)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    remaining.add(item);
                }
            }
            billsDetailActivity.bills = remaining;
        }
        // Unchecking the last chosen account returns to the all-accounts marker rather than
        // leaving an empty filter.
        if (billsDetailActivity.bills.isEmpty()) {
            billsDetailActivity.bills = m2.f_2.C(new Long(-1L));
        }
    }
}
