package widgettask

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Hands a quick-add widget's built views to the launcher, off the caller's thread. */
class WidgetUpdateContinuation(
    private val views: RemoteViews,
    private val context: Context,
    private val mgr: AppWidgetManager,
    private val widgetId: Int,
    cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mgr.updateAppWidget(widgetId, views)
    }
}
