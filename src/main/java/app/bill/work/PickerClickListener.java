/*
 * Opens a date picker (kind 0) or a 24-hour time picker (other kinds), seeded from the floating
 * window's current date or time text. The picked result goes to a listener that holds button.
 */
package app.bill.work;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.List;

public final class PickerClickListener implements View.OnClickListener {
    public final int kind;
    public final ContextThemeWrapper context;
    public final MaterialButton button;

    public PickerClickListener(ContextThemeWrapper contextThemeWrapper, MaterialButton materialButton, int i) {
        this.kind = i;
        this.context = contextThemeWrapper;
        this.button = materialButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                List listSplit = z5.h_2.W0(FloatWindow.dateText, new String[]{"-"});
                // Entries 0, 1 and 2 of the list built from FloatWindow.dateText are read as year,
                // month and day, and a missing entry falls back to a fixed default. The month is
                // reduced by 1 because DatePickerDialog months start at 0, so a month entry of 3
                // opens on index 2. A non-numeric entry throws NumberFormatException.
                new DatePickerDialog(this.context, new DatePickedListener(this.button), Integer.parseInt(listSplit.size() > 0 ? (String) listSplit.get(0) : "2025"), Integer.parseInt((1 < listSplit.size() ? (String) listSplit.get(1) : "1")) - 1, Integer.parseInt(2 < listSplit.size() ? (String) listSplit.get(2) : "1")).show();
                break;
            default:
                List listSplit2 = z5.h_2.W0(FloatWindow.timeText, new String[]{":"});
                // Hour and minute default to 0 when their entry is missing.
                new TimePickerDialog(this.context, new TimePickedListener(this.button), Integer.parseInt(listSplit2.size() > 0 ? (String) listSplit2.get(0) : "0"), Integer.parseInt((1 < listSplit2.size() ? (String) listSplit2.get(1) : "0")), true).show();
                break;
        }
    }
}
