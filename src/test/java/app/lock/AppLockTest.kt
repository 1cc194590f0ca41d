/*
 * Checks AppLock against real SharedPreferences: how a PIN is salted and hashed, when the lock
 * counts as enabled, when the timeout calls for an unlock, and that a pattern key is checked like
 * a PIN. setUp sets PrefsHelper.appContext because several AppLock calls here take no context.
 */
package app.lock

import android.app.Application
import android.content.Context
import app.task.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app lock's rules over the "app_lock" preferences: PIN and pattern hashes, and when to lock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLockTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        PrefsHelper.appContext = context
    }

    // The check the lock screen's keypad makes: hash the entry with the stored salt, compare.
    private fun pinMatches(entry: String): Boolean {
        val prefs = AppLock.prefs(context)
        // The !! fails the test if savePin stored no salt.
        return AppLock.hashPin(entry, prefs.getString("pin_salt", null)!!) == prefs.getString("pin_hash", null)
    }

    @Test
    fun savedPinIsStoredSaltedAndChecks() {
        AppLock.savePin(context, "2580")
        val prefs = AppLock.prefs(context)
        val salt = prefs.getString("pin_salt", null)!!
        val hash = prefs.getString("pin_hash", null)!!
        assertEquals(4, prefs.getInt("pin_length", 0))
        // The hash is 64 lowercase hex digits, i.e. a 32-byte digest, and not the PIN itself.
        assertTrue(hash.matches(Regex("[0-9a-f]{64}")))
        assertNotEquals("2580", hash)
        assertTrue(pinMatches("2580"))
        assertFalse(pinMatches("2581"))
        // The same digits reversed don't match.
        assertFalse(pinMatches("0852"))

        // Saving the same PIN again draws a new salt, so both salt and hash change while "2580"
        // still matches.
        AppLock.savePin(context, "2580")
        assertNotEquals(salt, prefs.getString("pin_salt", null))
        assertNotEquals(hash, prefs.getString("pin_hash", null))
        assertTrue(pinMatches("2580"))
    }

    @Test
    fun lockIsOnOnlyWhenEnabledWithASecret() {
        assertFalse(AppLock.isLockConfigured(context))
        // Turning the lock on with no PIN or pattern saved still reads as off.
        AppLock.saveLockEnabled()
        assertFalse(AppLock.isLockEnabled())
        AppLock.savePin(context, "123456")
        assertTrue(AppLock.hasBiometricBackup(context))
        assertTrue(AppLock.isLockEnabled())
        // Clearing "enabled" turns the lock off even though a PIN is still saved.
        AppLock.prefs(context).edit().putBoolean("enabled", false).commit()
        assertFalse(AppLock.isLockEnabled())
    }

    @Test
    fun needsUnlockAfterTheTimeout() {
        val prefs = AppLock.prefs(context)
        AppLock.savePin(context, "1234")
        AppLock.onLockChanged()
        // With a 5 s timeout, an app sent to the background 3 s ago needs no unlock, and one sent
        // 6 s ago does.
        prefs.edit().putInt("timeout_seconds", 5)
            .putLong("last_background_time", System.currentTimeMillis() - 3_000).commit()
        assertFalse(AppLock.needsUnlock(context))
        prefs.edit().putLong("last_background_time", System.currentTimeMillis() - 6_000).commit()
        assertTrue(AppLock.needsUnlock(context))
        // A timeout of 0 asks for an unlock even when the app has only just gone to the
        // background.
        prefs.edit().putInt("timeout_seconds", 0).putLong("last_background_time", System.currentTimeMillis()).commit()
        assertTrue(AppLock.needsUnlock(context))
        prefs.edit().putBoolean("enabled", false).commit()
        assertFalse(AppLock.needsUnlock(context))
    }

    @Test
    fun patternChecksLikeAPin() {
        AppLock.savePattern(context, "0-1-2-5")
        assertEquals("pattern", AppLock.prefs(context).getString("lock_type", null))
        assertTrue(AppLock.isLockConfigured(context))
        assertTrue(AppLock.checkPattern(context, "0-1-2-5"))
        // The key format matches the dash-joined cells that PatternCompleteListener builds, and a
        // shorter prefix of the pattern is refused.
        assertFalse(AppLock.checkPattern(context, "0-1-2"))
    }
}
