/*
 * Handles the button click of several different dialogs, chosen by kind, with the dialog's inputs
 * passed in as four untyped arguments. Each branch casts the arguments back to the types it
 * expects and validates the trimmed text. It then shows a toast or hands the work off: to a
 * background TaskRunnable thread for binding and password reset, to UpdateDebtCoroutine with the
 * lifecycle scope for a debt amount, to a callback for a PIN, or into shared Ref holders for an
 * account pick. The argument order must match what the creator passes for that kind, or the casts
 * fail at click time.
 */
package app.account.listeners;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.debt.DebtDetailActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.setting.SecurityActivity;

import a6.x_2;
import debt.UpdateDebtCoroutine;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.billing.query.BillWithCategory;
import kotlin.jvm.internal.Ref.LongRef;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values are 0 for binding with a code, 1 for a debt amount and note, 2 for picking an account
     * from a list, 3 for password reset, and any other value for PIN entry.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public DialogClickListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (kind) {
            case 0:
                EditText edtTarget = (EditText) first;
                EditText edtCode = (EditText) second;
                AccountManageActivity activity = (AccountManageActivity) third;
                String mode = (String) fourth;
                int accountFlag = AccountManageActivity.DEFAULT_FLAG;
                String target = StringsKt.trim(edtTarget.getText().toString()).toString();
                String code = StringsKt.trim(edtCode.getText().toString()).toString();
                // Both fields must be non-empty after trimming; otherwise a toast is shown and no
                // thread is started.
                if ((target.length() == 0) || code.length() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.bind_input_all), 0).show();
                    break;
                } else {
                    // This four-argument TaskRunnable constructor fixes kind 1, so mode is sent as
                    // the request's token while target and code fill the bind request.
                    new Thread(new TaskRunnable(mode, target, code, activity)).start();
                    break;
                }
            case 1:
                EditText etAmount = (EditText) first;
                EditText etNote = (EditText) second;
                DebtDetailActivity debtActivity = (DebtDetailActivity) third;
                BillWithCategory bwc = (BillWithCategory) fourth;
                int debtFlag = DebtDetailActivity.DEFAULT_STATE;
                String amtText = StringsKt.trim(etAmount.getText().toString()).toString();
                // Empty input and text that parseDouble rejects are skipped, and the dialog just
                // closes.
                if (amtText.length() != 0) {
                    int fen;
                    try {
                        // Converts the decimal text into an integer count of hundredths by
                        // rounding; for example, "3.456" gives about 345.6, which rounds to 346,
                        // and the long from Math.round is narrowed to int.
                        fen = (int) Math.round(Double.parseDouble(amtText) * 100.0d);
                    } catch (NumberFormatException e) {
                        // Text that cannot be parsed ends the branch with no update and no
                        // message.
                        break;
                    }
                    String note = StringsKt.trim(etNote.getText().toString()).toString();
                    // The activity, the bill, the amount in hundredths and the trimmed note go to
                    // UpdateDebtCoroutine, together with the activity's lifecycle scope.
                    x_2.i(LifecycleOwnerKt.getLifecycleScope(debtActivity), null, new UpdateDebtCoroutine(debtActivity, bwc, fen, note, null), 3);
                    break;
                }
                break;
            case 2:
                LongRef sel = (LongRef) first;
                List accounts = (List) second;
                Ref.ObjectRef selName = (Ref.ObjectRef) third;
                TextView tvName = (TextView) fourth;
                // which is the tapped item's index, so the list must be in the same order as the
                // shown items. The id and name are written into the shared Refs, where the
                // dialog's creator can read the selection.
                sel.element = ((Account) accounts.get(which)).getId();
                String accName = ((Account) accounts.get(which)).getName();
                selName.element = accName;
                tvName.setText(accName);
                break;
            case 3:
                EditText edtEmail = (EditText) first;
                EditText edtResetCode = (EditText) second;
                EditText edtPwd = (EditText) third;
                LoginActivity loginActivity = (LoginActivity) fourth;
                int loginFlag = LoginActivity.DEFAULT;
                String email = StringsKt.trim(edtEmail.getText().toString()).toString();
                String resetCode = StringsKt.trim(edtResetCode.getText().toString()).toString();
                // Unlike email and code, the password is not trimmed, so surrounding spaces are
                // kept and count toward the non-empty check.
                String password = edtPwd.getText().toString();
                if (((email.length() == 0) || resetCode.length() == 0) || password.length() == 0) {
                    Toast.makeText(loginActivity, loginActivity.getString(R.string.forgot_input_all), 0).show();
                    break;
                } else {
                    // TaskRunnable kind 3 posts the email, code and new password to the reset
                    // endpoint on this new thread.
                    new Thread(new TaskRunnable(email, resetCode, password, loginActivity, 3)).start();
                    break;
                }
            default:
                TextInputEditText etPin = (TextInputEditText) first;
                TextInputEditText etPin2 = (TextInputEditText) second;
                SecurityActivity securityActivity = (SecurityActivity) third;
                Function1 onDone = (Function1) fourth;
                int securityFlag = SecurityActivity.DEFAULT_FLAG;
                // These checks throw before any PIN is read if the activity or the callback is
                // null.
                Intrinsics.checkNotNullParameter(securityActivity, "this$0");
                Intrinsics.checkNotNullParameter(onDone, "$onDone");
                Editable text = etPin.getText();
                // A null Editable is treated as empty text.
                String pin = text == null ? null : StringsKt.trim(text.toString()).toString();
                if (pin == null) {
                    pin = "";
                }
                Editable text2 = etPin2.getText();
                String pin2 = text2 == null ? null : StringsKt.trim(text2.toString()).toString();
                if (pin2 == null) {
                    pin2 = "";
                }
                // Length is checked before the match, so the PIN must be 4 to 6 characters after
                // trimming; for example, "123" is rejected here even if both fields agree.
                if (pin.length() < 4 || pin.length() > 6) {
                    Toast.makeText(securityActivity, securityActivity.getString(R.string.lock_pin_short), 0).show();
                } else if (pin.equals(pin2)) {
                    // Only a PIN that has a valid length and matches the confirmation field
                    // reaches the callback.
                    onDone.invoke(pin);
                } else {
                    Toast.makeText(securityActivity, securityActivity.getString(R.string.lock_pin_mismatch), 0).show();
                }
                break;
        }
    }
}
