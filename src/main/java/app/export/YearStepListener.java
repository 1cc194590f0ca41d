package app.export;

import android.view.View;
import android.widget.TextView;

/**
 * kind 0 steps the year down and any other kind steps it up, with no bounds.
 */
public final class YearStepListener implements View.OnClickListener {
    public final int kind;
    public final s5.k_2 year;
    public final TextView yearLabel;

    public YearStepListener(s5.k_2 year, TextView yearLabel, int kind) {
        this.kind = kind;
        this.year = year;
        this.yearLabel = yearLabel;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        s5.k_2 yearRef = this.year;
        TextView textView = this.yearLabel;
        switch (kind) {
            case 0:
                String previousYear = String.valueOf(yearRef.b - 1);
                yearRef.b--;
                textView.setText(previousYear);
                break;
            default:
                String nextYear = String.valueOf(yearRef.b + 1);
                yearRef.b++;
                textView.setText(nextYear);
                break;
        }
    }
}
