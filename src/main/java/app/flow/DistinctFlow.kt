package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Hands on to kotlinx.coroutines.flow.distinctUntilChanged (DistinctFlowImpl is internal there). */
@Suppress("UNCHECKED_CAST")
class DistinctFlow(upstream: Flow<*>) : Flow<Any?> by (upstream as Flow<Any?>).distinctUntilChanged()
