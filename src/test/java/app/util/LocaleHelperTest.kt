/*
 * Checks LocaleHelper.applyLocale for each stored app_language value, using a helper that writes
 * or removes the preference, applies it and returns the resulting locale tag.
 */
package app.util

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The language chosen in LanguageActivity ("app_language" in app_settings) is the locale applied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun applied(language: String?): String {
        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
        if (language == null) prefs.remove("app_language") else prefs.putString("app_language", language)
        prefs.commit()
        LocaleHelper.applyLocale(context)
        val locale = context.resources.configuration.locales[0]
        // applyLocale is expected to set both the JVM default and the context's configuration to
        // the same locale.
        assertEquals(locale, java.util.Locale.getDefault())
        return locale.toLanguageTag()
    }

    @Test
    fun chosenLanguageIsApplied() {
        assertEquals("en", applied("en"))
        // The bare "zh" choice comes out as zh-CN.
        assertEquals("zh-CN", applied("zh"))
    }

    @Test
    fun autoAndUnsetFollowTheSystem() {
        val system = android.content.res.Resources.getSystem().configuration.locales[0].toLanguageTag()
        // Another language is applied first, so a matching system tag proves the switch back
        // rather than a leftover.
        applied("zh")
        assertEquals(system, applied("auto"))
        applied("en")
        assertEquals(system, applied(null))
    }
}
