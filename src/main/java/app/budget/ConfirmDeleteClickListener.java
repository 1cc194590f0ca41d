/*
 * Handles a dialog button for MainActivity, and the type of payload depends on actionId. Action 0
 * expects a String remark and any other value expects a BottomSheetAddBillChipBinding; a mismatch
 * fails the cast. Action 0 starts BillSaveContinuation with index and remark, then clears the
 * auto_bill_tmp preferences. Other actions delete the template at index and rebind the template
 * chips.
 */
package app.budget;

import android.content.DialogInterface;

import androidx.lifecycle.s0_2;

import databinding.BottomSheetAddBillChipBinding;

import app.tasks.AppContextHolder;

import com.renmerel.billassistant.service.AutoBillService;
import com.renmerel.billassistant.ui.main.MainActivity;

import java.util.ArrayList;

public final class ConfirmDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    public final int actionId;
    public final MainActivity activity;
    public final int index;
    public final Object payload;

    public ConfirmDeleteClickListener(MainActivity mainActivity, int index, Object payload, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.actionId) {
            case 0: {
                MainActivity mainActivity = this.activity;
                int position = this.index;
                String remark = (String) this.payload;
                int initialTab = MainActivity.INITIAL_TAB;
                s5.h_2.e(remark, "$remark");
                a6.x_2.i(s0_2.e(mainActivity), null, new BillSaveContinuation(position, mainActivity, null, remark), 3);
                AutoBillService autoBillService = AutoBillService.instance;
                // Every key of auto_bill_tmp is removed, and apply writes in the background.
                mainActivity.getSharedPreferences("auto_bill_tmp", 0).edit().clear().apply();
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                int position = this.index;
                BottomSheetAddBillChipBinding accountListBinding = (BottomSheetAddBillChipBinding) this.payload;
                int initialTab = MainActivity.INITIAL_TAB;
                ArrayList mutableList = g5.k_2.H0(AppContextHolder.getTemplates(mainActivity));
                // An index outside the current list, such as 3 in a list of 3, removes and saves
                // nothing, but the chips are still rebound below.
                if (position >= 0 && position < mutableList.size()) {
                    mutableList.remove(position);
                    AppContextHolder.saveTemplates(mainActivity, mutableList);
                }
                mainActivity.bindTemplateChips(accountListBinding);
                return;
            }
        }
    }
}
