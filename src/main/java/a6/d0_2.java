package a6;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Hands on to kotlinx.coroutines.Dispatchers: a = Default, b = IO. */
public final class d0_2 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private d0_2() {
    }
}
