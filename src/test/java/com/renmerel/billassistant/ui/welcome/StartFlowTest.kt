/*
 * Follows the launcher path: start() resolves the package's launch intent, checks that it targets
 * WelcomeActivity, starts it and drains the main looper. nextScreen() then reports where the start
 * led. Consent lives as agreed_to_terms in app_settings, and lock state lives in AppLock's own
 * preferences. Each start reads both, so tests set them before calling start(). The last test
 * loads the application lazily and resets WorkManager before the start. It then reports a
 * validated internet connection and waits for the background sync's notification and posted bill.
 */
package com.renmerel.billassistant.ui.welcome

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core2.RecurringBill
import app.core2.RecurringBillStore
import app.lock.AppLock
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.ui.lock.LockActivity
import com.renmerel.billassistant.ui.main.MainActivity
import com.renmerel.billassistant.ui.setting.resetWorkManager
import com.renmerel.billassistant.util.BillAssistantApp
import org.junit.After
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Date
import kotlinx.coroutines.runBlocking

/** J0: the launcher start (BillAssistantApp -> WelcomeActivity) with its consent dialog and the lock gate. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * A getter rather than a stored value, so each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BillAssistantApp
    private val settings get() = app.getSharedPreferences("app_settings", 0)

    @After
    fun closeDb() {
        app.database.close()
        AppDatabase.INSTANCE = null
    }

    /** The launch intent as a launcher sends it; returns the started WelcomeActivity. */
    private fun start(): WelcomeActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, intent.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        // Draining the looper lets the consent dialog or the navigation posted during startup
        // happen before the test checks.
        shadowOf(Looper.getMainLooper()).idle()
        return welcome
    }

    /**
     * nextStartedActivity pops the intent, so each call returns one new start, or null when
     * nothing was started since.
     */
    private fun nextScreen(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun freshStartAsksConsentAndAgreeingStoresItAndOpensMain() {
        val welcome = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Consent is not stored before the user answers, and no screen has been started yet.
        assertFalse(settings.getBoolean("agreed_to_terms", false))
        assertNull(nextScreen())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.getBoolean("agreed_to_terms", false))
        assertEquals(MainActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun decliningClosesTheAppWithoutConsent() {
        val welcome = start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(settings.getBoolean("agreed_to_terms", false))
        assertNull(nextScreen())
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun afterConsentTheLockGateDecidesBetweenLockAndMain() {
        settings.edit().putBoolean("agreed_to_terms", true).commit()
        val lock = AppLock.prefs(app)

        // lock off: straight to the dashboard, no dialog
        start()
        // With consent already stored, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, nextScreen()!!.component!!.className)

        // lock on, back from the background longer than the timeout: the lock screen, which then opens Main
        AppLock.savePin(app, "1234")
        // The 60-second absence exceeds the 5-second timeout, so the gate sends the user to the
        // lock screen.
        lock.edit().putBoolean("enabled", true).putInt("timeout_seconds", 5)
            .putLong("last_background_time", System.currentTimeMillis() - 60_000).commit()
        start()
        val locked = nextScreen()!!
        assertEquals(LockActivity::class.java.name, locked.component!!.className)
        assertTrue(locked.getBooleanExtra("go_main", false))

        // lock on, but left only a second ago: no lock
        lock.edit().putLong("last_background_time", System.currentTimeMillis() - 1_000).commit()
        start()
        assertEquals(MainActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    /** The start enqueues the hourly "bill_bg_sync"; once online it runs: the due auto-record bill is posted, the other one reminded. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun theStartQueuesTheSyncWhichPostsAndRemindsOnceOnline() {
        resetWorkManager() // before this test's app starts, so that the start binds WorkManager to it
        start()
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("bill_bg_sync")
        // Exactly one unique work item is enqueued and not yet run.
        assertEquals(WorkInfo.State.ENQUEUED, sync.get().single().state)

        val today = RecurringBillStore.dateFormat.format(Date())
        // Both bills are due today; they differ in period and in the twelfth and thirteenth
        // arguments (true, 0 against false, 1), and the outcome shows r1 recorded and r2 only
        // reminded.
        RecurringBillStore.saveBills(app, arrayListOf(RecurringBill("r1", "房租", 300_000, 0L, "住房", 1L, "monthly", 1, today, true, true, true, 0, 1L),
            RecurringBill("r2", "健身卡", 9_900, 0L, "娱乐", 1L, "weekly", 1, today, true, true, false, 1, 1L)))
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        // Every registered network callback is told of the validated internet capability, so
        // listeners waiting for a connection see it.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, online) }
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 10_000
        // The loop polls for up to 10 seconds until the first notification appears, idling the
        // main looper between sleeps.
        while (notices.allNotifications.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(app.getString(R.string.remind_recurring_t, "健身卡"), notices.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // Today's only bill in ledger 1 is the rent one, so r2 was not posted.
        assertEquals(listOf("房租"), runBlocking { app.repository.getBillsInRange(today, today, -1, 1) }.map { it.remark })
    }
}
