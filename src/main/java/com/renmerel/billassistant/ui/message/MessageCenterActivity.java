/*
 * Shows the signed-in user's messages in pages, with a row of type tabs and a mark-all-read label
 * in the toolbar. onResume calls loadMessages, which starts ActionCoroutine; results come back
 * through showMessages, which fills messages, calls adapter.d(), stores the unread count and may
 * open the message named by the launching intent. The loading flag blocks overlapping loads, while
 * page and refreshPending record how far paging has got. showMessageDialog displays one message
 * and, for an unread one, starts a background coroutine. Users who are not logged in are sent to
 * LoginActivity.
 */
package com.renmerel.billassistant.ui.message;

import a6.d0_2;
import a6.x_2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseThemedActivity;

import bindings.MessageCenterBinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import convert.DpConverter;

import kotlin.Pair;

import g5.l_2;

import app.task.PrefsHelper;

import i.e_2;

import app.messages.DeleteMessageCoroutine;
import app.messages.MessageActionClickListener;
import app.messages.MessageAdapter;
import app.messages.MessageDialogClickListener;

import app.account.listeners.ClickDispatcher;

import app.core2.Message;
import app.core2.MessagePage;
import android.widget.Toast;


import app.export.ScrollListener;

import app.util.d_2;

import app.tasks.ActionCoroutine;

import app.util.AccountIconUtils;

import z5.h_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心
 * 支持分类tab、消息列表、标记全部已读
 */
public final class MessageCenterActivity extends BaseThemedActivity {
    public static final int DEFAULT = 0;

    /**
     * Rows in display order. The adapter is built with this activity, and showMessages edits this
     * list in place before calling adapter.d().
     */
    public final ArrayList<Message> messages = new ArrayList<>();
    public final MessageAdapter adapter = new MessageAdapter(this);
    /**
     * Key of the highlighted tab. "" matches the first tab's key, so that tab starts highlighted;
     * the tabs list order below is the order of the tab buttons.
     */
    public String selectedType = "";
    /**
     * Set by loadMessages and cleared only in showMessages; while it is true, any further
     * loadMessages call returns at once.
     */
    public boolean loading = false;
    /**
     * Last page loaded successfully, starting at 1.
     */
    public int page = 1;
    public boolean refreshPending = false;
    /**
     * Taken from the "msg_id" intent extra; 0 means no message to open.
     */
    public long targetMessageId = 0;

    // Tab list: type key and title resource
    public final List tabs = l_2.l0(new Pair[]{
            new Pair("", Integer.valueOf(R.string.msg_tab_all)),
            new Pair("biz", Integer.valueOf(R.string.msg_tab_biz)),
            new Pair("feedback", Integer.valueOf(R.string.msg_tab_feedback)),
            new Pair("reward", Integer.valueOf(R.string.msg_tab_reward)),
            new Pair("notify", Integer.valueOf(R.string.msg_tab_notify)),
            new Pair("promo", Integer.valueOf(R.string.msg_tab_promo))
    });

    public final DpConverter dp = new DpConverter(this, 3);

