/*
 * Continuation state for ImportWorker.doWork. invokeSuspend stores the resumed value in result,
 * sets the top bit of resultState while keeping its lower bits, and calls doWork again with this
 * object.
 */
package app.bill.work;

import android.content.Context;

import com.renmerel.billassistant.service.ImportWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerContinuation extends ContinuationImpl {
    public ImportWorker activeWorker;
    public Context context;
    public Object result;
    public int resultState;
    public final ImportWorker worker;

    public WorkerContinuation(ImportWorker worker, ContinuationImpl base) {
        super(base);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
