package com.renmerel.billassistant.ui.login

import android.content.Intent
import android.os.Looper
import app.core2.ApiClient
import app.task.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiServer

/** Sign-in from the login screen, as the drawer opens it, against the loopback stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var server: ApiServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings get() = app.getSharedPreferences("app_settings", 0)

    @Before
    fun setUp() {
        PrefsHelper.appContext = app
        // Port 0 lets the server take any free port; its base URL is then saved under
        // server_api_base in app_settings.
        server = ApiServer.start(0)
        settings.edit().putString("server_api_base", server.baseUrl()).commit()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns once the login button is enabled again or 10 seconds have passed, without failing on
     * timeout, so the callers' assertions catch a stuck request.
     */
    private fun signIn(user: String, password: String, register: Boolean = false): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        val b = activity.binding
        b.etUsername.setText(user)
        b.etPassword.setText(password)
        (if (register) b.btnRegister else b.btnLogin).performClick()
        // the request runs on IO; the result comes back through the main looper
        val end = System.currentTimeMillis() + 10_000
        while (!b.btnLogin.isEnabled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle runs whatever was posted along with the result before the caller checks
        // the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun loginStoresTheSession() {
        assertTrue(ApiClient.register("gina", "pass-07").ok)
        val activity = signIn("gina", "pass-07")
        assertEquals("gina", settings.getString("auth_username", null))
        val token = settings.getString("auth_token", null)!!
        // The stored token must be one the server accepts and maps back to the same user.
        assertEquals("gina", ApiClient.fetchMe(token)!!.username)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registerButtonCreatesTheAccountAndSignsIn() {
        signIn("hank", "pass-08", register = true)
        assertEquals("hank", settings.getString("auth_username", null))
        // A direct API login with the same password proves the register button created the account
        // on the server.
        assertTrue(ApiClient.login("hank", "pass-08", "Pixel", "device-9").ok)
    }

    @Test
    fun wrongPasswordKeepsTheScreenWithTheServerMessage() {
        assertTrue(ApiClient.register("ivy", "pass-09").ok)
        val activity = signIn("ivy", "not-it")
        // A refused login leaves no token behind.
        assertNull(settings.getString("auth_token", null))
        assertFalse(activity.isFinishing)
        assertTrue(activity.binding.tvLoginTip.text.isNotBlank())
        // Register is enabled again, so a failed login leaves both buttons usable.
        assertTrue(activity.binding.btnRegister.isEnabled)
    }
}
