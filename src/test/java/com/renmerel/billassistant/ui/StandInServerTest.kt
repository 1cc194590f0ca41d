package com.renmerel.billassistant.ui

import android.app.Application
import android.os.Looper
import app.task.PrefsHelper
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiServer

/** Screens tested against the loopback server stand-in, which the app reaches through app_settings.server_api_base. */
abstract class StandInServerTest {
    protected lateinit var server: ApiServer
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        PrefsHelper.appContext = app
        server = ApiServer.start(0)
        app.getSharedPreferences("app_settings", 0).edit().putString("server_api_base", server.baseUrl()).commit()
    }

    @After
    fun stopServer() = server.stop()

    /** Requests run off the main thread; their results come back through the main looper. */
    protected fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }
}
