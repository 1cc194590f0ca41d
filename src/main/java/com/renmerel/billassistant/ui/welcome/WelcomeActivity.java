/*
 * Opens the app. It applies the saved theme before the activity is created, sets screenshot
 * protection and a status bar colour, then shows the welcome layout. Until the "agreed_to_terms"
 * flag is set, it shows a consent dialog with terms and privacy links and stops there. Otherwise
 * checkCrashLog runs: a leftover crash log is archived, deleted and shown in a dialog. With no
 * log, openMainScreen clears the first-launch flag, starts a background task and opens either the
 * lock screen or the main screen before finishing.
 */
package com.renmerel.billassistant.ui.welcome;

import app.lock.AppLock;

import app.account.listeners.ClickDispatcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.bill.work.CoroutineTask;
import app.bill.work.DialogClickHandler;

import kotlin.collections.CollectionsKt;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.lock.LockActivity;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import i.e_2;
import androidx.appcompat.app.AppCompatActivity;

import consent.ConsentClickListener;

import a6.x_2;
import kotlinx.coroutines.Dispatchers;

import d3.b_2;

import app.task.PrefsHelper;

import java.io.File;
import java.util.List;

import kotlin.text.StringsKt;

import android.util.Pair;

import app.tasks.AppContextHolder;

/**
 * 欢迎页：按主题设置窗口样式，未同意协议时弹出协议对话框，随后检查崩溃日志并进入主界面。
 */
