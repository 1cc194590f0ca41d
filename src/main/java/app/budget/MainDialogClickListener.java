/*
 * Runs one of five dialog-button actions on MainActivity, picked by actionId. 0 opens
 * BackupActivity, 1 opens ProActivity, 2 clears the auto_bill_tmp preferences, 3 finishes the
 * activity, and any other value opens the system notification settings for this app. The dialog
 * and button arguments of onClick are not used. BackupReminderTask uses action 0 for its confirm
 * button.
 */
package app.budget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.renmerel.billassistant.service.AutoBillService;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.pro.ProActivity;
import com.renmerel.billassistant.ui.setting.BackupActivity;

public final class MainDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int actionId;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.actionId) {
            case 0: {
                Context context = this.activity;
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(context, "this$0");
                context.startActivity(new Intent(context, BackupActivity.class));
                return;
            }
            case 1: {
                Context context2 = this.activity;
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(context2, "this$0");
                context2.startActivity(new Intent(context2, ProActivity.class));
                return;
            }
            case 2: {
                Context context3 = this.activity;
                int initialTab = MainActivity.INITIAL_TAB;
                AutoBillService autoBillService = AutoBillService.instance;
                // Every key in auto_bill_tmp is removed, and apply writes in the background.
                context3.getSharedPreferences("auto_bill_tmp", 0).edit().clear().apply();
                return;
            }
            case 3: {
                Activity hostActivity = this.activity;
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(hostActivity, "this$0");
                // finish closes MainActivity itself, not only the dialog.
                hostActivity.finish();
                return;
            }
            default: {
                Context context5 = this.activity;
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(context5, "this$0");
                // The standard app notification settings action, with the app package extra,
                // points the settings screen at this app's package.
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context5.getPackageName());
                context5.startActivity(intent);
                return;
            }
        }
    }
}
