/*
 * Exercises the About, Legal and AutoBill screens, judging each action by the intents it starts,
 * the WebView shadow, toasts and app_settings values. Rows are found by their visible text through
 * rowWithText. The Legal screen is built from the very intent About started, so the kind extra
 * carries through. The database singleton is closed after each test so the next one starts fresh.
 */
package com.renmerel.billassistant.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.switchmaterial.SwitchMaterial
import com.renmerel.billassistant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J30 about and legal pages, J34 auto-bill settings. */
@RunWith(RobolectricTestRunner::class)
class AboutLegalAutoBillTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    /**
     * A getter, so each use reads the current application's preferences.
     */
    private val settings get() = RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @Test
    fun aboutRowsOpenTheLegalPagesAndLegalLoadsItsAsset() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.rowWithText(about.getString(R.string.legal_privacy)).performClick()
        val opened = shadowOf(about).nextStartedActivity
        assertEquals(LegalActivity::class.java.name, opened.component!!.className)
        assertEquals("privacy", opened.getStringExtra("kind"))

        val legal = Robolectric.buildActivity(LegalActivity::class.java, opened).setup().get()
        // The binding is cast to its generated type to reach the WebView; the shadow records the
        // last URL it loaded.
        val web = shadowOf((legal.binding as databinding.LegalActivityBinding).webLegal)
        // The page is picked by language, so either zh or en passes; the URL doubles as the
        // failure message.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.matches(Regex("file:///android_asset/legal_html/privacy_(zh|en)\\.html")))
        // "online version" opens the same document on the server
        settings.edit().putString("server_api_base", "http://127.0.0.1:18080").commit()
        legal.rowWithText(legal.getString(R.string.legal_online)).performClick()
        val browser = shadowOf(legal).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("http://127.0.0.1:18080/privacy"), browser.data)

        // nextStartedActivity hands out intents in order, and the legal-page intent was already
        // taken, so this reads the filing row's browser intent.
        about.rowWithText(about.getString(R.string.about_filing)).performClick()
        assertEquals("https://beian.miit.gov.cn/", shadowOf(about).nextStartedActivity.dataString)
    }

    @Test
    fun autoBillSwitches() {
        val screen = Robolectric.buildActivity(AutoBillActivity::class.java).setup().get()
        // The indexes follow allViews' depth-first order: switches[0] is the floating-ball switch
        // and switches[1] the OCR debug switch. Reordering the layout changes which one is
        // clicked.
        var switches = screen.allViews().filterIsInstance<SwitchMaterial>()
        // The floating ball needs the accessibility service first: the switch stays off.
        switches[0].performClick()
        // Runs the main-looper work the click posted, so the toast and the preference are in place
        // before the asserts.
        idle()
        assertEquals(screen.getString(R.string.autobill_float_need_accessibility), ShadowToast.getTextOfLatestToast())
        assertFalse(settings.getBoolean("float_bill_enabled", false))

        switches = screen.allViews().filterIsInstance<SwitchMaterial>()
        switches[1].performClick()
        idle()
        assertTrue(settings.getBoolean("ocr_debug", false))
        // Checks the switch now on screen, fetched anew, to confirm it shows the stored state.
        assertTrue(screen.allViews().filterIsInstance<SwitchMaterial>()[1].isChecked)
    }
}
