/*
 * Keeps the adapter together with a month header binding; the header layout's root must be a
 * LinearLayout, since the constructor casts it to one.
 */
package app.export;

import android.widget.LinearLayout;

import p1.d1_2;
import layouts.MonthHeaderBinding;
import app.account.listeners.UnifiedListAdapter;

public final class GroupHolder extends d1_2 {
    public final UnifiedListAdapter adapter;
    public final MonthHeaderBinding binding;

    public GroupHolder(UnifiedListAdapter unifiedListAdapter, MonthHeaderBinding monthHeaderBinding) {
        super((LinearLayout) monthHeaderBinding.getRoot());
        this.adapter = unifiedListAdapter;
        this.binding = monthHeaderBinding;
    }
}
