/*
 * Looks up the six child views of one bill row once, when the holder is created, and keeps them in
 * final fields so binding code can set text and the switch without searching the row again.
 */
package app.ui.bills;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renmerel.billassistant.R;

import p1.d1_2;

import kotlin.jvm.internal.Intrinsics;

/** Holder for a bill row. */
public final class BillViewHolder extends d1_2 {

    public final TextView emojiView;
    public final TextView nameView;
    public final TextView amountView;
    public final TextView dateView;
    public final SwitchMaterial activeSwitch;
    public final TextView triggerView;

    public BillViewHolder(View view) {
        // super receives the row view, and each lookup below searches within that view.
        super(view);

        View findViewById = view.findViewById(R.id.tv_emoji);
        // Each lookup fails right away with a null-check exception if the row layout lacks the id,
        // rather than later when the field is used.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.emojiView = (TextView) findViewById;

        View findViewById2 = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.tv_amount);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.amountView = (TextView) findViewById3;

        View findViewById4 = view.findViewById(R.id.tv_date);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.dateView = (TextView) findViewById4;

        View findViewById5 = view.findViewById(R.id.sw_active);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        // The cast requires the sw_active view to be a SwitchMaterial; a different widget type
        // under that id throws ClassCastException here.
        this.activeSwitch = (SwitchMaterial) findViewById5;

        View findViewById6 = view.findViewById(R.id.tv_trigger);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.triggerView = (TextView) findViewById6;
    }
}
