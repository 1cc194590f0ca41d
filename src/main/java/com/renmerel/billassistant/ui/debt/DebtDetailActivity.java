/*
 * Detail screen titled by the "name" intent extra. onCreate stores the name, sets it on the action
 * bar and starts loadDetails, whose BackgroundTask takes 3 as its last argument. createBinding
 * requires a list container, an empty-text view and two net-amount views. createChip builds
 * outlined, clickable labels the same way as the debt list screen.
 */
package com.renmerel.billassistant.ui.debt;

import a6.x_2;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import databinding.DebtDetailBinding;

import app.bill.work.BackgroundTask;

import com.renmerel.billassistant.R;

import app.base.BaseThemedActivity;

import app.util.d_2;

import app.debt.coroutine.ActionClickListener;

public final class DebtDetailActivity extends BaseThemedActivity {
    public static final int DEFAULT_STATE = 0;

    public String itemName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extraName = getIntent().getStringExtra("name");
        // A missing extra becomes an empty string, so itemName and the title are never null.
        this.itemName = extraName != null ? extraName : "";
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Without an action bar the title is skipped, but the name is still kept.
            actionBar.setTitle(this.itemName);
        }
        loadDetails();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_debt_detail, null, false);
        // missingId is set before each lookup, so the thrown message names the first missing view.
        int missingId = R.id.layout_detail_list;
        LinearLayout listLayout = d_2.p(view, R.id.layout_detail_list);
        if (listLayout != null) {
            missingId = R.id.tv_detail_empty;
            TextView emptyText = d_2.p(view, R.id.tv_detail_empty);
            if (emptyText != null) {
                missingId = R.id.tv_net_amount;
                TextView totalText = d_2.p(view, R.id.tv_net_amount);
                if (totalText != null) {
                    missingId = R.id.tv_net_label;
                    TextView amountLabelText = d_2.p(view, R.id.tv_net_label);
                    if (amountLabelText != null) {
                        return new DebtDetailBinding((LinearLayout) view, listLayout, emptyText, totalText, amountLabelText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public final void loadDetails() {
        x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, new BackgroundTask(this, null, 3), 3);
    }

    public final TextView createChip(String text, int color, r5.a_2 callback) {
        // Pixel sizes come from density: at 3.0 the padding is 30 by 18 px and the corner radius
        // 36 px.
        float density = getResources().getDisplayMetrics().density;
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(12f);
        tv.setTextColor(color);
        int dp10 = (int)(10 * density);
        int dp6 = (int)(6 * density);
        tv.setPadding(dp10, dp6, dp10, dp6);
        
        GradientDrawable d = new GradientDrawable();
        d.setStroke((int)(1 * density), color);
        d.setCornerRadius(12 * density);
        tv.setBackground(d);
        
        tv.setClickable(true);
        // This screen passes 1 as the listener's first argument, while the list screen passes 0.
        tv.setOnClickListener(new ActionClickListener(1, callback));

        // Width and height wrap their content (-2), and the start margin is 8 dp.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMarginStart((int)(8 * density));
        tv.setLayoutParams(lp);
        return tv;
    }
}
