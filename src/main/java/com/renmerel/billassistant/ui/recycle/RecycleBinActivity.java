/*
 * Defines an activity for a recycle bin screen with sections for deleted accounts, bills and
 * ledgers. On creation it starts loading the deleted items by handing an ActionCoroutine to x_2.i.
 * Its binding factory checks seven named children of activity_recycle_bin before it builds a
 * RecycleBinBinding. createActionButton builds a bordered restore label whose click is tied to the
 * given a_2 through an ActionClickListener.
 */
package com.renmerel.billassistant.ui.recycle;

import a6.x_2;

import app.debt.coroutine.ActionClickListener;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.s0_2;

import app.base.BaseThemedActivity;

import binding.RecycleBinBinding;

import com.renmerel.billassistant.R;

import app.core2.PlanDefaults;

import app.util.d_2;

import r5.a_2;

import app.tasks.ActionCoroutine;

public final class RecycleBinActivity extends BaseThemedActivity {
    public static final int DEFAULT_FLAGS = 0;

    public final TextView createActionButton(a_2 action) {
        // All sizes are written in dp and multiplied by density; at density 2.0 the padding
        // becomes 24px by 12px, the stroke 2px and the corner radius 24px. The int casts truncate,
        // so at density 1.5 the 1dp stroke is 1px.
        float density = getResources().getDisplayMetrics().density;
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.restore));
        textView.setTextSize(12.0f);
        textView.setTextColor(getPrimaryColor());
        int px = (int) (12 * density);
        textView.setPadding(px, (int) (6 * density), px, (int) (6 * density));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke((int) (1 * density), getPrimaryColor());
        gradientDrawable.setCornerRadius(12 * density);
        textView.setBackground(gradientDrawable);
        textView.setClickable(true);
        // The listener captures the action passed in, so each button acts only on the a_2 it was
        // created for.
        textView.setOnClickListener(new ActionClickListener(3, action));
        return textView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object placeholder = PlanDefaults.INSTANCE;
        // Runs on every onCreate, including when a configuration change recreates the activity, so
        // the deleted items are loaded again each time.
        loadDeletedItems();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_recycle_bin, null, false);
        int i = R.id.layout_deleted_accounts;
        LinearLayout linearLayout = (LinearLayout) d_2.p(inflate, i);
        if (linearLayout != null) {
            i = R.id.layout_deleted_bills;
            LinearLayout linearLayout2 = (LinearLayout) d_2.p(inflate, i);
            if (linearLayout2 != null) {
                i = R.id.layout_deleted_ledgers;
                LinearLayout linearLayout3 = (LinearLayout) d_2.p(inflate, i);
                if (linearLayout3 != null) {
                    i = R.id.tv_empty;
                    TextView textView = (TextView) d_2.p(inflate, i);
                    if (textView != null) {
                        i = R.id.tv_section_accounts;
                        TextView textView2 = (TextView) d_2.p(inflate, i);
                        if (textView2 != null) {
                            i = R.id.tv_section_bills;
                            TextView textView3 = (TextView) d_2.p(inflate, i);
                            if (textView3 != null) {
                                i = R.id.tv_section_ledgers;
                                TextView textView4 = (TextView) d_2.p(inflate, i);
                                if (textView4 != null) {
                                    // Arguments go in the order the checks ran: the root, then the
                                    // accounts, bills and ledgers layouts, then the empty-state
                                    // text and the three section headers.
                                    return new RecycleBinBinding((LinearLayout) inflate, linearLayout, linearLayout2, linearLayout3, textView, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id whose check failed, so the message names exactly that view; for
        // example, tv_section_bills when only that one is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final void loadDeletedItems() {
        x_2.i(s0_2.e(this), null, new ActionCoroutine(this, null, 9), 3);
    }
}
