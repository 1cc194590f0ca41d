/*
 * Runs one of four actions for a host activity, picked by actionType. Type 0 opens
 * DebtDetailActivity for a counterparty name, and type 1 hands a LedgerCoroutine for a ledger id
 * to x_2.i. Types 2 and 3 hand x_2.i a SuspendTask built from an Account or from a bill record.
 * The owner and payload are stored untyped and cast inside the chosen branch, so the caller must
 * pair each type with the right objects.
 */
package app.debt.coroutine;

import android.content.Intent;

import androidx.lifecycle.s0_2;

import a6.x_2;

import app.base.BaseThemedActivity;

import app.bill.work.SuspendTask;

import app.billing.query.BillWithCategory;

import app.messages.LedgerCoroutine;

import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.data.db.entity.Ledger;
import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.debt.DebtDetailActivity;
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity;

import kotlin.Unit;

import r5.a_2;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityAction implements a_2 {

    public final BaseThemedActivity owner;
    public final Object payload;
    /**
     * Any value other than 0, 1 or 2 falls through to the bill-record branch.
     */
    public final int actionType;

    public ActivityAction(BaseThemedActivity owner, Object payload, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object a() {
        // Every branch returns Unit.INSTANCE, so callers get no result beyond the side effect.
        final int actionType = this.actionType;
        final Unit unit = Unit.INSTANCE;
        final Object payload = this.payload;
        final BaseThemedActivity owner = this.owner;
        switch (actionType) {
            case 0: {
                // A mismatched owner or payload type throws ClassCastException here, before any
                // work starts.
                final DebtActivity activity = (DebtActivity) owner;
                final String name = (String) payload;
                int i = DebtActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(name, "$name");
                // The name is passed under the extra key "name".
                activity.startActivity(new Intent(activity, DebtDetailActivity.class).putExtra("name", name));
                return unit;
            }
            case 1: {
                final RecycleBinActivity activity = (RecycleBinActivity) owner;
                final Ledger book = (Ledger) payload;
                int i = RecycleBinActivity.DEFAULT_FLAGS;
                // Only the ledger id is handed on, not the Ledger object itself.
                long bid = book.getId();
                x_2.i(s0_2.e(activity), null, new LedgerCoroutine(activity, bid, null, 1), 3);
                return unit;
            }
            case 2: {
                final RecycleBinActivity activity = (RecycleBinActivity) owner;
                final Account rb = (Account) payload;
                int i = RecycleBinActivity.DEFAULT_FLAGS;

                // Branches 2 and 3 differ only in the payload type and in the code given to
                // SuspendTask: 14 for an Account, 15 for a BillWithCategory.
                x_2.i(s0_2.e(activity), null, new SuspendTask(activity, rb, null, 14), 3);
                return unit;
            }
            default: {
                final RecycleBinActivity activity = (RecycleBinActivity) owner;
                final BillWithCategory record = (BillWithCategory) payload;
                int i = RecycleBinActivity.DEFAULT_FLAGS;

                x_2.i(s0_2.e(activity), null, new SuspendTask(activity, record, null, 15), 3);
                return unit;
            }
        }
    }
}
