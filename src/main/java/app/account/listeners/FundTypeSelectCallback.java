/*
 * Applies a fund type chosen in the chooser. The tapped position picks a value from
 * fundTypeValues, and that value is stored in the shared selectedFundType box and shown as the
 * name text. The same value is then fed to AccountActivity.updateAccountName and updatePreview.
 * The IntRef and ObjectRef come from FundTypePickListener, so the picker and the other form code
 * read what is written here.
 */
package app.account.listeners;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.ui.account.AccountActivity;

import r5.l_2;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * 资金类型选择回调 - 用户选择资金类型后的处理
 */
public final class FundTypeSelectCallback implements l_2 {

    public final IntRef selectedFundType;
    public final int[] fundTypeValues;
    public final EditText nameEdit;
    public final EditText amountEdit;
    public final EditText rateEdit;
    public final EditText noteEdit;
    public final TextView balanceView;
    public final TextView dueView;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextInputLayout bankLayout;
    public final AccountActivity activity;
    public final ObjectRef lastAutoName;

    public FundTypeSelectCallback(EditText nameEdit, EditText amountEdit,
                                  EditText rateEdit, EditText noteEdit,
                                  TextView balanceView, TextView dueView,
                                  MaterialButtonToggleGroup toggleGroup,
                                  TextInputLayout bankLayout,
                                  AccountActivity activity,
                                  IntRef selectedFundType,
                                  ObjectRef lastAutoName,
                                  int[] fundTypeValues) {
        this.selectedFundType = selectedFundType;
        this.fundTypeValues = fundTypeValues;
        this.nameEdit = nameEdit;
        this.activity = activity;
        this.toggleGroup = toggleGroup;
        this.amountEdit = amountEdit;
        this.rateEdit = rateEdit;
        this.noteEdit = noteEdit;
        this.lastAutoName = lastAutoName;
        this.bankLayout = bankLayout;
        this.balanceView = balanceView;
        this.dueView = dueView;
    }

    @Override
    public Object h(Object p) {
        // p is the boxed position sent by DialogChoiceListener; it must be a valid index into
        // fundTypeValues, or the next line throws.
        int which = (Integer) p;
        IntRef selectedFundType = this.selectedFundType;
        // The box is written before the two AccountActivity calls because both receive
        // selectedFundType and would otherwise see the old type.
        selectedFundType.element = fundTypeValues[which];
        String newName = AccountActivity.getTypeLabel(activity, selectedFundType.element);
        // Every choice overwrites the name field with the new type's label, replacing any name
        // typed before; updateAccountName runs after it.
        nameEdit.setText(newName);
        AccountActivity.updateAccountName(
                toggleGroup, amountEdit, rateEdit, noteEdit,
                lastAutoName, bankLayout, activity, selectedFundType);
        AccountActivity.updatePreview(
                balanceView, amountEdit, noteEdit, activity, dueView, toggleGroup, selectedFundType);
        return f5.h_2.a;
    }
}
