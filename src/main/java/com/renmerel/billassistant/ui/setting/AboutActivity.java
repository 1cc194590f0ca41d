/*
 * Builds the about screen in code. createBinding inflates a layout only to get the ll_about
 * container into content, and onCreate then appends the name line, the version line and the card
 * of rows to it, so content is null until createBinding has run. Each row's position in the label
 * array is the kind handed to its click action.
 */
package com.renmerel.billassistant.ui.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.base.BaseThemedActivity;
import app.debt.coroutine.ActionClickListener;
import app.settings.callbacks.AboutClickAction;
import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

/**
 * About screen (Settings row "about"): app name and version, then one card of rows that open the
 * legal pages (terms, privacy, data list, third-party list) and the filing site through
 * AboutClickAction kinds 0 to 4.
 */
public final class AboutActivity extends BaseThemedActivity {
    public static final int INITIAL_VALUE = 0;
    public LinearLayout content;

    /**
     * The fractional result is cut toward zero: at density 2.75, 24 dp gives 66 px and 14 dp gives
     * 38.5, so 38 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        this.content = (LinearLayout) root.findViewById(R.id.ll_about);
        // ViewBinding has only getRoot, so a lambda returning the inflated root stands in for a
        // generated binding.
        return () -> root;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.nav_about));
        }
        TextView name = new TextView(this);
        name.setText(getString(R.string.app_name));
        name.setTextSize(22);
        // 17 is Gravity.CENTER, which centres the text both ways within the view.
        name.setGravity(17);
        name.setTextColor(getThemeColor(R.attr.themeTextPrimary));
        name.setPadding(0, dpToPx(24), 0, dpToPx(4));
        this.content.addView(name);
        TextView version = new TextView(this);
        version.setText(getString(R.string.about_version, versionName()));
        version.setTextSize(13);
        version.setGravity(17);
        version.setTextColor(getThemeColor(R.attr.themeTextSecondary));
        version.setPadding(0, 0, 0, dpToPx(20));
        this.content.addView(version);

        // Each index here becomes the kind given to AboutClickAction below, so reordering these
        // labels changes which page each row opens.
        int[] labels = {R.string.legal_terms, R.string.legal_privacy, R.string.legal_datalist, R.string.legal_thirdparty, R.string.about_filing};
        MaterialCardView card = new MaterialCardView(this, null);
        card.setRadius(16.0f);
        card.setCardElevation(1.5f);
        LinearLayout inner = new LinearLayout(this);
        // 1 is LinearLayout.VERTICAL, stacking the rows top to bottom.
        inner.setOrientation(1);
        for (int kind = 0; kind < labels.length; kind++) {
            TextView row = new TextView(this);
            row.setText(getString(labels[kind]) + "  ›");
            row.setTextSize(15);
            row.setTextColor(getThemeColor(R.attr.themeTextPrimary));
            row.setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
            row.setOnClickListener(new ActionClickListener(4, new AboutClickAction(this, kind)));
            inner.addView(row);
        }
        card.addView(inner);
        this.content.addView(card);
    }

    public final String versionName() {
        try {
            // versionName can be null in the package info, and both that case and a lookup failure
            // fall back to the version_unknown string.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name != null ? name : getString(R.string.version_unknown);
        } catch (PackageManager.NameNotFoundException e) {
            return getString(R.string.version_unknown);
        }
    }
}
