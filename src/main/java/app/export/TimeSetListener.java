/*
 * Receives a time picked in a time dialog; mode 0 writes an hour-minute string into a shared
 * holder and onto a button, and any other mode stores hour and minute on MainActivity and calls
 * its refreshDateTime with the add-bill binding.
 */
package app.export;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import databinding.BottomSheetAddBillChipBinding;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.ui.main.MainActivity;

import java.text.DecimalFormat;

import app.task.PrefsHelper;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int mode;
    public final Object holder;
    public final Object view;

    public TimeSetListener(Object holder, int mode, Object view) {
        this.mode = mode;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int mode = this.mode;
        Object target = this.view;
        Object source = this.holder;
        switch (mode) {
            case 0:
                ObjectRef editTime = (ObjectRef) source;
                MaterialButton materialButton = (MaterialButton) target;
                DecimalFormat decimalFormat = new DecimalFormat("00");
                // Each part goes through the "00" pattern, so hour 9 and minute 5 become "09" and
                // "05" before PrefsHelper.concat receives them with ":".
                String timeText = PrefsHelper.concat(decimalFormat.format(hourOfDay), ":", decimalFormat.format(minute));
                editTime.element = timeText;
                materialButton.setText(timeText);
                return;
            default:
                MainActivity mainActivity = (MainActivity) source;
                BottomSheetAddBillChipBinding accountListBinding = (BottomSheetAddBillChipBinding) target;
                int initialTab = MainActivity.INITIAL_TAB;
                // The picker's 24-hour value and the minute are stored as plain ints, with no
                // formatting.
                mainActivity.pickedHour = hourOfDay;
                mainActivity.pickedMinute = minute;
                mainActivity.refreshDateTime(accountListBinding);
                return;
        }
    }
}
