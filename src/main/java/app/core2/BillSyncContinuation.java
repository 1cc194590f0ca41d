/*
 * Saved suspension state for BillReminders.postRecurringBills, keeping its locals and its resume
 * step between suspensions.
 */
package app.core2;

import android.content.Context;

import com.renmerel.billassistant.data.db.AppDatabase;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BillSyncContinuation extends ContinuationImpl {
    public long J$0;
    public long J$1;
    public Context L$0;
    public AppDatabase L$1;
    public String L$2;
    public String L$3;
    public Iterator L$4;
    public RecurringBill L$5;
    public int label;
    public Object result;
    public final BillReminders this$0;

    public BillSyncContinuation(BillReminders billReminders, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.this$0 = billReminders;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the step in the low bits and sets the sign bit, then re-enters postRecurringBills
        // with this object and null for the first two arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.postRecurringBills(null, null, this);
    }
}
