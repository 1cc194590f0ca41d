/*
 * Builds the dialogs and selection handling for counterparties and recurring-bill categories,
 * chosen by actionType. Type 0 opens a rename dialog for a counterparty, type 1 opens a delete
 * confirmation for all of its records, and any other value applies a chosen category to a
 * RecurringBillActivity. The owner, payload and extra are stored untyped and cast per branch. For
 * types 0 and 1 the caller must supply a DebtActivity, a name and a record list; otherwise a
 * RecurringBillActivity, an AccountItem and a View.
 */
package app.debt.coroutine;

import android.view.View;
import android.widget.EditText;

import app.base.BaseThemedActivity;

import app.bill.work.DialogClickHandler;

import app.billing.query.BillWithCategory;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;

import d3.b_2;

import kotlin.Unit;

import g5.k_2;

import i.e_2;

import r5.a_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DialogAction implements a_2 {

    public final BaseThemedActivity owner;
    public final Object payload;
    public final int actionType;
    /**
     * Holds the record list in cases 0 and 1 and the dialog view in the default case.
     */
    public final Object extra;

    public DialogAction(BaseThemedActivity owner, Object payload, Object extra, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object a() {
        final int actionType = this.actionType;
        final Unit unit = Unit.INSTANCE;
        final Object extra = this.extra;
        final Object payload = this.payload;
        final BaseThemedActivity owner = this.owner;
        switch (actionType) {
            case 0: {
                final DebtActivity activity = (DebtActivity) owner;
                final String name = (String) payload;
                final List records = (List) extra;
                int i = DebtActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(name, "$name");
                Intrinsics.checkNotNullParameter(records, "$records");
                // DebtActivity.getAmount is applied to the element k_2.s0 picks from records. The
                // result becomes the long that DialogConfirmListener later hands to
                // BillsDetailCoroutine.
                long preset = DebtActivity.getAmount((BillWithCategory) k_2.s0(records));
                EditText et = new EditText(activity);
                // The field starts with the current name, so pressing OK without edits leaves it
                // equal to the old name, and DialogConfirmListener then does nothing.
                et.setText(name);
                et.setHint(activity.getString(R.string.counterparty_hint));
                b_2 edit_counterparty = new b_2(activity);
                String title = activity.getString(R.string.edit_counterparty);
                e_2 params = (e_2) edit_counterparty.c;
                params.d = title;
                params.s = et;
                edit_counterparty.i(R.string.ok, new DialogConfirmListener(et, name, activity, preset));
                edit_counterparty.g(R.string.cancel_btn, null);
                edit_counterparty.d();
                return unit;
            }
            case 1: {
                final DebtActivity activity = (DebtActivity) owner;
                final String name = (String) payload;
                final List records = (List) extra;
                int i = DebtActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(name, "$name");
                Intrinsics.checkNotNullParameter(records, "$records");
                b_2 delete_counterparty = new b_2(activity);
                String title = activity.getString(R.string.delete_counterparty);
                e_2 params = (e_2) delete_counterparty.c;
                params.d = title;
                // The message receives the name and records.size() as its two format arguments.
                params.f = activity.getString(R.string.delete_counterparty_msg, name, records.size());
                // DialogClickHandler receives code 4 and the whole record list.
                delete_counterparty.j(activity.getString(R.string.delete), new DialogClickHandler(activity, 4, records));
                delete_counterparty.g(R.string.cancel_btn, null);
                delete_counterparty.d();
                return unit;
            }
            default: {
                final RecurringBillActivity activity = (RecurringBillActivity) owner;
                final AccountItem sub = (AccountItem) payload;
                final View dialogView = (View) extra;
                int i = RecurringBillActivity.INITIAL_STATE;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(sub, "$sub");
                Intrinsics.checkNotNullParameter(dialogView, "$dialogView");

                // These three fields are written before highlightSelectedChip, so the activity
                // state and the highlighted chip refer to the same category.
                activity.selectedCategoryId = sub.getId();
                activity.note = sub.getName();
                // enabled is true only for an item of type 0; every other type sets it false.
                activity.enabled = (sub.getType() == 0);

                activity.highlightSelectedChip(dialogView, sub.getId());
                return unit;
            }
        }
    }
}
