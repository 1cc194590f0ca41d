/*
 * Delivers the daily reminder alarm by calling NotificationReceiver.onReceive and checks what the
 * notification manager received. Reminders are saved through ReminderStore beforehand, with due
 * dates set relative to today. The receiver's work runs in the background, so each delivery is
 * followed by a bounded wait on the posted notifications. The tests cover a reminder due today, a
 * reminder that must be posted only once, one outside its notice window, and the case where
 * notification permission is denied.
 */
package com.renmerel.billassistant.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.core2.ReminderItem
import app.core2.ReminderStore
import com.renmerel.billassistant.data.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The daily reminder alarm (request 1001, NotificationToggleHandler) as the system delivers it. */
@RunWith(RobolectricTestRunner::class)
class NotificationReceiverTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // Clears the shared database so the next test opens its own.
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }
    private val nm get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Today plus offset days, in the yyyy-MM-dd form the reminders are saved with.
     */
    private fun day(offset: Int): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, offset)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
    }

    /** Delivers the alarm and waits for the reminder block it starts in the background. */
    private fun alarm(expected: Int) {
        // onReceive is called directly with an intent aimed at the receiver itself, the way the
        // alarm delivers it.
        NotificationReceiver().onReceive(app, Intent(app, NotificationReceiver::class.java))
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to 5 s for at least expected notifications. The extra 200 ms lets any further
        // or late post show up, so counts of 0, or fewer than expected, can be checked.
        while (shadowOf(nm).allNotifications.size < expected && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(200)
    }

    @Test
    fun dailyAlarmPostsTheReminderDueToday() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Due today with 3 notice days, so it falls inside its window.
        ReminderStore.saveReminders(app, listOf(ReminderItem("r1", "Rent", 150_000, day(0), 3, "", "")))
        alarm(1)
        assertNotNull(nm.getNotificationChannel("bill_daily_summary"))
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        assertEquals("bill_due_remind", posted[0].channelId)
        assertTrue(posted[0].extras.getString("android.title")!!.contains("Rent"))
        // The due date it was posted for is written back as notifiedDue.
        assertEquals(day(0), ReminderStore.loadReminders(app)[0].notifiedDue)
    }

    @Test
    fun aReminderIsPostedOnceForItsDueDateAndNotBeforeItsNoticeDays() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        ReminderStore.saveReminders(app, listOf(
            ReminderItem("r1", "Rent", 150_000, day(2), 3, "", ""),
            ReminderItem("r2", "Card", 20_000, day(5), 3, "", "")
        ))
        alarm(1)
        // The second alarm waits for 2 and times out; the count stays 1, since r1 is posted once
        // and r2 not yet.
        alarm(2)
        assertEquals(1, shadowOf(nm).allNotifications.size)
    }

    @Test
    fun withoutNotificationPermissionNothingRuns() {
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS")
        ReminderStore.saveReminders(app, listOf(ReminderItem("r1", "Rent", 150_000, day(0), 3, "", "")))
        alarm(0)
        // Without the permission, not even the summary channel is created.
        assertNull(nm.getNotificationChannel("bill_daily_summary"))
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
    }
}
