/*
 * One DialogInterface.OnClickListener serves many dialogs across the app. The kind given at
 * construction picks the branch in onClick, and the two Object fields hold whatever that branch
 * casts them to: a Context, activity, holder, EditText or String array in listener, and a URL,
 * record, list, Intent, activity or array in message. Most branches build a task object from an
 * activity and a record and pass it to x_2.i. Others write app_settings preferences, open a store
 * page, the install-permission screen or an Intent, or rewrite the stored recurring bills. Callers
 * must pair each kind with the argument types its branch expects, because a mismatch fails with
 * ClassCastException only when the button is clicked.
 */
package app.bill.work;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import a6.x_2;
import app.account.listeners.AccountRefreshTask;
import app.core2.DeviceInfo;
import app.core2.RecurringBill;
import app.core2.RecurringBillStore;
import app.core2.Store;
import app.core2.InstallChannel;
import app.debt.coroutine.DebtSaveCoroutine;
import app.export.EditBillHolder;
import app.ledger.AppearanceMode;
import app.ledger.StatementReader;
import app.billing.query.BillWithCategory;
import app.billing.query.CategoryStats;
import app.task.PrefsHelper;
import app.tasks.ActionCoroutine;
import app.tasks.AppContextHolder;
import update.UpdateInstaller;
import d3.b_2;
import androidx.appcompat.app.AppCompatDelegate;
import app.util.d_2;
import z5.h_2;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.ui.account.AccountActivity;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.debt.DebtDetailActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.ledger.LedgerActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;
import com.renmerel.billassistant.ui.setting.SettingsActivity;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;
import com.renmerel.billassistant.ui.welcome.WelcomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Kinds 0 to 14 have their own cases, and any other value falls through to the default
     * welcome-screen crash-report branch.
     */
    public final int kind;
    public final Object listener;
    public final Object message;

    /**
     * Whatever the parameter names say, the first argument always goes to listener and the third
     * to message, for every kind.
     */
    public DialogClickHandler(Object store, int i, Object installerPkg) {
        this.kind = i;
        this.listener = store;
        this.message = installerPkg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Update prompt: listener is a Context and message is the APK URL, which must be
            // non-null or checkNotNullParameter throws.
            case 0:
                Context context = (Context) this.listener;
                Intrinsics.checkNotNullParameter((String) this.message, "$apkUrl");
                // The keys of InstallChannel.marketStores are the installer package names that
                // count as app stores; this device's installer is looked up and compared against
                // them.
                Collection allowlist = ((Map) InstallChannel.marketStores).keySet();
                String installerPkg = InstallChannel.getInstallerPackageName(context);
                Intrinsics.checkNotNullParameter(allowlist, "<this>");
                // Installed from a known store: open the store page instead of downloading the APK
                if (allowlist.contains(installerPkg)) {
                    String pkg = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(pkg, "getPackageName(...)");
                    String pkg2 = h_2.U0(pkg, ".debug");
                    Store preference = (Store) ((Map) InstallChannel.marketStores).get(InstallChannel.getInstallerPackageName(context));
                    // The store's own scheme with the package id appended is tried first, then a
                    // generic market details link. Whichever launches first ends the click.
                    if (preference != null) {
                        if (InstallChannel.tryLaunchUri(context, preference.scheme.concat(pkg2))) {
                            return;
                        }
                    }
                    if (InstallChannel.tryLaunchUri(context, "market://details?id=" + pkg2)) {
                        return;
                    }
                    // If neither link launches, a plain-text share of the package id is started
                    // and a long toast ending in that id is shown. Each of the two steps has its
                    // own catch, so a failure in the first does not stop the second.
                    try {
                        context.startActivity(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", pkg2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Throwable th) {
                        d_2.l(th);
                    }
                    try {
                        Toast.makeText(context, "\u672a\u80fd\u81ea\u52a8\u6253\u5f00\u5e94\u7528\u5546\u5e97\uff0c\u8bf7\u624b\u52a8\u641c\u7d22\uff1a" + pkg2, 1).show();
                    } catch (Throwable th2) {
                        d_2.l(th2);
                    }
                }
                // Reached when the installer is not in the allowlist, and also after every store
                // attempt above has failed. On API 26 and later without permission to install
                // packages, the URL is kept as pending_download_url in the app_update preferences
                // and this package's unknown-sources settings page is opened, with any exception
                // from that launch ignored. Otherwise UpdateInstaller.download receives the URL.
                if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
                    context.getSharedPreferences("app_update", 0).edit().putString("pending_download_url", (String) this.message).apply();
                    Toast.makeText(context, R.string.install_perm_hint, 1).show();
                    try {
                        context.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                    }
                } else {
                    UpdateInstaller.download(context, (String) this.message);
                }
                break;
            // Cases 1, 3, 4, 5, 6 and 14 only build a task from the listener activity and the
            // message value and hand it to x_2.i. The last SuspendTask argument differs per
            // screen: 3, 5, 6 and 18.
            case 1:
                x_2.i(s0_2.e((AccountActivity) this.listener), null, new SuspendTask((AccountActivity) this.listener, (Account) this.message, null, 3), 3);
                break;
            case 2:
                AccountManageActivity context2 = (AccountManageActivity) this.listener;
                DeviceInfo userPreference = (DeviceInfo) this.message;
                // With no auth_token stored in app_settings, the click does nothing. With a token,
                // a device whose deviceId makes h_2.N0 true gets the removal-failure toast. Any
                // other device goes to an ActionCoroutine, with selector 2, together with the
                // token.
                String applicationContext = PrefsHelper.getPref("app_settings", 0, "getSharedPreferences(...)", "auth_token", (String) null);
                if (applicationContext != null) {
                    if (h_2.N0(userPreference.deviceId)) {
                        Toast.makeText(context2, context2.getString(R.string.account_device_remove_fail), 0).show();
                    } else {
                        x_2.i(s0_2.e(context2), null, new ActionCoroutine(context2, applicationContext, userPreference, null, 2), 3);
                    }
                }
                break;
            case 3:
                x_2.i(s0_2.e((AccountManageActivity) this.listener), null, new AccountRefreshTask((AccountManageActivity) this.listener, (String) this.message, null, 2), 3);
                break;
            case 4:
                DebtActivity debtActivity = (DebtActivity) this.listener;
                List list = (List) this.message;
                // A null records list throws here, before any task is built.
                Intrinsics.checkNotNullParameter(list, "$records");
                x_2.i(s0_2.e(debtActivity), null, new DebtSaveCoroutine(debtActivity, list, null), 3);
                break;
            case 5:
                x_2.i(s0_2.e((DebtDetailActivity) this.listener), null, new SuspendTask((DebtDetailActivity) this.listener, (BillWithCategory) this.message, null, 5), 3);
                break;
            case 6:
                x_2.i(s0_2.e((BillsDetailActivity) this.listener), null, new SuspendTask((BillsDetailActivity) this.listener, (BillWithCategory) this.message, null, 6), 3);
                break;
            case 7:
                // Menu on one bill row. Index 0 passes the bill to BackgroundTask2 and index 1
                // opens the edit dialog. Index 2 opens a confirmation dialog whose ok button
                // carries a new kind-6 handler, so the confirmed delete runs through case 6. Any
                // other index does nothing.
                EditBillHolder editBillHolder = (EditBillHolder) this.listener;
                BillWithCategory bill = (BillWithCategory) this.message;
                BillsDetailActivity detailActivity = (BillsDetailActivity) editBillHolder.adapter.activity;
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            b_2 builder = new b_2(detailActivity);
                            builder.k(R.string.tip);
                            builder.f(R.string.confirm_delete_one);
                            builder.i(R.string.ok, new DialogClickHandler(detailActivity, 6,  bill));
                            builder.g(R.string.cancel_btn, null);
                            builder.d();
                            break;
                        }
                    } else {
                        editBillHolder.showEditDialog(bill);
                        break;
                    }
                } else {
                    x_2.i(s0_2.e(detailActivity), null, new BackgroundTask2(detailActivity, bill, null), 3);
                    break;
                }
                break;
            case 8:
                ((BillsDetailActivity) this.listener).startActivity((Intent) this.message);
                break;
            case 9:
                EditText editText = (EditText) this.listener;
                LedgerActivity ledgerActivity = (LedgerActivity) this.message;
                // The ledger name is the EditText text after h_2.d1. An empty result is ignored;
                // otherwise the name is passed to SuspendTask with selector 8.
                String name = h_2.d1(editText.getText().toString()).toString();
                if (name.length() != 0) {
                    x_2.i(s0_2.e(ledgerActivity), null, new SuspendTask(ledgerActivity, name, null, 8), 3);
                    break;
                }
                break;
            case 10:
                EditText editText2 = (EditText) this.listener;
                LoginActivity context3 = (LoginActivity) this.message;
                Editable text = editText2.getText();
                String raw = null;
                // The server address goes through h_2.d1 and h_2.e1 with '/' here, and again
                // below. A null Editable, or an empty result at either stage, leaves serverBase
                // null.
                String raw2 = (text == null || (raw = text.toString()) == null) ? null : h_2.e1(h_2.d1(raw).toString(), '/');
                if (raw2 == null) {
                    raw2 = "";
                }
                if (raw2.length() == 0) {
                    raw2 = null;
                }
                String serverBase = null;
                if (raw2 != null) {
                    String raw3 = h_2.d1(raw2).toString();
                    if (raw3 != null) {
                        String str = h_2.e1(raw3, '/');
                        if (str != null && str.length() > 0) {
                            serverBase = str;
                        }
                    }
                }
                // A null serverBase removes server_api_base from app_settings, and any other value
                // is stored under that key. The saved toast shows in both cases.
                if (serverBase == null) {
                    SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    sharedPreferences.edit().remove("server_api_base").apply();
                } else {
                    SharedPreferences sharedPreferences2 = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
                    sharedPreferences2.edit().putString("server_api_base", serverBase).apply();
                }
                Toast.makeText(context3, context3.getString(R.string.login_server_saved), 0).show();
                break;
            case 11:
                RecurringBillActivity recurringBillActivity = (RecurringBillActivity) this.listener;
                RecurringBill bill2 = (RecurringBill) this.message;
                SimpleDateFormat simpleDateFormat = RecurringBillStore.dateFormat;
                String billId = bill2.id;
                // Rewrites the stored recurring bills without every entry whose id equals the
                // clicked bill's id, then reloads the screen. Duplicate ids are all removed
                // together, and an id that matches nothing saves the list unchanged.
                Iterable bills = RecurringBillStore.loadBills(recurringBillActivity);
                ArrayList arrayList = new ArrayList();
                for (Object obj : bills) {
                    if (!((RecurringBill) obj).id.equals(billId)) {
                        arrayList.add(obj);
                    }
                }
                RecurringBillStore.saveBills(recurringBillActivity, arrayList);
                recurringBillActivity.loadBills();
                break;
            case 12:
                String[] modeValues = (String[]) this.listener;
                SettingsActivity settingsActivity = (SettingsActivity) this.message;
                // which indexes modeValues directly, so the dialog items must line up with this
                // array; an index past its end throws. The chosen string is saved as
                // appearance_mode, applied as the default night mode, and the activity is
                // recreated to redraw with it.
                String mode = modeValues[which];
                Intrinsics.checkNotNullParameter(mode, "value");
                SharedPreferences appearancePrefs = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                Intrinsics.checkNotNullExpressionValue(appearancePrefs, "getSharedPreferences(...)");
                appearancePrefs.edit().putString("appearance_mode", mode).apply();
                String selected = modeValues[which];
                // 1 = light, 2 = dark, -1 = follow system
                int nightMode = 2;
                if (Intrinsics.areEqual(selected, "light")) {
                    nightMode = 1;
                } else if (!Intrinsics.areEqual(selected, "dark")) {
                    // Any string other than light or dark, including unexpected ones, gives -1.
                    nightMode = -1;
                }
                AppCompatDelegate.setDefaultNightMode(nightMode);
                settingsActivity.recreate();
                break;
            case 13:
                SettingsActivity settingsActivity2 = (SettingsActivity) this.listener;
                AppearanceMode[] modes = (AppearanceMode[]) this.message;
                // selectedMode is set from the clicked index before backupDirLauncher is launched
                // with StatementReader.DEFAULT.
                settingsActivity2.selectedMode = modes[which];
                settingsActivity2.backupDirLauncher.launch(StatementReader.DEFAULT);
                break;
            case 14:
                x_2.i(s0_2.e((BillsStatsActivity) this.listener), null, new SuspendTask((BillsStatsActivity) this.listener, (CategoryStats) this.message, null, 18), 3);
                break;
            default:
                // Crash report from the welcome screen, used for every kind not listed above. A
                // non-null token for which h_2.N0 is false leads to a body made of the
                // crash_report_head string, a newline and h_2.b1(safeCopy, 3600), which is passed
                // to an ActionCoroutine with selector 13. A null token, or one where N0 is true,
                // shows the need-login toast instead. openMainScreen runs on every path.
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.listener;
                String safeCopy = (String) this.message;
                String token = PrefsHelper.getPref("app_settings", 0, "getSharedPreferences(...)", "auth_token", (String) null);
                if (token != null) {
                    if (!h_2.N0(token)) {
                        String subject = welcomeActivity.getString(R.string.crash_report_head);
                        String body = PrefsHelper.join(subject, "\n", h_2.b1(safeCopy, 3600));
                        x_2.i(s0_2.e(welcomeActivity), null, new ActionCoroutine(welcomeActivity, token, body, null, 13), 3);
                    } else {
                        Toast.makeText(welcomeActivity, welcomeActivity.getString(R.string.crash_report_need_login), 1).show();
                    }
                } else {
                    Toast.makeText(welcomeActivity, welcomeActivity.getString(R.string.crash_report_need_login), 1).show();
                }
                welcomeActivity.openMainScreen();
                break;
        }
    }
}
