/*
 * Writes the date chosen in a DatePickerDialog into FloatWindow.dateText as year-MM-dd and shows
 * it on the button, so the kind 0 save in ActionClickListener2 later reads that same date.
 */
package app.bill.work;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.button.MaterialButton;

import java.text.NumberFormat;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final MaterialButton button;

    public DatePickedListener(MaterialButton button) {
        this.button = button;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        NumberFormat twoDigitFormat = FloatWindow.df;
        // The picker gives a zero-based month, so 1 is added before formatting.
        String dateText = FloatWindow.dateText = year + "-" + twoDigitFormat.format(month + 1) + "-" + twoDigitFormat.format(day);
        button.setText(dateText);
    }
}
