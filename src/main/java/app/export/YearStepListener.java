/*
 * Steps a shared year holder by one per tap and shows the new value on the label: kind 0 goes back
 * a year and any other kind goes forward.
 */
package app.export;

import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Ref.IntRef;

public final class YearStepListener implements View.OnClickListener {
    public final int kind;
    public final IntRef year;
    public final TextView yearLabel;

    public YearStepListener(IntRef year, TextView yearLabel, int kind) {
        this.kind = kind;
        this.year = year;
        this.yearLabel = yearLabel;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        IntRef yearRef = this.year;
        TextView textView = this.yearLabel;
        switch (kind) {
            case 0:
                // The text is computed before the decrement with the same arithmetic, so holder
                // and label end equal; the default branch mirrors this upward.
                String previousYear = String.valueOf(yearRef.element - 1);
                yearRef.element--;
                textView.setText(previousYear);
                break;
            default:
                String nextYear = String.valueOf(yearRef.element + 1);
                yearRef.element++;
                textView.setText(nextYear);
                break;
        }
    }
}
