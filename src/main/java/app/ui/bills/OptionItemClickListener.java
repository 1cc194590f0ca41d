/*
 * Writes the key at the tapped position into a shared IntRef so the code that created the listener
 * can read the choice later. Both modes do the same store; mode changes only which null-check
 * names run, and every value other than 0 takes the second branch.
 */
package app.ui.bills;

import android.view.View;
import android.widget.AdapterView;

import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;
import com.renmerel.billassistant.ui.reminder.ReminderActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * Stores the key picked from the remind-days list (0) or the
 * reminder advance list (1).
 */
public final class OptionItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final IntRef settings;
    public final Integer[] keys;

    public OptionItemClickListener(IntRef val, Integer[] key, int mode) {
        this.mode = mode;
        this.settings = val;
        this.keys = key;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int mode = this.mode;
        IntRef ref = this.settings;
        Integer[] keys = this.keys;
        switch (mode) {
            case 0: {
                int initialState = RecurringBillActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(ref, "$remindDays");
                Intrinsics.checkNotNullParameter(keys, "$remindKeys");
                // Example: keys {1, 3, 7} and a tap at position 2 store 7. The Integer is unboxed,
                // so a null entry throws, and a position past the array end throws
                // ArrayIndexOutOfBoundsException.
                ref.element = keys[position];
                return;
            }
            default: {
                int defaultIndex = ReminderActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(ref, "$adv");
                Intrinsics.checkNotNullParameter(keys, "$keys");
                ref.element = keys[position];
                return;
            }
        }
    }
}
