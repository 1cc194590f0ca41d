/*
 * Handles switch changes on the notification settings screen, with kind choosing the setting. Kind
 * 0 stores the daily reminder flag and schedules or cancels a repeating daily alarm aimed at
 * NotificationReceiver. Kind 1 stores the budget alert flag. Kinds 2 and 3, and any other value,
 * pass the state to setGroupEnabled for the "biz", "notify" and "promo" groups.
 */
package app.settings.callbacks

import app.account.listeners.DialogChoiceListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmerel.billassistant.ui.setting.NotificationActivity
import com.renmerel.billassistant.util.BillAssistantApp

class NotificationToggleHandler(
    val activity: NotificationActivity,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The argument must be a Boolean; any other type throws ClassCastException before a branch
        // runs.
        val enabled = p1 as Boolean
        when (kind) {
            0 -> {
                val a = activity
                val enable = enabled
                // Mode 0 is Context.MODE_PRIVATE; the flag is saved before the alarm is changed,
                // whichever way the switch went.
                val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", 0)
                prefs.edit().putBoolean("notification_enabled", enable).apply()
                if (enable) {
                    val am = a.getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager
                    // Request code, target intent and flags match the cancel branch, so a later
                    // cancel finds this same alarm, and FLAG_UPDATE_CURRENT reuses an existing
                    // matching PendingIntent instead of making a second one.
                    val intent = android.app.PendingIntent.getBroadcast(a, 1001, android.content.Intent(a, com.renmerel.billassistant.service.NotificationReceiver::class.java), android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE)
                    val calendar = java.util.Calendar.getInstance().apply {
                        set(java.util.Calendar.HOUR_OF_DAY, 9)
                        set(java.util.Calendar.MINUTE, 0)
                        set(java.util.Calendar.SECOND, 0)
                        // Example: toggled at 10:30, today's 09:00:00 is already past, so the
                        // first alarm moves to 09:00 tomorrow; toggled at 08:00, it fires at 09:00
                        // today.
                        if (before(java.util.Calendar.getInstance())) add(java.util.Calendar.DAY_OF_MONTH, 1)
                    }
                    // RTC_WAKEUP follows wall-clock time and wakes the device; the alarm then
                    // repeats at one-day intervals.
                    am.setRepeating(android.app.AlarmManager.RTC_WAKEUP, calendar.timeInMillis, android.app.AlarmManager.INTERVAL_DAY, intent)
                    // On Android 13 and later the alarm is scheduled either way, but without
                    // POST_NOTIFICATIONS the user is asked to grant it, with DialogChoiceListener
                    // kind 2 on the positive button.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && a.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        MaterialAlertDialogBuilder(a)
                            .setTitle(a.getString(com.renmerel.billassistant.R.string.notif_permission_required))
                            .setMessage(a.getString(com.renmerel.billassistant.R.string.notif_permission_msg))
                            .setPositiveButton(a.getString(com.renmerel.billassistant.R.string.go_enable), DialogChoiceListener(2, a))
                            .setNegativeButton(a.getString(com.renmerel.billassistant.R.string.not_now), null)
                            .show()
                    }
                } else {
                    val am = a.getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager
                    am.cancel(android.app.PendingIntent.getBroadcast(a, 1001, android.content.Intent(a, com.renmerel.billassistant.service.NotificationReceiver::class.java), android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE))
                }
            }
            1 -> {
                val a = activity
                val enable = enabled
                val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", 0)
                prefs.edit().putBoolean("budget_alert_enabled", enable).apply()
                // Only the flag is saved, with a confirmation toast; no alarm is touched.
                android.widget.Toast.makeText(a, a.getString(com.renmerel.billassistant.R.string.settings_saved), android.widget.Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val a = activity
                val b = enabled
                a.setGroupEnabled("biz", b)
            }
            3 -> {
                val a = activity
                val b = enabled
                a.setGroupEnabled("notify", b)
            }
            else -> { // kind 4
                val a = activity
                val b = enabled
                a.setGroupEnabled("promo", b)
            }
        }
        return Unit
    }
}
