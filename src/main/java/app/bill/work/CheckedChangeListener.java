/*
 * Reacts to a MaterialButtonToggleGroup check in one of two ways picked by kind: kind 0 switches
 * the floating window between expense and income, and any other kind records the chosen export
 * format in a shared IntRef. Only checks act; unchecks fall through to break.
 */
package app.bill.work;

import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Ref.IntRef;

public final class CheckedChangeListener implements com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onButtonChecked(com.google.android.material.button.MaterialButtonToggleGroup group, int i, boolean z) {
        boolean z2 = false;
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                TextInputEditText textInputEditText = (TextInputEditText) obj;
                if (z) {
                    // isExpense becomes true only for btn_io_expense, and any other checked id
                    // sets it false; lastTimestamp is then reset to -1 and the input cleared.
                    if (i == R.id.btn_io_expense) {
                        z2 = true;
                    }
                    FloatWindow.isExpense = z2;
                    FloatWindow.lastTimestamp = -1L;
                    textInputEditText.setText("");
                    break;
                }
                break;
            default:
                IntRef intRef = (IntRef) obj;
                DecimalFormat decimalFormat = BillsDetailActivity.twoDigitFormat;
                if (z) {
                    // The value 1 stands for btn_format_csv, and any other checked button stores
                    // 0.
                    intRef.element = i == R.id.btn_format_csv ? 1 : 0;
                    break;
                }
                break;
        }
    }
}
