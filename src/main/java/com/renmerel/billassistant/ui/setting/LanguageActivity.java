/*
 * Lets the user pick the app language with three buttons and shows the current choice. The choice
 * is stored under app_language in the app_settings preferences, and updateCurrentLanguageLabel
 * reads it back, recognising zh and en. setAppLanguage ends with recreate, so the screen is
 * rebuilt and its onCreate reads the new value.
 */
package com.renmerel.billassistant.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.ActivityLanguageBinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.base.BaseThemedActivity;
import app.settings.callbacks.LanguageClickListener;
import app.tasks.AppContextHolder;
import app.util.CompatUtils;

/**
 * LanguageActivity — 语言设置：跟随系统 / 中文 / English 三个按钮切换应用语言。
 */
public final class LanguageActivity extends BaseThemedActivity {
    public static final int INITIAL_VALUE = 0;
    public final void setAppLanguage(String language) {
        // Mode 0 is private mode. The value is written twice, through this activity and through
        // the application context, under the same file name and key; apply queues each disk write
        // instead of blocking.
        this.getSharedPreferences("app_settings", 0).edit()
                .putString("app_language", language).apply();
        BillAssistantApp app = BillAssistantApp.instance;
        // 同时写入应用级 Context 的设置
        SharedPreferences appPrefs = AppContextHolder.getAppContext().getSharedPreferences("app_settings", 0);
        appPrefs.edit().putString("app_language", language).apply();
        // The label is refreshed and the toast shown before recreate; the rebuilt activity
        // refreshes the label again in its own onCreate.
        this.updateCurrentLanguageLabel();
        android.widget.Toast.makeText(this,
                R.string.language_changed,
                android.widget.Toast.LENGTH_LONG).show();
        this.recreate();
    }

    /** Stores the chosen language (auto, zh or en) and rebuilds the screen in it. */
    public final void setLanguage(String language) {
        this.setAppLanguage(language);
    }

    public final void updateCurrentLanguageLabel() {
        SharedPreferences prefs = this.getSharedPreferences("app_settings", 0);
        // A missing key reads as auto. The mapping is zh to Chinese, en to English, and anything
        // else, including auto, null or an unknown value, to the follow-system label.
        String current = prefs.getString("app_language", "auto");
        String label;
        if (current != null && current.equals("zh")) {
            label = this.getString(R.string.language_chinese);
        } else if (current != null && current.equals("en")) {
            label = this.getString(R.string.language_english);
        } else {
            label = this.getString(R.string.language_auto);
        }
        ((ActivityLanguageBinding)this.getBinding()).tvCurrentLang.setText(
                this.getString(R.string.current_language_label, label));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label is filled before the listeners are attached; LanguageClickListener tags 0, 1
        // and 2 go to the auto, Chinese and English buttons in that order.
        this.updateCurrentLanguageLabel();
        ((ActivityLanguageBinding)this.getBinding()).btnAuto.setOnClickListener(
                new LanguageClickListener(this, 0));
        ((ActivityLanguageBinding)this.getBinding()).btnChinese.setOnClickListener(
                new LanguageClickListener(this, 1));
        ((ActivityLanguageBinding)this.getBinding()).btnEnglish.setOnClickListener(
                new LanguageClickListener(this, 2));
    }

    @Override
    public final ViewBinding createBinding() {
        // Views are checked in the order auto, Chinese, English, current-language text; the first
        // missing one throws with its resource name, and later ones are never looked up.
        View view = this.getLayoutInflater().inflate(R.layout.activity_language, null, false);

        int int_btnAuto = R.id.btn_auto;
        MaterialButton btnAuto = (MaterialButton) CompatUtils.findViewByIdRecursive(view, R.id.btn_auto);
        if (btnAuto == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(int_btnAuto));
        }

        int int_btnChinese = R.id.btn_chinese;
        MaterialButton btnChinese = (MaterialButton) CompatUtils.findViewByIdRecursive(view, R.id.btn_chinese);
        if (btnChinese == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(int_btnChinese));
        }

        int int_btnEnglish = R.id.btn_english;
        MaterialButton btnEnglish = (MaterialButton) CompatUtils.findViewByIdRecursive(view, R.id.btn_english);
        if (btnEnglish == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(int_btnEnglish));
        }

        int int_tvCurrentLang = R.id.tv_current_lang;
        TextView tvCurrentLang = (TextView) CompatUtils.findViewByIdRecursive(view, R.id.tv_current_lang);
        if (tvCurrentLang == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(int_tvCurrentLang));
        }

        return new ActivityLanguageBinding((LinearLayout) view, btnAuto, btnChinese, btnEnglish, tvCurrentLang);
    }
}
