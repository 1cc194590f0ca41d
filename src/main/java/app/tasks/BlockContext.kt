package app.tasks

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** withContext for a block written as a class (a Java l5.h_2 block or a Kotlin block class): runs it and returns its value. */
@Suppress("UNCHECKED_CAST")
internal suspend fun withContext(context: CoroutineContext, block: Any): Any? =
    kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)
