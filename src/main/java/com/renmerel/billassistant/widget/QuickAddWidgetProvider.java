/*
 * Builds the RemoteViews for each quick-add home screen widget: tapping the root opens
 * MainActivity, tapping the add button opens it with the widget_quick_add extra, and the
 * background and button colour follow the saved theme. The finished views go to a
 * WidgetUpdateContinuation launched through x_2.i. Rebuilds happen for the ids the system passes
 * to onUpdate and, on the REFRESH_WIDGET broadcast, for every placed instance.
 */
package com.renmerel.billassistant.widget;

import a6.d0_2;
import a6.x_2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.main.MainActivity;

import app.task.PrefsHelper;

import s5.h_2;

import widgettask.WidgetUpdateContinuation;
import kotlin.Pair;

public final class QuickAddWidgetProvider extends AppWidgetProvider {

    public static final int BASE_REQUEST_CODE = 0;

    public static void updateWidget(Context context, AppWidgetManager mgr,
                                    int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_quick_add);
        // Request codes widgetId*10 and widgetId*10+1, for example 70 and 71 for widget 7, keep
        // the two PendingIntents apart; extras do not count when PendingIntents are matched, so
        // with a single code FLAG_UPDATE_CURRENT would let one intent overwrite the other.
        PendingIntent mainPi = PendingIntent.getActivity(context, widgetId * 10, new Intent(
                context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_root, mainPi);
        PendingIntent addPi = PendingIntent.getActivity(context, widgetId * 10 + 1, new Intent(
                context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("widget_quick_add", true), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.btn_widget_add, addPi);
        String skinName = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
        if (skinName == null) {
            skinName = "business";
        }
        // Background drawable and accent colour follow the selected theme
        Pair colors = skinName.equals("lively") ? new Pair(Integer.valueOf(R.drawable.widget_bg_lively),
                Integer.valueOf(context.getColor(R.color.lively_primary))) : skinName.equals("elderly") ? new Pair(Integer.valueOf(R.drawable.widget_bg_elderly), Integer.valueOf(context.getColor(R.color.elderly_primary))) : new Pair(Integer.valueOf(R.drawable.widget_bg_business), Integer.valueOf(context.getColor(R.color.business_primary)));
        // Only lively and elderly get their own drawable and colour; any other name, unknown ones
        // included, uses the business pair.
        final int bgRes = ((Number) colors.getFirst()).intValue();
        final int primaryColor = ((Number) colors.getSecond()).intValue();
        // RemoteViews calls setBackgroundResource by name on widget_root when the host applies the
        // views.
        views.setInt(R.id.widget_root, "setBackgroundResource", bgRes);
        views.setTextColor(R.id.btn_widget_add, primaryColor);
        x_2.i(x_2.a(d0_2.b), null, new WidgetUpdateContinuation(views, context, mgr, widgetId, null), 3);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super runs first so that standard widget broadcasts still reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent);
        if (h_2.a(intent.getAction(), "com.renmerel.billassistant.REFRESH_WIDGET")) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            // When no widget is placed this gives an empty array and nothing is rebuilt.
            int[] ids = mgr.getAppWidgetIds(new ComponentName(context, QuickAddWidgetProvider.class));
            for (int id : ids) updateWidget(context, mgr, id);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager mgr, int[] ids) {
        for (int id : ids) updateWidget(context, mgr, id);
    }
}
