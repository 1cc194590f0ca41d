package q1;

import kotlin.coroutines.CoroutineContext;

/** Hands on to androidx.room.TransactionElement: b = its context Key. */
public final class u_2 {
    public static final CoroutineContext.Key<?> b = androidx.room.TransactionElement.Key;

    private u_2() {
    }
}
