package app.ledger;

import j5.d_2;
import l5.c_2;
import s5.k_2;

import java.util.Map;

public final class ImportSheetContinuation extends c_2 {
    public Object result;
    public int label;
    public Map headerMap;
    public k_2 amountSpec;
    public String sheetName;
    public k_2 dateSpec;
    public long sheetOffset;

    public ImportSheetContinuation(d_2 continuation) {
        super(continuation);
    }

    /**
     * Stores the result, marks label's sign bit and re-enters ensureAccountId with this object.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BillImporter.ensureAccountId(null, null, null, 0L, null, null, this);
    }
}
