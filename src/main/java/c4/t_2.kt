package c4

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * The query loop of Room's createFlow: while registered as observer, runs the query once per
 * signal and hands each result to resultChannel.
 */
class t_2(
    private val db: RoomDatabase,
    private val observer: InvalidationTracker.Observer,
    private val observerChannel: Channel<Unit>,
    private val callable: Callable<*>,
    private val resultChannel: Channel<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        db.invalidationTracker.addObserver(observer)
        try {
            for (signal in observerChannel) {
                resultChannel.send(callable.call())
            }
        } finally {
            db.invalidationTracker.removeObserver(observer)
        }
    }
}
