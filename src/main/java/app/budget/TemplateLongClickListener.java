/*
 * Asks for confirmation when a template chip is long-pressed. The delete button hands the captured
 * position and binding to ConfirmDeleteClickListener action 1, which removes that template and
 * rebinds the chips.
 */
package app.budget;

import android.view.View;

import databinding.BottomSheetAddBillChipBinding;

import app.core2.BillTemplate;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.main.MainActivity;

public final class TemplateLongClickListener implements android.view.View.OnLongClickListener {
    public final MainActivity activity;
    public final BillTemplate template;
    public final int position;
    public final BottomSheetAddBillChipBinding binding;

    public TemplateLongClickListener(MainActivity mainActivity, BillTemplate billTemplate, int position, BottomSheetAddBillChipBinding accountListBinding) {
        this.activity = mainActivity;
        this.template = billTemplate;
        // The position is fixed when the listener is made, and ConfirmDeleteClickListener checks
        // it against the stored list only at confirm time.
        this.position = position;
        this.binding = accountListBinding;
    }

    @Override
    public final boolean onLongClick(View view) {
        int initialTab = MainActivity.INITIAL_TAB;
        MainActivity mainActivity = this.activity;
        d3.b_2 alertDialogBuilder = new d3.b_2(mainActivity);
        ((i.e_2) alertDialogBuilder.c).d = mainActivity.getString(R.string.delete_template);
        ((i.e_2) alertDialogBuilder.c).f = mainActivity.getString(R.string.delete_template_msg, new Object[]{this.template.name});
        alertDialogBuilder.j(mainActivity.getString(R.string.delete), new ConfirmDeleteClickListener(mainActivity, this.position, this.binding, 1));
        alertDialogBuilder.g(R.string.cancel_btn, null);
        alertDialogBuilder.d();
        // Returning true marks the long press as handled, so Android does not also deliver it as a
        // click.
        return true;
    }
}
