/*
 * Validates the account form and submits it. It reads the name, opening amount, enabled flag,
 * credit toggle, fund type, bank, days, pending pay, credit limit and remark, returning early on
 * the first invalid input. It then hands the converted values to a new AccountSubmitter via x_2.i.
 * Money strings become whole hundredths, days are kept within 1 to 31, and credit mode forces fund
 * type 7.
 */
package app.account.listeners;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.ui.account.AccountActivity;

import kotlin.ranges.RangesKt;
import a6.x_2;
import app.core2.ApiClient;
import kotlin.jvm.internal.Ref.IntRef;
import z5.h_2;
import kotlin.text.StringsKt;
import z5.p_2;

/**
 * 保存账户点击监听 - 编辑账户时保存
 */
public final class SaveAccountClickListener implements DialogInterface.OnClickListener {

    public final EditText nameEdit;
    public final EditText amountEdit;
    public final MaterialButtonToggleGroup toggleGroup;
    public final IntRef selectedFundType;
    public final EditText bankEdit;
    public final AccountActivity activity;
    public final CheckBox enabledCheck;
    public final EditText billDayEdit;
    public final EditText repayDayEdit;
    public final EditText dueDayEdit;
    public final EditText limitEdit;
    public final EditText remarkEdit;
    public final boolean isNew;
    public final Account account;

    public SaveAccountClickListener(EditText nameEdit, EditText amountEdit,
                                    CheckBox enabledCheck,
                                    MaterialButtonToggleGroup toggleGroup,
                                    IntRef selectedFundType, EditText bankEdit,
                                    AccountActivity activity,
                                    EditText billDayEdit, EditText repayDayEdit,
                                    EditText dueDayEdit, EditText limitEdit,
                                    EditText remarkEdit, boolean isNew,
                                    Account account) {
        this.nameEdit = nameEdit;
        this.amountEdit = amountEdit;
        this.enabledCheck = enabledCheck;
        this.toggleGroup = toggleGroup;
        this.selectedFundType = selectedFundType;
        this.bankEdit = bankEdit;
        this.activity = activity;
        this.billDayEdit = billDayEdit;
        this.repayDayEdit = repayDayEdit;
        this.dueDayEdit = dueDayEdit;
        this.limitEdit = limitEdit;
        this.remarkEdit = remarkEdit;
        this.isNew = isNew;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        String trackingName;
        String name = h_2.d1(nameEdit.getText().toString()).toString();
        // Every failed check below ends onClick without a message, except a missing bank, which
        // shows a Toast.
        if (name.length() == 0) return;

        String amountStr = h_2.d1(amountEdit.getText().toString()).toString();
        if (amountStr.length() > 0 && StringsKt.toDoubleOrNull(amountStr) == null) return;
        // Rounding rather than casting matters here. "12.34" times 100 is just under 1234 as a
        // double, so a cast would give 1233 while Math.round gives 1234. An empty field gives 0.
        long initAmount = amountStr.length() > 0
                ? Math.round(Double.parseDouble(amountStr) * 100) : 0L;
        boolean enabled = enabledCheck.isChecked();

        boolean isCredit = toggleGroup.getCheckedButtonId() == R.id.rb_credit;

        // In credit mode the fund type chosen in the picker is ignored and 7 is used instead.
        int fundType = isCredit ? 7 : selectedFundType.element;
        // 信用账户及类型 1、2、7 必须填写银行
        if (isCredit || fundType == 1 || fundType == 2 || fundType == 7) {
            String bank = h_2.d1(bankEdit.getText().toString()).toString();
            if (bank.length() == 0) {
                Toast.makeText(activity, activity.getString(R.string.account_bank_required), Toast.LENGTH_LONG).show();
                return;
            }
        }

        String billDayStr = h_2.d1(billDayEdit.getText().toString()).toString();
        Integer billDayInt = StringsKt.toIntOrNull(billDayStr);
        // A null result leaves the day at 0. Otherwise the value goes through RangesKt.coerceIn with bounds 1
        // and 31.
        int billDay = billDayInt != null ? RangesKt.coerceIn(billDayInt.intValue(), 1, 31) : 0;

        String repayDayStr = h_2.d1(repayDayEdit.getText().toString()).toString();
        Integer repayDayInt = StringsKt.toIntOrNull(repayDayStr);
        // The repay day follows the same rule as the bill day: "45" becomes 31, "0" becomes 1, and
        // an empty or non-numeric field gives 0.
        int repayDay = repayDayInt != null ? RangesKt.coerceIn(repayDayInt.intValue(), 1, 31) : 0;

        String dueDayStr = h_2.d1(limitEdit.getText().toString()).toString();
        // The callers pass the pending-pay field fourth (limitEdit), so this is the pending pay, an
        // amount in hundredths, only for credit accounts. Other types always send 0.
        if (isCredit && dueDayStr.length() > 0 && StringsKt.toDoubleOrNull(dueDayStr) == null) return;
        // As with the amount, "99.5" gives 9950. Outside credit mode this field is not checked at
        // all.
        long dueDayAmount = isCredit && dueDayStr.length() > 0
                ? Math.round(Double.parseDouble(dueDayStr) * 100) : 0L;

        // Non-credit accounts always send a limit of 0, whatever the field holds.
        long creditLimit = 0;
        if (isCredit) {
            // The credit limit is read from the field held as dueDayEdit.
            String limitStr = h_2.d1(dueDayEdit.getText().toString()).toString();
            if (limitStr.length() > 0 && StringsKt.toDoubleOrNull(limitStr) == null) return;
            creditLimit = limitStr.length() > 0
                    ? Math.round(Double.parseDouble(limitStr) * 100) : 0L;
        }
        String bank = h_2.d1(bankEdit.getText().toString()).toString();
        // After h_2.d1, the remark is passed to p_2.B0 with " " and ""; the result goes both into
        // the label and into AccountSubmitter.
        String remark = p_2.B0(h_2.d1(remarkEdit.getText().toString()).toString(), " ", "");
        // For these types the saved name is built from the bank, fund type and remark, so the
        // typed name only has to be non-empty and is not itself sent.
        if (isCredit || fundType == 1 || fundType == 2 || fundType == 7) {
            trackingName = ApiClient.buildAccountLabel(bank, fundType, remark);
        } else {
            trackingName = name;
        }
        x_2.i(s0_2.e(activity), null, new AccountSubmitter(isNew, activity, account, trackingName, fundType, initAmount, bank, remark, enabled, billDay, repayDay, creditLimit, dueDayAmount, null), 3);
    }
}
