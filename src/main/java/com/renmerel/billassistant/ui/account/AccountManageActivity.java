/*
 * Shows the account screen: the stored username, five tappable cards and buttons, a device list
 * container and a membership line. onCreate fills the username, gives edit profile, logout, delete
 * account, bind email and invite an AccountMenuClickListener with indices 0 to 4, then calls
 * loadDevices, updateProStatus and loadProfile. Both loaders and refreshProfile read auth_token
 * and do nothing without it; the loaders launch AccountRefreshTask with final argument 1 or 0
 * through x_2.i, while refreshProfile runs BackgroundTask on a new thread. updateProStatus builds
 * its text only from cached server_ values in AccountIconUtils.prefs(), and createInfoRow styles a
 * small text row.
 */
package com.renmerel.billassistant.ui.account;

import a6.x_2;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.s0_2;

import app.account.listeners.AccountMenuClickListener;
import app.account.listeners.AccountRefreshTask;
import app.base.BaseThemedActivity;
import app.core2.PlanDefaults;
import app.databinding.AccountManageBinding;
import app.task.BackgroundTask;
import app.task.PrefsHelper;
import app.util.AccountIconUtils;
import app.util.CompatUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import z5.p_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 账号管理页面
 *
 * <p>展示邮箱绑定、登录设备管理和退出登录功能。
 */
