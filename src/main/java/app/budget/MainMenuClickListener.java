/*
 * Routes clicks from MainActivity's menu and shortcut views, picked by actionId. 0 calls
 * handlePrimaryAction. 1 and 2 open BillsDetailActivity, 3 opens BillsStatsActivity, 4 and 5 open
 * AccountActivity, 6 opens SettingActivity, 9 opens DebtActivity, 10 opens MessageCenterActivity,
 * 11 opens AccountManageActivity and 12 opens LoginActivity. 13 and any other value open
 * EditAccountActivity. Actions 7 and 8 open BillsDetailActivity with a filter_type extra. The
 * clicked view is not used.
 */
package app.budget;

import android.content.Intent;
import android.view.View;

import com.renmerel.billassistant.ui.account.AccountActivity;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.account.EditAccountActivity;
import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.message.MessageCenterActivity;
import com.renmerel.billassistant.ui.setting.SettingActivity;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;

import databinding.ActivityMainBinding;

public final class MainMenuClickListener implements android.view.View.OnClickListener {
    public final int actionId;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (actionId) {
            case 0: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.handlePrimaryAction();
                return;
            }
            case 1: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, BillsDetailActivity.class));
                return;
            }
            case 2: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, BillsDetailActivity.class));
                return;
            }
            case 3: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, BillsStatsActivity.class));
                return;
            }
            case 4: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, AccountActivity.class));
                return;
            }
            case 5: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, AccountActivity.class));
                return;
            }
            case 6: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, SettingActivity.class));
                return;
            }
            case 7: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                Intent intent = new Intent(mainActivity, BillsDetailActivity.class);
                // Action 7 puts filter_type 0 and action 8 puts 1; actions 1 and 2 open the same
                // screen with no filter_type extra.
                intent.putExtra("filter_type", 0);
                mainActivity.startActivity(intent);
                return;
            }
            case 8: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                Intent intent = new Intent(mainActivity, BillsDetailActivity.class);
                intent.putExtra("filter_type", 1);
                mainActivity.startActivity(intent);
                return;
            }
            case 9: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, DebtActivity.class));
                return;
            }
            case 10: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, MessageCenterActivity.class));
                return;
            }
            case 11: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                // Only cases 11 and 12 also call drawerLayout.closeDrawers(), and only after the new
                // screen is started.
                mainActivity.startActivity(new Intent(mainActivity, AccountManageActivity.class));
                ((ActivityMainBinding) mainActivity.getBinding()).drawerLayout.closeDrawers();
                return;
            }
            case 12: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(mainActivity, "this$0");
                // getBinding's result is cast to ActivityMainBinding on the next line, so it must
                // be that type for the drawer call to succeed.
                mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
                ((ActivityMainBinding) mainActivity.getBinding()).drawerLayout.closeDrawers();
                return;
            }
            case 13:
                // Action 13 and the default do the same thing, so any actionId above 12 opens
                // EditAccountActivity.
                mainActivity.startActivity(new Intent(mainActivity, EditAccountActivity.class));
                return;
            default:
                mainActivity.startActivity(new Intent(mainActivity, EditAccountActivity.class));
                return;
        }
    }
}
