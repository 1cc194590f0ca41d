package com.renmerel.billassistant.ui.welcome

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.lock.AppLock
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.ui.lock.LockActivity
import com.renmerel.billassistant.ui.main.MainActivity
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
import org.robolectric.shadows.ShadowDialog

/** J0: the launcher start (BillAssistantApp -> WelcomeActivity) with its consent dialog and the lock gate. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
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
        shadowOf(Looper.getMainLooper()).idle()
        return welcome
    }

    private fun nextScreen(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun freshStartAsksConsentAndAgreeingStoresItAndOpensMain() {
        val welcome = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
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
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, nextScreen()!!.component!!.className)

        // lock on, back from the background longer than the timeout: the lock screen, which then opens Main
        AppLock.savePin(app, "1234")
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
}
