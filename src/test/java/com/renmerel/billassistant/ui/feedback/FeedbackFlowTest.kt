package com.renmerel.billassistant.ui.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core2.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.renmerel.billassistant.ui.StandInServerTest
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Feedback sent from the feedback screen shows up in "my feedback", both served by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFlowTest : StandInServerTest() {
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun submittedFeedbackIsListedInMyFeedback() {
        ApiClient.register("kate", "pass-011")
        val token = ApiClient.login("kate", "pass-011", "Pixel", "device-11").token
        app.getSharedPreferences("app_settings", 0).edit().putString("auth_token", token).putString("auth_username", "kate").commit()

        val form = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        form.binding.etContent.setText("账单列表里的日期分组希望能折叠")
        form.binding.btnSubmit.performClick()
        val mine = { ApiClient.get("/api/feedback/mine?token=$token").optJSONArray("items")?.length() ?: 0 }
        waitFor { mine() == 1 }

        val list = Robolectric.buildActivity(MyFeedbackActivity::class.java).setup().get()
        waitFor { texts(list.binding.layoutList).any { it.contains("账单列表里的日期分组希望能折叠") } }
        assertEquals(1, mine())
    }
}
