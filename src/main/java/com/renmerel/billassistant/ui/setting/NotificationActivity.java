/*
 * Builds a settings screen of notification switches entirely in code. Two local toggles read the
 * app_settings preferences. Three message groups each cover a list of channel names in groups, and
 * their switches show channelStates through isGroupEnabled. buildContent clears and redraws the
 * whole list from these sources, using createHeader, createSwitchRow and buildCardGroup.
 * setGroupEnabled updates channelStates for one group and, when an auth token is stored, starts a
 * NotificationPrefsTask with mode 1; onCreate starts one with mode 0 after the first draw.
 */
package com.renmerel.billassistant.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import a6.d0_2;

import androidx.lifecycle.s0_2;

import app.base.BaseThemedActivity;
import app.settings.callbacks.CheckedChangeListener;
import app.settings.callbacks.NotificationPrefsTask;
import app.settings.callbacks.NotificationToggleHandler;
import app.tasks.AppContextHolder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import databinding.NotificationActivityBinding;

import kotlin.Pair;

import g5.l_2;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import m2.f_2;

import app.util.d_2;

import s5.h_2;

public final class NotificationActivity extends BaseThemedActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Maps each group id to its channel names. isGroupEnabled and setGroupEnabled cast this to a
     * Map whose values are Lists of String, so every entry must keep that shape.
     */
    public final Object groups = MapsKt.mapOf(new Pair[]{
            new Pair("biz", l_2.l0(new String[]{"order_renew", "charge_failed", "coupon_grant", "feedback_reply", "reward_grant"})),
            new Pair("notify", l_2.l0(new String[]{"device_new", "profile_change"})),
            new Pair("promo", f_2.C("promo_new"))
    });

    /**
     * Maps a channel name to an Integer state, 1 for on and 0 for off. isGroupEnabled treats a
     * channel with no entry as on.
     */
    public final HashMap channelStates = new HashMap();

    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * A group is on if any of its channels is on or unset. Example: biz with only charge_failed
     * stored as 0 is on, because its other four channels are unset, while promo with promo_new
     * stored as 0 is off. An unknown group id counts as on, and a group with an empty list counts
     * as off.
     */
    public final boolean isGroupEnabled(String groupId) {
        List channels = (List) ((Map) groups).get(groupId);
        if (channels == null) return true;
        if (channels.isEmpty()) return false;
        Iterator it = channels.iterator();
        while (it.hasNext()) {
            Integer state = (Integer) channelStates.get((String) it.next());
            if ((state != null ? state : 1) == 1) return true;
        }
        return false;
    }

    public final void setGroupEnabled(String groupId, boolean enabled) {
        List channels = (List) ((Map) groups).get(groupId);
        if (channels == null) return;
        Iterator it = channels.iterator();
        while (it.hasNext()) {
            // Every channel of the group is overwritten, so one switch sets them all. This happens
            // before the token check, so the local state changes even when nothing is sent.
            channelStates.put((String) it.next(), Integer.valueOf(enabled ? 1 : 0));
        }
        BillAssistantApp app = BillAssistantApp.instance;
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        h_2.d(prefs, "getSharedPreferences(...)");
        String token = prefs.getString("auth_token", null);
        // Without a stored auth_token the change is not sent and a short toast asks the user to
        // log in; with a token, a NotificationPrefsTask with mode 1 is launched through a6.x_2.i.
        if (token == null) {
            Toast.makeText(this, R.string.msg_login_required, 0).show();
        } else {
            a6.x_2.i(s0_2.e(this), d0_2.b, new NotificationPrefsTask(token, this, null, 1), 2);
        }
    }

    public final void buildContent() {
        LinearLayout root = ((NotificationActivityBinding) getBinding()).llNotification;
        // All views are removed first, so calling this again redraws the screen instead of
        // appending duplicate rows built from the current preferences and channelStates.
        root.removeAllViews();

        // 推送通知
        String stringPush = getString(R.string.notif_group_push);
        h_2.d(stringPush, "getString(...)");
        root.addView(createHeader(stringPush));

        LinearLayout[] pushRows = new LinearLayout[2];
        String stringDaily = getString(R.string.notif_daily_reminder);
        h_2.d(stringDaily, "getString(...)");
        BillAssistantApp app = BillAssistantApp.instance;
        SharedPreferences prefs1 = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        h_2.d(prefs1, "getSharedPreferences(...)");
        // The daily reminder defaults to off and the budget alert to on when their keys are
        // absent. Each switch reports to a NotificationToggleHandler with its own index, 0 to 4 in
        // row order.
        pushRows[0] = createSwitchRow("\ud83d\udd14", stringDaily, null, prefs1.getBoolean("notification_enabled", false), new NotificationToggleHandler(this, 0));
        String stringBudget = getString(R.string.notif_budget_alert);
        h_2.d(stringBudget, "getString(...)");
        String stringBudgetDesc = getString(R.string.notif_budget_alert_desc);
        SharedPreferences prefs2 = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        h_2.d(prefs2, "getSharedPreferences(...)");
        pushRows[1] = createSwitchRow("\ud83d\udcb0", stringBudget, stringBudgetDesc, prefs2.getBoolean("budget_alert_enabled", true), new NotificationToggleHandler(this, 1));
        root.addView(buildCardGroup(l_2.l0(pushRows)));

        // 消息通知
        String stringMsg = getString(R.string.notif_group_msg);
        h_2.d(stringMsg, "getString(...)");
        root.addView(createHeader(stringMsg));

        LinearLayout[] msgRows = new LinearLayout[3];
        String stringBiz = getString(R.string.notif_msg_biz);
        h_2.d(stringBiz, "getString(...)");
        // Message rows show the group state derived from channelStates at the moment of this call,
        // so a later change to that map shows only after buildContent runs again.
        msgRows[0] = createSwitchRow("\ud83d\udce9", stringBiz, getString(R.string.notif_msg_biz_desc), isGroupEnabled("biz"), new NotificationToggleHandler(this, 2));
        String stringNotify = getString(R.string.notif_msg_notify);
        h_2.d(stringNotify, "getString(...)");
        msgRows[1] = createSwitchRow("\ud83d\udee1\ufe0f", stringNotify, getString(R.string.notif_msg_notify_desc), isGroupEnabled("notify"), new NotificationToggleHandler(this, 3));
        String stringPromo = getString(R.string.notif_msg_promo);
        h_2.d(stringPromo, "getString(...)");
        msgRows[2] = createSwitchRow("\ud83c\udf81", stringPromo, getString(R.string.notif_msg_promo_desc), isGroupEnabled("promo"), new NotificationToggleHandler(this, 4));
        root.addView(buildCardGroup(l_2.l0(msgRows)));

        // 说明文字
        TextView hint = new TextView(this);
        hint.setText(getString(R.string.notif_msg_force));
        hint.setTextSize(12);
        hint.setTextColor(getThemeColor(R.attr.themeTextSecondary));
        hint.setPadding(dpToPx(4), dpToPx(8), dpToPx(4), dpToPx(2));
        root.addView(hint);
    }

    public final TextView createHeader(String title) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextSize(13);
        tv.setTextColor(getThemeColor(R.attr.themeTextSecondary));
        tv.setPadding(dpToPx(4), dpToPx(18), 0, dpToPx(6));
        return tv;
    }

    /**
     * Builds one horizontal row: a 40 dp square icon, a text column with weight 1 that takes the
     * remaining width, and the switch at the end. A null or empty hint adds no second line. The
     * checked state is set before the listener is attached, so building the row never fires the
     * callback.
     */
    public final LinearLayout createSwitchRow(String icon, String label, String hint, boolean checked, kotlin.jvm.functions.Function1 callback) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(0);
        row.setGravity(16);
        row.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        TextView tvIcon = new TextView(this);
        tvIcon.setText(icon);
        tvIcon.setTextSize(22);
        tvIcon.setGravity(17);
        tvIcon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)));
        row.addView(tvIcon);
        LinearLayout textCol = new LinearLayout(this);
        textCol.setOrientation(1);
        textCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextSize(15);
        tvLabel.setTextColor(getThemeColor(R.attr.themeTextPrimary));
        textCol.addView(tvLabel);
        if (hint != null && hint.length() != 0) {
            TextView tvHint = new TextView(this);
            tvHint.setText(hint);
            tvHint.setTextSize(12);
            tvHint.setTextColor(getThemeColor(R.attr.themeTextSecondary));
            tvHint.setPadding(0, dpToPx(2), 0, 0);
            textCol.addView(tvHint);
        }
        row.addView(textCol);
        SwitchMaterial sw = new SwitchMaterial(this, null);
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener(new CheckedChangeListener(1, callback));
        row.addView(sw);
        return row;
    }

    /**
     * Wraps the rows in one card in list order, with a 1 dp divider between neighbours but none
     * before the first, so three rows get two dividers. The 56 dp start inset equals a row's 16 dp
     * padding plus its 40 dp icon, which lines each divider up with the text column.
     */
    public final MaterialCardView buildCardGroup(List rows) {
        MaterialCardView card = new MaterialCardView(this, null);
        card.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        card.setRadius(16.0f);
        card.setCardElevation(1.5f);
        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(1);
        inner.setPadding(0, dpToPx(4), 0, dpToPx(4));
        Iterator ctx = rows.iterator();
        int i = 0;
        while (ctx.hasNext()) {
            Object obj = ctx.next();
            int idx = i + 1;
            if (i < 0) {
                l_2.o0();
                throw null;
            }
            LinearLayout row = (LinearLayout) obj;
            if (i > 0) {
                View divider = new View(this);
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(-1, dpToPx(1));
                divParams.setMarginStart(dpToPx(56));
                divParams.setMarginEnd(dpToPx(16));
                divider.setLayoutParams(divParams);
                divider.setBackgroundColor(getThemeColor(R.attr.themeDivider));
                inner.addView(divider);
            }
            inner.addView(row);
            i = idx;
        }
        card.addView(inner);
        return card;
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_notification, null, false);
        // A layout without ll_notification throws here with that resource name, so the failure
        // does not surface later as a null binding field.
        LinearLayout llNotification = (LinearLayout) d_2.p(root, R.id.ll_notification);
        if (llNotification == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ll_notification)));
        }
        return new NotificationActivityBinding((LinearLayout) root, llNotification);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.settings_notification));
        }

        // The first draw uses the current preferences and channelStates right away, before any
        // preference task runs; when a token is stored, a NotificationPrefsTask with mode 0 is
        // launched afterwards.
        buildContent();

        BillAssistantApp app = BillAssistantApp.instance;
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        h_2.d(prefs, "getSharedPreferences(...)");
        String token = prefs.getString("auth_token", null);
        if (token == null) {
            buildContent();
        } else {
            a6.x_2.i(s0_2.e(this), d0_2.b, new NotificationPrefsTask(token, this, null, 0), 2);
        }
    }
}
