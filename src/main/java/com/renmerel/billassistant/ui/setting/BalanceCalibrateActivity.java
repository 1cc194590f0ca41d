/*
 * Sets up the balance calibration screen: it binds a save button, an accounts container and a hint
 * text, then sets the hint colour and wires the save button to a SwitchClickListener tagged 12.
 * Finally it starts a BackgroundTask coroutine tagged 5 with this activity. The two maps start
 * empty, and accountInputs, being a LinkedHashMap, iterates in insertion order.
 */
package com.renmerel.billassistant.ui.setting;

import androidx.appcompat.app.ActionBar;
import a6.x_2;
import androidx.lifecycle.s0_2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.ActivityBalanceCalibrateBinding;

import androidx.viewbinding.ViewBinding;

import app.bill.work.BackgroundTask;
import app.bill.work.SwitchClickListener;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;

import app.base.BaseThemedActivity;
import app.util.CompatUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * BalanceCalibrateActivity — 余额校准。
 */
public final class BalanceCalibrateActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0;
    public final LinkedHashMap accountInputs = new LinkedHashMap<>();
    public final HashMap accountCache = new HashMap<>();
    /** The same two maps under the names the save button reads. */
    public final LinkedHashMap balanceInputs = accountInputs;
    public final HashMap originalBalances = accountCache;

    @Override
    public final ViewBinding createBinding() {
        View view = this.getLayoutInflater().inflate(R.layout.activity_balance_calibrate, null, false);
        // id always holds the ID of the latest lookup, so the single throw at the end names
        // whichever view was missing: ll_accounts if that lookup failed, tv_hint if only the hint
        // is absent.
        int id = R.id.btn_save;
        MaterialButton btnSave = (MaterialButton) CompatUtils.findViewByIdRecursive(view, R.id.btn_save);
        if (btnSave == null) {
            String str = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.ll_accounts;
        LinearLayout llAccounts = (LinearLayout) CompatUtils.findViewByIdRecursive(view, R.id.ll_accounts);
        if (llAccounts != null) {
            id = R.id.tv_hint;
            TextView tvHint = (TextView) CompatUtils.findViewByIdRecursive(view, R.id.tv_hint);
            if (tvHint != null) {
                return new ActivityBalanceCalibrateBinding((LinearLayout) view, btnSave, llAccounts, tvHint);
            }
        }
        String str2 = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str2));
    }

    public final int dpToPx(int dp) {
        return (int)((float)dp * this.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle(this.getString(R.string.calib_title));
        }

        ((ActivityBalanceCalibrateBinding)this.getBinding()).tvHint.setTextColor(-9735552);
        ((ActivityBalanceCalibrateBinding)this.getBinding()).btnSave.setOnClickListener(new SwitchClickListener(12, this));
        // Launched last, after the title, hint colour and save listener are in place; onCreate
        // returns without waiting for the task.
        x_2.i(s0_2.e(this), null, new BackgroundTask(this, null, 5), 3);
    }
}
