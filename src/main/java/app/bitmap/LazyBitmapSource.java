/*
 * Builds the add-reminder form in code and hands it to d3.b_2 with OK and cancel buttons. The due
 * date and the advance-notice choice live in Ref holders so the click lambdas can change them
 * after the form is built. DialogConfirmListener gets those same holders, so on OK it sees the
 * latest picks rather than the start values. invoke() throws for any kind other than 0.
 */
package app.bitmap;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.reminder.ReminderActivity;

import java.util.Calendar;

import app.export.DialogConfirmListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * A deferred action on a screen, run by load() (or invoke() where it is used as a lazy source); the
 * kind selects it. Kind 0: the add-reminder dialog of ReminderActivity (name, amount, due date,
 * days of advance notice), confirmed by DialogConfirmListener.
 */
public class LazyBitmapSource implements Function0 {
    public final Object owner;
    public final int kind;

    public LazyBitmapSource(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Drops invoke()'s result; kind 0 returns null in any case.
     */
    public final void load() {
        invoke();
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                showAddReminder((ReminderActivity) owner);
                return null;
            default:
                // The kind is checked only here, so an unknown kind fails when run, not when
                // constructed.
                throw new IllegalStateException("no source for kind " + kind);
        }
    }

    private static void showAddReminder(ReminderActivity activity) {
        // The form gets 20 dp of padding left and right, 8 dp on top and none at the bottom.
        int pad = activity.dpToPx(20);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, activity.dpToPx(8), pad, 0);

        TextInputEditText nameEdit = new TextInputEditText(activity);
        nameEdit.setHint(R.string.reminder_name_empty);
        nameEdit.setSingleLine(true);
        form.addView(nameEdit);

        TextInputEditText amountEdit = new TextInputEditText(activity);
        amountEdit.setHint(R.string.hint_amount);
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        form.addView(amountEdit);

        // The due date starts at today; tapping it opens a date picker.
        ObjectRef dateRef = new ObjectRef();
        // A Java lambda cannot reassign a captured local, so the picked date is kept in this
        // holder.
        dateRef.element = activity.dateFormat.format(Calendar.getInstance().getTime());
        TextView dateView = new TextView(activity);
        dateView.setText("📅 " + dateRef.element);
        dateView.setTextSize(16.0f);
        dateView.setPadding(0, activity.dpToPx(12), 0, activity.dpToPx(12));
        dateView.setOnClickListener(v -> {
            // cal is new on each tap, so the picker always opens at today, not at the last picked
            // date.
            Calendar cal = Calendar.getInstance();
            new DatePickerDialog(activity, (picker, y, m, d) -> {
                // The picker's month is zero-based like Calendar's, so it is set unchanged; the
                // time of day stays as getInstance() gave it.
                cal.set(y, m, d);
                dateRef.element = activity.dateFormat.format(cal.getTime());
                dateView.setText("📅 " + dateRef.element);
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        });
        form.addView(dateView);

        // Days of advance notice: none, 1, 3 or 7.
        int[] days = {0, 1, 3, 7};
        // labels and days are index-aligned: which = 2 stores 3 days and shows labels[2].
        String[] labels = {activity.getString(R.string.remind_off), activity.getString(R.string.remind_ahead_1),
                activity.getString(R.string.remind_ahead_3), activity.getString(R.string.remind_ahead_7)};
        // IntRef starts at 0, matching labels[0], so an untouched choice means 0 days.
        IntRef advanceRef = new IntRef();
        TextView advanceView = new TextView(activity);
        advanceView.setText(labels[0]);
        advanceView.setTextSize(16.0f);
        advanceView.setPadding(0, activity.dpToPx(12), 0, activity.dpToPx(12));
        advanceView.setOnClickListener(v -> {
            d3.b_2 picker = new d3.b_2(activity);
            picker.e(labels, (dialog, which) -> {
                advanceRef.element = days[which];
                advanceView.setText(labels[which]);
            });
            picker.d();
        });
        form.addView(advanceView);

        d3.b_2 builder = new d3.b_2(activity);
        ((i.e_2) builder.c).d = activity.getString(R.string.reminder_add_desc);
        ((i.e_2) builder.c).s = form;
        builder.i(R.string.ok, new DialogConfirmListener(nameEdit, activity, amountEdit, dateRef, advanceRef));
        builder.g(R.string.cancel_btn, null);
        builder.d();
    }
}
