/*
 * Keeps one row's AccountItemBinding and its owning AccountAdapter. The binding's root goes to the
 * superclass, and AccountAdapter.e reads balanceHidden and activity through adapter.
 */
package app.budget;

import bindings.AccountItemBinding;

import p1.d1_2;

public final class AccountViewHolder extends d1_2 {
    public final AccountAdapter adapter;
    public final AccountItemBinding binding;

    public AccountViewHolder(AccountAdapter accountAdapter, AccountItemBinding accountItemBinding) {
        super(accountItemBinding.getRoot());
        this.adapter = accountAdapter;
        this.binding = accountItemBinding;
    }
}
