/*
 * Handles clicks in the add-bill bottom sheet for MainActivity, picked by actionId. Actions 0 to 5
 * switch the bill tab through selectBillTab. Actions 6 and 7 open date and time pickers that start
 * from the activity's picked fields. Action 8 switches to borrowing in, and any other value
 * switches to lending out. Picker results go to DateSetListener and TimeSetListener with action 1
 * and the same binding.
 */
package app.budget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import databinding.BottomSheetAddBillChipBinding;

import app.export.DateSetListener;
import app.export.TimeSetListener;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.main.MainActivity;

public final class MainFormClickListener implements android.view.View.OnClickListener {
    public final int actionId;
    public final MainActivity activity;
    public final BottomSheetAddBillChipBinding binding;

    public MainFormClickListener(MainActivity mainActivity, BottomSheetAddBillChipBinding accountListBinding, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
        this.binding = accountListBinding;
    }

    @Override
    public final void onClick(View view) {
        // Actions 4 and 5 select tabs 2 and 3, the same tabs as actions 2 and 3.
        switch (this.actionId) {
            case 0: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                this.activity.selectBillTab(this.binding, 0);
                return;
            }
            case 1: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                this.activity.selectBillTab(this.binding, 1);
                return;
            }
            case 2: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                this.activity.selectBillTab(this.binding, 2);
                return;
            }
            case 3: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                this.activity.selectBillTab(this.binding, 3);
                return;
            }
            case 4: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                this.activity.selectBillTab(this.binding, 2);
                return;
            }
            case 5: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                this.activity.selectBillTab(this.binding, 3);
                return;
            }
            case 6: {
                int initialTab = MainActivity.INITIAL_TAB;
                // For example, a pickedMonth of 3 opens the dialog at month index 2, which
                // DatePickerDialog shows as March.
                MainActivity mainActivity = this.activity;
                // The picked month is kept 1-based; the dialog takes a 0-based month.
                new DatePickerDialog(mainActivity, new DateSetListener(mainActivity, 1, this.binding), mainActivity.pickedYear, mainActivity.pickedMonth - 1, mainActivity.pickedDay).show();
                return;
            }
            case 7: {
                int initialTab = MainActivity.INITIAL_TAB;
                MainActivity mainActivity2 = this.activity;
                // The final true shows a 24-hour clock, and pickedHour and pickedMinute set the
                // starting time.
                new TimePickerDialog(mainActivity2, new TimeSetListener(mainActivity2, 1, this.binding), mainActivity2.pickedHour, mainActivity2.pickedMinute, true).show();
                return;
            }
            case 8: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                // Direction, pending bill id and note are reset before selectBorrowTab runs. The
                // hints are set after it, so the amount and counterparty fields read as borrowing.
                this.activity.isBorrowIn = true;
                this.activity.pendingBillId = null;
                this.activity.pendingNote = "";
                this.activity.selectBorrowTab(this.binding);
                this.binding.etAmount.setHint(this.activity.getString(R.string.borrow_amount));
                this.binding.etCounterparty.setHint(this.activity.getString(R.string.borrow_from_hint));
                return;
            }
            default: {
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(this.activity, "this$0");
                s5.h_2.e(this.binding, "$sb");
                // Mirrors action 8 with isBorrowIn false and the lend hints; any actionId above 8
                // lands here.
                this.activity.isBorrowIn = false;
                this.activity.pendingBillId = null;
                this.activity.pendingNote = "";
                this.activity.selectBorrowTab(this.binding);
                this.binding.etAmount.setHint(this.activity.getString(R.string.lend_amount));
                this.binding.etCounterparty.setHint(this.activity.getString(R.string.lend_to_hint));
                return;
            }
        }
    }
}
