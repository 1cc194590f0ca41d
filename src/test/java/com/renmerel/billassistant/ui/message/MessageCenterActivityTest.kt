/*
 * Drives MessageCenterActivity under Robolectric against a server account that is registered and
 * logged in, with the returned token written into app_settings. Two feedback submissions give the
 * account two messages. The test then checks three things: the activity's messages list, the
 * unread counter kept in the msg_center preferences, and the server's own unread count. A row
 * click lowers the counter by one, and the mark-all-read button lowers it to zero. With no token
 * stored, the activity finishes and starts LoginActivity.
 */
package com.renmerel.billassistant.ui.message

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core2.ApiClient
import com.renmerel.billassistant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.renmerel.billassistant.ui.StandInServerTest
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message center against the stand-in server: the list, the unread count, and "mark all read". */
@RunWith(RobolectricTestRunner::class)
class MessageCenterActivityTest : StandInServerTest() {
    /**
     * Searches the view tree depth first for a TextView whose whole text equals the given string.
     * It returns the first match found in any child subtree, or null when none matches.
     */
    private fun find(v: View, text: String): TextView? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun listShowsUnreadAndMarkAllReadClearsIt() {
        ApiClient.register("jack", "pass-010")
        val token = ApiClient.login("jack", "pass-010", "Pixel", "device-10").token
        // The signed-out test shows that without a stored token the activity sends the user to
        // login. So both keys are written before the activity is built, and commit makes the write
        // synchronous.
        app.getSharedPreferences("app_settings", 0).edit().putString("auth_token", token).putString("auth_username", "jack").commit()
        // each feedback posts a "received" message to the account
        ApiClient.submitFeedback(token, "main", "首页", "ui", "one", "2.0.198", "Pixel 7")
        ApiClient.submitFeedback(token, "main", "首页", "ui", "two", "2.0.198", "Pixel 7")

        val activity = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        waitFor { activity.messages.size == 2 }
        // Reads the counter anew on each call. The -1 default keeps a never-written counter from
        // passing as 0 or 2.
        val unread = { app.getSharedPreferences("msg_center", 0).getInt("unread", -1) }
        assertEquals(2, unread())
        assertTrue(activity.messages.none { it.read })

        // opening one reports it read: its row loses the unread dot at once, and the count drops
        val rows = activity.findViewById<View>(R.id.rv_messages) as ViewGroup
        // Row 0 is clicked, and afterwards the first read flag is expected to be true, so row 0
        // shows the first entry of messages.
        rows.getChildAt(0).performClick()
        waitFor { unread() == 1 }
        // Runs the UI work posted after the count drops, so the read flags and the row's dot are
        // checked only once it has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), activity.messages.map { it.read })
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById<View>(R.id.tv_dot).visibility)

        // Finds the button by its string resource text, so this works in either language; the !!
        // fails the test if no view shows that text.
        find(activity.window.decorView, activity.getString(R.string.msg_mark_all_read))!!.performClick()
        waitFor { unread() == 0 }
        assertTrue(activity.messages.all { it.read })
        // Confirms the server's count as well as the local counter.
        assertEquals(0, ApiClient.fetchUnreadCount(token))
    }

    @Test
    fun signedOutUserIsSentToLogin() {
        val activity = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        // This test stores no token, so the activity finishes during setup.
        assertTrue(activity.isFinishing)
        assertEquals("com.renmerel.billassistant.ui.login.LoginActivity",
            shadowOf(app).nextStartedActivity.component!!.className)
    }
}
