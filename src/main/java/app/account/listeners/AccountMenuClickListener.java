/*
 * Handles account-management menu buttons by the action code fixed at construction. Code 0 opens
 * UserActivity, 1 asks to confirm logout, 2 asks for a password before deletion, 3 builds an
 * email-binding dialog, and any other code builds an invite dialog. Actions 1, 3 and the default
 * read auth_token from the app_settings preferences at click time. Actions 3 and the default stop
 * with a forgot_fail toast when that token is null or rejected by h_2.N0. Each dialog is built on
 * a b_2 builder, with any custom layout placed in its e_2 params field s and the confirm button
 * routed to a separate listener.
 */
package app.account.listeners;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.user.UserActivity;

import a6.x_2;
import app.bill.work.DialogClickHandler;
import app.export.MultiActionClickListener;
import app.task.PrefsHelper;
import d3.b_2;
import i.e_2;
import z5.h_2;

public final class AccountMenuClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The same activity is also the Context for every view and dialog built here.
     */
    public final AccountManageActivity activity;

    public AccountMenuClickListener(AccountManageActivity accountManageActivity, int action) {
        this.action = action;
        this.activity = accountManageActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AccountManageActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, (Class<?>) UserActivity.class));
                break;
            case 1:
                // The token is read on each click rather than at construction, so a token saved or
                // cleared later is seen. A null token is passed to DialogClickHandler as it is.
                String logoutToken = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
                b_2 alertDialogBuilder = new b_2(activity);
                alertDialogBuilder.k(R.string.account_logout_confirm);
                alertDialogBuilder.f(R.string.account_logout_confirm_tip);
                alertDialogBuilder.i(R.string.account_logout, new DialogClickHandler(activity, 3, logoutToken));
                alertDialogBuilder.g(R.string.cancel_btn, null);
                alertDialogBuilder.d();
                break;
            case 2:
                EditText editText = new EditText(activity);
                editText.setHint(activity.getString(R.string.account_delete_password_hint));
                // 129 is a text input with the password variation, so the typed password is
                // masked; orientation 1 below is vertical.
                editText.setInputType(129);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(1);
                // The padding is 20dp on the left and right, 8dp on top and none at the bottom.
                linearLayout.setPadding(activity.dpToPx(20), activity.dpToPx(8), activity.dpToPx(20), activity.dpToPx(0));
                linearLayout.addView(editText, new LinearLayout.LayoutParams(-1, -2));
                b_2 alertDialogBuilder2 = new b_2(activity);
                alertDialogBuilder2.k(R.string.account_delete_entry);
                alertDialogBuilder2.f(R.string.account_delete_confirm_tip);
                ((e_2) alertDialogBuilder2.c).s = linearLayout;
                // In mode 1, TextInputConfirmListener receives the activity in both its second and
                // third slots. The invite dialog below passes the token in the third slot with
                // mode 0.
                alertDialogBuilder2.i(R.string.account_delete_ok, new TextInputConfirmListener(editText, activity, activity, 1));
                alertDialogBuilder2.g(R.string.cancel_btn, null);
                alertDialogBuilder2.d();
                break;
            case 3:
                String bindToken = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
                if (bindToken == null || h_2.N0(bindToken)) {
                    Toast.makeText(activity, activity.getString(R.string.forgot_fail), 0).show();
                    break;
                } else {
                    // Pixel padding is worked out from density. At density 3 this is 60px at the
                    // sides and 30px on top, and the send label gets 20px above and 10px below.
                    int padding = (int) (activity.getResources().getDisplayMetrics().density * 20);
                    final LinearLayout linearLayout2 = new LinearLayout(activity);
                    linearLayout2.setOrientation(1);
                    linearLayout2.setPadding(padding, padding / 2, padding, 0);
                    EditText editText2 = new EditText(activity);
                    editText2.setHint(activity.getString(R.string.bind_email_hint));
                    // 33 is text with the email-address variation; the code field below uses 2,
                    // the plain number class.
                    editText2.setInputType(33);
                    editText2.setMaxLines(1);
                    final TextView textView = new TextView(activity);
                    textView.setText(activity.getString(R.string.forgot_send));
                    textView.setTextSize(13.0f);
                    // Flag 8 adds underlining to the label's existing paint flags.
                    textView.setPaintFlags(8 | textView.getPaintFlags());
                    textView.setPadding(0, padding / 3, 0, padding / 6);
                    EditText editText3 = new EditText(activity);
                    editText3.setHint(activity.getString(R.string.forgot_code_hint));
                    editText3.setInputType(2);
                    editText3.setMaxLines(1);
                    linearLayout2.addView(editText2);
                    linearLayout2.addView(textView);
                    linearLayout2.addView(editText3);
                    // The send label's listener gets the email field, the label itself and the
                    // token, so it can read the address when tapped.
                    textView.setOnClickListener(new MultiActionClickListener(editText2, activity, textView, bindToken, 2));
                    b_2 alertDialogBuilder3 = new b_2(activity);
                    e_2 alertParams = (e_2) alertDialogBuilder3.c;
                    alertDialogBuilder3.k(R.string.account_bind_email);
                    alertDialogBuilder3.f(R.string.account_bind_email_desc);
                    alertParams.s = linearLayout2;
                    // Submit receives both input fields and the token; the DismissListener placed
                    // in field n is tied to the same activity.
                    alertDialogBuilder3.i(R.string.bind_submit, new DialogClickListener(editText2, editText3, activity, bindToken, 0));
                    alertDialogBuilder3.g(R.string.cancel_btn, null);
                    alertParams.n = new DismissListener(activity, 0);
                    alertDialogBuilder3.d();
                    break;
                }
            // This branch catches 4 and every other code, so an unexpected action also leads to
            // the invite dialog or the toast.
            default:
                String inviteToken = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
                if (inviteToken == null || h_2.N0(inviteToken)) {
                    Toast.makeText(activity, activity.getString(R.string.forgot_fail), 0).show();
                    break;
                } else {
                    int padding2 = (int) (activity.getResources().getDisplayMetrics().density * 20);
                    LinearLayout linearLayout3 = new LinearLayout(activity);
                    linearLayout3.setOrientation(1);
                    linearLayout3.setPadding(padding2, padding2 / 2, padding2, 0);
                    TextView textView2 = new TextView(activity);
                    textView2.setTextSize(20.0f);
                    textView2.setTypeface(Typeface.DEFAULT_BOLD);
                    textView2.setPadding(0, padding2 / 3, 0, 0);
                    TextView textView3 = new TextView(activity);
                    textView3.setTextSize(12.0f);
                    textView3.setPadding(0, padding2 / 6, 0, padding2 / 3);
                    linearLayout3.addView(textView2);
                    linearLayout3.addView(textView3);
                    MaterialButton materialButton = new MaterialButton(activity, null);
                    materialButton.setText(activity.getString(R.string.invite_copy));
                    materialButton.setAllCaps(false);
                    // The copy button's AccountSyncContinuation, in mode 3, receives textView2,
                    // the bold line of the dialog.
                    materialButton.setOnClickListener(new AccountSyncContinuation(textView2, 3, activity));
                    linearLayout3.addView(materialButton);
                    EditText editText4 = new EditText(activity);
                    editText4.setHint(activity.getString(R.string.invite_input_hint));
                    editText4.setMaxLines(1);
                    linearLayout3.addView(editText4);
                    // SuspendUiTask is launched through x_2.i on s0_2.e(activity) before the
                    // dialog is shown, and it is handed both text views, the input field and the
                    // token.
                    x_2.i(s0_2.e(activity), null, new SuspendUiTask(activity, inviteToken, textView2, textView3, editText4, null), 3);
                    b_2 alertDialogBuilder4 = new b_2(activity);
                    alertDialogBuilder4.k(R.string.invite_dialog_title);
                    alertDialogBuilder4.f(R.string.invite_dialog_desc);
                    ((e_2) alertDialogBuilder4.c).s = linearLayout3;
                    alertDialogBuilder4.i(R.string.invite_submit, new TextInputConfirmListener(editText4, activity, inviteToken, 0));
                    alertDialogBuilder4.g(R.string.cancel_btn, null);
                    alertDialogBuilder4.d();
                    break;
                }
        }
    }
}
