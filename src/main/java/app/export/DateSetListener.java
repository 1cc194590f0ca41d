package app.export;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import databinding.BottomSheetAddBillChipBinding;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.reminder.ReminderActivity;

import java.text.DecimalFormat;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Date-picker callback whose mode decides how the holder and view arguments are cast.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final Object holder;
    public final Object view;

    public DateSetListener(Object holder, int mode, Object view) {
        this.mode = mode;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int mode = this.mode;
        Object target = this.view;
        Object source = this.holder;
        switch (mode) {
            case 0:
                ObjectRef editDate = (ObjectRef) source;
                MaterialButton materialButton = (MaterialButton) target;
                DecimalFormat decimalFormat = new DecimalFormat("00");
                // DatePicker months are zero-based
                String string = year + "-" + decimalFormat.format(month + 1) + "-" + decimalFormat.format(dayOfMonth);
                editDate.element = string;
                materialButton.setText(string);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) source;
                BottomSheetAddBillChipBinding accountListBinding = (BottomSheetAddBillChipBinding) target;
                int initialTab = MainActivity.INITIAL_TAB;
                mainActivity.pickedYear = year;
                // The stored month is 1-based, unlike the picker's.
                mainActivity.pickedMonth = month + 1;
                mainActivity.pickedDay = dayOfMonth;
                mainActivity.refreshDateTime(accountListBinding);
                return;
            default:
                ObjectRef dateRef = (ObjectRef) source;
                TextView textView = (TextView) target;
                int defaultIndex = ReminderActivity.DEFAULT_INDEX;
                // This mode builds the same year-month-day text as mode 0, through a separate
                // formatting call.
                String string2 = year + "-" + z5.h_2.Q0(String.valueOf(month + 1)) + "-" + z5.h_2.Q0(String.valueOf(dayOfMonth));
                dateRef.element = string2;
                textView.setText(string2);
                return;
        }
    }
}
