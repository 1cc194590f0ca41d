/*
 * Dialog button handler that, depending on the kind given at construction, writes the captured
 * JSON through BackupActivity.writeBackupJson or first asks for a backup password. Kind 0 and any
 * kind other than 1 write the JSON at once. Kind 1 opens the password dialog with the backup title
 * and hands it a BackupJsonTask of kind 2 that carries the same JSON.
 */
package app.settings.callbacks;

import android.content.DialogInterface;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.BackupActivity;

import app.bill.work.BackupJsonTask;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BackupJsonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BackupActivity activity;
    public final JSONObject json;

    public BackupJsonClickListener(BackupActivity backupActivity, JSONObject jSONObject, int i) {
        this.kind = i;
        this.activity = backupActivity;
        this.json = jSONObject;
    }

    private static void writeJson(BackupActivity backupActivity, JSONObject jSONObject) {
        backupActivity.writeBackupJson(jSONObject);
    }

    private static void askPasswordFirst(BackupActivity backupActivity, JSONObject jSONObject) {
        String string = backupActivity.getString(R.string.backup_pwd_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Nothing is written at this point; what happens to the JSON once a password is entered is
        // left to BackupJsonTask.
        backupActivity.showPasswordDialog(string, true, new BackupJsonTask(backupActivity, 2, jSONObject));
    }

    /**
     * Behaves like writeJson, except that it throws before writing when either argument is null.
     */
    private static void writeJsonChecked(BackupActivity backupActivity, JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(backupActivity, "this$0");
        Intrinsics.checkNotNullParameter(jSONObject, "$json");
        backupActivity.writeBackupJson(jSONObject);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        JSONObject jSONObject = this.json;
        BackupActivity backupActivity = this.activity;
        // The pressed button index i is ignored; only kind decides the action.
        switch (this.kind) {
            case 0:
                int i2 = BackupActivity.INITIAL_VALUE;
                writeJsonChecked(backupActivity, jSONObject);
                break;
            case 1:
                int i3 = BackupActivity.INITIAL_VALUE;
                askPasswordFirst(backupActivity, jSONObject);
                break;
            default:
                int i4 = BackupActivity.INITIAL_VALUE;
                writeJson(backupActivity, jSONObject);
                break;
        }
    }
}
