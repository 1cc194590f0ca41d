/*
 * Saved state for BillImporter.ensureAccountId: a header map, two IntRef slots, a sheet name and
 * an offset. l stores the resumed value, sets the sign bit of label and calls ensureAccountId
 * again with null or zero for every argument but this.
 */
package app.ledger;

import kotlin.coroutines.Continuation;
import l5.c_2;
import kotlin.jvm.internal.Ref.IntRef;

import java.util.Map;

public final class ImportSheetContinuation extends c_2 {
    public Object result;
    public int label;
    public Map headerMap;
    public IntRef amountSpec;
    public String sheetName;
    public IntRef dateSpec;
    public long sheetOffset;

    public ImportSheetContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BillImporter.ensureAccountId(null, null, null, 0L, null, null, this);
    }
}
