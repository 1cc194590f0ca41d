/*
 * Reacts to a month's budget switch by showing or hiding that month's input field and button
 * together and saving the switch state in the app_settings preferences. The month given at
 * construction is compared with the activity's current month to pick the preference key, so one
 * listener class serves both the current-month switch and the other month's switch.
 */
package app.settings.callbacks;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.ui.setting.SettingActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.tasks.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

/** Shows or hides a month's budget input and stores whether that month's budget is enabled. */
public final class BudgetToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final MaterialButton button;
    public final TextInputLayout inputLayout;
    /**
     * Month this listener belongs to; it is compared by equals() against the activity's
     * currentMonth on every toggle, so both strings must be written in exactly the same form to
     * match.
     */
    public final String month;

    public BudgetToggleListener(TextInputLayout inputLayout, MaterialButton button, String month, SettingActivity activity) {
        this.inputLayout = inputLayout;
        this.button = button;
        this.month = month;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int unused = SettingActivity.REQUEST_ID;
        String month = this.month;
        Intrinsics.checkNotNullParameter(month, "$month");
        Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        // 0 is View.VISIBLE and 8 is View.GONE, so unchecking takes both views out of the layout
        // rather than leaving blank space where they were.
        this.inputLayout.setVisibility(isChecked ? 0 : 8);
        this.button.setVisibility(isChecked ? 0 : 8);
        // Only an exact match with the current month writes the this-month key; any other month
        // string, not only the next month, is stored under the next-month key.
        if (month.equals(this.activity.currentMonth)) {
            BillAssistantApp app = BillAssistantApp.instance;
            SharedPreferences sharedPreferences = AppContextHolder.appContext().getSharedPreferences("app_settings", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            sharedPreferences.edit().putBoolean("budget_this_month_enabled", isChecked).apply();
        } else {
            BillAssistantApp app = BillAssistantApp.instance;
            SharedPreferences sharedPreferences = AppContextHolder.appContext().getSharedPreferences("app_settings", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            sharedPreferences.edit().putBoolean("budget_next_month_enabled", isChecked).apply();
        }
    }
}
