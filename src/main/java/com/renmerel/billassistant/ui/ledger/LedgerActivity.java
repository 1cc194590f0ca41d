/*
 * Runs the ledger management screen: it sets the action bar title, wires the add button and loads
 * the ledger list. loadLedger is called from both onCreate and onResume, so the list is loaded
 * again each time the screen comes back to the foreground. createBinding supplies the add button,
 * the list container and the empty-state text, and it throws if any of them is missing.
 */
package com.renmerel.billassistant.ui.ledger;

import androidx.appcompat.app.ActionBar;

import a6.x_2;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseThemedActivity;

import binding.LedgerBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmerel.billassistant.R;

import loader.LedgerLoadTask;

import app.util.d_2;

import app.bill.work.SwitchClickListener;

/**
 * 账本管理页
 */
public final class LedgerActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is set only when the theme provides an action bar.
            actionBar.setTitle(getString(R.string.ledger_title));
        }
        ((LedgerBinding) getBinding()).fabAdd.setOnClickListener(new SwitchClickListener(6, this));
        loadLedger();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This reload lets changes made while the screen was hidden show up when it returns.
        loadLedger();
    }

    public final void loadLedger() {
        // A new LedgerLoadTask for this activity is handed over together with the activity's
        // lifecycle scope, and that scope is cancelled when the activity is destroyed.
        x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, new LedgerLoadTask(this, null, 0), 3);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_ledger, null, false);
        // 记录当前检查的控件 ID，缺失时用于报错
        int missingId = R.id.fab_add;
        FloatingActionButton fabAdd = (FloatingActionButton) d_2.p(view, R.id.fab_add);
        if (fabAdd != null) {
            missingId = R.id.layout_ledger_list;
            LinearLayout ledgerList = (LinearLayout) d_2.p(view, R.id.layout_ledger_list);
            if (ledgerList != null) {
                missingId = R.id.tv_ledger_empty;
                TextView emptyText = (TextView) d_2.p(view, R.id.tv_ledger_empty);
                if (emptyText != null) {
                    // The layout root must be a FrameLayout for this cast to succeed.
                    return new LedgerBinding((FrameLayout) view, fabAdd, ledgerList, emptyText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
