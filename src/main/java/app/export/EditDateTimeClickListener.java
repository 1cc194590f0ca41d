package app.export;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The date (0) and time (1) buttons of the bill edit dialog: the pickers of PickerClickListener.
 */
public final class EditDateTimeClickListener implements View.OnClickListener {
    public final PickerClickListener picker;

    public EditDateTimeClickListener(ObjectRef value, EditBillHolder holder, MaterialButton button, int mode) {
        this.picker = new PickerClickListener(value, holder, button, mode);
    }

    @Override
    public final void onClick(View view) {
        this.picker.onClick(view);
    }
}
