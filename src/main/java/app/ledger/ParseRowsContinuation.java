/*
 * Saved state for BillImporter.summarize while it walks the parsed rows: the DAOs, a callback,
 * counters held in IntRef and ObjectRef, the row iterator and the current row. Unlike the other
 * continuations, it keeps a BillImporter instance, because summarize is called on an object rather
 * than statically.
 */
package app.ledger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import l5.c_2;
import app.billing.query.AccountDao;
import app.billing.query.AccountItemDao;
import app.billing.query.BillDao;
import r5.p_2;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ParseRowsContinuation extends c_2 {
    public Object result;
    public int label;
    public List rows;
    public p_2 callback;
    public AccountDao accountDao;
    public AccountItemDao accountItemDao;
    public BillDao billDao;
    public Map map;
    public IntRef firstRef;
    public IntRef secondRef;
    public IntRef thirdRef;
    public HashMap hashMap;
    public ArrayList list;
    public IntRef fourthRef;
    public IntRef fifthRef;
    public ObjectRef firstCounter;
    public ObjectRef secondCounter;
    public Iterator iterator;
    public ImportRow row;
    public String text;
    public long firstLong;
    public long secondLong;
    public int firstInt;
    public int secondInt;
    public final BillImporter importer;

    /**
     * importer is final and set once here, so every resumption reaches the same BillImporter.
     */
    public ParseRowsContinuation(BillImporter billImporter, c_2 continuation) {
        super(continuation);
        this.importer = billImporter;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first two arguments are null and 0L; this is the only argument that carries state.
        return this.importer.summarize(null, 0L, this);
    }
}
