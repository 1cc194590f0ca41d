/*
 * Turns a stored font-size choice into a scale factor and applies it to a Context. Each lookup
 * reads the "app_settings" preferences: a "font_scale" name found in FONT_SCALES wins, otherwise
 * the theme decides, giving 1.15 for "elderly" and 1.0 for any other theme. getFontScaleName maps
 * the same rules back to a name. When no valid name is stored, it picks the entry nearest the
 * theme scale. Preference and configuration errors are swallowed, so these methods fall back to
 * defaults instead of throwing.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import app.base.BaseThemedActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.Pair;

public abstract class FontScale {
    /**
     * Ordered name-to-scale pairs; order matters because getFontScaleName keeps the earlier entry
     * on a distance tie.
     */
    public static final List FONT_SCALES;

    static {
        FONT_SCALES = g5.l_2.l0(new Pair[]{new Pair("small", 0.9f), new Pair("standard", 1.0f), new Pair("large", 1.15f), new Pair("xlarge", 1.3f)});
    }

    public static Context applyFontScale(Context context) {
        try {
            float scale = FontScale.getFontScale(context);
            // A scale within 0.001 of 1.0 leaves the context as it is, so no new configuration
            // context is created for the standard size.
            if(!(Math.abs(scale - 1.0f) < 0.001f)) {
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.fontScale = scale;
                // The returned context carries a copied configuration, so the resources of the
                // original context keep their own font scale.
                context = context.createConfigurationContext(configuration);
            }
        }
        catch(Exception ignored) {
        }
        return context;
    }

    public static float getFontScale(Context context) {
        SharedPreferences preferences;
        try {
            preferences = context.getSharedPreferences("app_settings", 0);
        }
        catch(Exception ignored) {
            preferences = null;
        }
        String name = null;
        if(preferences != null) {
            try {
                name = preferences.getString("font_scale", null);
            }
            catch(Exception ignored) {
            }
        }
        if(name == null) {
            return FontScale.getThemeFontScale(context);
        }
        Pair match = null;
        for(Object entry: FontScale.FONT_SCALES) {
            if(s5.h_2.a(((Pair)entry).getFirst(), name)) {
                match = (Pair)entry;
                break;
            }
        }
        // A stored name that is missing from the list falls back to the theme scale, not to 1.0.
        return match == null ? FontScale.getThemeFontScale(context) : ((Number)match.getSecond()).floatValue();
    }

    public static String getFontScaleName(BaseThemedActivity activity) {
        SharedPreferences preferences;
        try {
            preferences = activity.getSharedPreferences("app_settings", 0);
        }
        catch(Exception ignored) {
            preferences = null;
        }
        String name = null;
        if(preferences != null) {
            try {
                name = preferences.getString("font_scale", null);
            }
            catch(Exception ignored) {
                name = null;
            }
        }
        List scales = FontScale.FONT_SCALES;
        if(name != null && !scales.isEmpty()) {
            Iterator iterator = scales.iterator();
            while(iterator.hasNext()) {
                if(s5.h_2.a(((Pair)iterator.next()).getFirst(), name)) {
                    return name;
                }
            }
        }
        // No valid stored choice: pick the entry closest to the theme's scale
        float themeScale = FontScale.getThemeFontScale(activity);
        Iterator candidates = scales.iterator();
        Pair nearest = null;
        if(candidates.hasNext()) {
            Object first = candidates.next();
            if(candidates.hasNext()) {
                nearest = (Pair)first;
                float firstScale = ((Number)nearest.getSecond()).floatValue();
                float bestDistance = Math.abs(firstScale - themeScale);
                do {
                    Object next = candidates.next();
                    float distance = Math.abs(((Number)((Pair)next).getSecond()).floatValue() - themeScale);
                    // Only a strictly smaller distance replaces the current pick. Theme "elderly"
                    // gives 1.15, which matches "large" exactly, and any other theme gives 1.0,
                    // which picks "standard".
                    if(Float.compare(bestDistance, distance) > 0) {
                        nearest = (Pair)next;
                        bestDistance = distance;
                    }
                }
                while(candidates.hasNext());
            }
            else {
                nearest = (Pair)first;
            }
        }
        if(nearest != null) {
            name = (String)nearest.getFirst();
            if(name != null) {
                return name;
            }
        }
        // Reached only when the list is empty or the chosen pair has a null name.
        return "standard";
    }

    public static float getThemeFontScale(Context context) {
        SharedPreferences preferences;
        try {
            preferences = context.getSharedPreferences("app_settings", 0);
        }
        catch(Exception ignored) {
            preferences = null;
        }
        String theme = "business";
        if(preferences != null) {
            try {
                // A stored null theme is reset to "business", so the comparison below never runs
                // on null.
                theme = preferences.getString("theme_name", theme);
                if(theme == null) {
                    theme = "business";
                }
            }
            catch(Exception ignored) {
            }
        }
        return theme.equals("elderly") ? 1.15f : 1.0f;
    }
}
