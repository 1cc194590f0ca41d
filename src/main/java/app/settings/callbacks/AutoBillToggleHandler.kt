/*
 * Handles switch changes on the auto-bill settings screen: kind 0 turns the floating bill ball on
 * or off, and any other kind stores the OCR debug flag. Each path that changes a setting writes a
 * boolean into the "app_settings" preferences and then calls buildContent on the activity so the
 * screen redraws from the new state. Turning the ball on must pass two checks in order, first the
 * accessibility service and then overlay permission. Turning it off removes the view held in
 * AppContextHolder and clears both its view and controller references.
 */
package app.settings.callbacks

import com.renmerel.billassistant.ui.setting.AutoBillActivity
import com.renmerel.billassistant.ui.setting.BackupActivity
import com.renmerel.billassistant.util.BillAssistantApp

/**
 * Invoked with the switch's new checked state, which must be a Boolean or the cast throws; kind
 * picks the setting and is fixed at construction.
 */
class AutoBillToggleHandler(
    val activity: AutoBillActivity,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val activity = activity
                val enable = p1 as Boolean
                if (enable) {
                    val activity1 = activity
                    // Stays false unless both checks pass; a failed check leaves the preference
                    // unchanged and skips buildContent.
                    var ok = false
                    // The accessibility check comes first, so with both missing only its message
                    // shows and the overlay settings page is not opened.
                    if (!com.renmerel.billassistant.service.AutoBillService.isEnabled(activity1)) {
                        android.widget.Toast.makeText(
                            activity1,
                            activity1.getString(
                                com.renmerel.billassistant.R.string.autobill_float_need_accessibility
                            ),
                            android.widget.Toast.LENGTH_LONG,
                        ).show()
                    } else if (!android.provider.Settings.canDrawOverlays(activity1)) {
                        android.widget.Toast.makeText(
                            activity1,
                            activity1.getString(
                                com.renmerel.billassistant.R.string.autobill_float_need_permission
                            ),
                            android.widget.Toast.LENGTH_LONG,
                        ).show()
                        // Opens the system overlay-permission page for this package and swallows
                        // any failure to open it; since ok stays false, granting there does not
                        // turn the ball on until the switch is toggled again.
                        try {
                            activity1.startActivity(
                                android.content.Intent(
                                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    android.net.Uri.parse("package:${activity1.packageName}"),
                                )
                            )
                        } catch (e: Exception) {
                        }
                    } else {
                        ok = true
                    }
                    if (ok) {
                        val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE)
                        prefs.edit().putBoolean("float_bill_enabled", true).apply()
                        app.bill.work.FloatingBall.start(activity1)
                        android.widget.Toast.makeText(
                            activity1,
                            activity1.getString(
                                com.renmerel.billassistant.R.string.autobill_float_on
                            ),
                            android.widget.Toast.LENGTH_SHORT,
                        ).show()
                        activity1.buildContent()
                    }
                } else {
                    // Turning off needs no checks: the flag is cleared first, then any live ball
                    // is torn down.
                    val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE)
                    prefs.edit().putBoolean("float_bill_enabled", false).apply()
                    // Acts only if a floating view is registered; an exception from removeView,
                    // such as for a view not attached to this window manager, is ignored so the
                    // references below are still cleared.
                    app.tasks.AppContextHolder.floatingView?.let {
                        try {
                            (activity.getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager)
                                .removeView(it)
                        } catch (e: Exception) { }
                        app.tasks.AppContextHolder.floatingView = null
                        app.tasks.AppContextHolder.floatingController = null
                    }
                    activity.buildContent()
                }
            }
            else -> {
                val host = activity
                val enabled = p1 as Boolean
                // Any kind other than 0 lands here and stores the switch state as "ocr_debug".
                BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).edit().putBoolean("ocr_debug", enabled).apply()
                host.buildContent()
            }
        }
        return Unit
    }
}

/**
 * Builds the backup bytes on the IO dispatcher through LoadBackupFileTask kind 1, treating a null
 * result as failure; on success the bytes are stored on the activity before the launcher starts,
 * because the launch call passes only the suggested file name.
 */
internal suspend fun exportBackupToFile(activity: BackupActivity, exp: String) {
    val bytes = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, LoadBackupFileTask(activity, exp, null, 1) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as ByteArray?
    if (bytes == null) {
        // The failure message gets an empty string as its format argument.
        android.widget.Toast.makeText(activity, activity.getString(com.renmerel.billassistant.R.string.backup_fail, ""), android.widget.Toast.LENGTH_LONG).show()
    } else {
        activity.backupBytes = bytes
        // The suggested name is bill_backup_ plus local time as yyyyMMdd_HHmm plus .bak, so two
        // exports within the same minute suggest the same name.
        val ts = "bill_backup_" + java.text.SimpleDateFormat("yyyyMMdd_HHmm", java.util.Locale.getDefault()).format(java.util.Date()) + ".bak"
        activity.createBackupLauncher.launch(ts)
    }
}
