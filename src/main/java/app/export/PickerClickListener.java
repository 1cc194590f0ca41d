/*
 * Opens a date or time picker for the bill editor, seeded from the current value in the shared
 * ObjectRef. Kind 0 splits a "year-month-day" string and opens a DatePickerDialog whose
 * DateSetListener writes back into the same ref and button. The other kind splits "hour:minute"
 * and opens a 24-hour TimePickerDialog with a TimeSetListener. Missing parts fall back to defaults
 * rather than failing.
 */
package app.export;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PickerClickListener implements View.OnClickListener {
    public final int kind;
    public final ObjectRef model;
    public final EditBillHolder owner;
    public final MaterialButton button;

    public PickerClickListener(ObjectRef model, EditBillHolder owner, MaterialButton button, int mode) {
        this.kind = mode;
        this.model = model;
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                var parts = z5.h_2.W0((CharSequence) model.element, new String[]{"-"});
                var ctx = (owner.binding.getRoot()).getContext();
                var cb = new DateSetListener(model, 0, button);
                // Missing parts default to 2025, 1 and 1; the month has 1 subtracted because
                // DatePickerDialog months are zero-based, so "2024-03-15" opens at year 2024,
                // month index 2, day 15.
                new DatePickerDialog(ctx, cb,
                        Integer.parseInt((String) (parts.size() > 0 ? parts.get(0) : "2025")),
                        Integer.parseInt((String) (1 < parts.size() ? parts.get(1) : "1")) - 1,
                        Integer.parseInt((String) (2 < parts.size() ? parts.get(2) : "1"))
                ).show();
                break;
            }
            default: {
                var parts = z5.h_2.W0((CharSequence) model.element, new String[]{":"});
                var ctx = (owner.binding.getRoot()).getContext();
                var cb = new TimeSetListener(model, 0, button);
                // Missing hour or minute default to 0, and the final true selects 24-hour display.
                new TimePickerDialog(ctx, cb,
                        Integer.parseInt((String) (parts.size() > 0 ? parts.get(0) : "0")),
                        Integer.parseInt((String) (1 < parts.size() ? parts.get(1) : "0")),
                        true
                ).show();
            }
        }
    }
}
