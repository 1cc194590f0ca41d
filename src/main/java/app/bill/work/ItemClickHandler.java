/*
 * Handles a list item click in one of four ways chosen by kind, each using the clicked position to
 * index into data held in primary and secondary. The four ways are: run a callback and close its
 * popup, set the default ledger on MainActivity, store a cycle key, or set the account on
 * RecurringBillActivity.
 */
package app.bill.work;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Arguments come in the order primary, kind, secondary. The second constructor fixes kind 2
     * and takes its two values the other way round.
     */
    public ItemClickHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.kind;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i2) {
            case 0:
                Function1 pinCallback = (Function1) obj2;
                ObjectRef accountNameRef = (ObjectRef) obj;
                Intrinsics.checkNotNullParameter(pinCallback, "$onSelect");
                Intrinsics.checkNotNullParameter(accountNameRef, "$popup");
                pinCallback.invoke(i);
                // The popup is read from the ref only after the callback runs. A null there throws
                // the uninitialized-property exception instead of dismissing.
                Object objA = accountNameRef.element;
                if (objA == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popup");
                    throw null;
                }
                ((PopupWindow) objA).dismiss();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) obj2;
                ArrayList arrayList = (ArrayList) obj;
                // Position i indexes the account list directly, so the list must match the
                // adapter's row order; for example, clicking row 2 picks arrayList.get(2).
                mainActivity.defaultLedgerId = ((Account) arrayList.get(i)).getId();
                mainActivity.pendingTitle = ((Account) arrayList.get(i)).getName();
                break;
            case 2:
                ObjectRef accountNameRef2 = (ObjectRef) obj;
                String[] strArr = (String[]) obj2;
                int i3 = RecurringBillActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(accountNameRef2, "$cycle");
                Intrinsics.checkNotNullParameter(strArr, "$cycleKeys");
                // The key at the clicked row is stored in the shared ref; for example, strArr[1]
                // is stored when the second row is clicked.
                accountNameRef2.element = strArr[i];
                break;
            default:
                RecurringBillActivity recurringBillActivity = (RecurringBillActivity) obj2;
                List list = (List) obj;
                // Only the account id is written back to the activity.
                recurringBillActivity.accountId = ((Account) list.get(i)).getId();
                ((Account) list.get(i)).getName();
                int i4 = RecurringBillActivity.INITIAL_STATE;
                break;
        }
    }

    public ItemClickHandler(ObjectRef accountNameRef, String[] strArr) {
        this.kind = 2;
        this.secondary = accountNameRef;
        this.primary = strArr;
    }
}
