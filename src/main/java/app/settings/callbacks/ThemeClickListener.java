/*
 * Click handler for a theme option. It saves the option's theme name under theme_name in
 * app_settings and then recreates ThemeActivity. Choosing the name already stored returns before
 * any write or recreate.
 */
package app.settings.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.renmerel.billassistant.ui.setting.ThemeActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.core2.PlanDefaults;
import app.task.PrefsHelper;
import app.tasks.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeClickListener implements View.OnClickListener {
    public final String themeName;
    public final boolean checkPlan;
    public final ThemeActivity activity;

    public ThemeClickListener(String str, boolean z, ThemeActivity themeActivity) {
        this.themeName = str;
        this.checkPlan = z;
        this.activity = themeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = ThemeActivity.DEFAULT_VALUE;
        BillAssistantApp billAssistantApp = BillAssistantApp.instance;
        // A missing value reads as business, so tapping the business option before any theme was
        // saved also returns early.
        String string = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
        if (string == null) {
            string = "business";
        }
        String str = this.themeName;
        if (str.equals(string)) {
            return;
        }
        if (this.checkPlan) {
            Object planDefaults = PlanDefaults.INSTANCE;
        }
        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // recreated activity can already read the new name.
        sharedPreferences.edit().putString("theme_name", str).apply();
        this.activity.recreate();
    }
}
