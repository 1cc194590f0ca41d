package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in LanguageActivity (app_settings "app_language": "zh", "en", or
 * "auto" to follow the system) to a context's resources and the default locale.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static void applyLocale(Context context) {
        String language = context.getSharedPreferences("app_settings", 0).getString("app_language", "auto");
        Locale locale;
        if ("zh".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equals(language)) {
            locale = Locale.ENGLISH;
        } else {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
