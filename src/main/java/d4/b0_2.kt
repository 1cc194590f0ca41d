/*
 * A suspend block that ignores its scope and completion argument, builds Room's flow over the
 * given tables and callable with the transaction flag false, and emits each value that flow yields
 * into collector.
 */
package d4

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** The body of Room's createFlow: hands on to CoroutinesRoom.createFlow and emits its results. */
class b0_2(
    private val db: RoomDatabase,
    private val collector: FlowCollector<*>,
    private val tables: Array<String>,
    private val callable: Callable<*>,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (collector as FlowCollector<Any?>).emitAll(CoroutinesRoom.createFlow(db, false, tables, callable as Callable<Any?>))
    }
}
