package app.settings.callbacks

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmerel.billassistant.ui.setting.BackupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The file is read on the IO dispatcher, and null means it was unreadable. Nothing is restored
 * until the user confirms a dialog that shows describeBackup's summary.
 */
internal suspend fun restoreBackupFromFile(activity: BackupActivity, imp: String) {
    val backup = withContext(Dispatchers.IO) { readBackupJson(activity, imp) }
    if (backup == null) {
        android.widget.Toast.makeText(activity, activity.getString(com.renmerel.billassistant.R.string.backup_read_fail), android.widget.Toast.LENGTH_SHORT).show()
        return
    }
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
