/*
 * Handles long presses for two screens, chosen by the action code. Each branch casts target to the
 * activity it expects, so the code must match the activity passed in. Code 0 counts presses on the
 * login screen and, on the fifth, opens an editor prefilled with ServerConfig.getApiBase whose
 * save button goes to DialogClickHandler. Any other code moves YearlySummaryActivity back one year
 * and redraws its year bar. Both branches return true, so the press is consumed.
 */
package app.clicklisteners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import databinding.ActivityYearlyBinding;

import app.bill.work.DialogClickHandler;
import app.base.BaseThemedActivity;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import d3.b_2;

import i.e_2;

import app.core2.ServerConfig;

public final class ActionLongClickListener implements View.OnLongClickListener {
   public final int action;
   public final BaseThemedActivity target;


   public ActionLongClickListener(BaseThemedActivity target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch(action) {
      case 0: {
         LoginActivity activity = (LoginActivity) target;
         int ignored = LoginActivity.DEFAULT;
         long now = System.currentTimeMillis();
         // Five long presses within five seconds open the server address editor
         if (now - activity.lastSendTime > 5000L) {
            activity.pendingCount = 0;
            activity.lastSendTime = now;
         }

         int tapCount = activity.pendingCount + 1;
         activity.pendingCount = tapCount;
         // Resetting on success makes the next series start from zero.
         if (tapCount >= 5) {
            activity.pendingCount = 0;
            EditText serverInput = new EditText(activity);
            serverInput.setText(ServerConfig.getApiBase());
            serverInput.setHint("http://192.168.1.3:8000");
            // 17 is text input with the URI variation.
            serverInput.setInputType(17);
            serverInput.setSingleLine(true);
            serverInput.setPadding(40, 24, 40, 24);
            b_2 builder = new b_2(activity);
            builder.setTitle(R.string.login_server_edit_title);
            ((e_2) builder.c).s = serverInput;
            builder.setPositiveButton(R.string.save_btn, new DialogClickHandler(serverInput, 10, activity));
            builder.setNegativeButton(R.string.cancel_btn, null);
            builder.show();
         } else if (tapCount >= 3) {
            Toast.makeText(activity, activity.getString(R.string.login_server_tap_more, new Object[]{5 - tapCount}), 0).show();
         }

         return true;
      }
      default: {
         YearlySummaryActivity activity = (YearlySummaryActivity) target;
         int ignored = YearlySummaryActivity.DEFAULT_INDEX;
         // The year is decremented before the label and the bar are updated, so both show the new
         // year.
         --activity.selectedYear;
         ((ActivityYearlyBinding) activity.getBinding()).tvYear.setText(String.valueOf(activity.selectedYear));
         activity.renderYearBar();
         return true;
      }
      }
   }
}
