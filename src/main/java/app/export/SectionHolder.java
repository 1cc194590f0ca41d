/*
 * Keeps the adapter with a footer binding; the footer layout's root must be a LinearLayout, as the
 * constructor casts it before passing it on.
 */
package app.export;

import android.widget.LinearLayout;

import p1.d1_2;
import layouts.FooterBinding;
import app.account.listeners.UnifiedListAdapter;

public final class SectionHolder extends d1_2 {
    public final UnifiedListAdapter adapter;
    public final FooterBinding binding;

    public SectionHolder(UnifiedListAdapter unifiedListAdapter, FooterBinding footerBinding) {
        super((LinearLayout) footerBinding.getRoot());
        this.adapter = unifiedListAdapter;
        this.binding = footerBinding;
    }
}