    /**
     * Static, with the activity passed in. The dialog shows the title as its heading, then the
     * body and the creation time.
     */
    public static final void showMessageDialog(MessageCenterActivity activity, Message message) {
        boolean noLink = h_2.N0(message.link);
        d3.b_2 builder = new d3.b_2(activity);
        String title = message.title;
        e_2 params = (e_2) builder.c;
        params.d = title;
        String content = message.body;
        long time = message.createdAt;
        // new Date reads createdAt as milliseconds since the epoch. The pattern uses the default
        // locale and time zone and a 24-hour clock, so 9:05 PM shows as 21:05.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        // The body, a two-newline separator and the formatted time are passed to
        // PrefsHelper.concat.
        params.f = PrefsHelper.concat(content, "\n\n", date);
        // If h_2.N0 returns true for the link, the dialog gets only an OK button; otherwise it
        // gets a go button wired to MessageDialogClickListener plus a close button.
        if (!noLink) {
            builder.i(R.string.msg_go, new MessageDialogClickListener(activity, message, 0));
            builder.g(R.string.msg_btn_close, null);
        } else {
            builder.i(R.string.msg_btn_ok, null);
        }
        builder.d();
        // 未读消息在展示后上报已读
        if (!message.read) {
            BillAssistantApp app = BillAssistantApp.instance;
            // Without a stored auth_token, no coroutine is started for the message.
            String token = PrefsHelper.getStringPref("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
            if (token != null) {
                x_2.i(LifecycleOwnerKt.getLifecycleScope(activity), d0_2.b, new DeleteMessageCoroutine(token, message, activity, null, 1), 2);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning right after finish() skips all view setup. An activity finished in onCreate
        // never reaches onResume, so no load starts.
        if (!AccountIconUtils.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        Intent intent = getIntent();
        // A missing intent or extra leaves 0, so no message opens automatically.
        targetMessageId = intent != null ? intent.getLongExtra("msg_id", 0L) : 0L;

        TextView markAllRead = new TextView(this);
        markAllRead.setText(getString(R.string.msg_mark_all_read));
        markAllRead.setTextSize(13f);
        markAllRead.setTextColor(Color.WHITE);
        // Padding is uneven: 10 dp at the start, 8 dp at top and bottom, 6 dp at the end.
        int ph = ((Number) dp.h(10)).intValue();
        int pv = ((Number) dp.h(8)).intValue();
        int pr = ((Number) dp.h(6)).intValue();
        markAllRead.setPadding(ph, pv, pr, pv);
        markAllRead.setOnClickListener(new MessageActionClickListener(this, 1));

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Gravity.END places the label at the trailing edge of the toolbar.
        toolbar.addView(markAllRead, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));

        MessageCenterBinding binder = (MessageCenterBinding) getBinding();
        binder.rvMessages.setLayoutManager(new LinearLayoutManager(this));
        binder.rvMessages.setAdapter(adapter);
        binder.rvMessages.addOnScrollListener(new ScrollListener(1, this));

        // The reload button and the mark-all-read label share MessageActionClickListener, told
        // apart by 0 and 1.
        binder.btnReload.setOnClickListener(new MessageActionClickListener(this, 0));

        buildTabs();
    }

    /**
     * Removes the old buttons first, so calling it again redraws the tabs for the current
     * selectedType without duplicates. Only the matching tab gets the primary background and white
     * text; the others get the card background and primary text color.
     */
    public final void buildTabs() {
        MessageCenterBinding binder = (MessageCenterBinding) getBinding();
        binder.llTabs.removeAllViews();
        for (Pair tabPair : (List<Pair>) tabs) {
            String key = (String) tabPair.getFirst();
            int labelRes = ((Number) tabPair.getSecond()).intValue();
            int pv = 7;
            // Horizontal padding is 1 dp against 7 dp vertical, which leaves nearly all of each
            // tab's width to its label.
            int ph = 1;
            boolean isSelected = s5.h_2.a(key, selectedType);

            TextView btn = new TextView(this);
            btn.setText(getString(labelRes));
            btn.setTextSize(12f);
            // 17 is Gravity.CENTER.
            btn.setGravity(17);
            btn.setMaxLines(1);
            int left = ((Number) dp.h(Integer.valueOf(ph))).intValue();
            int top = ((Number) dp.h(Integer.valueOf(pv))).intValue();
            btn.setPadding(left, top, ((Number) dp.h(Integer.valueOf(ph))).intValue(), ((Number) dp.h(Integer.valueOf(pv))).intValue());

            // Width 0 with weight 1 splits the row equally among the six tabs; -2 is WRAP_CONTENT
            // for the height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1.0f);
            // Every tab, the last one included, has a 4 dp end margin.
            lp.setMarginEnd(((Number) dp.h(4)).intValue());
            btn.setLayoutParams(lp);
            btn.setTextColor(isSelected ? Color.WHITE : getThemeColor(R.attr.themeTextPrimary));

            GradientDrawable gd = new GradientDrawable();
            // A 999 dp radius is larger than half of any tab height here, so each background draws
            // as a pill.
            gd.setCornerRadius(((Number) dp.h(999)).intValue());
            gd.setColor(isSelected ? getPrimaryColor() : getThemeColor(R.attr.themeCardBg));
            btn.setBackground(gd);
            // The dispatcher receives the tab's key together with 11.
            btn.setOnClickListener(new ClickDispatcher(this, 11, key));
            binder.llTabs.addView(btn);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Page 1 is fetched on every resume, so coming back to the screen reloads the list from
        // the top.
        loadMessages(1);
    }

    public final void loadMessages(int pageNum) {
        BillAssistantApp app = BillAssistantApp.instance;
        String token = PrefsHelper.getStringPref("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
        // Without a token nothing loads, and loading stays false.
        if (token == null) return;
        // A call made during a running load is dropped rather than queued, even a page-1 reload
        // from onResume.
        if (loading) return;
        loading = true;
        // The full-screen loading view appears only for page 1; later pages load while the list
        // stays visible.
        if (pageNum == 1) {
            MessageCenterBinding binder = (MessageCenterBinding) getBinding();
            binder.llLoading.setVisibility(0);
            binder.llEmpty.setVisibility(8);
        }
        x_2.i(LifecycleOwnerKt.getLifecycleScope(this), d0_2.b, new ActionCoroutine(token, pageNum, this, null), 2);
    }

    /**
     * Shows one loaded page (ActionCoroutine kind 7): page 1 replaces the list, later pages add to
     * it. A null page (request failed) keeps the list and offers the reload button. refreshPending
     * tells the scroll listener whether the server holds more. A message named by the launching
     * intent opens once it is in the list.
     */
    public final void showMessages(MessagePage result, int pageNum) {
        loading = false;
        MessageCenterBinding binder = (MessageCenterBinding) getBinding();
        binder.llLoading.setVisibility(8);
        if (result == null) {
            // The empty view appears only if nothing was loaded before, so a list already on
            // screen stays visible.
            binder.llEmpty.setVisibility(messages.isEmpty() ? 0 : 8);
            Toast.makeText(this, R.string.msg_op_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (pageNum == 1) {
            messages.clear();
        }
        messages.addAll(result.items);
        // page moves forward only on success, so after a failure it still holds the last page that
        // loaded.
        page = pageNum;
        refreshPending = result.hasMore;
        adapter.d();
        binder.llEmpty.setVisibility(messages.isEmpty() ? 0 : 8);
        // The unread total that comes with the page is saved under "unread" in msg_center; apply()
        // writes it asynchronously.
        getSharedPreferences("msg_center", MODE_PRIVATE).edit().putInt("unread", result.unread).apply();
        // targetMessageId is reset before the dialog opens, so later pages and resumes don't show
        // the message again. If the id isn't in the list yet, it is kept and checked after each
        // later load: id 42 first seen on page 2 opens once page 2 arrives.
        if (targetMessageId != 0) {
            for (Message m : messages) {
                if (m.id == targetMessageId) {
                    targetMessageId = 0;
                    showMessageDialog(this, m);
                    break;
                }
            }
        }
    }

    @Override
    public final ViewBinding createBinding() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_message_center, null, false);
        // As in the login screen, id moves ahead of each lookup, so the exception names the first
        // missing view.
        int id = R.id.btn_reload;
        MaterialButton btnReload = (MaterialButton) d_2.p(view, R.id.btn_reload);
        if (btnReload != null) {
            id = R.id.ll_empty;
            LinearLayout llEmpty = (LinearLayout) d_2.p(view, R.id.ll_empty);
            if (llEmpty != null) {
                id = R.id.ll_loading;
                LinearLayout llLoading = (LinearLayout) d_2.p(view, R.id.ll_loading);
                if (llLoading != null) {
                    id = R.id.ll_tabs;
                    LinearLayout llTabs = (LinearLayout) d_2.p(view, R.id.ll_tabs);
                    if (llTabs != null) {
                        id = R.id.rv_messages;
                        RecyclerView rvMessages = (RecyclerView) d_2.p(view, R.id.rv_messages);
                        if (rvMessages != null) {
                            id = R.id.tv_empty;
                            TextView tvEmpty = (TextView) d_2.p(view, R.id.tv_empty);
                            if (tvEmpty != null) {
                                return new MessageCenterBinding((LinearLayout) view, btnReload, llEmpty, llLoading, llTabs, rvMessages, tvEmpty);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
