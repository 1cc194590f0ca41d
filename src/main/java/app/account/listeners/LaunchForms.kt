package app.account.listeners

import app.ui.tasks.FeedbackLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Starts a Java-written launched block (FeedbackLoader) like launch(context, block = ...). */
fun CoroutineScope.launch(context: CoroutineContext, block: FeedbackLoader): Job = a6.x_2.i(this, context, block, 0)
