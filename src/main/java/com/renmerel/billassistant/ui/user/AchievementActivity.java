/*
 * Runs the achievements screen: it builds the view binding by hand, titles the action bar, wires a
 * click listener on the redeem hint and fills the badge list. Each load clears the badge rows and
 * hint text, then branches on the stored auth token. Without a token it shows a login hint and
 * hides the redeem section. With one it adds a loading row and starts a UiTask on the default
 * dispatcher, passing the token and this activity; reload reruns the same load.
 */
package com.renmerel.billassistant.ui.user;

import androidx.appcompat.app.ActionBar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.s0_2;

import app.core2.BadgeDef;

import app.base.BaseThemedActivity;

import androidx.viewbinding.ViewBinding;

import app.bill.work.SwitchClickListener;

import kotlin.collections.CollectionsKt;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import a6.x_2;
import kotlinx.coroutines.Dispatchers;

import databinding.ActivityAchievementBinding;

import app.task.PrefsHelper;

import java.util.List;

import app.ui.tasks.UiTask;

import androidx.viewbinding.ViewBindings;

public final class AchievementActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0, DEFAULT_FLAG = 0;

    /**
     * Seven tiers in rising order of the first argument, from 15 to 6000; each carries a label,
     * its emoji on its own, and false as the last argument.
     */
    public final List<BadgeDef> badgeTiers = CollectionsKt.listOf(
            new BadgeDef(15,   "🧮 记账新手", "🧮",  false),
            new BadgeDef(60,   "📒 记账熟手", "📒", false),
            new BadgeDef(155,  "🧾 精算师",   "🧾", false),
            new BadgeDef(400,  "💰 理财军师", "💰", false),
            new BadgeDef(1000, "🏆 账房总管", "🏆", false),
            new BadgeDef(2500, "👑 金库守门人","👑", false),
            new BadgeDef(6000, "🎖️ 荣誉账房","🎖️", false)
    );

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_achievement, null, false);
        // id always holds the view being looked up, so when a lookup fails the exception below
        // names that view. For example, if ll_badges is found but ll_redeem is missing, id is
        // R.id.ll_redeem.
        int id = R.id.ll_badges;
        LinearLayout llBadges = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_badges);
        if (llBadges != null) {
            id = R.id.ll_redeem;
            LinearLayout llRedeem = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_redeem);
            if (llRedeem != null) {
                id = R.id.section_badges;
                LinearLayout sectionBadges = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_badges);
                if (sectionBadges != null) {
                    id = R.id.section_redeem;
                    LinearLayout sectionRedeem = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_redeem);
                    if (sectionRedeem != null) {
                        id = R.id.tv_badge_footer;
                        TextView tvBadgeFooter = (TextView) ViewBindings.findChildViewById(view, R.id.tv_badge_footer);
                        if (tvBadgeFooter != null) {
                            id = R.id.tv_redeem_hint;
                            TextView tvRedeemHint = (TextView) ViewBindings.findChildViewById(view, R.id.tv_redeem_hint);
                            if (tvRedeemHint != null) {
                                // The inflated root is cast to LinearLayout, so the layout's root
                                // element must be one.
                                return new ActivityAchievementBinding((LinearLayout) view, llBadges, llRedeem,
                                        sectionBadges, sectionRedeem, tvBadgeFooter, tvRedeemHint);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child was null; getResourceName turns the tracked id
        // into a readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);
        ActionBar ab = getSupportActionBar();
        // The title is skipped when the theme provides no action bar.
        if (ab != null) ab.setTitle(getString(R.string.nav_achievement));

        ((ActivityAchievementBinding)getBinding()).tvRedeemHint.setOnClickListener(new SwitchClickListener(15, this));
        loadBadges();
    }

    public final void loadBadges() {
        BillAssistantApp app = BillAssistantApp.instance;
        // The token is read from the "app_settings" preferences with a null default, so a missing
        // key counts as logged out. The badge rows and hint are reset before branching, so
        // repeated calls through reload never stack old rows.
        String token   = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);

        // Reset UI
        ((ActivityAchievementBinding)getBinding()).sectionBadges.setVisibility(View.VISIBLE);
        ((ActivityAchievementBinding)getBinding()).llBadges.removeAllViews();
        ((ActivityAchievementBinding)getBinding()).tvRedeemHint.setText("");

        // 未登录：显示登录提示
        if (token == null) {
            ((ActivityAchievementBinding)getBinding()).tvRedeemHint.setText(getString(R.string.badge_login_hint));
            ((ActivityAchievementBinding)getBinding()).tvRedeemHint.setTag(null);
            ((ActivityAchievementBinding)getBinding()).sectionRedeem.setVisibility(View.GONE);
            // Returning here means no loading row is added and no background work starts for a
            // logged-out user.
            return;
        }

        // 显示加载中
        TextView tvLoading = new TextView(this);
        // The loading row is a plain TextView built in code: 13sp text in the theme's secondary
        // text colour, with 6dp padding above and below.
        tvLoading.setText(getString(R.string.badge_loading));
        tvLoading.setTextSize(13);
        tvLoading.setTextColor(getThemeColor(R.attr.themeTextSecondary));
        tvLoading.setPadding(0, dpToPx(6), 0, dpToPx(6));
        ((ActivityAchievementBinding)getBinding()).llBadges.addView(tvLoading);

        // The token and this activity go to UiTask, which is started on Dispatchers.getDefault()
        // rather than the main thread.
        x_2.i(s0_2.e(this), Dispatchers.getDefault(),
                new UiTask(token, this, null, 7), 2);
    }

    public final int dpToPx(int dp) {
        // The result is truncated, not rounded: at density 2.75, 6dp gives 16.5, which becomes
        // 16px.
        return (int)(dp * getResources().getDisplayMetrics().density);
    }

    public final void reload() {
        // Reload needs no extra reset because loadBadges clears the section itself.
        loadBadges();
    }
}
