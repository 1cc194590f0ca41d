package app.channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Stands for kotlinx.coroutines.channels.ProducerCoroutine (internal there): a producer over [buffer] in
 * [context]. start() launches the block with the given receiver and closes the channel when the block ends.
 */
class ChannelProducer(context: CoroutineContext, private val buffer: Channel<Any?>) :
    ProducerScope<Any?>, Channel<Any?> by buffer {

    override val coroutineContext: CoroutineContext = context

    override val channel: SendChannel<Any?>
        get() = this

    @Suppress("UNCHECKED_CAST")
    fun <R> start(start: CoroutineStart, receiver: R, block: Any) {
        CoroutineScope(coroutineContext).launch(start = start) {
            (block as suspend R.() -> Unit).invoke(receiver)
        }.invokeOnCompletion { buffer.close(it) }
    }
}
