/*
 * Handles three login-screen clicks, chosen by the action code given at construction. Codes 0 and
 * 1 call LoginActivity.attemptLogin with true or false. Any other code builds a forgot-password
 * form in code and shows it in a dialog. The form's underlined send link gets an
 * ActionClickListener2 holding the email field, and the positive button hands the email, code and
 * new-password fields to DialogClickListener.
 */
package app.clicklisteners;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bill.work.ActionClickListener2;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.login.LoginActivity;

import app.account.listeners.DialogClickListener;
import app.account.listeners.DismissListener;

import d3.b_2;

import i.e_2;

public final class ActionClickListener implements View.OnClickListener {
   public final int action;
   public final LoginActivity activity;


   public ActionClickListener(LoginActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      LoginActivity target;
      // Every code other than 0 and 1 falls to the default branch, so an unexpected code opens the
      // dialog instead of failing.
      switch(action) {
      case 0: {
         target = activity;
         int ignored = LoginActivity.DEFAULT;
         target.attemptLogin(true);
         return;
      }

      case 1: {
         target = activity;
         int ignored = LoginActivity.DEFAULT;
         target.attemptLogin(false);
         return;
      }
      default: {
         int ignored = LoginActivity.DEFAULT;
         target = activity;
         // Padding is 20 dp converted to pixels. Example: a density of 2.0 gives 40 px at the
         // sides and 20 px on top. After integer division, the link gets 13 px above it and 6 px
         // below.
         int padding = (int)(target.getResources().getDisplayMetrics().density * 20.0F);
         LinearLayout layout = new LinearLayout(target);
         // 1 is LinearLayout.VERTICAL, so the email field, link, code field and password field
         // stack top to bottom in the order they are added.
         layout.setOrientation(1);
         layout.setPadding(padding, padding / 2, padding, 0);
         final EditText emailInput = new EditText(target);
         emailInput.setHint(target.getString(R.string.forgot_email_hint));
         // 33 is text input with the email-address variation.
         emailInput.setInputType(33);
         emailInput.setMaxLines(1);
         final TextView sendCodeLink = new TextView(target);
         sendCodeLink.setText(target.getString(R.string.forgot_send));
         sendCodeLink.setTextSize(13.0F);
         // Underlined text so it reads as a link
         sendCodeLink.setPaintFlags(sendCodeLink.getPaintFlags() | 8);
         sendCodeLink.setPadding(0, padding / 3, 0, padding / 6);
         final EditText codeInput = new EditText(target);
         codeInput.setHint(target.getString(R.string.forgot_code_hint));
         // 2 is number-only input for the code.
         codeInput.setInputType(2);
         codeInput.setMaxLines(1);
         final EditText newPasswordInput = new EditText(target);
         newPasswordInput.setHint(target.getString(R.string.forgot_newpwd_hint));
         // 129 is text input with the password variation, which masks what is typed.
         newPasswordInput.setInputType(129);
         newPasswordInput.setMaxLines(1);
         layout.addView(emailInput);
         layout.addView(sendCodeLink);
         layout.addView(codeInput);
         layout.addView(newPasswordInput);
         sendCodeLink.setOnClickListener(new ActionClickListener2(emailInput, target, sendCodeLink, 2));
         b_2 builder = new b_2(target);
         builder.setTitle(R.string.forgot_title);
         ((e_2) builder.c).s = layout;
         builder.setPositiveButton(R.string.forgot_submit, new DialogClickListener(emailInput, codeInput, newPasswordInput, target, 3));
         builder.setNegativeButton(R.string.cancel_btn, null);
         ((e_2) builder.c).n = new DismissListener(target, 2);
         builder.show();
      }
      }
   }
}
