/*
 * Lets Java code implement FlowCollector through the single method c: emit passes value and
 * continuation straight to c and returns whatever c returns.
 */
package d6;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Hands on to kotlinx.coroutines.flow.FlowCollector: c(value, continuation) = emit(value, continuation). */
public interface h_2 extends FlowCollector<Object> {
    Object c(Object value, Continuation continuation);

    @Override
    default Object emit(Object value, Continuation continuation) {
        return c(value, continuation);
    }
}
