/*
 * Keeps the suspended locals of BillImporter.ensureAccountItem between resumptions, with label
 * recording where to continue. l stores the value it is resumed with in result, sets the sign bit
 * of label and calls ensureAccountItem again with null or zero for every other argument.
 */
package app.ledger;

import app.billing.query.AccountItemDao;
import kotlin.coroutines.Continuation;
import l5.c_2;

import java.io.Serializable;

public final class ImportBillContinuation extends c_2 {
    public Object result;
    public int label;
    public AccountItemDao fee;
    public int value;
    public Object ledger;
    public int currency;
    public String name;
    public long timestamp;
    public Object account;
    public Serializable category;
    public Serializable remark;
    public Object payload;
    public Object bill;

    public ImportBillContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BillImporter.ensureAccountItem(null, null, null, 0, null, null, this);
    }
}
