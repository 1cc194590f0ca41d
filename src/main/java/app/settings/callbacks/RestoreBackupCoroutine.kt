/*
 * Restores a parsed backup and then restarts the app. The restore runs on the IO dispatcher
 * through a wrapper that returns any Exception as a value instead of throwing it. Back on the
 * caller's context, an exception becomes a failure toast carrying its message; otherwise a success
 * toast is followed by a full relaunch.
 */
package app.settings.callbacks

import com.renmerel.billassistant.ui.setting.BackupActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun restoreBackupAndRestart(activity: BackupActivity, backup: JSONObject) {
    val err = withContext(Dispatchers.IO) { restoreBackupQuietly(activity, backup) }
    if (err is Exception) {
        android.widget.Toast.makeText(activity, activity.getString(com.renmerel.billassistant.R.string.backup_restore_fail, err.message), android.widget.Toast.LENGTH_LONG).show()
    } else {
        android.widget.Toast.makeText(activity, activity.getString(com.renmerel.billassistant.R.string.backup_restore_done), android.widget.Toast.LENGTH_LONG).show()
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        // If the package has no launch intent, the app is not restarted and only the success toast
        // appears.
        if (intent != null) {
            // CLEAR_TASK with NEW_TASK starts the launch activity in a fresh task; finishAffinity
            // then closes this stack, and exit(0) ends the process so no in-memory state from
            // before the restore survives.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            activity.finishAffinity()
            Runtime.getRuntime().exit(0)
        }
    }
}

// Returns the exception instead of throwing so the caller can report it.
private suspend fun restoreBackupQuietly(activity: BackupActivity, backup: JSONObject): Any = try {
    app.core2.BackupHelper.restoreBackup(activity, backup)
    Unit
} catch (e: Exception) {
    e
}

/** Launched block: restores the parsed backup, then restarts the app. */
class RestoreBackupCoroutine(private val activity: BackupActivity, private val backup: JSONObject, cont: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = restoreBackupAndRestart(activity, backup)
}
