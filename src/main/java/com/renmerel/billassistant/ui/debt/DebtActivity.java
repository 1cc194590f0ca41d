/*
 * Screen that lists debts. createBinding requires a list container, an empty-text view and two
 * total fields. onCreate starts loadDebts, and createChip builds small outlined, clickable labels.
 * getAmount picks one account id from a bill according to its source account type.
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

import databinding.BankAdapter;

import app.bill.work.BackgroundTask;

import com.renmerel.billassistant.R;

import app.base.BaseThemedActivity;

import app.util.d_2;

import app.debt.coroutine.ActionClickListener;

import app.billing.query.BillWithCategory;

public final class DebtActivity extends BaseThemedActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDebts();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_debt, null, false);
        // missingId is advanced before each lookup, so the exception names the first view that is
        // absent.
        int missingId = R.id.layout_debt_list;
        LinearLayout listLayout = d_2.p(view, R.id.layout_debt_list);
        if (listLayout != null) {
            missingId = R.id.tv_debt_empty;
            TextView emptyText = d_2.p(view, R.id.tv_debt_empty);
            if (emptyText != null) {
                missingId = R.id.tv_debt_lent;
                TextView totalRecText = d_2.p(view, R.id.tv_debt_lent);
                if (totalRecText != null) {
                    missingId = R.id.tv_debt_owed;
                    TextView totalHasText = d_2.p(view, R.id.tv_debt_owed);
                    if (totalHasText != null) {
                        return new BankAdapter((LinearLayout) view, listLayout, emptyText, totalRecText, totalHasText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public final void loadDebts() {
        // The BackgroundTask here takes 2 as its last argument, while the detail screen uses 3.
        x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, new BackgroundTask(this, null, 2), 3);
    }

    public final TextView createChip(String text, int color, r5.a_2 callback) {
        // All sizes scale with screen density. At density 2 the padding is 20 by 12 px, the stroke
        // 2 px, the corner radius 24 px and the start margin 16 px.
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
        // The first ActionClickListener argument is 0 here and 1 on the detail screen.
        tv.setOnClickListener(new ActionClickListener(0, callback));

        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMarginStart((int)(8 * density));
        tv.setLayoutParams(lp);
        return tv;
    }

    // Support functions
    public static long getAmount(BillWithCategory bill) {
        // A fromAccountType of exactly 6 returns fromAccountId; any other or null type returns
        // toAccountId, and a null id gives 0. Example: type 6 with fromAccountId 12 gives 12, and
        // type 1 with a null toAccountId gives 0.
        if (bill.fromAccountType == null || bill.fromAccountType != 6) {
            return bill.toAccountId != null ? bill.toAccountId.longValue() : 0L;
        }
        return bill.fromAccountId != null ? bill.fromAccountId.longValue() : 0L;
    }
}
