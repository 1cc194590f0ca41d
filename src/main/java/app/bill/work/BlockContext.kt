package app.bill.work

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * withContext for the blocks written in Java (l5.h_2 with r5.p_2: a Function2 of scope and
 * continuation), which Kotlin does not see as suspend lambdas.
 */
@Suppress("UNCHECKED_CAST")
suspend fun withContext(context: CoroutineContext, block: Function2<*, *, *>): Any? =
    kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)
