/*
 * Registers and signs in a user, then fills the feedback form with three screenshots fed back as
 * picked images, a page picked by touch and a text, and submits it. Before that it checks that the
 * category chips are laid out and on screen. The server's mine endpoint must then hold one item
 * with three screenshot entries and page code add_bill, and the my-feedback screen must show its
 * text.
 */
package com.renmerel.billassistant.ui.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core2.ApiClient
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.renmerel.billassistant.ui.StandInServerTest
import com.renmerel.billassistant.ui.setting.pickByTouch
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Feedback sent from the feedback screen shows up in "my feedback", both served by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so the chips wrap into rows as on a device
class FeedbackFlowTest : StandInServerTest() {
    /**
     * Collects the text of every TextView under a view, depth first, so a screen's content can be
     * searched without knowing its layout.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun submittedFeedbackIsListedInMyFeedback() {
        ApiClient.register("kate", "pass-011")
        val token = ApiClient.login("kate", "pass-011", "Pixel", "device-11").token
        app.getSharedPreferences("app_settings", 0).edit().putString("auth_token", token).putString("auth_username", "kate").commit()

        val form = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // all five category chips on screen; three screenshots through the add tile, which stays shown until the third
        val chips = form.binding.layoutTypeChips.let { l -> (0 until l.childCount).flatMap { r -> (l.getChildAt(r) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } } } }
        assertEquals(5, chips.size)
        // getGlobalVisibleRect returns false for a view with no visible part, so this fails if a
        // chip wrapped out of view.
        assertTrue(chips.all { it.getGlobalVisibleRect(Rect()) })
        // A blank 40×30 PNG in the cache dir serves as the picked image for every screenshot.
        val shot = File(app.cacheDir, "shot.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        for (n in 1..3) {
            assertTrue(form.binding.tvAddShot.isShown)
            form.binding.tvAddShot.performClick()
            // Answers the intent the tap started with RESULT_OK and the shot's file URI, as a
            // picker would.
            shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
            // The picked image is taken in asynchronously, so the count is awaited; after the
            // third pass it is 3.
            waitFor { form.screenshots.size == n }
        }
        assertFalse(form.binding.tvAddShot.isShown)
        pickByTouch(form.binding.actvPage, form.getString(com.renmerel.billassistant.R.string.fb_page_add_bill))
        form.binding.etContent.setText("账单列表里的日期分组希望能折叠")
        form.binding.btnSubmit.performClick()
        // optJSONArray gives null when items is absent, counted as 0, so polling before the server
        // has stored anything does not throw.
        val mine = { ApiClient.get("/api/feedback/mine?token=$token").optJSONArray("items")?.length() ?: 0 }
        waitFor { mine() == 1 }
        // The screenshot field holds comma-separated entries; three of them means every added
        // image reached the server.
        waitFor { ApiClient.get("/api/feedback/mine?token=$token").getJSONArray("items").getJSONObject(0).getString("screenshot").split(",").size == 3 }
        assertEquals("add_bill", ApiClient.get("/api/feedback/mine?token=$token").getJSONArray("items").getJSONObject(0).getString("page_code"))

        val list = Robolectric.buildActivity(MyFeedbackActivity::class.java).setup().get()
        waitFor { texts(list.binding.layoutList).any { it.contains("账单列表里的日期分组希望能折叠") } }
        // Still one item, so opening the list added nothing on the server.
        assertEquals(1, mine())
    }
}
