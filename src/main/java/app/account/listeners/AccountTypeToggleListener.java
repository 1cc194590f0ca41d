/*
 * Reacts to the credit/non-credit toggle of the account form by passing every view and box it was
 * built with to AccountActivity.setCreditMode, together with a flag that is true only for the
 * rb_credit button and false for any other button. The name, amount and bank fields and the
 * lastAutoName and selectedFundType boxes are passed as references. setCreditMode therefore works
 * on the same objects that the other form listeners hold.
 */
package app.account.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountActivity;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * 账户类型切换监听器 - 按钮组选择变化回调
 */
public final class AccountTypeToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final MaterialButtonToggleGroup fundTypeToggle;
    public final View creditRow;
    public final View cardRow;
    public final View bankRow;
    public final EditText nameEdit;
    public final EditText amountEdit;
    public final EditText bankEdit;
    /**
     * This is a Kotlin ObjectRef box: every holder of the same box sees a value written into its
     * element, which a copied field would not allow.
     */
    public final ObjectRef lastAutoName;
    public final TextInputLayout bankLayout;
    public final AccountActivity activity;
    public final IntRef selectedFundType;
    public final TextView balanceView;
    public final TextView dueView;

    public AccountTypeToggleListener(MaterialButtonToggleGroup fundTypeToggle,
                                     View creditRow, View cardRow, View bankRow,
                                     EditText nameEdit, EditText amountEdit, EditText bankEdit,
                                     ObjectRef lastAutoName, TextInputLayout bankLayout,
                                     AccountActivity activity, IntRef selectedFundType,
                                     TextView balanceView, TextView dueView) {
        this.fundTypeToggle = fundTypeToggle;
        this.creditRow = creditRow;
        this.cardRow = cardRow;
        this.bankRow = bankRow;
        this.nameEdit = nameEdit;
        this.amountEdit = amountEdit;
        this.bankEdit = bankEdit;
        this.lastAutoName = lastAutoName;
        this.bankLayout = bankLayout;
        this.activity = activity;
        this.selectedFundType = selectedFundType;
        this.balanceView = balanceView;
        this.dueView = dueView;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // MaterialButtonToggleGroup reports a switch twice, once for the button being unchecked
        // and once for the one being checked. Dropping the unchecked call keeps setCreditMode from
        // running twice per switch.
        if (!isChecked) return;
        AccountActivity.setCreditMode(
                fundTypeToggle, creditRow, cardRow, bankRow,
                nameEdit, amountEdit, bankEdit, lastAutoName, bankLayout, activity,
                selectedFundType, balanceView, dueView,
                checkedId == R.id.rb_credit);
    }
}
