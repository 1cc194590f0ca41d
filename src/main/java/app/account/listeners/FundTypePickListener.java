/*
 * Opens the fund-type chooser. It labels the first five entries of fundTypeValues with
 * AccountActivity.getTypeLabel and preselects the entry equal to the shared selectedFundType. A
 * tap goes through DialogChoiceListener kind 4 to a FundTypeSelectCallback built with the same
 * views and boxes. Because that callback writes the same IntRef, the next opening preselects
 * whatever was picked last.
 */
package app.account.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountActivity;

import d3.b_2;
import i.e_2;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * 资金类型选择监听 - 显示资金类型选择对话框
 */
public final class FundTypePickListener implements View.OnClickListener {

    public final EditText nameEdit;
    public final EditText amountEdit;
    public final EditText rateEdit;
    public final EditText noteEdit;
    public final TextView balanceView;
    public final TextView dueView;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextInputLayout bankLayout;
    public final AccountActivity activity;
    public final IntRef selectedFundType;
    public final ObjectRef lastAutoName;
    /**
     * This array must hold at least five values; onClick reads indexes 0 to 4 and throws
     * ArrayIndexOutOfBoundsException on a shorter array.
     */
    public final int[] fundTypeValues;

    public FundTypePickListener(EditText nameEdit, EditText amountEdit,
                                EditText rateEdit, EditText noteEdit,
                                TextView balanceView, TextView dueView,
                                MaterialButtonToggleGroup toggleGroup,
                                TextInputLayout bankLayout,
                                AccountActivity activity,
                                IntRef selectedFundType,
                                ObjectRef lastAutoName,
                                int[] fundTypeValues) {
        this.nameEdit = nameEdit;
        this.amountEdit = amountEdit;
        this.rateEdit = rateEdit;
        this.noteEdit = noteEdit;
        this.balanceView = balanceView;
        this.dueView = dueView;
        this.toggleGroup = toggleGroup;
        this.bankLayout = bankLayout;
        this.activity = activity;
        this.selectedFundType = selectedFundType;
        this.lastAutoName = lastAutoName;
        this.fundTypeValues = fundTypeValues;
    }

    @Override
    public void onClick(View v) {
        // Dialog positions 0 to 4 line up with fundTypeValues indexes 0 to 4, which lets the
        // callback map a tapped position straight back to a type value.
        String[] fundTypeNames = new String[5];
        for (int i = 0; i < 5; i++) {
            fundTypeNames[i] = AccountActivity.getTypeLabel(activity, fundTypeValues[i]);
        }

        String title = activity.getString(R.string.account_fund_type_hint);
        IntRef currentSelection = selectedFundType;
        FundTypeSelectCallback callback = new FundTypeSelectCallback(
                nameEdit, amountEdit, rateEdit, noteEdit,
                balanceView, dueView,
                toggleGroup, bankLayout, activity,
                currentSelection, lastAutoName, fundTypeValues);

        // -1 means no entry is preselected, and it stays -1 when the current type is none of the
        // five. For example, if selectedFundType.element equals fundTypeValues[3], the loop stops
        // with checkedItem 3.
        int checkedItem = -1;
        int currentType = currentSelection.element;
        for (int i = 0; i < 5; i++) {
            if (currentType == fundTypeValues[i]) {
                checkedItem = i;
                break;
            }
        }

        b_2 builder = new b_2(activity);
        // 对话框参数：标题、单选项、选择回调、当前选中位置
        e_2 params = (e_2) builder.c;
        params.d = title;
        params.p = fundTypeNames;
        // Kind 4 falls to DialogChoiceListener's default branch, which calls callback.h with the
        // tapped position and then dismisses the dialog.
        params.r = new DialogChoiceListener(4, callback);
        params.w = checkedItem;
        params.v = true;
        // The cancel button has no listener, so cancelling leaves selectedFundType and the form as
        // they were.
        builder.g(android.R.string.cancel, null);
        builder.d();
    }
}
