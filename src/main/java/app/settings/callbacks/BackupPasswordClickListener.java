/*
 * Checks the password typed into a dialog before passing it to a callback. Nothing is passed on,
 * and only a toast is shown, when the password is shorter than four characters. The same happens
 * when confirm is set and the password differs from the confirmation field.
 */
package app.settings.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.BackupActivity;

import kotlin.jvm.functions.Function1;

public final class BackupPasswordClickListener implements DialogInterface.OnClickListener {
    public final EditText passwordInput;
    public final BackupActivity activity;
    public final boolean confirm;
    public final EditText confirmInput;
    public final Function1 onPassword;

    public BackupPasswordClickListener(EditText editText, BackupActivity backupActivity, boolean z, EditText editText2, Function1 pinCallback) {
        this.passwordInput = editText;
        this.activity = backupActivity;
        this.confirm = z;
        this.confirmInput = editText2;
        this.onPassword = pinCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = BackupActivity.INITIAL_VALUE;
        String string = this.passwordInput.getText().toString();
        Context context = this.activity;
        // Length counts UTF-16 chars, spaces included. "abc" shows backup_pwd_short, while "abcd"
        // passes this check.
        if (string.length() < 4) {
            Toast.makeText(context, context.getString(R.string.backup_pwd_short), 0).show();
            return;
        }
        // When confirm is false the confirmation input is never read. The callback gets the raw
        // text, untrimmed.
        if (!this.confirm || string.equals(this.confirmInput.getText().toString())) {
            this.onPassword.invoke(string);
        } else {
            Toast.makeText(context, context.getString(R.string.backup_pwd_mismatch), 0).show();
        }
    }
}
