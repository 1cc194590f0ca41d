/*
 * Handles a picked pair of integers by storing them in the shared ObjectRef as "major.minor", with
 * minor formatted by the supplied DecimalFormat. The button then shows that string after it passes
 * through z5.p_2.B0 with "." and "-". MultiActionClickListener later splits the same ref on "." to
 * reopen the picker, so the dot form stored here is what it parses.
 */
package app.export;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class AmountPickedCallback implements r5.p_2 {
    public final int kind;
    public final ObjectRef model;
    public final DecimalFormat format;
    public final MaterialButton button;

    public AmountPickedCallback(ObjectRef model, DecimalFormat format, MaterialButton button, int mode) {
        this.kind = mode;
        this.model = model;
        this.format = format;
        this.button = button;
    }

    @Override
    public Object f(Object obj1, Object obj2) {
        var kind = this.kind;
        kotlin.Unit rv = f5.h_2.a;
        TextView textView = button;
        NumberFormat fmt = format;
        ObjectRef model = this.model;
        // Both arguments arrive as Integer objects; the casts fail if another type is passed.
        var major = (Integer) obj1;
        Integer minor = (Integer) obj2;
        switch (kind) {
            case 0: {
                // The ref keeps the dot-separated form while only the button text goes through
                // z5.p_2.B0, so later readers of model.element still find "." as the separator.
                model.element = major + "." + fmt.format(minor);
                textView.setText(z5.p_2.B0((String) model.element, ".", "-"));
                break;
            }
            default: {
                model.element = major + "." + fmt.format(minor);
                textView.setText(z5.p_2.B0((String) model.element, ".", "-"));
            }
        }
        return rv;
    }
}
