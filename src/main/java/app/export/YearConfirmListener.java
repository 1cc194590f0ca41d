/*
 * Confirms a year choice: the year is read from the shared holder at tap time, so steps made
 * before the tap count, then passed with the fixed month to the callback's f before the dialog is
 * dismissed.
 */
package app.export;

import android.app.AlertDialog;
import android.view.View;
import kotlin.jvm.internal.Ref.IntRef;

public final class YearConfirmListener implements View.OnClickListener {
    public final r5.p_2 onSelected;
    public final IntRef year;
    public final int month;
    public final AlertDialog dialog;

    public YearConfirmListener(r5.p_2 onSelected, IntRef year, int month, AlertDialog alertDialog) {
        this.onSelected = onSelected;
        this.year = year;
        this.month = month;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        r5.p_2 callback = this.onSelected;
        IntRef yearRef = this.year;
        callback.f(yearRef.element, this.month);
        this.dialog.dismiss();
    }
}
