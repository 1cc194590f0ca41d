/*
 * Shows the logged-in user's own feedback list, whose rows are filled into layoutList by a
 * FeedbackLoader started with the stored auth token. A user who is not logged in is sent to
 * LoginActivity and this screen closes. On API 33 and later the notification permission is
 * requested at most once, guarded by a preference flag.
 */
package com.renmerel.billassistant.ui.feedback;

import kotlinx.coroutines.Dispatchers;
import a6.x_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.databinding.ActivityMyFeedbackBinding;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import androidx.activity.result.ActivityResultLauncher;

import app.support.CallbackDispatcher;

import app.base.BaseThemedActivity;


import app.ui.tasks.FeedbackLoader;

import androidx.viewbinding.ViewBindings;
import app.util.AccountIconUtils;

import app.task.PrefsHelper;

/** 我的反馈列表（FeedbackLoader 协程加载） */
public final class MyFeedbackActivity extends BaseThemedActivity<ActivityMyFeedbackBinding> {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Registered during construction, as the Activity Result API requires; its result is handled
     * by the CallbackDispatcher.
     */
    public final ActivityResultLauncher permissionRequester = registerForActivityResult(
            new f.b_2(4), new CallbackDispatcher(3, this));

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AccountIconUtils.isLoggedIn()) { startActivity(new Intent(this, LoginActivity.class)); finish(); return; }
        getBinding().tvEmpty.setVisibility(android.view.View.GONE);
        // Request notification permission only once
        if (android.os.Build.VERSION.SDK_INT >= 33) { if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) { SharedPreferences sp = getSharedPreferences("app_settings", 0); if (!sp.getBoolean("fb_notif_asked", false)) { sp.edit().putBoolean("fb_notif_asked", true).apply(); permissionRequester.launch(android.Manifest.permission.POST_NOTIFICATIONS); } } }
        BillAssistantApp app = BillAssistantApp.instance;
        // A missing token stops setup here, leaving the list empty and tvEmpty hidden.
        String token = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null); if (token == null) return;
        getBinding().tvEmpty.setVisibility(android.view.View.GONE);
        getBinding().layoutList.removeAllViews();
        // The loader gets the token and this activity; x_2.i is given the activity's lifecycle
        // scope and the main dispatcher.
        x_2.i(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), new FeedbackLoader(token, this, null, 0), 2);
    }

    /**
     * Each required view is looked up in turn; id tracks the current one so the exception names
     * whichever is missing.
     */
    @Override
    public final ActivityMyFeedbackBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_my_feedback, null, false);
        int id = R.id.layout_list;
        LinearLayout layoutList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_list);
        if (layoutList != null) {
            id = R.id.tv_empty;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(view, R.id.tv_empty);
            if (tvEmpty != null) {
                return new ActivityMyFeedbackBinding((LinearLayout) view, layoutList, tvEmpty);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
