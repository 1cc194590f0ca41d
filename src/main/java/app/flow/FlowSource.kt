package app.flow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine

/**
 * Stands for the kotlinx flows that share one merged class (internal there), picked by [id]:
 * 0 = callbackFlow(block), 2 = combine(flows), emitting the list of the latest values.
 */
@Suppress("UNCHECKED_CAST")
class FlowSource(id: Int, arg: Any?) : Flow<Any?> {
    private val flow: Flow<Any?> = when (id) {
        0 -> callbackFlow(arg as suspend ProducerScope<Any?>.() -> Unit)
        else -> combine((arg as Array<Flow<Any?>>).asList()) { it.toList() }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(collector)
}
