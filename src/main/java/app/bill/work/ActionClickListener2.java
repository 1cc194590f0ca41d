/*
 * Runs one of several click actions, chosen by kind, using three untyped slots whose meaning
 * changes with each action. Kind 0 reads an amount and a note from two inputs and rejects amounts
 * of zero or less. It then copies the date, time, account and timestamp that FloatWindow holds in
 * static fields, dismisses the window and hands a BillSaveTask to a6.x_2.i. Other kinds show a
 * device-removal dialog, check an email and start a DispatchRunnable on a new thread, save a bill
 * from a bottom sheet, fill that sheet from a template, open a date picker, or save a monthly
 * budget. The creator must put objects of the types the chosen kind casts to into the matching
 * slots, or onClick throws ClassCastException.
 */
package app.bill.work;

import kotlinx.coroutines.GlobalScope;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import databinding.BottomSheetAddBillChipBinding;
import app.budget.TransactionSaver;
import app.core2.BillTemplate;
import app.core2.DeviceInfo;
import androidx.appcompat.app.AppCompatDialog;
import app.export.DateSetListener;
import app.settings.callbacks.SaveBudgetCoroutine;
import app.task.PrefsHelper;
import startup.DispatchRunnable;

import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.reminder.ReminderActivity;
import com.renmerel.billassistant.ui.setting.SettingActivity;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 5 have their own cases, and every other value
     * runs the budget-saving default branch.
     */
    public final int kind;
    /**
     * The three slots are cast in onClick according to kind. For kind 0, primary and secondary are
     * the amount and note inputs and context is the Context. For kind 2, context holds the send
     * button, so the field names do not fit every branch.
     */
    public final Object primary;
    public final Object secondary;
    public final Object context;

    /**
     * Builds the kind 0 handler. Its arguments come in the order primary, context, secondary,
     * unlike the general constructor below.
     */
    public ActionClickListener2(TextInputEditText primary, Context context, TextInputEditText secondary) {
        kind = 0;
        this.primary = primary;
        this.context = context;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        String emptyString = "";
        Long noId = null;
        Object contextValue = context;
        Object secondaryValue = secondary;
        Object primaryValue = primary;
        switch (kind) {
            case 0:
                {
                    // Kind 0 keeps no state of its own. Apart from the two inputs, everything
                    // comes from the static fields of FloatWindow at click time.
                    androidx.appcompat.widget.AppCompatEditText amountView = (TextInputEditText) primaryValue;
                    Context context = (Context) contextValue;
                    androidx.appcompat.widget.AppCompatEditText noteView = (TextInputEditText) secondaryValue;
                    Editable text = amountView.getText();
                    String s1;
                    String s2;
                    if (text != null && (s1 = text.toString()) != null) {
                        s2 = z5.h_2.d1(s1).toString();
                    } else {
                        s2 = null;
                    }
                    // When the text is null or z5.n_2.v0 yields null, the amount is 0.0, which the
                    // check below rejects with a toast, so nothing is saved.
                    Double d4 = z5.n_2.v0(s2 == null ? "" : s2);
                    double doubleValue;
                    if (d4 != null) {
                        doubleValue = d4;
                    } else {
                        doubleValue = 0.0;
                    }
                    if (doubleValue <= 0.0) {
                        Toast.makeText(context, R.string.autobill_manual_invalid, 0).show();
                    } else {
                        // The amount is stored as whole cents, so 12.5 gives 1250.0, which rounds
                        // to 1250.
                        int cents = (int) Math.round(doubleValue * 100.0);
                        Editable text1 = noteView.getText();
                        String s3;
                        String s4;
                        if (text1 != null && (s3 = text1.toString()) != null) {
                            s4 = z5.h_2.d1(s3).toString();
                        } else {
                            s4 = null;
                        }
                        String note = s4 == null ? "" : s4;
                        // A selected id of zero or below means no account is chosen. The id then
                        // comes from the Account that g5.k_2.t0 returns for FloatWindow.accounts,
                        // or is 1 when that is null.
                        long accountId = FloatWindow.selectedAccountId;
                        if (accountId <= 0L) {
                            Account account = (Account) g5.k_2.t0((List) FloatWindow.accounts);
                            if (account != null) {
                                accountId = account.getId();
                            } else {
                                accountId = 1L;
                            }
                        }
                        long lastTimestamp = FloatWindow.lastTimestamp;
                        // A last timestamp of zero or below is passed on as null rather than as 0.
                        Long timestamp = lastTimestamp > 0L ? Long.valueOf(lastTimestamp) : noId;
                        String dateText = FloatWindow.dateText;
                        String timeText = FloatWindow.timeText;
                        // The FloatWindow values above are copied into locals before dismiss runs,
                        // so the task gets them as they stood at the click, whatever dismiss
                        // changes.
                        FloatWindow.dismiss(context);
                        CoroutineContext defaultContext = a6.d0_2.b;
                        BillSaveTask task = new BillSaveTask(timestamp, accountId, cents, dateText, timeText, note, context, null);
                        // Starts the save task on a new standalone coroutine
                        a6.x_2.i(GlobalScope.INSTANCE, defaultContext, task, 2);
                        /* left out: launch inlined; kotlinx's StandaloneCoroutine and foldCopies are private, so the line above launches through a6.x_2
                        j5.j emptyContext = j5.j.b;
                        j5.i_2 ctx = a6.x_2.d(emptyContext, (2 & 1) != 0 ? emptyContext : defaultContext, true);
                        h6.e_2 unconfined = a6.d0_2.a;
                        j5.i_2 combined = ctx != unconfined && ctx.x(j5.e_2.b) == null ? ctx.h(unconfined) : ctx;
                        a6.a_2 coroutine = new k1_2(combined, true);
                        coroutine.T(a6.v_2.DEFAULT, coroutine, task);
                        */
                    }
                    return;
                }
            case 1:
                {
                    Context context = (AccountManageActivity) primaryValue;
                    Object[] os = new Object[1];
                    // The name is stored in a one-element array so it can be passed as the format
                    // argument of account_device_remove_confirm.
                    String name = (String) (os[0] = (String) secondaryValue);
                    DeviceInfo device = (DeviceInfo) contextValue;
                    int defaultFlag = AccountManageActivity.$r8$clinit;
                    // Throws NullPointerException when the name slot held null, before any dialog
                    // is built.
                    Intrinsics.checkNotNullParameter(name, "$name");
                    d3.b_2 dialogBuilder = new d3.b_2(context);
                    dialogBuilder.k(R.string.account_device_remove);
                    String string = context.getString(R.string.account_device_remove_confirm, os);
                    ((i.e_2) dialogBuilder.c).f = string;
                    // Removal happens only through the positive button, which gets a
                    // DialogClickHandler of kind 2 carrying the device. The cancel button has no
                    // listener.
                    dialogBuilder.i(R.string.account_device_remove, new DialogClickHandler(context, 2, device));
                    dialogBuilder.g(R.string.cancel_btn, null);
                    dialogBuilder.d();
                    return;
                }
            case 2:
                {
                    EditText emailEdit = (EditText) primaryValue;
                    Context context = (LoginActivity) secondaryValue;
                    TextView sendButton = (TextView) contextValue;
                    int defaultValue = LoginActivity.$r8$clinit;
                    // An email that is empty after z5.h_2.d1 only shows a toast and leaves the
                    // button untouched.
                    String email = z5.h_2.d1(emailEdit.getText().toString()).toString();
                    if (email.length() == 0) {
                        Toast.makeText(context, context.getString(R.string.forgot_input_email), 0).show();
                    } else {
                        // The button is disabled and relabelled before the thread starts, so
                        // another click cannot start a second request while the first one runs.
                        sendButton.setEnabled(false);
                        sendButton.setText(context.getString(R.string.forgot_sending));
                        new Thread(new DispatchRunnable(email, context, sendButton, 6)).start();
                    }
                    return;
                }
            case 3:
                {
                    BottomSheetAddBillChipBinding dueBill = (BottomSheetAddBillChipBinding) primaryValue;
                    MainActivity activity = (MainActivity) secondaryValue;
                    AppCompatDialog dialog = (AppCompatDialog) contextValue;
                    int initialTab = MainActivity.INITIAL_TAB;
                    String amountText = String.valueOf(dueBill.etAmount.getText());
                    // A category is required only for bill types below 2. The category check runs
                    // before the amount check, so when both are missing only the category toast
                    // shows.
                    if (activity.billType < 2 && (activity.getSelectedCategoryId() == null || activity.getSelectedCategoryName().length() == 0)) {
                        Toast.makeText(activity, R.string.msg_select_category, 0).show();
                    } else if (amountText.length() == 0) {
                        Toast.makeText(activity, R.string.msg_enter_amount, 0).show();
                    } else {
                        int dotIndex = z5.h_2.L0(amountText, ".", 0, false, 6);
                        int cents;
                        // Any text with a dot takes this path. Text with no dot is
                        // whole units times 100, so "12" becomes 1200.
                        if (dotIndex >= 0) {
                            String whole = amountText.substring(0, dotIndex);
                            Intrinsics.checkNotNullExpressionValue(whole, "substring(...)");
                            String fraction = amountText.substring(dotIndex + 1);
                            Intrinsics.checkNotNullExpressionValue(fraction, "substring(...)");
                            // The fraction has "00" appended before z5.h_2.b1 takes it with 2, so
                            // a one-digit fraction such as "5" still has at least two characters.
                            // The whole part and that result are parsed as one int. Non-digit
                            // characters in the whole part, as in "1a.5", make parseInt throw
                            // NumberFormatException, and nothing in this method catches it.
                            cents = Integer.parseInt(whole.concat(z5.h_2.b1(fraction.concat("00"), 2)));
                        } else {
                            // Text such as "12a" throws NumberFormatException here, and nothing in
                            // this method catches it.
                            cents = Integer.parseInt(amountText) * 100;
                        }
                        // remarkText is read from etCounterparty through z5.h_2.d1, and
                        // counterpartyText is read from etRemark unchanged. Both are passed on
                        // under these names.
                        String remarkText = z5.h_2.d1(String.valueOf(dueBill.etCounterparty.getText())).toString();
                        String counterpartyText = String.valueOf(dueBill.etRemark.getText());
                        // For type 3 with a non-empty etCounterparty value, the note is
                        // borrow_remark_in or borrow_remark_out (chosen by isBorrowIn) filled with
                        // that value. A space and the etRemark text follow when that text is
                        // non-empty. For example, with isBorrowIn, counterparty "A" and remark
                        // "rent", the note is borrow_remark_in formatted with "A", followed by "
                        // rent". Every other case uses the etRemark text alone.
                        String note = activity.billType == 3 && remarkText.length() > 0
                                ? PrefsHelper.concat(activity.isBorrowIn ? activity.getString(R.string.borrow_remark_in, remarkText)
                                : activity.getString(R.string.borrow_remark_out, remarkText),
                                counterpartyText.length() > 0 ? " ".concat(counterpartyText) : emptyString) : counterpartyText;
                        // The "00" pattern pads to two digits, so month 3, day 7, hour 9 and
                        // minute 5 give "-03-07" and "09:05". The month is used as stored in
                        // activity.month, with nothing added.
                        DecimalFormat format = new DecimalFormat("00");
                        String dateString = activity.year + "-" + format.format(activity.month) + "-" + format.format(activity.day);
                        String timeString = PrefsHelper.concatThree(format.format(activity.hour), ":", format.format(activity.minute));
                        a6.x_2.i(s0_2.e(activity), null,
                                new TransactionSaver(activity, amountText, dueBill, dateString, timeString, note, remarkText, cents, format, dialog, null), 3);
                    }
                    return;
                }
            case 4:
                {
                    MainActivity activity = (MainActivity) primaryValue;
                    BillTemplate tmpl = (BillTemplate) secondaryValue;
                    BottomSheetAddBillChipBinding dueBill = (BottomSheetAddBillChipBinding) contextValue;
                    int initialTab = MainActivity.INITIAL_TAB;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(tmpl, "$tmpl");
                    Intrinsics.checkNotNullParameter(dueBill, "$sb");
                    long categoryId = tmpl.categoryId;
                    activity.setSelectedCategoryId(categoryId);
                    activity.setSelectedCategoryName(tmpl.categoryName);
                    // The amount goes back as text in units: 1250 cents gives "12.5" and 1200
                    // gives "12.0", because String.valueOf on a double always keeps a decimal
                    // part. Values of ten million units or more come out in E notation, such as
                    // "1.0E7".
                    dueBill.etAmount.setText(String.valueOf(tmpl.amountCents / 100.0));
                    // The category id and name are set on the activity before
                    // updateCategorySelection runs with the same id.
                    activity.updateCategorySelection(dueBill, categoryId);
                    return;
                }
            case 5:
                {
                    ReminderActivity reminderActivity = (ReminderActivity) primaryValue;
                    ObjectRef nameRef = (ObjectRef) secondaryValue;
                    TextView dateView = (TextView) contextValue;
                    int defaultIndex = ReminderActivity.$r8$clinit;
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker
                    // opens on today with the zero-based month that DatePickerDialog expects.
                    Calendar instance = Calendar.getInstance();
                    // The picked date is handled by the DateSetListener of kind 2, which gets
                    // nameRef and dateView.
                    new DatePickerDialog(reminderActivity, new DateSetListener(nameRef, 2, dateView), instance.get(1), instance.get(2),
                            instance.get(5)).show();
                    return;
                }
            default:
                {
                    androidx.appcompat.widget.AppCompatEditText amountView = (TextInputEditText) primaryValue;
                    SettingActivity settingActivity = (SettingActivity) secondaryValue;
                    String month = (String) contextValue;
                    int flag = SettingActivity.$r8$clinit;
                    // Throws NullPointerException when month is null, before the amount is read.
                    Intrinsics.checkNotNullParameter(month, "$month");
                    String amountText = String.valueOf(amountView.getText());
                    if (amountText.length() == 0) {
                        Toast.makeText(settingActivity, R.string.msg_enter_amount, 0).show();
                    } else {
                        // Uses the same cents conversion as kind 3. Text with no dot is whole
                        // units times 100. Text with a dot joins the whole part with the z5.h_2.b1
                        // result of the padded fraction before parsing.
                        int dotIndex = z5.h_2.L0(amountText, ".", 0, false, 6);
                        int cents;
                        if (dotIndex >= 0) {
                            String whole = amountText.substring(0, dotIndex);
                            Intrinsics.checkNotNullExpressionValue(whole, "substring(...)");
                            String fraction = amountText.substring(dotIndex + 1);
                            Intrinsics.checkNotNullExpressionValue(fraction, "substring(...)");
                            cents = Integer.parseInt(whole.concat(z5.h_2.b1(fraction.concat("00"), 2)));
                        } else {
                            cents = Integer.parseInt(amountText) * 100;
                        }
                        // SaveBudgetCoroutine gets the cents and the month string. Empty text
                        // saves nothing and only shows msg_enter_amount.
                        a6.x_2.i(s0_2.e(settingActivity), null, new SaveBudgetCoroutine(settingActivity, cents, month, null), 3);
                    }
                    return;
                }
        }
    }

    /**
     * Takes kind last. Unlike the kind 0 constructor, it takes the slots in field order: primary,
     * secondary, context.
     */
    public ActionClickListener2(Object primary, Object secondary, Object context, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.context = context;
    }
}
