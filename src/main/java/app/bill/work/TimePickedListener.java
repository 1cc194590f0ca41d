package app.bill.work;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.google.android.material.button.MaterialButton;

/** The floating form's time pick: "HH:mm" goes into the form and onto the button. */
public final class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    public final MaterialButton button;

    public TimePickedListener(MaterialButton button) {
        this.button = button;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hour, int minute) {
        String timeText = FloatWindow.timeText = FloatWindow.df.format(hour) + ":" + FloatWindow.df.format(minute);
        button.setText(timeText);
    }
}
