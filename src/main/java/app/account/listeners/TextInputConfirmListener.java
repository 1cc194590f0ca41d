package app.account.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.ui.account.AccountManageActivity;

import a6.x_2;
import app.task.PrefsHelper;
import app.tasks.ActionCoroutine;
import startup.DispatchRunnable;
import z5.h_2;

/**
 * Confirm button of a one-field dialog on the account screen; blank input does nothing. Kind 0
 * redeems the typed invite code with the given token (on its own thread); kind 1 deletes the
 * signed-in account, the typed text being its password.
 */
public final class TextInputConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final AccountManageActivity activity;
    public final Object extra;
    public final int kind;

    public TextInputConfirmListener(EditText input, AccountManageActivity activity, Object extra, int kind) {
        this.input = input;
        this.activity = activity;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = h_2.d1(input.getText().toString()).toString();
        if (text.length() == 0) {
            return;
        }
        if (kind == 0) {
            new Thread(new DispatchRunnable(extra, text, activity, 1)).start();
        } else {
            String token = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
            if (token != null) {
                x_2.i(s0_2.e(activity), null, new ActionCoroutine(activity, token, text, null, 1), 3);
            }
        }
    }
}
