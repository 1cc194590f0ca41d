/*
 * Shows a list of Account rows. f inflates item_account_card and wraps its four text views in an
 * AccountViewHolder, e fills one holder from the account at a position, and a returns the list
 * size. The adapter holds the MainActivity, the accounts list and one balanceHidden flag; two
 * getter/setter pairs share the flag, and e reads it through the holder's adapter field. Each
 * row's click goes to a ClickDispatcher with action 10 and that row's account.
 */
package app.budget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bindings.AccountItemBinding;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.ui.main.MainActivity;

import app.account.listeners.ClickDispatcher;
import app.util.AccountIconUtils;
import app.util.CompatUtils;

import java.util.Arrays;
import java.util.List;

import p1.d1_2;
import p1.e0_2;

public final class AccountAdapter extends e0_2 {
    public final MainActivity activity;
    public List accounts = g5.t_2.b;
    /**
     * When true, e masks every amount. The setters only store the flag, so a change shows only
     * after rows are bound again.
     */
    public boolean balanceHidden;

    public AccountAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // balanceHidden under the name the eye toggle uses.
    public final boolean getHideAmounts() {
        return this.balanceHidden;
    }

    public final void setHideAmounts(boolean hidden) {
        this.balanceHidden = hidden;
    }

    @Override
    public final int a() {
        return this.accounts.size();
    }

    @Override
    public final void e(d1_2 itemViewHolder, int position) {
        AccountViewHolder accountViewHolder = (AccountViewHolder) itemViewHolder;
        Account account = (Account) this.accounts.get(position);
        s5.h_2.e(account, "a");
        AccountItemBinding accountItemBinding = accountViewHolder.binding;
        accountItemBinding.tvName.setText(account.getName());
        accountItemBinding.tvType.setText(MainActivity.getAccountTypeLabel(accountViewHolder.adapter.activity, account.getType()));
        TextView textView = accountItemBinding.tvBalance;
        // Balances are stored in cents.
        if (accountViewHolder.adapter.balanceHidden) {
            textView.setText("¥****");
        } else {
            // For example, a balance of 12345 shows as ¥123.45 and -500 shows as ¥-5.00. %.2f uses
            // the default locale, so the decimal separator can differ.
            textView.setText("¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(account.getBalance() / 100.0d)}, 1)));
        }
        // The color is chosen from the balance even while the amount is masked, so a negative
        // account keeps its fixed color under ¥****.
        if (account.getBalance() < 0) {
            textView.setTextColor(-1754827);
        } else {
            textView.setTextColor(accountViewHolder.adapter.activity.getPrimaryColor());
        }
        AccountIconUtils.setAccountIcon(accountItemBinding.tvEmoji, account.getType(), account.getBank(), account.getName(), accountViewHolder.adapter.activity.getResources().getDisplayMetrics().density);
        MainActivity mainActivity = accountViewHolder.adapter.activity;
        // A new ClickDispatcher is made on every bind, so the listener carries the account bound
        // this time, not one from an earlier bind of the same holder.
        accountItemBinding.getRoot().setOnClickListener(new ClickDispatcher(mainActivity, 10, account));
    }

    @Override
    public final d1_2 f(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_account_card, viewGroup, false);
        // missingId is set just before each lookup, so the exception names the first absent ID.
        // For example, if tv_balance is found but tv_emoji is not, the message names tv_emoji.
        int missingId = R.id.tv_balance;
        TextView textView = (TextView) CompatUtils.findViewByIdRecursive(inflate, R.id.tv_balance);
        if (textView != null) {
            missingId = R.id.tv_emoji;
            TextView textView2 = (TextView) CompatUtils.findViewByIdRecursive(inflate, R.id.tv_emoji);
            if (textView2 != null) {
                missingId = R.id.tv_name;
                TextView textView3 = (TextView) CompatUtils.findViewByIdRecursive(inflate, R.id.tv_name);
                if (textView3 != null) {
                    missingId = R.id.tv_type;
                    TextView textView4 = (TextView) CompatUtils.findViewByIdRecursive(inflate, R.id.tv_type);
                    if (textView4 != null) {
                        // The inflated root is cast to MaterialCardView, so the layout's root must
                        // be that type or the cast fails.
                        AccountItemBinding accountItemBinding = new AccountItemBinding((MaterialCardView) inflate, textView, textView2, textView3, textView4, 1);
                        return new AccountViewHolder(this, accountItemBinding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /** balanceHidden under the name the account list writes. */
    public final boolean getAmountsHidden() {
        return this.balanceHidden;
    }

    public final void setAmountsHidden(boolean hidden) {
        this.balanceHidden = hidden;
    }
}
