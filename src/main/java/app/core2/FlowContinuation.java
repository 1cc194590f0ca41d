/*
 * Resumption object for ApiClient.syncAccountNames. l stores the incoming result, sets the top bit
 * of state and calls syncAccountNames again with null and itself. The other public fields are not
 * touched here.
 */
package app.core2;

import app.core.LedgerRepository;

import java.util.Iterator;

import l5.c_2;
import kotlin.jvm.internal.Ref.IntRef;

public final class FlowContinuation extends c_2 {
    public Iterator iterator;
    public final ApiClient owner;
    public IntRef ref;
    public int state;
    public ApiClient source;
    public LedgerRepository tracker;
    public Object value;

    public FlowContinuation(ApiClient owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object l(Object result) {
        this.value = result;
        this.state |= 0x80000000;
        return this.owner.syncAccountNames(null, this);
    }
}
