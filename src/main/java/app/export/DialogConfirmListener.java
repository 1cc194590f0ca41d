/*
 * Handles positive dialog clicks for three cases, chosen by kind. Kind 0 starts a BillExporter for
 * the selected accounts and month range. Kind 1 updates the account indicator and starts an
 * ExportTotalCount. Kind 2 validates the reminder form, appends a new ReminderItem to the stored
 * list and re-renders. Field meanings shift by kind, so each branch casts them in its own layout.
 */
package app.export;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.reminder.ReminderActivity;

import app.core2.ReminderItem;
import app.core2.ReminderStore;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback activityRef;
    public final Object editorRef;
    public final Object inputRef;
    public final Object dataRef;
    public final Serializable extraData;

    /**
     * Used for kinds 0 and 1; the caller chooses the kind, and the branch then reads dataRef,
     * editorRef, inputRef and extraData with the types it expects.
     */
    public DialogConfirmListener(BillsDetailActivity activity, Object dataValue, Object editorValue,
                          Serializable inputValue, Serializable extraValue, int kind) {
        this.kind = kind;
        this.activityRef = activity;
        this.dataRef = dataValue;
        this.editorRef = editorValue;
        this.inputRef = inputValue;
        this.extraData = extraValue;
    }

    /**
     * Always kind 2; the name field lands in activityRef and the activity in editorRef, which the
     * default branch mirrors when casting.
     */
    public DialogConfirmListener(TextInputEditText nameEdit, ReminderActivity activity, TextInputEditText amountEdit,
                                 ObjectRef dateRef, IntRef advanceRef) {
        this.kind = 2;
        this.activityRef = nameEdit;
        this.editorRef = activity;
        this.inputRef = amountEdit;
        this.dataRef = dateRef;
        this.extraData = advanceRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                var activity = (BillsDetailActivity) activityRef;
                var startMonth = (ObjectRef) dataRef;
                var endMonth = (ObjectRef) editorRef;
                var totalBills = (IntRef) extraData;
                // The start and end month strings are read at click time and passed through
                // z5.p_2.B0 with "." and "-" before export.
                var fmtStart = z5.p_2.B0((String) startMonth.element, ".", "-");
                var fmtEnd = z5.p_2.B0((String) endMonth.element, ".", "-");
                a6.x_2.i(s0_2.e(activity), null, new BillExporter(activity.getSelectedAccountIds(), activity, totalBills.element, fmtStart, fmtEnd, null), 3);
                break;
            }
            case 1: {
                var activity = (BillsDetailActivity) activityRef;
                var accountIndicator = (TextView) dataRef;
                var sumAmount = (TextView) editorRef;
                var includeSub = (String) inputRef;
                var totalBills = (String) extraData;
                // A -1L entry in bills causes the whole list to be replaced by m2.f_2.C(-1L)
                // before the label is chosen.
                if (activity.bills.contains(-1L)) {
                    activity.bills = m2.f_2.C(-1L);
                }
                // The label shows the all-accounts text when -1L is present, otherwise the count;
                // for example bills holding three ids without -1L shows export_account_count with
                // 3.
                accountIndicator.setText(activity.bills.contains(-1L) ? activity.getString(R.string.all_accounts) : activity.getString(R.string.export_account_count, activity.bills.size()));
                a6.x_2.i(s0_2.e(activity), null, new ExportTotalCount(activity, sumAmount, includeSub, totalBills, null), 3);
                break;
            }
            default: {
                var nameEdit = (TextInputEditText) activityRef;
                var activity = (ReminderActivity) editorRef;
                var amountEdit = (TextInputEditText) inputRef;
                var dateRef = (ObjectRef) dataRef;
                var advanceRef = (IntRef) extraData;
                // A null text becomes "" and otherwise is passed through z5.h_2.d1; an empty
                // result shows a toast and returns before anything is saved.
                var name = nameEdit.getText() == null ? "" : z5.h_2.d1(String.valueOf(nameEdit.getText())).toString();
                if (name.length() == 0) {
                    Toast.makeText(activity, R.string.reminder_name_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty or unparsable amount counts as zero.
                Editable amountText = amountEdit.getText();
                Double amount = amountText == null ? null : z5.n_2.v0(amountText.toString());
                // Math.round, not a cast, is needed: 19.99 * 100.0 evaluates to
                // 1998.9999999999998, which rounds to 1999 cents but would truncate to 1998.
                int cents = (int) Math.round((amount == null ? 0.0 : amount) * 100.0);
                String date = (String) dateRef.element;
                int advance = advanceRef.element;
                // A fresh random UUID is the id, so adding two reminders with the same name and
                // date still gives two distinct items.
                String id = UUID.randomUUID().toString();
                ReminderItem r = new ReminderItem(id, name, cents, date, advance, "", "");
                // The whole stored list is loaded, extended by one item and written back;
                // renderReminders runs only after the save.
                List<ReminderItem> list = g5.k_2.H0(ReminderStore.loadReminders(activity));
                list.add(r);
                ReminderStore.saveReminders(activity, list);
                Toast.makeText(activity, R.string.reminder_added, Toast.LENGTH_SHORT).show();
                activity.renderReminders();
            }
        }
    }
}
