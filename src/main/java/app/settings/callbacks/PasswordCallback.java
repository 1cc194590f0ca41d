/*
 * Receives the password accepted by the dialog and starts the next backup step on BackupActivity.
 * Kind 0 passes a BackupFlowCoroutine of kind 1 carrying the password to x_2.i. Any other kind
 * stores the password in pendingPassword and opens the restore file picker.
 */
package app.settings.callbacks;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.ui.setting.BackupActivity;

import kotlin.jvm.internal.Intrinsics;
import a6.x_2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PasswordCallback implements Function1 {
    public final int kind;
    public final BackupActivity activity;

    public PasswordCallback(BackupActivity backupActivity, int i) {
        this.kind = i;
        this.activity = backupActivity;
    }

    private static Unit pickRestoreFile(BackupActivity backupActivity, String str) {
        int i = BackupActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(str, "pwd");
        // The password must be stored before launching, because BackupUriCallback reads and clears
        // pendingPassword when the picker returns. The picker's type list names octet-stream
        // first, then any type.
        backupActivity.pendingPassword = str;
        backupActivity.restoreLauncher.launch(new String[]{"application/octet-stream", "*/*"});
        return Unit.INSTANCE;
    }

    private static Unit startEncryptedBackup(BackupActivity backupActivity, String str) {
        int i = BackupActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(str, "pwd");
        x_2.i(s0_2.e(backupActivity), null, new BackupFlowCoroutine(backupActivity, str, null, 1), 3);
        return Unit.INSTANCE;
    }

    @Override // functions.PinCallback
    public final Object invoke(Object obj) {
        int i = this.kind;
        BackupActivity backupActivity = this.activity;
        String str = (String) obj;
        switch (i) {
            case 0:
                return startEncryptedBackup(backupActivity, str);
            default:
                return pickRestoreFile(backupActivity, str);
        }
    }
}
