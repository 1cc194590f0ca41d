/*
 * Binds a bill row and, on tap, opens a dialog that edits that bill. showEditDialog fills the
 * dialog from the bill, records the bill id, category name and category view on the
 * BillsDetailActivity host, and creates mutable holders for date, time, account id and account
 * name. Those holders are shared by the field click listeners and by BillSaveListener in mode 0,
 * so the save reads whatever they hold when its button is tapped.
 */
package app.export;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.listeners.UnifiedListAdapter;
import app.bill.work.SwitchClickListener;
import app.billing.query.BillWithCategory;
import bindings.BillItemBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

import p1.d1_2;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class EditBillHolder extends d1_2 {
    public final UnifiedListAdapter adapter;
    public final BillItemBinding binding;

    public EditBillHolder(UnifiedListAdapter unifiedListAdapter, BillItemBinding billItemBinding) {
        // The binding root must be a MaterialCardView or this cast throws ClassCastException.
        super((MaterialCardView) billItemBinding.getRoot());
        this.adapter = unifiedListAdapter;
        this.binding = billItemBinding;
    }

    /** A tap on a bill row opens its edit dialog. */
    public final void onBillClick(BillWithCategory billWithCategory) {
        showEditDialog(billWithCategory);
    }

    public final void showEditDialog(BillWithCategory billWithCategory) {
        BillItemBinding billItemBinding = this.binding;
        View viewInflate = LayoutInflater.from(((MaterialCardView) billItemBinding.getRoot()).getContext()).inflate(R.layout.dialog_edit_bill, null);
        TextView categoryView = (TextView) viewInflate.findViewById(R.id.et_edit_category);
        MaterialButton dateButton = (MaterialButton) viewInflate.findViewById(R.id.btn_edit_date);
        MaterialButton timeButton = (MaterialButton) viewInflate.findViewById(R.id.btn_edit_time);
        EditText amountField = (EditText) viewInflate.findViewById(R.id.et_edit_amount);
        EditText remarkField = (EditText) viewInflate.findViewById(R.id.et_edit_remark);
        TextView accountView = (TextView) viewInflate.findViewById(R.id.et_edit_account);
        // The adapter's host must be a BillsDetailActivity; any other host fails this cast.
        BillsDetailActivity billsDetailActivity = (BillsDetailActivity) this.adapter.host;
        Long billId = billWithCategory.billId;
        String toAccountName = billWithCategory.toAccountName;
        String fromAccountName = billWithCategory.fromAccountName;
        String billTime = billWithCategory.billTime;
        String billDate = billWithCategory.billDate;
        billsDetailActivity.editingBillId = billId;
        String acctitemName = billWithCategory.acctitemName;
        billsDetailActivity.editingCategoryName = acctitemName == null ? "" : acctitemName;
        billsDetailActivity.editCategoryView = categoryView;
        ObjectRef editDate = new ObjectRef();
        editDate.element = billDate;
        ObjectRef editTime = new ObjectRef();
        editTime.element = billTime;
        // Prefer the source account and fall back to the target account
        LongRef accountIdRef = new LongRef();
        Long selectedAccountId = billWithCategory.fromAccountId;
        long accountId;
        // With neither account id set the holder gets 0; the assignment inside the condition makes
        // toAccountId the choice only when fromAccountId is null.
        if (selectedAccountId == null && (selectedAccountId = billWithCategory.toAccountId) == null) {
            accountId = 0L;
        } else {
            accountId = selectedAccountId;
        }
        accountIdRef.element = accountId;
        ObjectRef accountNameRef = new ObjectRef();
        // The account name follows the same order and ends at an empty string, and the account
        // label below shows the same name.
        accountNameRef.element = fromAccountName == null ? toAccountName == null ? "" : toAccountName : fromAccountName;
        categoryView.setText(BillsDetailActivity.getBillTitle(billsDetailActivity, billWithCategory));
        accountView.setText(fromAccountName != null ? fromAccountName : toAccountName != null ? toAccountName : "");
        dateButton.setText(billDate);
        timeButton.setText(billTime);
        // Fees are kept in hundredths and shown as a decimal, so a fee of 1250 shows as "12.5" and
        // 1200 as "12.0".
        amountField.setText(String.valueOf(billWithCategory.fee / 100.0));
        remarkField.setText(billWithCategory.remark);
        categoryView.setOnClickListener(new SwitchClickListener(5, this));
        accountView.setOnClickListener(new EditAccountClickListener(this, billsDetailActivity, accountIdRef, accountNameRef, accountView));
        // Date and time buttons share one listener class told apart by the last argument, 0 for
        // date and 1 for time.
        dateButton.setOnClickListener(new EditDateTimeClickListener(editDate, this, dateButton, 0));
        timeButton.setOnClickListener(new EditDateTimeClickListener(editTime, this, timeButton, 1));
        d3.b_2 dialogBuilder = new d3.b_2(((MaterialCardView) billItemBinding.getRoot()).getContext());
        String title = billsDetailActivity.getString(R.string.edit_bill_title);
        i.e_2 alertParams = (i.e_2) dialogBuilder.c;
        alertParams.d = title;
        alertParams.s = viewInflate;
        // Argument order follows the BillSaveListener constructor: the date holder fills the date
        // slot, the time holder the extra slot, and the account-id holder comes last before mode
        // 0.
        dialogBuilder.i(R.string.btn_save, new BillSaveListener(amountField, remarkField, billsDetailActivity, billWithCategory, editDate, editTime, accountIdRef, 0));
        dialogBuilder.g(R.string.cancel_btn, null);
        dialogBuilder.d();
    }
}
