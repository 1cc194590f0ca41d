/*
 * Toggles the notification screen's two switches and checks the app_settings flags and the
 * AlarmManager shadow. Turning the first switch on must leave a daily repeating alarm aimed at
 * NotificationReceiver. Turning it off again must clear both the flag and the alarm. The second
 * switch starts checked, and one click stores false.
 */
package com.renmerel.billassistant.ui.setting

import android.app.AlarmManager
import android.content.Context
import com.google.android.material.switchmaterial.SwitchMaterial
import com.renmerel.billassistant.service.NotificationReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** J28: the daily reminder switch schedules (and cancels) the 09:00 alarm; the budget alert switch is stored. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    private val app get() = RuntimeEnvironment.getApplication()
    private val settings get() = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @Test
    fun dailyReminderAndBudgetAlertSwitches() {
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // The switches are collected once in depth-first view order: index 0 is the daily reminder
        // and index 1 the budget alert.
        val switches = screen.allViews().filterIsInstance<SwitchMaterial>()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        switches[0].performClick()
        idle()
        assertTrue(settings.getBoolean("notification_enabled", false))
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The trigger time is read in the default time zone, so the checks are on the local hour
        // and minute.
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, at.get(Calendar.MINUTE))
        assertEquals(NotificationReceiver::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className)

        switches[0].performClick()
        idle()
        // The default here is true, so only a stored false passes.
        assertFalse(settings.getBoolean("notification_enabled", true))
        // Null means no alarm remains scheduled after the switch is turned off.
        assertNull(alarms.nextScheduledAlarm)

        assertTrue(switches[1].isChecked)      // budget alerts are on unless turned off
        switches[1].performClick()
        idle()
        assertFalse(settings.getBoolean("budget_alert_enabled", true))
    }
}
