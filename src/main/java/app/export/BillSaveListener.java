/*
 * Handles the save button of two dialogs: mode 0 saves an edited bill from the bill detail screen,
 * and any other mode saves a new or edited recurring bill. The constructor slots are untyped and
 * onClick casts them per mode, so callers must pass matching types; in the recurring mode the date
 * holder carries the frequency text instead of a date.
 */
package app.export;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;

import app.billing.query.BillWithCategory;
import app.core2.RecurringBill;
import app.core2.RecurringBillStore;
import app.task.PrefsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class BillSaveListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EditText primaryField;
    public final EditText secondaryField;
    public final KeyEvent.Callback context;
    public final Object payload;
    public final ObjectRef dateHolder;
    public final Object extra;
    public final Serializable data;

    public BillSaveListener(EditText primaryField, EditText secondaryField, KeyEvent.Callback context, Object payload, ObjectRef dateHolder, Object extra, Serializable data, int mode) {
        this.mode = mode;
        this.primaryField = primaryField;
        this.secondaryField = secondaryField;
        this.context = context;
        this.payload = payload;
        this.dateHolder = dateHolder;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        Serializable serializable = this.data;
        Object extraValue = this.extra;
        Object payloadValue = this.payload;
        KeyEvent.Callback callback = this.context;
        EditText secondary = this.secondaryField;
        EditText primary = this.primaryField;
        switch (mode) {
            case 0:
                BillsDetailActivity billsDetailActivity = (BillsDetailActivity) callback;
                BillWithCategory billWithCategory = (BillWithCategory) payloadValue;
                ObjectRef editTime = (ObjectRef) extraValue;
                LongRef accountIdRef = (LongRef) serializable;
                // Empty amount text ends the save with nothing stored; the remark may stay empty.
                String amountText = z5.h_2.d1(primary.getText().toString()).toString();
                String remarkText = z5.h_2.d1(secondary.getText().toString()).toString();
                if (amountText.length() == 0) {
                    return;
                }
                // The amount is stored in hundredths; the fraction is cut or padded to two digits
                int amountInCents;
                // Without a dot the text is parsed whole and multiplied by 100, so "12" gives
                // 1200; text that Integer.parseInt cannot read throws NumberFormatException, which
                // is not caught here.
                if (z5.h_2.L0(amountText, ".", 0, false, 6) >= 0) {
                    String substring = amountText.substring(0, z5.h_2.L0(amountText, ".", 0, false, 6));
                    String substring2 = amountText.substring(z5.h_2.L0(amountText, ".", 0, false, 6) + 1);
                    amountInCents = Integer.parseInt(substring + z5.h_2.b1(substring2 + "00", 2));
                } else {
                    amountInCents = Integer.parseInt(amountText) * 100;
                }
                // The date and time holders themselves, not copies of their text, are passed to
                // MonthlyBudgetLoader along with the cents, remark and account-id holder.
                a6.x_2.i(s0_2.e(billsDetailActivity), null, new MonthlyBudgetLoader(billsDetailActivity, billWithCategory, amountInCents, this.dateHolder, editTime, remarkText, accountIdRef, null), 3);
                return;
            default:
                TextInputEditText titleField = (TextInputEditText) primary;
                TextInputEditText amountField = (TextInputEditText) secondary;
                TextInputEditText dayField = (TextInputEditText) callback;
                RecurringBillActivity recurringBillActivity = (RecurringBillActivity) payloadValue;
                RecurringBill recurringBill = (RecurringBill) extraValue;
                IntRef intRef = (IntRef) serializable;
                int initialState = RecurringBillActivity.INITIAL_STATE;
                Editable text = titleField.getText();
                String title = text != null ? text.toString() : "";
                Editable text2 = amountField.getText();
                String amountString = text2 != null ? text2.toString() : null;
                // A null text or a null result from z5.n_2.v0 leaves the amount at 0.0, which the
                // check below rejects.
                Double parsedAmount = amountString != null ? z5.n_2.v0(amountString) : null;
                double amount = parsedAmount != null ? parsedAmount : 0.0d;
                Editable text3 = dayField.getText();
                String dayString = text3 != null ? text3.toString() : null;
                // toIntOrNull gives null for text that is not a whole number, so such a day falls
                // back to 1.
                Integer parsedDay = dayString != null ? kotlin.text.StringsKt.toIntOrNull(dayString) : null;
                int day = parsedDay != null ? parsedDay : 1;
                // Nothing is stored when the title is empty or the amount is not positive; a toast
                // asks the user to fill the fields instead.
                if (title.length() <= 0 || amount <= 0.0d) {
                    Toast.makeText(recurringBillActivity, recurringBillActivity.getString(R.string.recurring_msg_fill), 0).show();
                    return;
                }
                String str = (String) this.dateHolder.element;
                Calendar calendar = Calendar.getInstance();
                if ("monthly".equals(str)) {
                    // Field 5 is DAY_OF_MONTH; the day is held to 1..28 so it exists in every
                    // month, e.g. 31 becomes 28, and a date already past moves one month on
                    // through field 2, MONTH.
                    calendar.set(5, kotlin.ranges.RangesKt.coerceIn(day, 1, 28));
                    if (calendar.before(Calendar.getInstance())) {
                        calendar.add(2, 1);
                    }
                } else if ("weekly".equals(str)) {
                    // Calendar weekdays start with Sunday as 1, so day 7 maps to 1
                    int targetWeekday = day != 7 ? day + 1 : 1;
                    // Field 7 is DAY_OF_WEEK: on a Wednesday (4) with day 1 the target is Monday
                    // (2) and (2 - 4 + 7) % 7 = 5; a target equal to today gives 0 and is pushed a
                    // full week, added to field 6, DAY_OF_YEAR.
                    int daysAhead = (targetWeekday - calendar.get(7) + 7) % 7;
                    calendar.add(6, daysAhead != 0 ? daysAhead : 7);
                }
                // Editing keeps the old id and ledger, while a new bill gets a random UUID and the
                // current_ledger_id setting, 1 if absent. Rounding matters: 19.99 * 100 is just
                // below 1999 in doubles, so rounding gives 1999 where a cast gives 1998. Other
                // frequencies keep the current moment as the next date.
                RecurringBill recurringBill2 = new RecurringBill(recurringBill != null ? recurringBill.id : UUID.randomUUID().toString(), title, (int) Math.round(amount * 100.0d), recurringBillActivity.selectedCategoryId, recurringBillActivity.note, recurringBillActivity.accountId, (String) this.dateHolder.element, day, recurringBillActivity.dateFormat.format(calendar.getTime()), recurringBillActivity.enabled, true, true, intRef.element, recurringBill != null ? recurringBill.ledgerId : PrefsHelper.getSharedPreferences("app_settings", 0, "getSharedPreferences(...)").getLong("current_ledger_id", 1L));
                if (recurringBill != null) {
                    RecurringBillStore.updateBill(recurringBillActivity, recurringBill2);
                } else {
                    // A new bill is added to the stored list and the whole list is written back;
                    // loadBills then reloads the screen in both cases.
                    ArrayList bills = g5.k_2.H0(RecurringBillStore.loadBills(recurringBillActivity));
                    bills.add(recurringBill2);
                    RecurringBillStore.saveBills(recurringBillActivity, bills);
                }
                recurringBillActivity.loadBills();
                return;
        }
    }
}
