/*
 * Handles button clicks for three cases, chosen by kind. Kinds 0 and 1 split the stored
 * "major.minor" value on "." and reopen the month picker with those two numbers, wiring an
 * AmountPickedCallback that writes the new pick back into the same ref. The default kind validates
 * the email field and starts a TaskRunnable on a new thread.
 */
package app.export;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

import app.account.listeners.TaskRunnable;
import app.base.BaseThemedActivity;
import app.util.AccountIconUtils;

import java.text.DecimalFormat;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload; // s5.m_2, s5.m_2, EditText
    public final BaseThemedActivity owner;
    public final Object extra; // DecimalFormat, DecimalFormat, TextView
    public final Object extraTwo; // MaterialButton, MaterialButton, String

    public MultiActionClickListener(Object payload, BaseThemedActivity owner,
                     Object extra, Object extraTwo, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                var item = (ObjectRef) payload;
                var owner = (BillsDetailActivity) this.owner;
                var format = (DecimalFormat) extra;
                var amount = (MaterialButton) extraTwo;
                // model.element must hold at least two dot-separated integer parts, as
                // AmountPickedCallback stores, or the parse or get(1) below throws; "2024.3" gives
                // 2024 and 3.
                var parts = z5.h_2.W0((CharSequence) item.element, new String[]{"."});
                // Kind 0 creates the callback in mode 1, while kind 1 uses mode 0.
                AccountIconUtils.showMonthPicker(owner, Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)), new AmountPickedCallback(item, format, amount, 1));
                break;
            }
            case 1: {
                var item = (ObjectRef) payload;
                var owner = (BillsDetailActivity) this.owner;
                var format = (DecimalFormat) extra;
                var amount = (MaterialButton) extraTwo;
                var parts = z5.h_2.W0((CharSequence) item.element, new String[]{"."});
                AccountIconUtils.showMonthPicker(owner, Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)), new AmountPickedCallback(item, format, amount, 0));
                break;
            }
            default: {
                var inputEmail = (EditText) payload;
                var activity = (AccountManageActivity) this.owner;
                var btnSend = (TextView) extra;
                var mode = (String) extraTwo;
                var email = z5.h_2.d1(inputEmail.getText().toString()).toString();
                if (email.length() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.forgot_input_email), Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled and relabelled before the thread starts, so a second
                    // tap cannot launch another send while the first runs.
                    btnSend.setEnabled(false);
                    btnSend.setText(activity.getString(R.string.forgot_sending));
                    // The work runs on a new thread, taking the email after z5.h_2.d1, the mode
                    // string, the activity and the button.
                    new Thread(new TaskRunnable(email, mode, activity, btnSend, 0)).start();
                }
            }
        }
    }
}
