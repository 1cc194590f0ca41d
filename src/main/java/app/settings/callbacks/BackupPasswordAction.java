/*
 * No-argument action that opens a password dialog on BackupActivity. Kind 0 asks for a password
 * for a new backup, and any other kind asks for the password of a backup to restore. The entered
 * password goes to a PasswordCallback of the matching kind. Kind 0 then leads to an encrypted
 * backup, and the other kinds lead to picking a restore file.
 */
package app.settings.callbacks;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.BackupActivity;

import app.core2.PlanDefaults;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class BackupPasswordAction implements Function0 {
    public final int kind;
    public final BackupActivity activity;

    public BackupPasswordAction(BackupActivity backupActivity, int i) {
        this.kind = i;
        this.activity = backupActivity;
    }

    private static Unit askBackupPassword(BackupActivity backupActivity) {
        int i = BackupActivity.INITIAL_VALUE;
        Object planDefaults = PlanDefaults.INSTANCE;
        String string = backupActivity.getString(R.string.backup_pwd_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        backupActivity.showPasswordDialog(string, true, new PasswordCallback(backupActivity, 0));
        return Unit.INSTANCE;
    }

    private static Unit askRestorePassword(BackupActivity backupActivity) {
        int i = BackupActivity.INITIAL_VALUE;
        Object planDefaults = PlanDefaults.INSTANCE;
        String string = backupActivity.getString(R.string.backup_pwd_restore_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Passes false where the backup prompt passes true, and uses PasswordCallback kind 1 for
        // the file-picking step.
        backupActivity.showPasswordDialog(string, false, new PasswordCallback(backupActivity, 1));
        return Unit.INSTANCE;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                return askBackupPassword(this.activity);
            default:
                return askRestorePassword(this.activity);
        }
    }
}