public final class AccountManageActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0;

    public static final int DEFAULT_FLAG = 0;

    public CountDownTimer countDownTimer;

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_account_manage, null, false);
        // i tracks the id being looked up, so the exception names the first missing view; all
        // twelve lookups, in this order, must succeed before the binding is built.
        int i = R.id.btn_delete_account;
        MaterialButton materialButton = (MaterialButton) CompatUtils.findViewByIdRecursive(inflate, i);
        if (materialButton != null) {
            i = R.id.btn_logout;
            MaterialButton materialButton2 = (MaterialButton) CompatUtils.findViewByIdRecursive(inflate, i);
            if (materialButton2 != null) {
                i = R.id.card_bind_email;
                MaterialCardView materialCardView = (MaterialCardView) CompatUtils.findViewByIdRecursive(inflate, i);
                if (materialCardView != null) {
                    i = R.id.card_edit_profile;
                    MaterialCardView materialCardView2 = (MaterialCardView) CompatUtils.findViewByIdRecursive(inflate, i);
                    if (materialCardView2 != null) {
                        i = R.id.card_invite;
                        MaterialCardView materialCardView3 = (MaterialCardView) CompatUtils.findViewByIdRecursive(inflate, i);
                        if (materialCardView3 != null) {
                            i = R.id.container_devices;
                            LinearLayout linearLayout = (LinearLayout) CompatUtils.findViewByIdRecursive(inflate, i);
                            if (linearLayout != null) {
                                i = R.id.tv_account_name;
                                TextView textView = (TextView) CompatUtils.findViewByIdRecursive(inflate, i);
                                if (textView != null) {
                                    i = R.id.tv_bind_email;
                                    TextView textView2 = (TextView) CompatUtils.findViewByIdRecursive(inflate, i);
                                    if (textView2 != null) {
                                        i = R.id.tv_delete_note;
                                        TextView textView3 = (TextView) CompatUtils.findViewByIdRecursive(inflate, i);
                                        if (textView3 != null) {
                                            i = R.id.tv_invite_status;
                                            TextView textView4 = (TextView) CompatUtils.findViewByIdRecursive(inflate, i);
                                            if (textView4 != null) {
                                                i = R.id.tv_logout_note;
                                                TextView textView5 = (TextView) CompatUtils.findViewByIdRecursive(inflate, i);
                                                if (textView5 != null) {
                                                    i = R.id.tv_pro_expire;
                                                    TextView textView6 = (TextView)CompatUtils.findViewByIdRecursive(inflate, i);
                                                    if (textView6 != null) {
                                                        // The root is cast to LinearLayout, and the binding
                                                        // receives ten of the views found above.
                                                        return new AccountManageBinding((LinearLayout) inflate, materialButton, materialButton2, materialCardView, materialCardView2, materialCardView3, linearLayout, textView, textView2, textView4, textView6);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_manage_title));
        }

        // 显示用户名
        TextView tvAccountName = ((AccountManageBinding)getBinding()).tvAccountName;
        BillAssistantApp app = BillAssistantApp.instance;
        // Reads auth_username with a null default; a missing name is shown as "-".
        String username = PrefsHelper.getPrefString("app_settings", 0, "getSharedPreferences(...)", "auth_username", null);
        if (username == null){
			username = "-";
		}
        tvAccountName.setText(username);

        ((AccountManageBinding)getBinding()).cardEditProfile.setOnClickListener(new AccountMenuClickListener(this, 0));
        ((AccountManageBinding)getBinding()).btnLogout.setOnClickListener(new AccountMenuClickListener(this, 1));
        ((AccountManageBinding)getBinding()).btnDeleteAccount.setOnClickListener(new AccountMenuClickListener(this, 2));
        ((AccountManageBinding)getBinding()).cardBindEmail.setOnClickListener(new AccountMenuClickListener(this, 3));
        ((AccountManageBinding)getBinding()).cardInvite.setOnClickListener(new AccountMenuClickListener(this, 4));

        // Both loaders return early without a token, while updateProStatus between them renders
        // from cached preferences straight away.
        this.loadDevices();
        this.updateProStatus();
        this.loadProfile();
    }

    public final void loadProfile() {
        BillAssistantApp app = BillAssistantApp.instance;
        // Without a stored auth_token no profile task starts and the screen keeps what onCreate
        // set.
        String token = PrefsHelper.getPrefString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
        if (token == null) {
			return;
		}
        // Same launcher and scope as loadDevices; the final argument 0 versus 1 is the only
        // difference between the two tasks.
        x_2.i(s0_2.e(this), null,
                new AccountRefreshTask(this, token, null, 0), 3);
    }

    public final void updateProStatus() {
        Object defaults = PlanDefaults.placeholder;
        // The plan name comes from server_member_type, falling back to server_pro_source only when
        // the first is empty; null reads become empty strings, so the equals checks below never
        // see null.
        String planName = AccountIconUtils.prefs().getString("server_member_type", "");
        if (planName == null) {
			planName = "";
		}
        if (planName.length() <= 0) {
            planName = AccountIconUtils.prefs().getString("server_pro_source", "");
            if (planName == null) {
				planName = "";
			}
        }

        // Read as milliseconds since the epoch, as Date expects; zero or a negative value leaves
        // expireText empty.
        long expireAt = AccountIconUtils.prefs().getLong("server_pro_expire_at", 0L);
        String expireText = "";
        if (expireAt > 0) {
            // Formatted with the default locale and time zone, so the shown day can differ across
            // devices for the same stored instant.
            expireText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
        }

        TextView proExpireView = ((AccountManageBinding)getBinding()).tvProExpire;

        String desc;

        String currentSku = AccountIconUtils.prefs().getString("server_current_sku", "");
        // A current SKU passing p_2.D0 against "gift.beta." wins over every plan name, since this
        // test comes first.
        if (currentSku != null && p_2.D0(currentSku, "gift.beta.", false)) {
			desc = getString(R.string.account_pro_beta_desc);
		} else if (planName.equals("lifetime")) {
			desc = getString(R.string.account_pro_lifetime_desc);
		} else if (planName.equals("month") || planName.equals("year")) {
			int planTypeRes = planName.equals("year") ? R.string.pro_plan_year : R.string.pro_plan_month;
			desc = getString(R.string.account_pro_sub_desc, getString(planTypeRes), expireText);
		} else if (planName.equals("trial")) {
			// trial and reward fall back to the generic paid text when no expiry is stored; e.g.
			// plan "trial" with server_pro_expire_at 0 shows account_pro_paid_desc.
			if (expireText.length() > 0) {
				desc = getString(R.string.account_pro_trial_desc, expireText);
			} else {
				desc = getString(R.string.account_pro_paid_desc);
			}
		} else if (planName.equals("reward")) {
			if (expireText.length() > 0) {
				desc = getString(R.string.account_pro_reward_desc, expireText);
			} else {
				desc = getString(R.string.account_pro_paid_desc);
			}
		} else {
			// Any other plan name, including an empty one, gets the generic paid text.
			desc = getString(R.string.account_pro_paid_desc);
		}

        proExpireView.setText(desc);
    }

    public final int dpToPx(int dp) {
        // Truncating dp to px conversion used for row padding; e.g. at density 1.5, 10 dp gives 15
        // px and 4 dp gives 6 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public static final TextView createInfoRow(AccountManageActivity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        // setTextSize(float) takes scaled pixels, so 13 follows the user's font scale.
        tv.setTextSize(13.0f);
        tv.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
        // 4 dp left and right and 10 dp top and bottom, each converted with dpToPx.
        tv.setPadding(activity.dpToPx(4), activity.dpToPx(10), activity.dpToPx(4), activity.dpToPx(10));
        return tv;
    }

    public final void loadDevices() {
        BillAssistantApp app = BillAssistantApp.instance;
        // Same auth_token gate as loadProfile and refreshProfile.
        String token = PrefsHelper.getPrefString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
        if (token == null) {
			return;
		}
        x_2.i(s0_2.e(this), null, new AccountRefreshTask(this, token, null, 1), 3);
    }

    public final void refreshProfile() {
        BillAssistantApp app = BillAssistantApp.instance;
        String token = PrefsHelper.getPrefString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
        if (token == null) {
			return;
		}
        // Unlike the two loaders, this runs BackgroundTask with the token and 2 on a new plain
        // Thread, which is not tied to the lifecycle scope they use.
        new Thread(new BackgroundTask(token, 2, this)).start();
    }

}
