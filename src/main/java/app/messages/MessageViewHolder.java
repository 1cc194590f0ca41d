/*
 * Keeps the row binding so the adapter can fill a row's views directly; the binding's root is the
 * holder's item view.
 */
package app.messages;

import android.widget.LinearLayout;

import app.databinding.BillItemBinding;

import p1.d1_2;

public final class MessageViewHolder extends d1_2 {
    public final BillItemBinding binding;

    public MessageViewHolder(BillItemBinding binding) {
        super(((LinearLayout)binding.getRoot()));
        this.binding = binding;
    }
}
