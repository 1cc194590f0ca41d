/*
 * Runs the import and export flows of the backup screen, with the launched block sending kind 0 to
 * restore and any other kind to export. Restore loads and parses the chosen file off the main
 * thread, then shows a confirmation dialog. Its positive button hands the parsed JSON to
 * BackupJsonClickListener kind 2, so nothing is restored before that tap.
 */
package app.settings.callbacks

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmerel.billassistant.ui.setting.BackupActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun restoreBackupFromFile(activity: BackupActivity, imp: String) {
    // LoadBackupFileTask kind 0 yields a JSONObject or null; null ends the flow with a short toast
    // and no dialog.
    val backup = withContext(Dispatchers.IO, LoadBackupFileTask(activity, imp, null, 0) as suspend CoroutineScope.() -> Any?) as org.json.JSONObject?
    if (backup == null) {
        android.widget.Toast.makeText(activity, activity.getString(com.renmerel.billassistant.R.string.backup_read_fail), android.widget.Toast.LENGTH_SHORT).show()
        return
    }
    // The message appends describeBackup's summary after a blank line, so the user sees what the
    // backup holds before confirming.
    MaterialAlertDialogBuilder(activity)
        .setTitle(activity.getString(com.renmerel.billassistant.R.string.backup_auto_restore_confirm_title))
        .setMessage(
            activity.getString(com.renmerel.billassistant.R.string.backup_restore_confirm_msg) +
                "\n\n" +
                app.core2.BackupHelper.describeBackup(backup)
        )
        .setPositiveButton(activity.getString(com.renmerel.billassistant.R.string.backup_restore_now), app.settings.callbacks.BackupJsonClickListener(activity, backup, 2))
        .setNegativeButton(activity.getString(com.renmerel.billassistant.R.string.cancel_btn), null)
        .show()
}

/** Launched block: kind 0 restores the named auto backup, any other kind exports an encrypted backup with this password. */
class BackupFlowCoroutine(private val activity: BackupActivity, private val arg: String, cont: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 0) restoreBackupFromFile(activity, arg) else exportBackupToFile(activity, arg)
}
