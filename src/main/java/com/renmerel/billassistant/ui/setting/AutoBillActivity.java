/*
 * Rebuilds its whole settings list on every create and resume. buildContent clears content, reads
 * the accessibility service state and two flags from the app_settings preferences, and puts three
 * rows into one card. The screen keeps no state of its own beyond content, so what it shows comes
 * only from AutoBillService.isEnabled and the stored booleans, and changes made elsewhere appear
 * the next time buildContent runs. content is assigned only in createBinding, which must have run
 * before any buildContent call.
 */
package com.renmerel.billassistant.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.base.BaseThemedActivity;
import app.settings.callbacks.AutoBillToggleHandler;
import app.settings.callbacks.CheckedChangeListener;
import app.tasks.AppContextHolder;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.service.AutoBillService;

/**
 * Auto bookkeeping settings (Settings row "auto bill"): the accessibility service state (tap to
 * open the system settings), the floating-ball switch (AutoBillToggleHandler kind 0,
 * float_bill_enabled) and the OCR debug-image switch (kind 1, ocr_debug). buildContent redraws
 * the rows from the stored flags, so a handler calls it after each change.
 */
public final class AutoBillActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0, INITIAL_VALUE = 0;
    public LinearLayout content;

    /**
     * Cut toward zero: at density 3.0, 16 dp gives 48 px; at 2.75, 12 dp gives exactly 33 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_auto_bill, null, false);
        this.content = (LinearLayout) root.findViewById(R.id.ll_auto_bill);
        // ViewBinding has only getRoot, so this lambda returns the inflated root.
        return () -> root;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.settings_autobill));
        }
        buildContent();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The service may have been switched on in the system settings meanwhile.
        buildContent();
    }

    public final void buildContent() {
        // Clearing first keeps repeated calls, after onCreate, on each onResume and after a
        // handler change, from stacking extra cards; the first display builds the list twice, once
        // in onCreate and again in onResume.
        this.content.removeAllViews();
        boolean serviceOn = AutoBillService.isEnabled(this);
        // Mode 0 is MODE_PRIVATE; the file is opened through the context held by AppContextHolder
        // rather than through this activity.
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        LinearLayout serviceRow = createRow(getString(R.string.autobill_open_accessibility),
                getString(serviceOn ? R.string.autobill_service_on : R.string.autobill_service_off), null);
        // startActivity throws when nothing on the device handles the accessibility settings
        // action; the exception is dropped, so the tap then does nothing.
        serviceRow.setOnClickListener(v -> {
            try {
                startActivity(new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
            } catch (Exception ignored) {
            }
        });
        LinearLayout floatRow = createRow(getString(R.string.autobill_float_title), getString(R.string.autobill_float_desc),
                switchOf(serviceOn && prefs.getBoolean("float_bill_enabled", false), new AutoBillToggleHandler(this, 0)));
        LinearLayout ocrRow = createRow(getString(R.string.autobill_ocr_debug), getString(R.string.autobill_ocr_debug_desc),
                switchOf(prefs.getBoolean("ocr_debug", false), new AutoBillToggleHandler(this, 1)));
        MaterialCardView card = new MaterialCardView(this, null);
        card.setRadius(16.0f);
        card.setCardElevation(1.5f);
        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(1);
        inner.addView(serviceRow);
        inner.addView(floatRow);
        inner.addView(ocrRow);
        card.addView(inner);
        this.content.addView(card);
    }

    private SwitchMaterial switchOf(boolean checked, AutoBillToggleHandler handler) {
        SwitchMaterial sw = new SwitchMaterial(this, null);
        // Checked before the listener is attached, so drawing never fires the handler.
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener(new CheckedChangeListener(0, handler));
        return sw;
    }

    private LinearLayout createRow(String label, String hint, View end) {
        LinearLayout row = new LinearLayout(this);
        // 0 is horizontal and gravity 16 centres the children vertically, so the text column and
        // the switch line up in the middle.
        row.setOrientation(0);
        row.setGravity(16);
        row.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        LinearLayout textCol = new LinearLayout(this);
        textCol.setOrientation(1);
        // Width 0 with weight 1 lets the text column take all space the end view leaves; -2 is
        // WRAP_CONTENT for the height.
        textCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextSize(15);
        tvLabel.setTextColor(getThemeColor(R.attr.themeTextPrimary));
        textCol.addView(tvLabel);
        TextView tvHint = new TextView(this);
        tvHint.setText(hint);
        tvHint.setTextSize(12);
        tvHint.setTextColor(getThemeColor(R.attr.themeTextSecondary));
        textCol.addView(tvHint);
        row.addView(textCol);
        // The service row passes null, so it has text only and no switch.
        if (end != null) {
            row.addView(end);
        }
        return row;
    }
}
