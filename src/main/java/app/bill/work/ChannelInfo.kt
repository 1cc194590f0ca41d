package app.bill.work

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.renmerel.billassistant.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread block after background work: kind 2 = the update check got no good answer, kind 3 =
 * no newer version (shows the current one), kind 0 = a bill was saved (toast and widget refresh).
 */
class ChannelInfo(private val context: Context, cont: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    constructor(context: Context) : this(context, null, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> Toast.makeText(context, context.getString(R.string.update_check_failed, "HTTP"), Toast.LENGTH_SHORT).show()
            3 -> {
                val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                Toast.makeText(context, context.getString(R.string.update_cur_ver, version), Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show()
                context.sendBroadcast(Intent("com.renmerel.billassistant.REFRESH_WIDGET").setPackage(context.packageName))
            }
        }
    }
}
