/*
 * Holds the two text views of a section header row, the section title and its count, found once at
 * construction; a missing id fails immediately through the null check.
 */
package app.ui.bills;

import android.view.View;
import android.widget.TextView;

import com.renmerel.billassistant.R;

import p1.d1_2;

import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends d1_2 {

    public final TextView sectionView;
    public final TextView countView;

    public SectionViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.tv_section);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.sectionView = (TextView) findViewById;

        View findViewById2 = view.findViewById(R.id.tv_count);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.countView = (TextView) findViewById2;
    }
}