public final class WelcomeActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 必须在 super.onCreate 之前设主题
        BillAssistantApp app = BillAssistantApp.instance;
        // A missing key yields "business", and the null check covers a stored null.
        String theme = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
        if (theme == null) theme = "business";
        // Only three names have their own style; any other value, "cream" and "pink" included,
        // gets the Business theme.
        switch (theme) {
            case "business": setTheme(R.style.Theme_BillAssistant_Business); break;
            case "lively": setTheme(R.style.Theme_BillAssistant_Lively); break;
            case "elderly": setTheme(R.style.Theme_BillAssistant_Elderly); break;
            default: setTheme(R.style.Theme_BillAssistant_Business); break;
        }
        super.onCreate(savedInstanceState);
        // 截屏防护
        SharedPreferences lockPrefs = AppContextHolder.getContext().getSharedPreferences("app_lock", 0);
        // This flag comes from the separate "app_lock" preferences; FLAG_SECURE blocks screenshots
        // and hides the window's content in the recent-apps view.
        if (lockPrefs.getBoolean("screenshot_protect", false)) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Set status bar color to match theme primary
        Window window = getWindow();
        // The theme name is read a second time so the status bar can cover five names, two more
        // than the style switch.
        String sbTheme = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
        if (sbTheme == null) sbTheme = "business";
        int statusColor;
        switch (sbTheme) {
            case "business": statusColor = getColor(R.color.business_primary); break;
            case "lively": statusColor = getColor(R.color.lively_primary); break;
            case "elderly": statusColor = getColor(R.color.elderly_primary); break;
            // "cream" and "pink" get their own status bar colour even though the window style
            // above falls back to Business.
            case "cream": statusColor = getColor(R.color.cream_primary); break;
            case "pink": statusColor = getColor(R.color.pink_primary); break;
            default: statusColor = getColor(R.color.business_primary); break;
        }
        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR below keeps the status bar icons light, which
        // suits the primary colours set here.
        window.setStatusBarColor(statusColor);
        // Light status bar icons on dark backgrounds
        window.getDecorView().setSystemUiVisibility(
            window.getDecorView().getSystemUiVisibility()
            & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        setContentView(R.layout.activity_welcome);

        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        // Show consent dialog until the user has agreed
        boolean agreed = prefs.getBoolean("agreed_to_terms", false);
        // The dialog shows on every launch until agreement is saved; the default false covers a
        // fresh install.
        if (!agreed) {
            // Each pair links a link TextView in the dialog layout with its type, so one loop can
            // set up both.
            Pair[] links = new Pair[2];
            View consentView = getLayoutInflater().inflate(R.layout.dialog_consent, null);
            // Link buttons: terms + privacy
            links[0] = new Pair(consentView.findViewById(R.id.tvConsentTerms), "terms");
            links[1] = new Pair(consentView.findViewById(R.id.tvConsentPrivacy), "privacy");
            for (Pair link : (List<Pair>) CollectionsKt.listOf(links)) {
                TextView tv = (TextView) link.first;
                String type = (String) link.second;
                // "terms" gets the document emoji and the terms string; any other type gets the
                // lock emoji and the privacy string, with an arrow after the text.
                tv.setText((type.equals("terms") ? "📄" : "🔒") + "  " + getString(type.equals("terms") ? R.string.legal_terms : R.string.legal_privacy) + "  ▸");
                tv.setOnClickListener(new ClickDispatcher(this, 19, type));
            }
            b_2 builder = new b_2(this);
            builder.setTitle(R.string.consent_title);
            e_2 params = (e_2) builder.c;
            params.s = consentView;
            params.m = false;
            builder.setPositiveButton(R.string.consent_agree, new ConsentClickListener(this, 1));
            builder.setNegativeButton(R.string.consent_decline, new ConsentClickListener(this, 2));
            builder.show();
            // Returning here skips checkCrashLog in this pass, so neither crash handling nor
            // navigation happens before the user answers the dialog.
            return;
        }

        checkCrashLog();
    }

    public final void checkCrashLog() {
        File crashFile = new File(getFilesDir(), "crash.log");
        // With no crash file the method goes straight to openMainScreen.
        if (crashFile.exists()) {
            String log = "";
            // If reading fails, log stays "", so an empty archive is still written and an empty
            // dialog still shown.
            try { log = AppContextHolder.readText(crashFile); } catch (Exception ignored) {}
            // Deleting before the dialog keeps the same log from showing again on the next launch,
            // even if archiving fails.
            crashFile.delete();
            try {
                File ext = new File(getExternalFilesDir(null), "crash_logs");
                if (!ext.exists()) ext.mkdirs();
                // Archives are named with the current time in milliseconds, so each one gets its
                // own file in app-specific external storage. Any storage failure is swallowed so
                // the dialog still appears.
                AppContextHolder.writeText(new File(ext, "crash_" + System.currentTimeMillis() + ".log"), log);
            } catch (Exception ignored) {}
            // 弹窗展示崩溃日志，可一键上报
            String finalLog = log;
            // Only the first 1500 characters are shown. The dialog can't be cancelled, so the user
            // has to press one of the two buttons; the report button receives the full log.
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.crash_log_title))
                .setMessage(StringsKt.take(finalLog, 1500))
                .setPositiveButton(R.string.ok, new ConsentClickListener(this, 0))
                .setNeutralButton(R.string.crash_report_btn, new DialogClickHandler(this, 15, finalLog))
                .setCancelable(false)
                .show();
            // Returning stops openMainScreen from running while the crash dialog is open.
            return;
        }
        openMainScreen();
    }

    public final void openMainScreen() {
        BillAssistantApp app = BillAssistantApp.instance;
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        // apply writes asynchronously, so the flag may not be on disk yet when the next activity
        // starts.
        prefs.edit().putBoolean("first_launch", false).apply();

        // Start a background task in its own scope
        x_2.i(
                x_2.a(Dispatchers.getDefault()),
                null,
                new CoroutineTask(this, null, 3), 3);

        // The lock screen is shown only when locking is enabled and AppLock reports that an unlock
        // is needed.
        if (AppLock.isLockEnabled() && AppLock.needsUnlock(this)) {
            Intent intent = new Intent(this, LockActivity.class);
            // go_main tells LockActivity that this launch came from startup.
            intent.putExtra("go_main", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish removes the welcome screen from the back stack, so Back from the next screen
        // doesn't return here.
        finish();
    }
}
