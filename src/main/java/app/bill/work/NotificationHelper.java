/*
 * Static one-line wrappers around Android calls from newer API levels. They cover creating and
 * looking up notification channels by fixed ids, building budget notifications, JobInfo battery
 * and storage constraints, Configuration color mode, canvas clip-out, receiver registration for
 * AutoBillService and widget pinning. The create and lookup methods must use the same id strings,
 * and the aliases at the end only forward to the earlier methods.
 */
package app.bill.work;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.renmerel.billassistant.service.AutoBillService;
import com.renmerel.billassistant.ui.main.MainActivity;

public abstract class NotificationHelper {
    /**
     * Returns null when no channel with this id has been created yet.
     */
    public static NotificationChannel getAppUpdateChannel(NotificationManager manager) {
        return manager.getNotificationChannel("app_update");
    }

    /**
     * Importance 4 is IMPORTANCE_HIGH. The bill_import and bill_daily_summary channels use 3,
     * IMPORTANCE_DEFAULT.
     */
    public static NotificationChannel createAutoBillChannel(String name) {
        return new NotificationChannel("auto_bill_channel", name, 4);
    }

    public static NotificationChannel createBillImportChannel(String name) {
        return new NotificationChannel("bill_import", name, 3);
    }

    public static NotificationChannel createAppUpdateChannel(String name) {
        return new NotificationChannel("app_update", name, 4);
    }

    public static NotificationChannel createBillDailySummaryChannel(String name) {
        return new NotificationChannel("bill_daily_summary", name, 3);
    }

    public static NotificationChannel createBillDueRemindChannel(String name) {
        return new NotificationChannel("bill_due_remind", name, 4);
    }

    /**
     * Has an empty body; init and prepareChannel call nothing but this.
     */
    public static void noop() {}

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean v) {
        builder.setRequiresBatteryNotLow(v);
    }

    public static void setColorMode(Configuration cfg, int mode) {
        cfg.colorMode = mode;
    }

    /**
     * Posts to the budget channel. On API 26 and later, notifications from this builder are not
     * shown until createBudgetChannel's channel has been registered.
     */
    public static Notification.Builder createBudgetNotificationBuilder(MainActivity activity) {
        return new Notification.Builder(activity, "budget");
    }

    public static NotificationChannel getBillDueRemindChannel(NotificationManager manager) {
        return manager.getNotificationChannel("bill_due_remind");
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean v) {
        builder.setRequiresStorageNotLow(v);
    }

    public static NotificationChannel createBudgetChannel(String name) {
        return new NotificationChannel("budget", name, 4);
    }

    public static NotificationChannel getBillImportChannel(NotificationManager manager) {
        return manager.getNotificationChannel("bill_import");
    }

    /**
     * Excludes region from later drawing on this canvas until the clip is restored.
     */
    public static void clipOutBounds(Canvas canvas, RectF region) {
        canvas.clipOutRect(region);
    }

    // Flag 4 registers the receiver as not exported
    public static void registerReceiverNotExported(AutoBillService service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, 4);
    }

    /**
     * Returns false when the launcher cannot pin widgets. Null is passed for both the
     * configuration extras and the success callback.
     */
    public static boolean requestPinWidget(AppWidgetManager manager, ComponentName provider) {
        return manager.requestPinAppWidget(provider, null, null);
    }

    // The same helpers under the names their callers use.
    public static void init() {
        noop();
    }

    public static void prepareChannel() {
        noop();
    }

    public static NotificationChannel budgetChannel(String name) {
        return createBudgetChannel(name);
    }

    public static Notification.Builder budgetBuilder(MainActivity activity) {
        return createBudgetNotificationBuilder(activity);
    }

    public static void registerAutoBillReceiver(AutoBillService service, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiverNotExported(service, receiver, filter);
    }
}
