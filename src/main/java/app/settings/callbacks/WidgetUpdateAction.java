/*
 * Acts as a no-argument Kotlin function: it dismisses the captured dialog, then passes the
 * captured widget manager and provider component to the activity's requestWidgetPin and returns
 * Unit.
 */
package app.settings.callbacks;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.renmerel.billassistant.ui.setting.SettingsActivity;

import kotlin.Unit;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;

/**
 * Dismisses the dialog, then hands the widget manager and provider
 * over to the settings activity.
 */
public final class WidgetUpdateAction implements Function0 {

    public final AlertDialog dialog;

    public final SettingsActivity activity;
    public final AppWidgetManager manager;
    public final ComponentName provider;

    /**
     * All four values are captured at construction, so invoke uses the dialog, manager and
     * provider chosen when the action was built.
     */
    public WidgetUpdateAction(AlertDialog dialog, SettingsActivity activity, AppWidgetManager manager, ComponentName provider) {
        this.dialog = dialog;
        this.activity = activity;
        this.manager = manager;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        int defaultFlag = SettingsActivity.DEFAULT_FLAG;
        AlertDialog d = this.dialog;
        SettingsActivity saAction = this.activity;
        AppWidgetManager m = this.manager;
        ComponentName cn = this.provider;
        // Dismissing first closes the dialog before the pin request starts.
        d.dismiss();
        saAction.requestWidgetPin(m, cn);
        return Unit.INSTANCE;
    }
}
