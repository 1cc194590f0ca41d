/*
 * Checks that the theme, font-size and language screens write the picked value to app_settings. It
 * then builds a second instance of the same screen and checks that it carries the choice in its
 * theme color, configuration font scale or locale. Options are clicked either through clickable,
 * which matches a view by what its click listener holds, or through the screen's binding buttons.
 * Each click is followed by idle before the value is read back.
 */
package com.renmerel.billassistant.ui.setting

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import app.account.listeners.ClickDispatcher
import app.core2.FontScale
import app.settings.callbacks.ThemeClickListener
import com.renmerel.billassistant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J27: the theme, font size and language screens store the choice, and the next screen opens with it applied. */
@RunWith(RobolectricTestRunner::class)
class AppearanceSettingsTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Reads a string setting anew on each call; null means the key was never stored.
     */
    private fun setting(key: String) = app.getSharedPreferences("app_settings", 0).getString(key, null)

    /**
     * Resolves colorPrimary through the context's theme, following references, and returns the
     * packed color in data. Comparing two results compares the themes by that color.
     */
    private fun primaryColor(ctx: Context): Int {
        val tv = TypedValue()
        ctx.theme.resolveAttribute(R.attr.colorPrimary, tv, true)
        return tv.data
    }

    @Test
    fun themeChoiceIsStoredAndTheNextScreenWearsIt() {
        val screen = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        // The pink option is recognised by its listener's themeName, not by text or position.
        // first() throws if no view matches.
        screen.clickable { (it as? ThemeClickListener)?.themeName == "pink" }.performClick()
        idle()
        assertEquals("pink", setting("theme_name"))
        val next = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        // The expected color comes from wrapping the app in the Pink style directly, so the check
        // holds whatever color that style defines.
        assertEquals(primaryColor(ContextThemeWrapper(app, R.style.Theme_BillAssistant_Pink)), primaryColor(next))
    }

    @Test
    fun fontSizeChoiceScalesTheNextScreen() {
        val screen = Robolectric.buildActivity(FontSizeActivity::class.java).setup().get()
        screen.clickable { (it as? ClickDispatcher)?.payload == "large" }.performClick()
        idle()
        assertEquals("large", setting("font_scale"))
        // large maps to a 1.15 factor, compared with a 0.001 tolerance because it is a float.
        assertEquals(1.15f, FontScale.getFontScale(app), 0.001f)
        val next = Robolectric.buildActivity(FontSizeActivity::class.java).setup().get()
        assertEquals(1.15f, next.resources.configuration.fontScale, 0.001f)
    }

    @Test
    fun languageChoiceAppliesTheLocale() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        (screen.binding as databinding.ActivityLanguageBinding).btnEnglish.performClick()
        idle()
        assertEquals("en", setting("app_language"))
        val next = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // Reads the first locale of the new screen's configuration.
        assertEquals("en", next.resources.configuration.locales[0].language)
        (next.binding as databinding.ActivityLanguageBinding).btnChinese.performClick()
        idle()
        // Switching back shows the stored value is overwritten, not only set once.
        assertEquals("zh", setting("app_language"))
    }
}
