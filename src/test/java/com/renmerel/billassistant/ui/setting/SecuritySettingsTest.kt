/*
 * Runs SecurityActivity's PIN setup dialog three times, reading the app_lock preferences after
 * each try. Mismatched entries and a too-short PIN store no hash. A matching four-digit PIN stores
 * a salt, the hash AppLock.hashPin gives for that salt and its length, and turns both the lock and
 * the lock switch on. A second test clicks the lock switch with no PIN set and expects it to stay
 * off.
 */
package com.renmerel.billassistant.ui.setting

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.lock.AppLock
import com.renmerel.billassistant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** J26: setting up the PIN lock from the security screen stores a salted PIN and turns the lock on. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    private val lock get() = RuntimeEnvironment.getApplication().getSharedPreferences("app_lock", Context.MODE_PRIVATE)

    private fun enterPin(pin1: String, pin2: String) {
        // Takes the most recent dialog, so each startPinSetup must be followed by enterPin before
        // another dialog opens.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_pin1)!!.setText(pin1)
        dialog.findViewById<EditText>(R.id.et_pin2)!!.setText(pin2)
        // The positive button submits the entries; idle then lets the posted work finish before
        // the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun pinSetupStoresTheHashAndEnablesTheLock() {
        val screen = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        assertFalse(AppLock.isLockEnabled())

        screen.startPinSetup()
        enterPin("1234", "4321")               // the two entries differ: nothing is stored
        assertNull(lock.getString("pin_hash", null))

        screen.startPinSetup()
        enterPin("12", "12")                   // shorter than 4 digits: refused
        assertNull(lock.getString("pin_hash", null))

        screen.startPinSetup()
        enterPin("2468", "2468")
        val salt = lock.getString("pin_salt", null)!!
        // The salt is read back from storage, so the expected hash is recomputed with it rather
        // than fixed in the test.
        assertEquals(AppLock.hashPin("2468", salt), lock.getString("pin_hash", null))
        // The stored length is the digit count: 4 for 2468.
        assertEquals(4, lock.getInt("pin_length", 0))
        assertTrue(AppLock.isLockEnabled())
        assertTrue(screen.lockSwitch!!.isChecked)
    }

    @Test
    fun lockSwitchNeedsAConfiguredLock() {
        val screen = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        screen.lockSwitch!!.performClick()     // no PIN yet: the switch falls back off
        idle()
        assertFalse(screen.lockSwitch!!.isChecked)
        // The stored flag stays false as well, not only the switch.
        assertFalse(lock.getBoolean("enabled", false))
    }
}
