/*
 * Continuation that carries BackgroundSyncWorker.doWork across suspension points: each resume
 * stores the incoming value in result, sets the top bit of label and calls doWork again with this
 * same object, which holds the worker and the label.
 */
package app.bill.work;

import com.renmerel.billassistant.service.BackgroundSyncWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackgroundSyncContinuation extends ContinuationImpl {
    public BackgroundSyncWorker worker;
    public Object result;
    public final BackgroundSyncWorker syncWorker;
    public int label;

    public BackgroundSyncContinuation(BackgroundSyncWorker backgroundSyncWorker, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.syncWorker = backgroundSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.syncWorker.doWork(this);
    }
}
