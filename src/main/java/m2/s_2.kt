package m2

import androidx.room.InvalidationTracker
import kotlinx.coroutines.channels.Channel

/** The observer of Room's createFlow: each invalidation of its tables signals the channel. */
class s_2(tables: Array<String>, private val channel: Channel<Unit>) : InvalidationTracker.Observer(tables) {
    override fun onInvalidated(tables: Set<String>) {
        channel.trySend(Unit)
    }
}
