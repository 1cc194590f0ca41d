/*
 * Sends each click to one of many small actions chosen by kind. Each action works on the single
 * target object, cast to the type that action expects. The actions dismiss the floating window,
 * build and show the add-account dialog with its shared form state, clear a search box, open the
 * account editor, hand off a ledger load, reset a pattern, dismiss a dialog, show the
 * recurring-bill edit dialog, load lazy bitmaps, save balance calibrations, open a legal document,
 * clean storage, or retry loading achievements. No state is kept between clicks except what the
 * target itself holds.
 */
package app.bill.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import app.account.listeners.AccountFormWatcher;
import app.account.listeners.AccountTypeToggleListener;
import app.account.listeners.ClickDispatcher;
import app.account.listeners.FundTypePickListener;
import app.account.listeners.PickResultCallback;
import app.account.listeners.SaveAccountClickListener;
import app.base.BaseThemedActivity;
import databinding.ActivityAchievementBinding;
import b4.ActivityBillsDetailBinding;
import app.bitmap.LazyBitmapSource;
import app.core2.PlanDefaults;
import app.core2.ServerConfig;
import app.core2.StorageUtils;
import androidx.appcompat.app.AppCompatDialog;
import app.export.EditBillHolder;
import app.ledger.LedgerLoadTask;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountActivity;
import com.renmerel.billassistant.ui.account.EditAccountActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.ledger.LedgerActivity;
import com.renmerel.billassistant.ui.lock.PatternSetupActivity;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;
import com.renmerel.billassistant.ui.reminder.ReminderActivity;
import com.renmerel.billassistant.ui.setting.AutoBillActivity;
import com.renmerel.billassistant.ui.setting.BalanceCalibrateActivity;
import com.renmerel.billassistant.ui.setting.LegalActivity;
import com.renmerel.billassistant.ui.setting.StorageActivity;
import com.renmerel.billassistant.ui.user.AchievementActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick. Handled values are 0 and 2 to 15.
     */
    public final int kind;
    /**
     * Cast according to kind in onClick, so a target of the wrong type throws ClassCastException
     * at click time, not at construction.
     */
    public final Object target;

    /**
     * kind is not checked here. Any value not matched by a case does nothing.
     */
    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Stays null unless kind 5 finds that the card's context is an Activity.
        Activity activity = null;
        Object target = this.target;
        // kind selects which click handler runs for the given target
        switch (kind) {
            case 0:
                // The target must be the Context that FloatWindow.dismiss takes. This is the same
                // call that kind 0 of ActionClickListener2 makes before saving.
                FloatWindow.dismiss((Context) target);
                return;
/* left out: library code that needs the library's private internals
            case 1:
                ((com.google.android.material.datepicker.n_2) target).O();
                throw null;
*/
            case 2:
                {
                    AccountActivity accountActivity = (AccountActivity) target;
                    int defaultFlag = AccountActivity.$r8$clinit;
                    Object placeholder = PlanDefaults.placeholder;
                    // The dialog layout is inflated with no parent, and every view below is looked
                    // up inside it. Only the bank picker button is null-checked, so the other ids
                    // must exist in dialog_account.
                    View dialogView = accountActivity.getLayoutInflater().inflate(R.layout.dialog_account, null);
                    EditText nameEdit = (EditText) dialogView.findViewById(R.id.et_name);
                    EditText balanceEdit = (EditText) dialogView.findViewById(R.id.et_balance);
                    CheckBox includeAssetsBox = (CheckBox) dialogView.findViewById(R.id.cb_include_assets);
                    MaterialButtonToggleGroup kindGroup = (MaterialButtonToggleGroup) dialogView.findViewById(R.id.toggle_account_kind);
                    View fundTypesLayout = dialogView.findViewById(R.id.layout_fund_types);
                    EditText fundTypeEdit = (EditText) dialogView.findViewById(R.id.et_fund_type);
                    View creditFieldsLayout = dialogView.findViewById(R.id.layout_credit_fields);
                    View creditMoneyLayout = dialogView.findViewById(R.id.layout_credit_money);
                    EditText billDayEdit = (EditText) dialogView.findViewById(R.id.et_bill_day);
                    EditText dueDayEdit = (EditText) dialogView.findViewById(R.id.et_due_day);
                    EditText creditLimitEdit = (EditText) dialogView.findViewById(R.id.et_credit_limit);
                    EditText pendingPayEdit = (EditText) dialogView.findViewById(R.id.et_pending_pay);
                    EditText bankEdit = (EditText) dialogView.findViewById(R.id.et_bank);
                    EditText cardNoEdit = (EditText) dialogView.findViewById(R.id.et_card_no);
                    View pickBankButton = dialogView.findViewById(R.id.btn_pick_bank);
                    if (pickBankButton != null) {
                        pickBankButton.setOnClickListener(new ClickDispatcher(accountActivity, 0, bankEdit));
                    }
                    // These are the fund type codes offered by the picker. Code 2 is not among
                    // them. The IntRef below starts at 0, the default for a Kotlin IntRef, which
                    // is the first code here.
                    int[] fundTypeValues = {0, 1, 3, 4, 5};
                    IntRef pickerState = new IntRef();
                    TextView previewIconView = (TextView) dialogView.findViewById(R.id.tv_preview_icon);
                    TextView previewNameView = (TextView) dialogView.findViewById(R.id.tv_preview_name);
                    // These lookups use the same ids as bankEdit and nameEdit above, so they
                    // return the same views, and each pair of names refers to one EditText.
                    EditText bankInput = (EditText) dialogView.findViewById(R.id.et_bank);
                    EditText nameInput = (EditText) dialogView.findViewById(R.id.et_name);
                    TextInputLayout nameInputLayout = (TextInputLayout) dialogView.findViewById(R.id.til_name);
                    // formState starts as the empty string. Like pickerState, it is one shared
                    // holder passed to the watcher, the toggle listener, the pick listener and the
                    // static helpers, so a change made by one is seen by all of them.
                    ObjectRef formState = new ObjectRef();
                    formState.element = "";
                    TextInputLayout nameLayout;
                    IntRef pickerStateRef;
                    EditText bankInputRef;
                    TextView previewNameRef;
                    EditText nameInputRef;
                    AccountActivity accountActivityRef;
                    // The watcher is registered on the bank, name and card number fields, so an
                    // edit to any of them reruns it with the same shared holders.
                    AccountFormWatcher watcher = new AccountFormWatcher(kindGroup, bankInputRef = bankInput, cardNoEdit, nameInputRef = nameInput, formState, nameLayout = nameInputLayout,
                            accountActivityRef = accountActivity, pickerStateRef = pickerState, previewIconView, previewNameRef = previewNameView);
                    bankInputRef.addTextChangedListener(watcher);
                    nameInputRef.addTextChangedListener(watcher);
                    cardNoEdit.addTextChangedListener(watcher);
                    // Runs once by hand with false before the dialog opens. The button-checked
                    // listener added below covers later toggle changes.
                    AccountActivity.applyKindSelection(kindGroup, fundTypesLayout, creditFieldsLayout, creditMoneyLayout, bankInputRef, cardNoEdit, nameInputRef, formState, nameLayout, accountActivityRef, pickerStateRef,
                            previewIconView, previewNameRef, false);
                    TextView previewIconView2;
                    ObjectRef formRef;
                    AccountActivity accountActivity3;
                    TextInputLayout nameLayout2;
                    TextView previewNameView2;
                    EditText bankInput2;
                    EditText cardNoEdit2;
                    EditText nameInput2;
                    IntRef pickerState2;
                    // The many Ref locals only alias the views and holders above; no new state is
                    // created here.
                    AccountTypeToggleListener typeToggle = new AccountTypeToggleListener(kindGroup, fundTypesLayout, creditFieldsLayout, creditMoneyLayout, bankInput2 = bankInputRef, cardNoEdit2 = cardNoEdit,
                            nameInput2 = nameInputRef, formRef = formState, nameLayout2 = nameLayout, accountActivity3 = accountActivityRef, pickerState2 = pickerStateRef,
                            previewIconView2 = previewIconView, previewNameView2 = previewNameRef);
                    kindGroup.addOnButtonCheckedListener(typeToggle);
                    ObjectRef formRef2;
                    TextView previewIconView3;
                    EditText fundTypeInput;
                    MaterialButtonToggleGroup kindGroup2;
                    AccountActivity accountActivity4;
                    FundTypePickListener pickListener = new FundTypePickListener(fundTypeInput = fundTypeEdit, bankInput2, cardNoEdit2, nameInput2, previewIconView3 = previewIconView2,
                            previewNameView2, kindGroup2 = kindGroup, nameLayout2, accountActivity4 = accountActivity3, pickerState2, formRef2 = formRef, fundTypeValues);
                    // Tapping the fund type field goes to FundTypePickListener, which gets
                    // fundTypeValues and the shared pickerState.
                    fundTypeInput.setOnClickListener(pickListener);
                    // The field first shows the label for the current pickerState value, which is
                    // 0 at this point.
                    fundTypeInput.setText(AccountActivity.fundTypeLabel(accountActivity4, pickerState2.element));
                    // The name and preview are computed once now, because the text watchers only
                    // fire on later edits.
                    AccountActivity.updateAutoName(kindGroup2, bankInput2, cardNoEdit2, nameInput2, formRef2, nameLayout2, accountActivity4, pickerState2);
                    AccountActivity.updatePreview(previewIconView3, bankInput2, nameInput2, accountActivity4, previewNameView2, kindGroup2, pickerState2);
                    d3.b_2 dialogBuilder = new d3.b_2(accountActivity4);
                    i.e_2 params = (i.e_2) dialogBuilder.c;
                    params.d = accountActivity4.getString(R.string.add_account_title);
                    params.s = dialogView;
                    AccountActivity accountActivity5;
                    // SaveAccountClickListener gets the form views and pickerState, so the fund
                    // type chosen in the picker is what it receives. The cancel button has no
                    // listener.
                    dialogBuilder.j(accountActivity4.getString(R.string.btn_save),
                            new SaveAccountClickListener(nameEdit, balanceEdit, includeAssetsBox, kindGroup2, pickerState2, bankEdit, accountActivity5 = accountActivity4, billDayEdit, dueDayEdit, creditLimitEdit,
                            pendingPayEdit, cardNoEdit2, false, null));
                    dialogBuilder.h(accountActivity5.getString(R.string.cancel_btn), null);
                    dialogBuilder.d();
                    return;
                }
            case 3:
                {
                    ((PickResultCallback) target).invoke();
                    return;
                }
            case 4:
                {
                    // Clearing through the Editable notifies any TextWatcher on etSearch, just as
                    // a user edit would.
                    BaseThemedActivity base = (BillsDetailActivity) target;
                    DecimalFormat format = BillsDetailActivity.amountFormat;
                    Intrinsics.checkNotNullParameter(base, "this$0");
                    ((EditText) ((ActivityBillsDetailBinding) base.getBinding()).content.etSearch).getText().clear();
                    return;
                }
            case 5:
                {
                    EditBillHolder holder = (EditBillHolder) target;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    // The context comes from the card's root view. startActivityForResult needs an
                    // Activity, so any other context, including a wrapper around an Activity,
                    // makes the click do nothing.
                    Context context = ((MaterialCardView) holder.binding.getRoot()).getContext();
                    Intent intent = new Intent(context, EditAccountActivity.class);
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    if (activity != null) {
                        // Request code 200 is the value the activity's onActivityResult must match
                        // to see the result.
                        activity.startActivityForResult(intent, 200);
                    }
                    return;
                }
            case 6:
                {
                    LedgerActivity ledgerActivity = (LedgerActivity) target;
                    int defaultValue = LedgerActivity.$r8$clinit;
                    Object placeholder = PlanDefaults.placeholder;
                    // No loading happens in this branch. The work is in LedgerLoadTask, which is
                    // handed to a6.x_2.i with 3.
                    a6.x_2.i(s0_2.e(ledgerActivity), null, new LedgerLoadTask(ledgerActivity, null, 1), 3);
                    return;
                }
            case 7:
                {
                    PatternSetupActivity patternActivity = (PatternSetupActivity) target;
                    int defaultValue = PatternSetupActivity.$r8$clinit;
                    Intrinsics.checkNotNullParameter(patternActivity, "this$0");
                    patternActivity.resetPattern();
                    return;
                }
            case 8:
                {
                    androidx.appcompat.app.AppCompatDialog dialog = (AppCompatDialog) target;
                    int initialTab = MainActivity.INITIAL_TAB;
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    dialog.dismiss();
                    return;
                }
            case 9:
                {
                    RecurringBillActivity recurringActivity = (RecurringBillActivity) target;
                    int initialState = RecurringBillActivity.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(recurringActivity, "this$0");
                    recurringActivity.showEditDialog(null);
                    return;
                }
            case 10:
                {
                    LazyBitmapSource source = (LazyBitmapSource) target;
                    int defaultIndex = ReminderActivity.$r8$clinit;
                    // Kinds 10 and 11 do the same thing: call load on the LazyBitmapSource target.
                    source.load();
                    return;
                }
            case 11:
                {
                    LazyBitmapSource source = (LazyBitmapSource) target;
                    int initialValue = AutoBillActivity.$r8$clinit;
                    source.load();
                    return;
                }
            case 12:
                {
                    BalanceCalibrateActivity calibrateActivity = (BalanceCalibrateActivity) target;
                    int flag = BalanceCalibrateActivity.$r8$clinit;
                    HashMap changes = new HashMap<>();
                    // balanceInputs maps Number ids to EditText views, and each id is looked up in
                    // originalBalances under its long value.
                    for (Map.Entry entry : (Set<Map.Entry>) calibrateActivity.balanceInputs.entrySet()) {
                        long longValue = ((Number) entry.getKey()).longValue();
                        // Text that comes out empty is skipped, and so is text for which z5.n_2.v0
                        // yields null. Such inputs keep their old balance and are not counted as
                        // changes.
                        String text = z5.p_2.B0(z5.h_2.d1(((EditText) entry.getValue()).getText().toString()).toString(), ",", "");
                        if (text.length() > 0) {
                            Double d = z5.n_2.v0(text);
                            if (d != null) {
                                // The typed value becomes cents. 12.34 times 100 is
                                // 1233.9999999999998 in double math, and rounding turns it into
                                // 1234.
                                long round = Math.round(d.doubleValue() * 100);
                                Long l = (Long) calibrateActivity.originalBalances.get(longValue);
                                // A change is recorded when the id has no original or the cents
                                // differ, so retyping the same balance records nothing.
                                if (l == null || round != l.longValue()) {
                                    changes.put(longValue, round);
                                }
                            }
                        }
                    }
                    // When nothing has changed, only the calib_none toast shows. Otherwise a
                    // SuspendTask of kind 16 gets the map of ids to new cents.
                    if (changes.isEmpty()) {
                        Toast.makeText(calibrateActivity, calibrateActivity.getString(R.string.calib_none), 0).show();
                    } else {
                        a6.x_2.i(s0_2.e(calibrateActivity), null, new SuspendTask(calibrateActivity, changes, null, 16), 3);
                    }
                    return;
                }
            case 13:
                {
                    LegalActivity legalActivity = (LegalActivity) target;
                    int defaultCode = LegalActivity.$r8$clinit;
                    try {
                        String base = ServerConfig.getApiBase();
                        // The URL is the API base, a slash and the document path. Any exception,
                        // including ActivityNotFoundException when no app can open the URL, is
                        // swallowed, so the click then does nothing.
                        legalActivity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(base + "/" + legalActivity.documentPath())));
                    } catch (Exception e) {}
                    return;
                }
            case 14:
                {
                    StorageActivity storageActivity = (StorageActivity) target;
                    int defaultFlag = StorageActivity.$r8$clinit;
                    List ocrFileNames = StorageUtils.ocrFileNames;
                    // Each deleteFileTree result is added into one running total, which
                    // formatBytes shows in the toast. The total sums the update apk, the cache
                    // entries, the OCR files, crash.log and the matching files in tessdata.
                    long apkSize = StorageUtils.deleteFileTree(new File(storageActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            "bill_assistant_update.apk"));
                    File cacheDir = storageActivity.getCacheDir();
                    long cacheSize = 0L;
                    // listFiles returns null for a missing or unreadable directory, and the cache
                    // then adds 0.
                    if (cacheDir != null && cacheDir.exists()) {
                        File[] files = cacheDir.listFiles();
                        if (files != null) {
                            // The entries inside the cache dir are deleted one by one, so the
                            // directory itself stays.
                            for (File file : files) {
                                Intrinsics.checkNotNull(file);
                                cacheSize += StorageUtils.deleteFileTree(file);
                            }
                        }
                    }
                    long total = apkSize + cacheSize;
                    // The OCR files come from StorageUtils.listExistingOcrFiles, and each one is
                    // added to the total as it is deleted.
                    ArrayList ocrFiles = StorageUtils.listExistingOcrFiles(storageActivity);
                    int size = ocrFiles.size();
                    int index = 0;
                    while (index < size) {
                        Object item = ocrFiles.get(index);
                        index++;
                        total += StorageUtils.deleteFileTree((File) item);
                    }
                    long freed = StorageUtils.deleteFileTree(new File(storageActivity.getFilesDir(), "crash.log")) + total;
                    // tessdata may be missing, in which case listFiles returns null and this step
                    // is skipped.
                    File[] files = new File(storageActivity.getFilesDir(), "tessdata").listFiles();
                    if (files != null) {
                        // Names matched by z5.p_2.x0 against ".tmp" are collected first and then
                        // deleted in a second loop over that list. The other files in tessdata
                        // stay.
                        ArrayList tempFiles = new ArrayList<>();
                        for (File file : files) {
                            String name = file.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                            if (z5.p_2.x0(name, ".tmp")) {
                                tempFiles.add(file);
                            }
                        }
                        int tempCount = tempFiles.size();
                        int tempIndex = 0;
                        while (tempIndex < tempCount) {
                            Object item = tempFiles.get(tempIndex);
                            tempIndex++;
                            File file = (File) item;
                            Intrinsics.checkNotNull(file);
                            freed += StorageUtils.deleteFileTree(file);
                        }
                    }
                    Toast.makeText(storageActivity, storageActivity.getString(R.string.storage_cleaned, StorageUtils.formatBytes(freed)), 0).show();
                    // refreshSizes runs after the cleanup, so the screen shows the sizes that
                    // remain.
                    storageActivity.refreshSizes();
                    return;
                }
            case 15:
                {
                    AchievementActivity achievementActivity = (AchievementActivity) target;
                    int defaultFlag = AchievementActivity.$r8$clinit;
                    Intrinsics.checkNotNullParameter(achievementActivity, "this$0");
                    // Intrinsics.areEqual accepts null, so a hint with no tag does not reload.
                    // Only a tag equal to "retry" calls reload, and other taps on the hint do
                    // nothing.
                    if (Intrinsics.areEqual(((ActivityAchievementBinding) achievementActivity.getBinding()).tvRedeemHint.getTag(), "retry")) {
                        achievementActivity.reload();
                    }
                    return;
                }
/* left out: library code that needs the library's private internals
            case 16:
                {
                    t3.d_2 field = (t3.d_2) target;
                    EditText editText = field.i;
                    // field.p() runs only when i is present. It still runs when getText() returns
                    // null.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        field.p();
                    }
                    return;
                }
            case 17:
                ((t3.j) target).t();
                return;
            default:
                {
                    t3.t_2 toggle = (t3.t_2) target;
                    TextView passwordView = toggle.f;
                    if (passwordView != null) {
                        // getSelectionEnd is -1 when there is no selection. That value is not
                        // restored.
                        int selectionEnd = passwordView.getSelectionEnd();
                        TextView currentView = toggle.f;
                        // Toggles between masked and plain text. A view whose method is not a
                        // PasswordTransformationMethod becomes masked.
                        if (currentView != null && currentView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            toggle.f.setTransformationMethod(null);
                        } else {
                            toggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            // Swapping the transformation method can move the cursor, so the end
                            // position saved above is put back.
                            toggle.f.setSelection(selectionEnd);
                        }
                        toggle.p();
                    }
                    return;
                }
*/
        }
    }
}
