/*
 * Holds the binding of one UnifiedListAdapter row, whose root view becomes the holder's item view,
 * and keeps the adapter twice, as repository and as adapter.
 */
package app.account.listeners;

import p1.d1_2;
import bindings.AccountItemBinding;

/**
 * UnifiedListAdapter 列表项的 ViewHolder - 持有列表项绑定
 */
public final class BankPickHolder extends d1_2 {

    public final AccountItemBinding binding;
    public final UnifiedListAdapter repository;
    public final UnifiedListAdapter adapter;

    public BankPickHolder(UnifiedListAdapter adapter, AccountItemBinding binding) {
        super(binding.getRoot());
        this.repository = adapter;
        this.adapter = adapter;
        this.binding = binding;
    }
}
