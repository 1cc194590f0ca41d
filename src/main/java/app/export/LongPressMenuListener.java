/*
 * Turns a long press into a menu or confirm dialog for four screens, with kind choosing the screen
 * and how payload and item are cast. Kinds 0 and 1 offer three-item menus for a bill or a ledger.
 * Kinds 2 and 3 ask for confirmation before deleting a message or a recurring bill. Each branch
 * builds a d3.b_2 on the activity, sets its content and calls d().
 */
package app.export;

import android.view.View;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Ledger;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.ledger.LedgerActivity;
import com.renmerel.billassistant.ui.message.MessageCenterActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;

import app.bill.work.DialogClickHandler;
import app.core2.Message;
import app.core2.RecurringBill;
import app.ledger.LedgerMenuListener;
import app.messages.MessageDialogClickListener;
import app.task.PrefsHelper;
import app.billing.query.BillWithCategory;

public final class LongPressMenuListener implements View.OnLongClickListener {
    public final int kind;
    public final Object payload;
    public final Object item;

    public LongPressMenuListener(Object payload, int kind, Object item) {
        this.kind = kind;
        this.payload = payload;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0: {
                var holder = (EditBillHolder) payload;
                var item = (BillWithCategory) this.item;
                var activity = (BillsDetailActivity) holder.adapter.activity;
                var builder = new d3.b_2(activity);
                // The three labels are given in copy, edit, delete order, and DialogClickHandler
                // kind 7 receives the chosen index, so reordering this array changes which action
                // runs.
                builder.e(new CharSequence[]{activity.getString(R.string.detail_copy), activity.getString(R.string.edit), activity.getString(R.string.delete)}, new DialogClickHandler(holder, 7, item));
                builder.d();
                break;
            }
            case 1: {
                var activity = (LedgerActivity) payload;
                var ledger = (Ledger) item;
                var builder = new d3.b_2(activity);
                // the title is set directly on the dialog parameters
                ((i.e_2) builder.c).d = PrefsHelper.join(ledger.getIcon(), " ", ledger.getName());
                // Items are switch, rename and delete, in that order, handled by
                // LedgerMenuListener for this ledger.
                builder.e(new CharSequence[]{activity.getString(R.string.ledger_switch_title), activity.getString(R.string.ledger_rename), activity.getString(R.string.ledger_delete)}, new LedgerMenuListener(ledger, activity));
                builder.d();
                break;
            }
            case 2: {
                var activity = (MessageCenterActivity) payload;
                var msg = (Message) item;
                var builder = new d3.b_2(activity);
                builder.k(R.string.msg_delete_title);
                ((i.e_2) builder.c).f = activity.getString(R.string.msg_delete_confirm, msg.title);
                // Only the delete button carries a listener (MessageDialogClickListener kind 1);
                // cancel is given null.
                builder.i(R.string.msg_btn_delete, new MessageDialogClickListener(activity, msg, 1));
                builder.g(R.string.btn_cancel, null);
                builder.d();
                break;
            }
            default: {
                var activity = (RecurringBillActivity) payload;
                var bill = (RecurringBill) item;
                var builder = new d3.b_2(activity);
                var params = (i.e_2) builder.c;
                params.d = activity.getString(R.string.recurring_delete);
                params.f = activity.getString(R.string.recurring_delete_msg, bill.name);
                // The confirm action goes through DialogClickHandler kind 11 with the bill; cancel
                // has no listener.
                builder.j(activity.getString(R.string.delete), new DialogClickHandler(activity, 11, bill));
                builder.g(R.string.cancel_btn, null);
                builder.d();
            }
        }
        // Returning true for every kind marks the long press as consumed, so Android does not also
        // deliver a click for it.
        return true;
    }
}
