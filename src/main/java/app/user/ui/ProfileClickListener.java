/*
 * Handles two clicks on the user profile screen, chosen by the action code. One click offers photo
 * capture or a gallery choice for the avatar. The other saves the trimmed nickname locally and,
 * when an auth token is stored, passes the token and nickname to an ActionCoroutine in the
 * activity's lifecycle scope instead of closing the screen.
 */
package app.user.ui;

import a6.x_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.account.listeners.DialogChoiceListener;
import app.tasks.ActionCoroutine;
import app.tasks.AppContextHolder;

import databinding.ActivityUserBinding;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.user.UserActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import d3.b_2;
import i.e_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ProfileClickListener implements View.OnClickListener {
   // 0: choose avatar source, otherwise: save nickname
   public final int action;
   public final UserActivity activity;

   public ProfileClickListener(UserActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         UserActivity userActivity = this.activity;
         int flag = UserActivity.DEFAULT_FLAG;
         // The two labels, a title and a DialogChoiceListener created with code 3 are stored on
         // the builder's parameters before show is called.
         String[] options = new String[]{userActivity.getString(R.string.take_photo), userActivity.getString(R.string.choose_gallery)};
         b_2 builder = new b_2(userActivity);
         e_2 params = (e_2)builder.c;
         params.d = params.a.getText(R.string.select_avatar);
         CharSequence[] items = (CharSequence[])options;
         DialogChoiceListener dialogChoiceListener = new DialogChoiceListener(3, userActivity);
         params.p = items;
         params.r = dialogChoiceListener;
         builder.show();
         break;
      }
      default: {
         UserActivity userActivity = this.activity;
         int flag = UserActivity.DEFAULT_FLAG;
         String input = String.valueOf(((ActivityUserBinding) userActivity.getBinding()).etNickname.getText());

         // Leading and trailing whitespace is trimmed before saving, so an input of "  abc " is
         // stored as "abc".
         String nickname = StringsKt.trim(input).toString();
         Intrinsics.checkNotNullParameter(nickname, "value");
         BillAssistantApp app = BillAssistantApp.instance;
         SharedPreferences preferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
         Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(...)");
         SharedPreferences.Editor editor = preferences.edit();
         editor.putString("nickname", nickname);
         // apply queues the write without waiting, so the nickname is stored locally whether or
         // not the remote path below follows.
         editor.apply();
         preferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
         Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(...)");
         String token = preferences.getString("auth_token", null);
         if (token != null) {
            // A null or blank token skips the remote path. With a usable token, the save button is
            // disabled and the method returns early, so this listener shows no toast and does not
            // finish the activity.
            if (!StringsKt.isBlank(token)) {
               ((ActivityUserBinding) userActivity.getBinding()).btnSave.setEnabled(false);
               x_2.i(LifecycleOwnerKt.getLifecycleScope(userActivity), null, new ActionCoroutine(userActivity, token, nickname, null, 12), 3);
               return;
            }
         }

         // Without a usable token, the local save counts as complete: a short toast (duration 0)
         // confirms it and the screen closes.
         Toast.makeText((Context)userActivity, R.string.save_success, 0).show();
         userActivity.finish();
         break;
      }
      }

   }
}
