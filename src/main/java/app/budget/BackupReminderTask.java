/*
 * Runs one of two actions on MainActivity, chosen by actionId: 0 calls handlePrimaryAction, and
 * any other value runs a weekly backup reminder. The reminder reads the last manual backup time
 * and the last reminder time from the app_settings preferences, then decides whether to prompt.
 * When it prompts, it first records the new reminder time, then builds the prompt. The prompt's
 * confirm button uses MainDialogClickListener action 0, which opens BackupActivity. All times are
 * milliseconds from System.currentTimeMillis.
 */
package app.budget;

import android.content.SharedPreferences;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.tasks.AppContextHolder;
import app.core2.BackupHelper;

import java.util.List;
import java.util.Map;

public final class BackupReminderTask implements Runnable {
    public final int actionId;
    public final MainActivity activity;

    public BackupReminderTask(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (actionId) {
            case 0: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.handlePrimaryAction();
                return;
            }
            default: {
                int initialTab = MainActivity.INITIAL_TAB;
                List backupItems = BackupHelper.backupTables;
                long currentTimeMillis = System.currentTimeMillis();
                long lastBackupTime;
                try {
                    BillAssistantApp billAssistantApp = BillAssistantApp.instance;
                    // A stored value that is missing or not a Long, or any exception while
                    // reading, yields 0, which the check below treats as no backup ever made.
                    SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    s5.h_2.d(sharedPreferences, "getSharedPreferences(...)");
                    Map<String, ?> all = sharedPreferences.getAll();
                    s5.h_2.d(all, "getAll(...)");
                    Object obj = all.get("manual_backup_last");
                    Long storedValue = null;
                    if (obj instanceof Long) {
                        storedValue = (Long) obj;
                    }
                    if (storedValue != null) {
                        lastBackupTime = storedValue;
                    } else {
                        lastBackupTime = 0L;
                    }
                } catch (Exception e) {
                    lastBackupTime = 0L;
                }
                long lastRemindTime;
                try {
                    BillAssistantApp billAssistantApp = BillAssistantApp.instance;
                    SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    s5.h_2.d(sharedPreferences, "getSharedPreferences(...)");
                    Map<String, ?> all = sharedPreferences.getAll();
                    s5.h_2.d(all, "getAll(...)");
                    // The same read for the last reminder time. Here 0 means no reminder was shown
                    // yet, so the one-week gap test passes.
                    Object obj = all.get("backup_remind_last");
                    Long storedValue = null;
                    if (obj instanceof Long) {
                        storedValue = (Long) obj;
                    }
                    if (storedValue != null) {
                        lastRemindTime = storedValue;
                    } else {
                        lastRemindTime = 0L;
                    }
                } catch (Exception e) {
                    lastRemindTime = 0L;
                }
                // Remind at most once a week, and only when no manual backup was made within the last week.
                if (currentTimeMillis - lastRemindTime >= 604800000L
                        && (lastBackupTime <= 0L || currentTimeMillis - lastBackupTime > 604800000L)) {
                    List backupItems2 = BackupHelper.backupTables;
                    BillAssistantApp billAssistantApp = BillAssistantApp.instance;
                    SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    s5.h_2.d(sharedPreferences, "getSharedPreferences(...)");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    s5.h_2.d(editor, "edit(...)");
                    // The reminder time is stored before the prompt is built, so closing it with
                    // either button still waits a week. apply writes in the background.
                    editor.putLong("backup_remind_last", System.currentTimeMillis()).apply();
                    // manual_backup_last is read again with the same fallbacks, so it matches
                    // lastBackupTime unless the value changed in between.
                    long manualBackupLast;
                    try {
                        SharedPreferences sharedPreferences2 = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                        s5.h_2.d(sharedPreferences2, "getSharedPreferences(...)");
                        Map<String, ?> all = sharedPreferences2.getAll();
                        s5.h_2.d(all, "getAll(...)");
                        Object obj = all.get("manual_backup_last");
                        Long storedValue = null;
                        if (obj instanceof Long) {
                            storedValue = (Long) obj;
                        }
                        if (storedValue != null) {
                            manualBackupLast = storedValue;
                        } else {
                            manualBackupLast = 0L;
                        }
                    } catch (Exception e) {
                        manualBackupLast = 0L;
                    }
                    int daysSinceBackup;
                    if (manualBackupLast <= 0L) {
                        daysSinceBackup = -1;
                    } else {
                        // Counts whole days by integer division, where 86400000 ms is one day; for
                        // example, 10.9 days since the backup gives 10.
                        daysSinceBackup = (int) ((System.currentTimeMillis() - manualBackupLast) / 86400000L);
                    }
                    String string;
                    // -1 marks no recorded backup and selects backup_remind_never; otherwise the
                    // day count fills backup_remind_days.
                    if (daysSinceBackup < 0) {
                        string = mainActivity.getString(R.string.backup_remind_never);
                    } else {
                        string = mainActivity.getString(R.string.backup_remind_days, Integer.valueOf(daysSinceBackup));
                    }
                    s5.h_2.b(string);
                    d3.b_2 alertDialogBuilder = new d3.b_2(mainActivity);
                    i.e_2 alertParams = (i.e_2) alertDialogBuilder.c;
                    alertParams.d = mainActivity.getString(R.string.backup_remind_title);
                    // The never or days text from above is placed into backup_remind_msg.
                    alertParams.f = mainActivity.getString(R.string.backup_remind_msg, string);
                    // backup_remind_go opens BackupActivity through MainDialogClickListener action
                    // 0, and backup_remind_later gets no listener.
                    alertDialogBuilder.i(R.string.backup_remind_go, new MainDialogClickListener(mainActivity, 0));
                    alertDialogBuilder.g(R.string.backup_remind_later, null);
                    alertDialogBuilder.d();
                }
                return;
            }
        }
    }
}
