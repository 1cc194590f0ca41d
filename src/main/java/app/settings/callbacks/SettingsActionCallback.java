/*
 * Carries out the tap on one row of the settings screen, picked by the mode given at construction.
 * Most modes only start another screen through an explicit Intent; others open the store listing,
 * build choice dialogs from values in the app_settings preferences, add the quick-add home-screen
 * widget, or start background work. Dialog choices are finished by separate listeners such as
 * SettingsDialogClickListener and DialogClickHandler, which receive the activity and, where
 * needed, the option array. Every branch returns Unit.INSTANCE, since Function0 must return a
 * value.
 */
package app.settings.callbacks;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.bill.work.BackgroundTask;
import app.bill.work.DialogClickHandler;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import a6.x_2;
import app.core2.PlanDefaults;
import app.messages.LedgerCoroutine;
import app.task.PrefsHelper;
import d3.b_2;
import androidx.appcompat.app.AlertDialog;
import i.e_2;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.EditAccountActivity;
import com.renmerel.billassistant.ui.help.HelpActivity;
import com.renmerel.billassistant.ui.setting.AboutActivity;
import com.renmerel.billassistant.ui.setting.AutoBillActivity;
import com.renmerel.billassistant.ui.setting.BackupActivity;
import com.renmerel.billassistant.ui.setting.BalanceCalibrateActivity;
import com.renmerel.billassistant.ui.setting.FontSizeActivity;
import com.renmerel.billassistant.ui.setting.LanguageActivity;
import com.renmerel.billassistant.ui.setting.NotificationActivity;
import com.renmerel.billassistant.ui.setting.SecurityActivity;
import com.renmerel.billassistant.ui.setting.SettingsActivity;
import com.renmerel.billassistant.ui.setting.StorageActivity;
import com.renmerel.billassistant.ui.setting.ThemeActivity;
import com.renmerel.billassistant.util.BillAssistantApp;
import com.renmerel.billassistant.widget.QuickAddWidgetProvider;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/** Settings main screen row taps — navigation, option dialogs, widget adding and background work. */
public final class SettingsActionCallback implements Function0 {
    /**
     * Screen whose context starts activities and builds dialogs, and which supplies helpers such
     * as dp(), getThemeColor() and createTextButton().
     */
    public final SettingsActivity activity;
    /**
     * Selects the action in invoke(); it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int mode;

    public SettingsActionCallback(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        SettingsActivity activity = this.activity;
        // Modes 0 to 17 each have their own case; any other value opens the help screen.
        switch (mode) {
            case 0: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The market: scheme asks a store app for this package's listing; startActivity
                // throws when no installed app can handle it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
                try {
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                    // The second attempt opens a web page instead; if this also throws, the
                    // exception is swallowed and the tap has no visible effect.
                    try {
                        Intent fallback = new Intent("android.intent.action.VIEW", Uri.parse("https://app-download.example/download"));
                        activity.startActivity(fallback);
                    } catch (Exception e) {
                    }
                }
                return Unit.INSTANCE;
            }

            case 1: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Modes 1 to 3, 8 to 14, 16 and the default only start a fixed screen and pass no
                // extras.
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return Unit.INSTANCE;
            }

            case 2: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, FontSizeActivity.class));
                return Unit.INSTANCE;
            }

            case 3: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, ThemeActivity.class));
                return Unit.INSTANCE;
            }

            case 4: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                String[] labels = {
                    activity.getString(R.string.appearance_system),
                    activity.getString(R.string.appearance_light),
                    activity.getString(R.string.appearance_dark)
                };
                // Stored values run parallel to labels: label i stands for modes[i], and the
                // pre-checked index is computed in modes but applied to labels, so both arrays
                // must keep the same order.
                String[] modes = {"system", "light", "dark"};
                BillAssistantApp app = BillAssistantApp.instance;
                // A missing setting falls back to system; the null check also covers a null coming
                // back despite that default.
                String currentMode = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "appearance_mode", "system");
                if (currentMode == null) {
                    currentMode = "system";
                }
                // Example: a stored dark gives index 2; an unknown value gives -1, which is
                // clamped to 0 so the system option is pre-checked rather than none.
                int checked = ArraysKt.indexOf(modes, currentMode);
                if (checked < 0) {
                    checked = 0;
                }
                b_2 builder = new b_2(activity);
                String title = activity.getString(R.string.settings_appearance);
                e_2 params = (e_2) builder.c;
                params.d = title;
                DialogClickHandler handler = new DialogClickHandler(modes, 12, activity);
                params.p = labels;
                params.r = handler;
                params.w = checked;
                params.v = true;
                String cancelLabel = activity.getString(R.string.cancel_btn);
                builder.setNegativeButton(cancelLabel, null);
                builder.show();
                return Unit.INSTANCE;
            }

            case 5: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                String[] channels = {
                    activity.getString(R.string.update_channel_stable),
                    activity.getString(R.string.update_channel_preview)
                };
                BillAssistantApp app = BillAssistantApp.instance;
                String channel = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "update_channel", "stable");
                if (channel == null) {
                    channel = "stable";
                }
                // Only the exact string preview pre-selects the second entry; stable, a missing
                // value or anything else selects the first.
                int chosen = channel.equals("preview") ? 1 : 0;
                b_2 builder = new b_2(activity);
                builder.setTitle(R.string.update_channel_title);
                // SettingsDialogClickListener is built with mode 0 for this channel list and with
                // mode 1 for the import menu in mode 15.
                SettingsDialogClickListener listener = new SettingsDialogClickListener(activity, 0);
                e_2 params = (e_2) builder.c;
                params.p = channels;
                params.r = listener;
                params.w = chosen;
                params.v = true;
                builder.show();
                return Unit.INSTANCE;
            }

            case 6: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                AppWidgetManager mgr = AppWidgetManager.getInstance(activity);
                // This component names the widget in both paths that request it: the direct pin
                // request and the first button of the vendor dialog.
                ComponentName provider = new ComponentName(activity, QuickAddWidgetProvider.class);
                // Pin requests need API 26; the && short-circuit keeps
                // isRequestPinAppWidgetSupported, which only exists from API 26, from being called
                // on older systems.
                boolean supported = Build.VERSION.SDK_INT >= 26;
                boolean canPin = supported && mgr.isRequestPinAppWidgetSupported();
                String manufacturer = PrefsHelper.join(Build.MANUFACTURER, " ", Build.BRAND);
                // Locale.ROOT keeps lower-casing independent of the device language, so the
                // fragment checks below match the same way on every device.
                String lowerMfr = manufacturer.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerMfr, "toLowerCase(...)");
                // The text is already lower case, so a case-sensitive contains() suffices; any one
                // of the three fragments sets the vendor flag.
                boolean isMiui = StringsKt.contains(lowerMfr, "xiaomi", false)
                                 || StringsKt.contains(lowerMfr, "redmi", false)
                                 || StringsKt.contains(lowerMfr, "poco", false);
                if (!isMiui) {
                    // Other brands may still run MIUI; its version property tells.
                    try {
                        String miuiProp;
                        // SystemProperties is not public API, so it is reached by reflection; a
                        // missing class or method, or any other Throwable, leaves the flag false.
                        Class<?> sys = Class.forName("android.os.SystemProperties");
                        Object obj = sys.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
                        if (obj instanceof String) {
                            miuiProp = (String) obj;
                        } else {
                            miuiProp = null;
                        }
                        // Only a non-blank version name counts; a null result or an empty or blank
                        // string leaves the flag false.
                        boolean hasVersionName = (miuiProp != null && !StringsKt.isBlank(miuiProp));
                        isMiui = hasVersionName;
                    } catch (Throwable e) {
                        isMiui = false;
                    }
                }
                // Outcome by case: a flagged vendor below API 26 gets the help dialog; a flagged
                // vendor on 26 or later gets a three-choice dialog; other devices request a pin
                // directly when supported and otherwise get the help dialog.
                if (isMiui) {
                    if (!supported) {
                        activity.showWidgetHelpDialog();
                    } else {
                        Intrinsics.checkNotNull(mgr);
                        LinearLayout content = new LinearLayout(activity);
                        // 1 is LinearLayout.VERTICAL, so the hint and the three buttons stack top
                        // to bottom in the order they are added.
                        content.setOrientation(1);
                        // Padding is 22 dp left and right, 6 dp top and 2 dp bottom, turned into
                        // pixels by the activity's dp().
                        content.setPadding(activity.dp(22), activity.dp(6), activity.dp(22), activity.dp(2));
                        TextView hint = new TextView(activity);
                        hint.setText(activity.getString(R.string.widget_miui_perm_hint));
                        // setTextSize(float) takes scaled pixels, and the line spacing adds dp(4)
                        // pixels per line with a multiplier of 1.0.
                        hint.setTextSize(13.0f);
                        hint.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
                        hint.setLineSpacing(activity.dp(4), 1.0f);
                        content.addView(hint);
                        b_2 builder = new b_2(activity);
                        builder.setTitle(R.string.widget_add_title);
                        e_2 params = (e_2) builder.c;
                        params.s = content;
                        builder.setNegativeButton(R.string.cancel_btn, null);
                        // The dialog is created before the buttons because each button's action is
                        // handed this dialog instance; the buttons join the content view after
                        // create() but before show().
                        AlertDialog dialog = builder.create();
                        TextView pinBtn = activity.createTextButton(R.string.widget_choose_pin, new WidgetUpdateAction(dialog, activity, mgr, provider));
                        content.addView(pinBtn);
                        TextView permBtn = activity.createTextButton(R.string.widget_choose_perm, new DialogDismissAction(dialog, activity, 0));
                        content.addView(permBtn);
                        TextView manualBtn = activity.createTextButton(R.string.widget_add_manual, new DialogDismissAction(dialog, activity, 1));
                        content.addView(manualBtn);
                        dialog.show();
                    }
                } else if (!canPin) {
                    activity.showWidgetHelpDialog();
                } else {
                    // checkNotNull throws NullPointerException if getInstance returned null,
                    // before the manager is passed on.
                    Intrinsics.checkNotNull(mgr);
                    activity.requestWidgetPin(mgr, provider);
                }
                return Unit.INSTANCE;
            }

            case 7: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Object instance = PlanDefaults.INSTANCE;
                BillAssistantApp app = BillAssistantApp.instance;
                // A ledger id of 1 is assumed when none has been stored yet.
                long currentLedgerId = PrefsHelper.getPrefs("app_settings", 0, "getSharedPreferences(...)").getLong("current_ledger_id", 1L);
                SettingsActivity targetActivity = this.activity;
                // lifecycleScope is cancelled when the activity is destroyed, so the ledger
                // coroutine is bound to this screen's lifetime.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(targetActivity);
                LedgerCoroutine coroutine = new LedgerCoroutine(targetActivity, currentLedgerId, null, 2);
                x_2.i(scope, null, coroutine, 3);
                return Unit.INSTANCE;
            }

            case 8: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, EditAccountActivity.class));
                return Unit.INSTANCE;
            }

            case 9: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, SecurityActivity.class));
                return Unit.INSTANCE;
            }

            case 10: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                return Unit.INSTANCE;
            }

            case 11: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                return Unit.INSTANCE;
            }

            case 12: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, AutoBillActivity.class));
                return Unit.INSTANCE;
            }

            case 13: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Object instance = PlanDefaults.INSTANCE;
                activity.startActivity(new Intent(activity, BackupActivity.class));
                return Unit.INSTANCE;
            }

            case 14: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, StorageActivity.class));
                return Unit.INSTANCE;
            }

            case 15: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Object instance = PlanDefaults.INSTANCE;
                b_2 builder = new b_2(activity);
                String title = activity.getString(R.string.import_title);
                e_2 params = (e_2) builder.c;
                params.d = title;
                String[] options = {
                    activity.getString(R.string.import_from_file),
                    activity.getString(R.string.import_download_tpl),
                    activity.getString(R.string.import_save_tpl),
                    activity.getString(R.string.calib_title)
                };
                // Item order fixes the index SettingsDialogClickListener mode 1 receives: 0 import
                // from file, 1 download template, 2 save template, 3 calibration.
                builder.setItems((CharSequence[]) options, new SettingsDialogClickListener(activity, 1));
                builder.show();
                return Unit.INSTANCE;
            }

            case 16: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, BalanceCalibrateActivity.class));
                return Unit.INSTANCE;
            }

            case 17: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                // Unlike mode 7, this task is given a scope built on Dispatchers.IO rather than
                // the activity's lifecycle scope.
                x_2.i(x_2.a(Dispatchers.getIO()), null, new BackgroundTask(activity, null, 0), 3);
                return Unit.INSTANCE;
            }

            default: {
                int flag = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, HelpActivity.class));
                return Unit.INSTANCE;
            }
        }
    }
}
