/*
 * Runs the quick-add home-screen widget under Robolectric. Each test places a widget through the
 * shadow AppWidgetManager and waits for its views. It then clicks a view or changes the saved
 * theme, and checks either the activity that was started or the add button's text colour. After
 * each test the database singleton is closed and cleared, so no test inherits an open instance.
 */
package com.renmerel.billassistant.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.main.MainActivity
import com.renmerel.billassistant.data.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home-screen widget as the launcher places it: its two taps and its theme. */
@RunWith(RobolectricTestRunner::class)
class QuickAddWidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // Closing and then nulling the shared instance lets the next test start without a database
        // left open.
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }
    private val mgr get() = AppWidgetManager.getInstance(app)

    /** Places a widget and waits for its views, which reach the launcher from a background block. */
    private fun place(): Int {
        val id = shadowOf(mgr).createWidget(QuickAddWidgetProvider::class.java, R.layout.widget_quick_add)
        val deadline = System.currentTimeMillis() + 5_000
        // Polls until the add button has a click listener. Between tries it idles the main looper
        // so posted work can run, and after five seconds the check fails the test.
        while (!shadowOf(mgr).getViewFor(id).findViewById<TextView>(R.id.btn_widget_add).hasOnClickListeners()) {
            check(System.currentTimeMillis() < deadline) { "the widget's views never arrived" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return id
    }

    @Test
    fun quickAddOpensMainActivityWithTheAddSheetExtra() {
        val id = place()
        shadowOf(mgr).getViewFor(id).findViewById<TextView>(R.id.btn_widget_add).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("widget_quick_add", false))
        // A tap on a widget starts the activity from outside any activity, so the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun widgetBodyOpensMainActivityWithoutTheExtra() {
        val id = place()
        shadowOf(mgr).getViewFor(id).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertFalse(started.hasExtra("widget_quick_add"))
    }

    @Test
    fun buttonTakesTheThemeColourAndARefreshRedrawsIt() {
        val id = place()
        val button = { shadowOf(mgr).getViewFor(id).findViewById<TextView>(R.id.btn_widget_add) }
        // No theme has been saved yet, so the button shows the business colour.
        assertEquals(app.getColor(R.color.business_primary), button().currentTextColor)

        // commit rather than apply, so the new theme is written before the refresh reads it.
        app.getSharedPreferences("app_settings", 0).edit().putString("theme_name", "lively").commit()
        QuickAddWidgetProvider().onReceive(app, Intent("com.renmerel.billassistant.REFRESH_WIDGET"))
        val deadline = System.currentTimeMillis() + 5_000
        // The loop stops as soon as the colour changes or the deadline passes. A timeout then
        // shows up as a colour mismatch in the assert below.
        while (button().currentTextColor != app.getColor(R.color.lively_primary) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(app.getColor(R.color.lively_primary), button().currentTextColor)
    }
}
