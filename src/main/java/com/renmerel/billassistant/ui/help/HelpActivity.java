/*
 * Fills the help screen with the help text, a version label and a changelog read from the app's
 * assets. onCreate reaches all three text views through getBinding(), which returns the
 * HelpBinding made by createBinding. createBinding throws as soon as any of the three views is
 * absent. The version lookup and the changelog read each catch any exception and fall back to
 * resource strings, so the screen still shows text when either fails.
 */
package com.renmerel.billassistant.ui.help;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseThemedActivity;

import binding.HelpBinding;

import com.renmerel.billassistant.R;

import m2.f_2;

import app.util.d_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 帮助页
 * <p>
 * 说明：应用使用帮助与功能说明
 */
public final class HelpActivity extends BaseThemedActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HelpBinding) getBinding()).tvHelp.setText(getString(R.string.help_content));

        // 显示当前版本号
        String versionName;
        try {
            // Android 13 (TIRAMISU) and later use the PackageInfoFlags overload, and older
            // releases use the int-flags overload; both ask for no extra flags.
            PackageInfo pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? getPackageManager().getPackageInfo(getPackageName(),
                PackageManager.PackageInfoFlags.of(0))
                : getPackageManager().getPackageInfo(getPackageName(), 0);
            // PackageInfo.versionName may be null; in that case the label becomes "V" followed by
            // the version_unknown string.
            versionName = pi.versionName != null ? pi.versionName : getString(R.string.version_unknown);
        } catch (Exception e) {
            versionName = getString(R.string.version_unknown);
        }
        ((HelpBinding) getBinding()).tvVersion.setText("V" + versionName);

        // 读取 changelog.md 并显示更新日志
        try {
            // If the asset cannot be opened or read, the catch below shows only the changelog
            // title, with no version and no body.
            InputStream is = getAssets().open("changelog.md");
            // The asset stream is wrapped in a UTF-8 reader with an 8192-character buffer, and the
            // returned string becomes the changelog body.
            String changelog = f_2.P(new BufferedReader(new InputStreamReader(is, kotlin.text.Charsets.UTF_8), 8192));
            // For example, with versionName "1.2" the text is the title, then " · 当前版本 V1.2", a
            // blank line, and then the changelog.
            String display = getString(R.string.changelog_title) + " · 当前版本 V" + versionName + "\n\n" + changelog;
            ((HelpBinding) getBinding()).tvChangelog.setText(display);
        } catch (Exception e) {
            ((HelpBinding) getBinding()).tvChangelog.setText(getString(R.string.changelog_title));
        }
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        // The layout is inflated with no parent, and the result becomes the binding's root.
        View view = getLayoutInflater().inflate(R.layout.activity_help, null, false);
        // 记录当前检查的控件 ID，缺失时用于报错
        int missingId = R.id.tv_changelog;
        TextView tvChangelog = (TextView) d_2.p(view, R.id.tv_changelog);
        if (tvChangelog != null) {
            missingId = R.id.tv_help;
            TextView tvHelp = (TextView) d_2.p(view, R.id.tv_help);
            if (tvHelp != null) {
                missingId = R.id.tv_version;
                TextView tvVersion = (TextView) d_2.p(view, R.id.tv_version);
                if (tvVersion != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return new HelpBinding((LinearLayout) view, tvChangelog, tvHelp, tvVersion);
                }
            }
        }
        // For example, if tv_changelog is found but tv_help is not, missingId still holds
        // R.id.tv_help, so the message names that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
