package e6;

import java.util.concurrent.CancellationException;

/** Stands for kotlinx.coroutines.flow.internal.AbortFlowException (internal there): thrown by a collector that needs no more values. */
public final class a_2 extends CancellationException {
    public final Object owner;

    public a_2(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
