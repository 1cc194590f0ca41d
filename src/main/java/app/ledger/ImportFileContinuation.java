/*
 * Holds the state BillImporter.syncTransfer keeps across suspension: the DAOs, the row being
 * written, IntRef counters, and generic long and Object slots. l records the resumed value in
 * result, sets the sign bit of label without clearing its other bits, and re-enters syncTransfer
 * with this; the ten other arguments are null or 0L.
 */
package app.ledger;

import app.billing.query.AccountDao;
import app.billing.query.AccountItemDao;
import kotlin.coroutines.Continuation;
import l5.c_2;
import kotlin.jvm.internal.Ref.IntRef;

public final class ImportFileContinuation extends c_2 {
    public Object result;
    public IntRef firstRef;
    public int firstInt;
    public AccountDao accountDao;
    public ImportRow row;
    public AccountItemDao accountItemDao;
    public long firstLong;
    public long secondLong;
    public long thirdLong;
    public Object firstObject;
    public Object secondObject;
    public Object thirdObject;
    public Object fourthObject;
    public int secondInt;
    public IntRef secondRef;
    public int label;

    public ImportFileContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BillImporter.syncTransfer(null, 0L, null, null, null, null, null, null, null, null, this);
    }
}
