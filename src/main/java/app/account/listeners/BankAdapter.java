/*
 * Lists banks for picking. items starts empty, a() reports its size, f inflates item_bank_pick
 * into a BankPickViewHolder, and e fills one row from the BrandInfo at that position. Each row's
 * click goes to a ClickDispatcher with kind 2 and that row's bank.
 */
package app.account.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountActivity;

import java.util.ArrayList;

import app.bill.work.BackupJsonTask;
import app.core2.BrandInfo;
import p1.d1_2;
import p1.e0_2;

public final class BankAdapter extends e0_2 {

    public final AccountActivity activity;
    public final BackupJsonTask bankSource;
    public final ArrayList items;

    public BankAdapter(AccountActivity activity,
                       BackupJsonTask bankList) {
        this.activity = activity;
        this.bankSource = bankList;
        this.items = new ArrayList();
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public void e(d1_2 holder, int position) {
        BankPickViewHolder holder2 = (BankPickViewHolder) holder;
        BrandInfo bank = (BrandInfo) this.items.get(position);
        TextView badgeView = holder2.badgeView;
        badgeView.setText(bank.glyph);
        badgeView.setTextColor(bank.darkText ? -15066598 : -1);
        // A fresh drawable is made on each bind, so setting one row's color never changes another
        // row's background.
        GradientDrawable bg = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; with the 10 dp corner radius below, it gives a
        // rounded badge.
        bg.setShape(0);
        AccountActivity thisAccountActivity = this.activity;
        bg.setCornerRadius(thisAccountActivity.dpToPx(10));
        bg.setColor(bank.color);
        badgeView.setBackground(bg);
        holder2.nameView.setText(bank.name);
        holder2.a.setOnClickListener(new ClickDispatcher(this, 2, bank));
    }

    @Override
    public d1_2 f(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params but leaves adding the view to the list.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_pick, parent, false);
        return new BankPickViewHolder(inflate);
    }
}
