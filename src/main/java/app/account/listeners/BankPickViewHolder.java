/*
 * Finds the badge and name TextViews of an item_bank_pick row once, in the constructor, so
 * BankAdapter.e can fill them on every bind without another lookup.
 */
package app.account.listeners;

import android.view.View;
import android.widget.TextView;

import com.renmerel.billassistant.R;

import p1.d1_2;

/**
 * 银行选择ViewHolder - 显示银行徽标和名称
 */
public final class BankPickViewHolder extends d1_2 {

    public final TextView badgeView;
    public final TextView nameView;

    public BankPickViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_bank_badge);
        this.badgeView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_bank_name);
        this.nameView = (TextView) findViewById2;
    }
}
