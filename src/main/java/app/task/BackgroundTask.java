/*
 * Runs one of several jobs chosen by taskId, with owner and callback holding the two values that
 * job needs; each case casts them to the types it expects, so a mismatched pair fails with
 * ClassCastException when run() executes. The debt, debt-detail, ledger and account-list cases
 * rebuild views from data and so must run on the thread that owns those views. The screenshot case
 * crops a bitmap, runs two Tesseract passes to pick an amount and income flag, then scans the text
 * with regexes and line searches for merchant, date, time, payment method, account keyword and
 * payer. It hands those values to an AutoBillRunnable posted to the main looper, so the result is
 * applied on the main thread whichever thread ran the OCR.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.s0_2;
import androidx.core.content.res.ResourcesCompat;

import app.account.listeners.ClickDispatcher;
import app.bill.work.AutoBillRunnable;
import app.billing.query.BillWithCategory;
import app.core2.ApiClient;
import app.core2.AuthResult;
import app.core2.ForgotPasswordResult;
import app.debt.coroutine.ActivityAction;
import app.debt.coroutine.DebtDetailDialogAction;
import app.debt.coroutine.DialogAction;
import app.export.LongPressMenuListener;
import app.sort.RecordComparator;
import app.stats.StatsChartLoader;
import app.tasks.AppContextHolder;

import databinding.BankAdapter;
import databinding.DebtDetailBinding;
import databinding.AccountListBinding2;
import binding.LedgerBinding;
import databinding.StatsContentBinding;

import com.google.android.material.card.MaterialCardView;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.data.db.entity.Ledger;
import com.renmerel.billassistant.service.AutoBillService;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.account.EditAccountActivity;
import com.renmerel.billassistant.ui.debt.DebtActivity;
import com.renmerel.billassistant.ui.debt.DebtDetailActivity;
import com.renmerel.billassistant.ui.ledger.LedgerActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Triple;

/**
 * One Runnable type serves many call sites: the creator picks the job by passing a taskId and puts
 * its inputs in owner and callback, and run() does the dispatch.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the switch branch in run(); any value without its own case falls to the stats-chart
     * default.
     */
    public final int taskId;
    /**
     * Second input of the job, untyped here; its real type depends on taskId, for example a Bitmap
     * for case 1 or a LinkedHashMap of debt records for case 7.
     */
    public final Object callback;
    /**
     * First input of the job, usually the Activity or Service whose views or methods the case
     * uses, cast inside the matching case.
     */
    public final Object owner;

    /**
     * Stores the three values only; nothing runs until run() is called, and no type check happens
     * before then.
     */
    public BackgroundTask(Object owner, int taskId, Object callback) {
        this.taskId = taskId;
        this.owner = owner;
        this.callback = callback;
    }

/* left out: library code that needs the library's private internals
    /**
     * Always uses taskId 10, so run() takes the queue-removal case with owner as the list and
     * callback as the entry.
     */
/*
    public BackgroundTask(ArrayList owner, t0_2 callback, h1.k_2 controller) {
        this.taskId = 10;
        this.owner = owner;
        this.callback = callback;
    }

*/
    @Override
    public final void run() {
        // taskId picks the job; owner and callback carry the values it works on
        switch (this.taskId) {
/* left out: library code that needs the library's private internals
            case 0: {
                // The callback is handed to runner.executor; it does not run on this thread.
                TaskRunner runner = (TaskRunner) this.owner;
                ResultCallback resultCallback = (ResultCallback) this.callback;
                runner.executor.execute(new CallbackRunnable(resultCallback, runner));
                return;
            }
*/
            case 1:
                // The owner must be an AutoBillService and the callback a Bitmap, and
                // processScreenshot recycles that bitmap, so the caller must not use it after this
                // task runs.
                processScreenshot();
                return;
            case 2: {
                // owner carries the token string passed to fetchProfile and callback the
                // AccountManageActivity whose runOnUiThread receives the follow-up.
                String token = (String) this.owner;
                Activity activity = (AccountManageActivity) this.callback;
                // fetchProfile runs on the calling thread. The profile and SKU updates happen only for a
                // non-null, ok result, but the UI-thread post happens in every case.
                AuthResult fetchProfile = ApiClient.INSTANCE.fetchProfile(token);
                // A null result or one with ok false skips both saves, so stored profile and SKU
                // keep their earlier values.
                if (fetchProfile != null && fetchProfile.ok) {
                    // Seven profile fields are stored in one call so they are written together
                    // from the same response.
                    app.util.AccountIconUtils.saveProfile(fetchProfile.memberType, fetchProfile.proExpireAt, fetchProfile.proSource,
                            fetchProfile.proPurchaseType, fetchProfile.proStartAt, fetchProfile.proVerifyAt,
                            fetchProfile.proFirstStartAt);
                    app.util.AccountIconUtils.saveCurrentSku(fetchProfile.currentSku);
                }
                // The post happens after the saves, so the UI callback built from activity sees
                // the freshly stored profile when the fetch succeeded.
                activity.runOnUiThread(new f0_2(6, activity));
                return;
            }
            case 3: {
                // Must run on the UI thread, because it calls notifyDataSetChanged and changes the
                // expandable list view.
                EditAccountActivity editActivity = (EditAccountActivity) this.owner;
                Long accountId = (Long) this.callback;
                // The adapter is refreshed and the list redrawn before any group is expanded, so
                // the expansion targets the current data.
                editActivity.adapter.notifyDataSetChanged();
                ((AccountListBinding2) editActivity.getBinding()).elvAccounts.invalidateViews();
                // A null id means refresh only, with no group expanded.
                if (accountId != null) {
                    // Linear search for the position of the item whose id equals accountId; for
                    // ids 4, 9, 12 and accountId 9 the loop stops with index 1 and group 1 is
                    // expanded.
                    Iterator it = editActivity.accountItems.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        } else if (((AccountItem) it.next()).getId() == accountId.longValue()) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    // When no item matches, index was set to -1 at the end of the iterator and no
                    // group is expanded.
                    if (index >= 0) {
                        ((AccountListBinding2) editActivity.getBinding()).elvAccounts.expandGroup(index);
                        return;
                    }
                    return;
                }
                return;
            }
/* left out: library code that needs the library's private internals
            case 4: {
                e2.f_2 processor = (e2.f_2) this.owner;
                m2.j event = (m2.j) this.callback;
                // Listeners are read and called while processor.k is held. size is read once,
                // before the loop.
                synchronized (processor.k) {
                    ArrayList listeners = processor.j;
                    int size = listeners.size();
                    for (int index = 0; index < size; index++) {
                        ((e2.c_2) listeners.get(index)).d(event, false);
                    }
                }
                return;
            }
            case 5: {
                e2.s_2 workerWrapper = (e2.s_2) this.owner;
                Future future = (x3.a_2) this.callback;
                // Nothing happens unless the checked state is an o2.a_2. The cancel asks for a
                // running task to be interrupted.
                if (workerWrapper.q.b instanceof o2.a_2) {
                    future.cancel(true);
                    return;
                }
                return;
            }
            case 6: {
                f2.d_2 tracker = (f2.d_2) this.owner;
                e2.k_2 token = (e2.k_2) this.callback;
                tracker.b.u(token, 3);
                return;
            }
*/
            case 7: {
                // Rebuilds the whole debt list from a map of person name to that person's records,
                // so it must run on the UI thread.
                DebtActivity debtActivity = (DebtActivity) this.owner;
                LinkedHashMap<String, List<BillWithCategory>> debts = (LinkedHashMap) this.callback;
                ((BankAdapter) debtActivity.getBinding()).layoutDebtList.removeAllViews();
                // owedTotal sums positive per-person balances and lentTotal sums the magnitude of
                // negative ones, both in cents and as long so that many int balances cannot
                // overflow the total.
                long owedTotal = 0;
                // Each summary is a Triple of name, balance in cents and the person's records,
                // built in map order before being reordered.
                ArrayList summaries = new ArrayList(debts.size());
                long lentTotal = 0;
                for (Map.Entry<String, List<BillWithCategory>> entry : debts.entrySet()) {
                    String nick = entry.getKey();
                    List<BillWithCategory> records = entry.getValue();
                    Iterator<BillWithCategory> recordIterator = records.iterator();
                    // Per-person balance in cents is an int; for records of 5000 with type 6 and
                    // 2000 with another type it comes to 3000.
                    int balance = 0;
                    while (recordIterator.hasNext()) {
                        BillWithCategory record = recordIterator.next();
                        // type 6 is money borrowed in; everything else counts against the balance
                        balance += (record.type == null || record.type.intValue() != 6) ? -record.fee : record.fee;
                    }
                    // A zero balance takes the else branch and adds 0 to lentTotal, so settled
                    // people change neither total.
                    if (balance > 0) {
                        owedTotal += (long) balance;
                    } else {
                        lentTotal += (long) (-balance);
                    }
                    // The balance is boxed into the Triple and unboxed again when the card is
                    // built, so the status branch uses the same number as the totals.
                    summaries.add(new Triple(nick, Integer.valueOf(balance), records));
                }
                // The list returned by g5.k_2.D0 from the summaries and RecordComparator(1) sets
                // the card order; the totals above do not depend on it.
                final List sortedWith = g5.k_2.D0(summaries, new RecordComparator(1));
                ((BankAdapter) debtActivity.getBinding()).tvDebtOwed.setText("¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(owedTotal / 100.0d)}, 1)));
                ((BankAdapter) debtActivity.getBinding()).tvDebtLent.setText("¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(lentTotal / 100.0d)}, 1)));
                // The empty check is on the reordered list, which holds one entry per map key, so
                // an empty map shows the empty text and hides the list; the totals still read
                // ¥0.00.
                if (sortedWith.isEmpty()) {
                    ((BankAdapter) debtActivity.getBinding()).tvDebtEmpty.setVisibility(0);
                    ((BankAdapter) debtActivity.getBinding()).layoutDebtList.setVisibility(8);
                } else {
                    ((BankAdapter) debtActivity.getBinding()).tvDebtEmpty.setVisibility(8);
                    ((BankAdapter) debtActivity.getBinding()).layoutDebtList.setVisibility(0);
                    // Screen density converts the dp sizes used below into pixels; at density 3,
                    // 16 dp padding becomes 48 px.
                    float density = debtActivity.getResources().getDisplayMetrics().density;
                    Iterator summaryIterator = sortedWith.iterator();
                    while (summaryIterator.hasNext()) {
                        Triple summary = (Triple) summaryIterator.next();
                        final String personName = (String) summary.getFirst();
                        int intValue = ((Number) summary.getSecond()).intValue();
                        final List<BillWithCategory> personRecords = (List) summary.getThird();
                        ViewGroup viewGroup = ((BankAdapter) debtActivity.getBinding()).layoutDebtList;
                        LinearLayout linearLayout = new LinearLayout(debtActivity);
                        linearLayout.setOrientation(1);
                        // Padding is truncated to int, so at density 2.625 the 16 dp side padding
                        // becomes 42 px.
                        int horizontalPadding = (int) (16 * density);
                        int verticalPadding = (int) (12 * density);
                        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        LinearLayout headerRow = new LinearLayout(debtActivity);
                        headerRow.setOrientation(0);
                        headerRow.setGravity(16);
                        TextView textView = new TextView(debtActivity);
                        textView.setText("👤");
                        textView.setTextSize(20.0f);
                        textView.setPadding(0, 0, (int) (8 * density), 0);
                        headerRow.addView(textView);
                        TextView nameText = new TextView(debtActivity);
                        nameText.setText(personName);
                        nameText.setTextSize(16.0f);
                        nameText.setTypeface(Typeface.DEFAULT_BOLD);
                        nameText.setTextColor(debtActivity.getThemeColor(R.attr.themeTextPrimary));
                        TextView statusText = new TextView(debtActivity);
                        // The status line has three cases from the balance sign; a balance of 3000
                        // shows 30.00 through the debt_owed string and -1500 shows 15.00 through
                        // debt_lent, with the sign dropped.
                        if (intValue > 0) {
                            statusText.setText(debtActivity.getString(R.string.debt_owed, String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(intValue / 100.0d)}, 1))));
                            statusText.setTextColor(-1754827);
                        } else if (intValue < 0) {
                            statusText.setText(debtActivity.getString(R.string.debt_lent, String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((-intValue) / 100.0d)}, 1))));
                            statusText.setTextColor(debtActivity.getPrimaryColor());
                        } else {
                            statusText.setText(debtActivity.getString(R.string.debt_settled));
                            statusText.setTextColor(debtActivity.getThemeColor(R.attr.themeTextSecondary));
                        }
                        statusText.setTextSize(15.0f);
                        statusText.setTypeface(Typeface.DEFAULT_BOLD);
                        // Width 0 with weight 1 lets the name take all space left after the status
                        // text, pushing the status to the row end.
                        headerRow.addView(nameText, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        headerRow.addView(statusText);
                        linearLayout.addView(headerRow);
                        LinearLayout actionRow = new LinearLayout(debtActivity);
                        actionRow.setOrientation(0);
                        actionRow.setGravity(16);
                        TextView countText = new TextView(debtActivity);
                        countText.setText(debtActivity.getString(R.string.debt_record_count, Integer.valueOf(personRecords.size())));
                        countText.setTextSize(12.0f);
                        countText.setTextColor(debtActivity.getThemeColor(R.attr.themeTextSecondary));
                        actionRow.addView(countText, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        String string = debtActivity.getString(R.string.edit);
                        // The edit chip opens DialogAction mode 0 with this person's name and
                        // record list; the delete chip below uses mode 1 with the same inputs.
                        actionRow.addView(debtActivity.createChip(string, debtActivity.getPrimaryColor(), new DialogAction(debtActivity, personName, personRecords, 0)));
                        String deleteLabel = debtActivity.getString(R.string.delete);
                        actionRow.addView(debtActivity.createChip(deleteLabel, -1754827, new DialogAction(debtActivity, personName, personRecords, 1)));
                        String detailLabel = debtActivity.getString(R.string.debt_detail_arrow);
                        // The detail chip launches ActivityAction with the person name only, so
                        // the detail screen looks up its own records.
                        actionRow.addView(debtActivity.createChip(detailLabel, debtActivity.getThemeColor(R.attr.themeTextSecondary), new ActivityAction(debtActivity, personName, 0)));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        // The 10 dp value is both the action row's top margin and, below, the
                        // card's bottom margin.
                        int spacing = layoutParams.topMargin = (int) (10 * density);
                        linearLayout.addView(actionRow, layoutParams);
                        // Each person becomes one card, appended to layoutDebtList in the order of
                        // the reordered list; removeAllViews above keeps repeated runs from
                        // duplicating cards.
                        MaterialCardView materialCardView = new MaterialCardView(debtActivity, null);
                        materialCardView.setRadius(14.0f * density);
                        materialCardView.setCardElevation(2.0f * density);
                        materialCardView.setCardBackgroundColor(debtActivity.getThemeColor(R.attr.themeCardBg));
                        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
                        cardParams.bottomMargin = spacing;
                        materialCardView.setLayoutParams(cardParams);
                        materialCardView.addView(linearLayout);
                        // Cards are added one by one while iterating, so a failure in getString or
                        // createChip leaves a partly filled list.
                        viewGroup.addView(materialCardView);
                    }
                }
                return;
            }
            case 8: {
                // Rebuilds the record list of one person from callback, the records already
                // filtered for that person, and sets the net summary.
                DebtDetailActivity detailActivity = (DebtDetailActivity) this.owner;
                ArrayList<BillWithCategory> filtered = (ArrayList) this.callback;
                ((DebtDetailBinding) detailActivity.getBinding()).layoutDetailList.removeAllViews();
                // Same sign rule as the debt list: type 6 adds the fee and any other or null type
                // subtracts it.
                int runningBalance = 0;
                for (BillWithCategory billWithCategory : filtered) {
                    Integer type = billWithCategory.type;
                    boolean borrowedIn = type != null && type.intValue() == 6;
                    int signedAmount = billWithCategory.fee;
                    if (!borrowedIn) {
                        signedAmount = -signedAmount;
                    }
                    runningBalance += signedAmount;
                }
                // Positive net uses the debt_owe_them text with itemName, negative uses
                // debt_they_owe with the amount sign dropped, and zero shows debt_settled with a
                // fixed ¥0.00.
                if (runningBalance > 0) {
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetLabel.setText(detailActivity.getString(R.string.debt_owe_them, detailActivity.itemName));
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetAmount.setText("¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(runningBalance / 100.0d)}, 1)));
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetAmount.setTextColor(-1754827);
                } else if (runningBalance < 0) {
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetLabel.setText(detailActivity.getString(R.string.debt_they_owe, detailActivity.itemName));
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetAmount.setText("¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((-runningBalance) / 100.0d)}, 1)));
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetAmount.setTextColor(detailActivity.getPrimaryColor());
                } else {
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetLabel.setText(detailActivity.getString(R.string.debt_settled));
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetAmount.setText("¥0.00");
                    ((DebtDetailBinding) detailActivity.getBinding()).tvNetAmount.setTextColor(detailActivity.getThemeColor(R.attr.themeTextSecondary));
                }
                // With no records the net reads settled and only the empty text is shown; the list
                // was already cleared, so no stale cards remain.
                if (filtered.isEmpty()) {
                    ((DebtDetailBinding) detailActivity.getBinding()).tvDetailEmpty.setVisibility(0);
                    return;
                }
                ((DebtDetailBinding) detailActivity.getBinding()).tvDetailEmpty.setVisibility(8);
                float density = detailActivity.getResources().getDisplayMetrics().density;
                // The order comes from g5.k_2.D0 with RecordComparator(2), a different comparator
                // from the one used for the person summaries.
                Iterator recordIterator = g5.k_2.D0(filtered, new RecordComparator(2)).iterator();
                while (recordIterator.hasNext()) {
                    final BillWithCategory bill = (BillWithCategory) recordIterator.next();
                    ViewGroup recordContainer = ((DebtDetailBinding) detailActivity.getBinding()).layoutDetailList;
                    // The same type 6 test drives the chip label, the chip and amount colours, and
                    // the amount sign prefix on each card.
                    boolean borrowIn = bill.type != null && bill.type.intValue() == 6;
                    LinearLayout cardContent = new LinearLayout(detailActivity);
                    cardContent.setOrientation(1);
                    int horizontalPadding = (int) (16 * density);
                    int verticalPadding = (int) (12 * density);
                    cardContent.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    LinearLayout amountRow = new LinearLayout(detailActivity);
                    amountRow.setOrientation(0);
                    amountRow.setGravity(16);
                    TextView kindText = new TextView(detailActivity);
                    kindText.setText(borrowIn ? detailActivity.getString(R.string.borrow_in) : detailActivity.getString(R.string.borrow_out));
                    kindText.setTextSize(11.0f);
                    kindText.setTextColor(-1);
                    int chipPadding = (int) (8 * density);
                    int chipPaddingVertical = (int) (2 * density);
                    kindText.setPadding(chipPadding, chipPaddingVertical, chipPadding, chipPaddingVertical);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(borrowIn ? -1754827 : detailActivity.getPrimaryColor());
                    gradientDrawable.setCornerRadius(8 * density);
                    kindText.setBackground(gradientDrawable);
                    amountRow.addView(kindText);
                    TextView amountText = new TextView(detailActivity);
                    // The fee is shown as an absolute amount with its sign taken from the record
                    // type; a fee of 1234 for a type 6 record reads +¥12.34.
                    amountText.setText((borrowIn ? "+" : "-") + "¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(bill.fee / 100.0d)}, 1)));
                    amountText.setTextSize(16.0f);
                    amountText.setTypeface(Typeface.DEFAULT_BOLD);
                    amountText.setTextColor(borrowIn ? -1754827 : detailActivity.getPrimaryColor());
                    ViewGroup.MarginLayoutParams amountParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    amountParams.setMarginStart(chipPadding);
                    amountRow.addView(amountText, amountParams);
                    cardContent.addView(amountRow);
                    LinearLayout accountRow = new LinearLayout(detailActivity);
                    accountRow.setOrientation(0);
                    accountRow.setGravity(16);
                    TextView transferText = new TextView(detailActivity);
                    // Null account names become empty strings, so a record with no source account
                    // shows only the arrow and the target name.
                    String fromName = bill.fromAccountName;
                    if (fromName == null) {
                        fromName = "";
                    }
                    String toName = bill.toAccountName;
                    if (toName == null) {
                        toName = "";
                    }
                    transferText.setText(fromName + " → " + toName);
                    transferText.setTextSize(12.0f);
                    transferText.setTextColor(detailActivity.getThemeColor(R.attr.themeTextSecondary));
                    TextView dateText = new TextView(detailActivity);
                    // Date and time are joined with a single space exactly as stored on the
                    // record.
                    dateText.setText(bill.billDate + " " + bill.billTime);
                    dateText.setTextSize(12.0f);
                    dateText.setTextColor(detailActivity.getThemeColor(R.attr.themeTextSecondary));
                    accountRow.addView(transferText, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    accountRow.addView(dateText);
                    LinearLayout.LayoutParams accountRowParams = new LinearLayout.LayoutParams(-1, -2);
                    accountRowParams.topMargin = (int) (6 * density);
                    cardContent.addView(accountRow, accountRowParams);
                    LinearLayout actionRow = new LinearLayout(detailActivity);
                    actionRow.setOrientation(0);
                    // Gravity end puts the edit and delete chips at the trailing edge of the card.
                    actionRow.setGravity(8388613);
                    String editLabel = detailActivity.getString(R.string.edit);
                    // Edit and delete both get the bill itself, with mode 0 for edit and mode 1
                    // for delete, so the dialog acts on that record.
                    actionRow.addView(detailActivity.createChip(editLabel, detailActivity.getPrimaryColor(), new DebtDetailDialogAction(detailActivity, bill, 0)));
                    String deleteLabel = detailActivity.getString(R.string.delete);
                    actionRow.addView(detailActivity.createChip(deleteLabel, -1754827, new DebtDetailDialogAction(detailActivity, bill, 1)));
                    LinearLayout.LayoutParams actionRowParams = new LinearLayout.LayoutParams(-1, -2);
                    actionRowParams.topMargin = chipPadding;
                    cardContent.addView(actionRow, actionRowParams);
                    MaterialCardView materialCardView = new MaterialCardView(detailActivity, null);
                    materialCardView.setRadius(14.0f * density);
                    materialCardView.setCardElevation(2.0f * density);
                    materialCardView.setCardBackgroundColor(detailActivity.getThemeColor(R.attr.themeCardBg));
                    LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
                    // The 10 dp bottom margin spaces the cards; the chip padding value is reused
                    // as the action row's top margin.
                    cardParams.bottomMargin = (int) (10 * density);
                    materialCardView.setLayoutParams(cardParams);
                    materialCardView.addView(cardContent);
                    recordContainer.addView(materialCardView);
                }
                return;
            }
            // Delivers the typeface to the font callback on whatever thread runs this task.
            case 9:
                ((ResourcesCompat.FontCallback) this.owner).onFontRetrieved((Typeface) this.callback);
                return;
/* left out: library code that needs the library's private internals
            case 10: {
                ArrayList queue = (ArrayList) this.owner;
                t0_2 holder = (t0_2) this.callback;
                // The state is applied only when the holder was still queued and this call removed
                // it. Otherwise nothing happens.
                if (queue.contains(holder)) {
                    queue.remove(holder);
                    View view = holder.c_3.F;
                    int finalState = holder.a;
                    Helpers.applyState(view, finalState);
                    return;
                }
                return;
            }
            case 11: {
                n2.m_2 serialExecutor = (n2.m_2) this.owner;
                Runnable command = (Runnable) this.callback;
                // a() runs whether command returns or throws. An exception from command still
                // propagates after it.
                try {
                    command.run();
                    return;
                } finally {
                    serialExecutor.a();
                }
            }
*/
            case 12:
                // owner must be a LedgerActivity and callback a List of Ledger objects.
                showLedgers();
                return;
/* left out: library code that needs the library's private internals
            case 13: {
                // Every listener gets the same tracker.e value, in list order.
                List listenersCopy = (List) this.owner;
                k2.e_2 tracker = (k2.e_2) this.callback;
                Iterator listenerIterator = listenersCopy.iterator();
                while (listenerIterator.hasNext()) {
                    j2.c_2 listener = (j2.c_2) listenerIterator.next();
                    listener.a(tracker.e);
                }
                return;
            }
*/
            case 14: {
                // Shows the outcome of a password reset request as a long toast.
                Context loginActivity = (LoginActivity) this.owner;
                ForgotPasswordResult result = (ForgotPasswordResult) this.callback;
                String message;
                if (result.ok) {
                    message = loginActivity.getString(R.string.forgot_ok);
                } else {
                    // A failed result shows the server message unless z5.h_2.N0 reports true for
                    // it, in which case the forgot_fail string is used.
                    message = result.message;
                    if (z5.h_2.N0(message)) {
                        message = loginActivity.getString(R.string.forgot_fail);
                    }
                }
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(loginActivity, message, 1).show();
                return;
            }
            // Any other taskId lands here, so owner must be a BillsStatsActivity and callback a
            // StatsContentBinding.
            default: {
                // owner must be a BillsStatsActivity and callback its StatsContentBinding.
                BillsStatsActivity statsActivity = (BillsStatsActivity) this.owner;
                StatsContentBinding binding = (StatsContentBinding) this.callback;
                // A StatsChartLoader for this activity and binding is passed to a6.x_2.i along
                // with the value s0_2.e returns for the activity.
                a6.x_2.i(s0_2.e(statsActivity), null, new StatsChartLoader(statsActivity, binding, null), 3);
                return;
            }
        }
    }

    /**
     * Turns a screenshot into bill fields: crop, two OCR passes, amount and income choice, then
     * text parsing, ending in a main-thread post; it recycles the screenshot in every path that
     * gets past the crop.
     */
    private void processScreenshot() {
        AutoBillService service = (AutoBillService) this.owner;
        Bitmap screenshot = (Bitmap) this.callback;
        String merchant = "";
        Context context = AppContextHolder.getContext();
        // The ocr_debug flag in app_settings is read fresh before each debug save, so toggling it
        // takes effect on the next screenshot.
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_settings", 0);
        // with ocr_debug on, every OCR stage is saved to the app's files dir
        if (sharedPreferences.getBoolean("ocr_debug", false)) {
            // A failed debug save is swallowed, so OCR goes on even when the files dir cannot be
            // written.
            try {
                File file = new File(service.getFilesDir(), "ocr_latest.png");
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    screenshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (Throwable e) {
                    // closeFinally closes the stream while keeping the compress error as the one
                    // that is rethrown.
                    kotlin.io.CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
                Log.w("AutoBill", "OCR_SAVED: " + file.getAbsolutePath());
            } catch (Exception ignored) {
            }
        }
        // The crop drops a 50 dp top strip and a 300 dp bottom strip; at density 3 on a 2400 px
        // screenshot, top is 150 and the crop height is 2400 - 150 - 900 = 1350.
        float density = service.getResources().getDisplayMetrics().density;
        int top = (int) (50 * density);
        int cropHeight = 300;
        int remainingHeight = screenshot.getHeight() - top - (int) (300 * density);
        // When the strips leave less than 300 px, the height falls back to 300 px; at density 3 on
        // a 1000 px screenshot the remainder is -50, so rows 150 to 450 are used.
        if (remainingHeight >= 300) {
            cropHeight = remainingHeight;
        }
        Bitmap cropped;
        // Only a crop shorter than the source makes a new bitmap; otherwise the screenshot itself
        // is used, and the finally block avoids recycling it twice.
        if (cropHeight < screenshot.getHeight()) {
            cropped = Bitmap.createBitmap(screenshot, 0, top, screenshot.getWidth(), cropHeight);
        } else {
            cropped = screenshot;
        }
        Objects.requireNonNull(cropped);
        SharedPreferences cropPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        if (cropPreferences.getBoolean("ocr_debug", false)) {
            try {
                File file = new File(service.getFilesDir(), "ocr_cropped.png");
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (Throwable e) {
                    kotlin.io.CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
                Log.w("AutoBill", "OCR_CROP: " + file.getAbsolutePath());
            } catch (Exception ignored) {
            }
        }
        // result is a Triple of full OCR text, amount in cents and income flag; every failure path
        // stores null, 0 and false.
        Triple result;
        try {
            TessBaseAPI ocr = service.createOcrEngine();
            // A null engine gives the failure result without running OCR, though the bitmaps are
            // still recycled in the finally block.
            if (ocr == null) {
                result = new Triple(null, 0, Boolean.FALSE);
            } else {
                // The full pass reads the whole crop scaled by 1.5 with automatic page
                // segmentation; its text feeds amount parsing and all later field searches.
                Matrix fullMatrix = new Matrix();
                fullMatrix.postScale(1.5f, 1.5f);
                Bitmap fullBmp = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), fullMatrix, true);
                ocr.setPageSegMode(TessBaseAPI.PageSegMode.PSM_AUTO);
                ocr.setImage(fullBmp);
                String fullText = ocr.getUTF8Text();
                // clear() between passes drops the first image before the engine is given the
                // amount region.
                ocr.clear();
                fullBmp.recycle();
                // second pass: digits only, on the band where the amount is shown
                String regionText;
                try {
                    // The amount band starts 8% down the crop and covers 27% of its height; for a
                    // 1350 px crop that is rows 108 to 472.
                    int regionTop = (int) (cropped.getHeight() * 0.08f);
                    int regionHeight = (int) (cropped.getHeight() * 0.27f);
                    // The band is at least 100 px tall, so a 300 px crop gets rows 24 to 124
                    // instead of the 81 px that 27% would give.
                    if (regionHeight < 100) {
                        regionHeight = 100;
                    }
                    Bitmap amtRegion = Bitmap.createBitmap(cropped, 0, regionTop, cropped.getWidth(), regionHeight);
                    SharedPreferences regionPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    if (regionPreferences.getBoolean("ocr_debug", false)) {
                        try {
                            File file = new File(service.getFilesDir(), "ocr_amount_region.png");
                            FileOutputStream stream = new FileOutputStream(file);
                            try {
                                amtRegion.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            } catch (Throwable e) {
                                kotlin.io.CloseableKt.closeFinally(stream, e);
                                throw e;
                            }
                            stream.close();
                            Log.w("AutoBill", "OCR_AMT_REGION: " + file.getAbsolutePath());
                        } catch (Exception ignored) {
                        }
                    }
                    // The band is preprocessed and then scaled by 3, so digits are larger for the
                    // digits-only pass than in the full pass.
                    Bitmap prepared = AutoBillService.preprocessForOcr(amtRegion);
                    Matrix regionMatrix = new Matrix();
                    regionMatrix.postScale(3.0f, 3.0f);
                    Bitmap amtScaled = Bitmap.createBitmap(prepared, 0, 0, prepared.getWidth(), prepared.getHeight(), regionMatrix, true);
                    // The character whitelist gets only digits, '.' and '-' before this pass, and an empty
                    // string after it.
                    ocr.setVariable(TessBaseAPI.VAR_CHAR_WHITELIST, "0123456789.-");
                    ocr.setPageSegMode(TessBaseAPI.PageSegMode.PSM_AUTO);
                    ocr.setImage(amtScaled);
                    regionText = ocr.getUTF8Text();
                    // Errors while cleaning up the engine and bitmaps are ignored so that the text
                    // already read is kept.
                    try {
                        ocr.clear();
                        ocr.setVariable(TessBaseAPI.VAR_CHAR_WHITELIST, "");
                        amtScaled.recycle();
                        amtRegion.recycle();
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    // Any failure in the region pass leaves an empty region text, and the amount
                    // then comes from the full text.
                    regionText = "";
                }
                // Amounts are parsed from both texts; the region amount wins when it is above
                // zero, so a region 990 beats a full-text 1250, while a region 0 yields 1250.
                try {
                    Objects.requireNonNull(fullText);
                    int fullAmount = AutoBillService.parseAmountCents(fullText);
                    int regionAmount = AutoBillService.parseAmountCents(regionText);
                    int amount;
                    if (regionAmount > 0) {
                        amount = regionAmount;
                    } else {
                        amount = fullAmount;
                    }
                    // Income can be true only when the region pass gave a positive amount; an
                    // amount taken from the full text is always treated as an expense.
                    boolean income = regionAmount > 0 && AutoBillService.isIncomeText(fullText, regionText);
                    Log.w("AutoBill", "AMT_REGION_TEXT: ".concat(z5.p_2.A0(regionText, '\n', '|')));
                    Log.w("AutoBill", "AMOUNT: " + amount + " (T1\u5168\u56fe=" + fullAmount
                            + " T2\u91d1\u989d\u4e13\u5c5e=" + regionAmount + " isIncome=" + income + ")");
                    // The full text, not the region text, is kept for the field searches below.
                    result = new Triple(fullText, amount, income);
                } catch (Exception e) {
                    result = new Triple(null, 0, Boolean.FALSE);
                }
            }
        } catch (Exception e) {
            // Errors here, such as from engine creation, give the same null result as an absent
            // engine.
            result = new Triple(null, 0, Boolean.FALSE);
        } finally {
            // Recycling here means neither bitmap may be touched after this method, in success or
            // failure.
            if (cropped != screenshot) {
                try {
                    cropped.recycle();
                } catch (Exception ignored) {
                }
            }
            screenshot.recycle();
        }
        // A null text makes every field search below skip, so only the amount, income flag and
        // empty merchant reach the runnable.
        String text = (String) result.getFirst();
        int amountCents = ((Number) result.getSecond()).intValue();
        boolean isIncome = (Boolean) result.getThird();
        // A null text is logged through an empty string rather than passed on as null.
        Log.w("AutoBill", "OCR_TEXT: ".concat(z5.h_2.b1(text == null ? "" : text, 2000)));
        // merchant stays the empty string from the start when neither the inline match nor the
        // line scan succeeds.
        if (text != null) {
            // The twelve label strings mark lines that are field names rather than values, so they
            // are never taken as a merchant.
            Set labels = kotlin.collections.SetsKt.setOf(new String[]{"\u5f53\u524d\u72b6\u6001",
                    "\u652f\u4ed8\u65f6\u95f4", "\u4ea4\u6613\u65f6\u95f4",
                    "\u4ed8\u6b3e\u65f6\u95f4", "\u5546\u54c1", "\u5546\u6237\u5168\u79f0",
                    "\u6536\u5355\u673a\u6784", "\u652f\u4ed8\u65b9\u5f0f",
                    "\u4ea4\u6613\u5355\u53f7", "\u5546\u6237\u5355\u53f7",
                    "\u5546\u5bb6\u5c0f\u7a0b\u5e8f", "\u8d26\u5355\u670d\u52a1"});
            // Each Regex from m2.f_2.C is tried in turn; in the alternation the longer label
            // precedes the shorter label that is its prefix, so where the full label appears it is
            // matched whole instead of leaving its tail in the value group.
            Iterator regexIterator = m2.f_2.C(new kotlin.text.Regex("(\u5546\u54c1|\u5546\u6237\u5168\u79f0|\u6536\u6b3e\u65b9|\u5546\u6237|\u5546\u5bb6)\\s*[\uff1a:]?\\s*([^\\s\uff1a:]{1,30})"))
                    .iterator();
            while (true) {
                if (!regexIterator.hasNext()) {
                    // no inline match: take the first fitting line below a merchant label
                    Iterable lines = z5.h_2.P0(text);
                    // Lines from z5.h_2.P0 are each passed through z5.h_2.d1, and entries whose
                    // result is empty are dropped, so indexes below count only non-empty lines.
                    ArrayList trimmedLines = new ArrayList<>(g5.m_2.p0(lines));
                    for (String line : (Iterable<String>) lines) {
                        trimmedLines.add(z5.h_2.d1(line).toString());
                    }
                    ArrayList nonEmptyLines = new ArrayList<>();
                    for (Object line : trimmedLines) {
                        if (((String) line).length() > 0) {
                            nonEmptyLines.add(line);
                        }
                    }
                    // The labelled break leaves both loops as soon as a merchant is found, so the
                    // first fitting line under the first such label wins.
                    search:
                    for (int index = 0; index < nonEmptyLines.size(); index++) {
                        String line = (String) nonEmptyLines.get(index);
                        // Only lines that equal one of three label strings exactly start a search;
                        // a label followed by its value on the same line was handled by the inline
                        // match.
                        if (line.equals("\u5546\u54c1") || line.equals("\u6536\u6b3e\u65b9")
                                || line.equals("\u5546\u6237\u5168\u79f0")) {
                            // The scan keeps going past lines that fail the tests instead of
                            // stopping at the next one, so a value several lines below the label
                            // can still be found.
                            for (int next = index + 1; next < nonEmptyLines.size(); next++) {
                                String candidate = (String) nonEmptyLines.get(next);
                                // A candidate must not be one of the twelve labels, must be 2 to
                                // 30 characters, must contain no digit, and must fail the
                                // z5.p_2.D0 test with "(".
                                if (!labels.contains(candidate)) {
                                    int length = candidate.length();
                                    if (2 <= length && length < 31) {
                                        boolean hasDigit = false;
                                        for (int position = 0; position < candidate.length(); position++) {
                                            if (Character.isDigit(candidate.charAt(position))) {
                                                hasDigit = true;
                                                break;
                                            }
                                        }
                                        if (!hasDigit && !z5.p_2.D0(candidate, "(", false)) {
                                            merchant = candidate;
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached after the line scan, found or not, to leave the outer while loop.
                    break;
                }
                kotlin.text.Regex regex = (kotlin.text.Regex) regexIterator.next();
                Matcher matcher = regex.toPattern().matcher(text);
                // q6.d_2.d looks for a match starting at position 0 of text; a null result moves
                // on to the next Regex.
                kotlin.text.MatchResult match = q6.d_2.d(matcher, 0, text);
                if (match == null) {
                    continue;
                }
                // Group 2 is the value after the label and optional colon, capped by the pattern
                // at 30 characters without whitespace or colons.
                String value = z5.h_2.d1((String) match.getGroupValues().get(2)).toString();
                // A value that is itself one of the labels is skipped and the next Regex is tried,
                // which keeps a run of labels from being read as a merchant.
                if (value.length() > 0 && value.length() <= 30 && !labels.contains(value)) {
                    merchant = value;
                    break;
                }
            }
        }
        String payDate;
        if (text != null) {
            // Groups 1 to 5 are year, month, day, hour and minute; date parts are split by '-',
            // '/' or an escaped character, and hour and minute by one or more ASCII or full-width
            // colons or semicolons.
            Pattern pattern = Pattern.compile("(\\d{4})[\u5e74\\-/](\\d{1,2})[\u6708\\-/](\\d{1,2})\u65e5?\\s*(\\d{1,2})[:;\uff1a\uff1b]+(\\d{2})");
            Matcher matcher = pattern.matcher(text);
            kotlin.text.MatchResult match = q6.d_2.d(matcher, 0, text);
            if (match != null) {
                Object year = match.getGroupValues().get(1);
                String month = z5.h_2.Q0((String) match.getGroupValues().get(2));
                String day = z5.h_2.Q0((String) match.getGroupValues().get(3));
                // Month and day go through z5.h_2.Q0 while the year is used as matched.
                payDate = year + "-" + month + "-" + day;
            } else {
                payDate = null;
            }
        } else {
            payDate = null;
        }
        String payTime;
        if (text != null) {
            // The same pattern is matched again from the start, so date and time always come from
            // the same first occurrence; when there is no match both are null.
            Pattern pattern = Pattern.compile("(\\d{4})[\u5e74\\-/](\\d{1,2})[\u6708\\-/](\\d{1,2})\u65e5?\\s*(\\d{1,2})[:;\uff1a\uff1b]+(\\d{2})");
            Matcher matcher = pattern.matcher(text);
            kotlin.text.MatchResult match = q6.d_2.d(matcher, 0, text);
            // The minute is used as matched, always two digits, while the hour goes through
            // z5.h_2.Q0.
            payTime = match == null ? null
                    : z5.h_2.Q0((String) match.getGroupValues().get(4)) + ":" + match.getGroupValues().get(5);
        } else {
            payTime = null;
        }
        String payMethod;
        if (text != null) {
            // Inline form: the payment-method label, an optional colon, then up to 30 characters
            // that are not whitespace or colons.
            Pattern pattern = Pattern.compile("\u652f\u4ed8\u65b9\u5f0f\\s*[\uff1a:]?\\s*([^\\s\uff1a:]{1,30})");
            Matcher matcher = pattern.matcher(text);
            kotlin.text.MatchResult match = q6.d_2.d(matcher, 0, text);
            // An absent match or an empty value after z5.h_2.d1 falls through to scanning the
            // lines that follow the label.
            if (match == null || (payMethod = z5.h_2.d1((String) match.getGroupValues().get(1)).toString())
                    .length() <= 0) {
                // The twelve label strings again exclude field names from being chosen as the
                // payment method.
                Set labels = kotlin.collections.SetsKt.setOf(new String[]{"\u5f53\u524d\u72b6\u6001",
                        "\u652f\u4ed8\u65f6\u95f4", "\u4ea4\u6613\u65f6\u95f4",
                        "\u4ed8\u6b3e\u65f6\u95f4", "\u5546\u54c1", "\u5546\u6237\u5168\u79f0",
                        "\u6536\u5355\u673a\u6784", "\u652f\u4ed8\u65b9\u5f0f",
                        "\u4ea4\u6613\u5355\u53f7", "\u5546\u6237\u5355\u53f7",
                        "\u5546\u5bb6\u5c0f\u7a0b\u5e8f", "\u8d26\u5355\u670d\u52a1"});
                Iterable lines = z5.h_2.P0(text);
                ArrayList trimmedLines = new ArrayList<>(g5.m_2.p0(lines));
                for (String line : (Iterable<String>) lines) {
                    trimmedLines.add(z5.h_2.d1(line).toString());
                }
                ArrayList nonEmptyLines = new ArrayList<>();
                for (Object line : trimmedLines) {
                    if (((String) line).length() > 0) {
                        nonEmptyLines.add(line);
                    }
                }
                // take the first line after the payment-method label that holds a digit
                found: {
                    // The first non-empty line below the label that is not a label, is 2 to 30
                    // characters and holds a digit is kept; this is the opposite of the merchant
                    // rule, which rejects digits.
                    for (int index = 0; index < nonEmptyLines.size(); index++) {
                        String line = (String) nonEmptyLines.get(index);
                        // A line starts the search when it equals the label or passes the
                        // z5.p_2.D0 test with it.
                        if (line.equals("\u652f\u4ed8\u65b9\u5f0f")
                                || z5.p_2.D0(line, "\u652f\u4ed8\u65b9\u5f0f", false)) {
                            for (int next = index + 1; next < nonEmptyLines.size(); next++) {
                                // payMethod doubles as the loop cursor, so any line checked last
                                // stays in it until the reset below.
                                payMethod = (String) nonEmptyLines.get(next);
                                if (!labels.contains(payMethod)) {
                                    int length = payMethod.length();
                                    if (2 <= length && length < 31) {
                                        for (int position = 0; position < payMethod.length(); position++) {
                                            if (Character.isDigit(payMethod.charAt(position))) {
                                                break found;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when no line qualified; it clears whatever the cursor last held
                    // so a rejected line never becomes the result.
                    payMethod = null;
                }
            }
        } else {
            payMethod = null;
        }
        String accountKeyword;
        if (text != null) {
            // The primary account keyword is 1 to 10 characters after an escaped marker, stopping
            // at whitespace, colons or commas in ASCII or full-width form.
            Pattern pattern = Pattern.compile("\u5df2\u5b58\u5165\\s*([^\\s\uff1a:\uff0c,]{1,10})");
            Matcher matcher = pattern.matcher(text);
            kotlin.text.MatchResult match = q6.d_2.d(matcher, 0, text);
            if (match == null || (accountKeyword = z5.h_2.d1((String) match.getGroupValues().get(1)).toString())
                    .length() <= 0) {
                // The fallback takes up to 20 characters after any of three escaped labels, one of
                // which is the payment-method label also used above.
                Pattern fallbackPattern = Pattern.compile("(\u8f6c\u8d26\u8bf4\u660e|\u652f\u4ed8\u65b9\u5f0f|\u4ed8\u6b3e\u65b9\u5f0f)\\s*[\uff1a:]?\\s*([^\\s\uff1a:\uff0c,]{1,20})");
                Matcher fallbackMatcher = fallbackPattern.matcher(text);
                kotlin.text.MatchResult fallbackMatch = q6.d_2.d(fallbackMatcher, 0, text);
                // A fallback value that is empty after z5.h_2.d1 becomes null, so the runnable
                // never gets an empty keyword.
                if (fallbackMatch != null) {
                    accountKeyword = z5.h_2.d1((String) fallbackMatch.getGroupValues().get(2)).toString();
                    if (accountKeyword.length() <= 0) {
                        accountKeyword = null;
                    }
                } else {
                    accountKeyword = null;
                }
            }
        } else {
            accountKeyword = null;
        }
        String fromWho;
        if (text != null) {
            // The payer is group 2 after one of five escaped labels, limited to 20 characters that
            // are not whitespace, colons or commas.
            Pattern pattern = Pattern.compile("(\u6765\u81ea|\u8f6c\u81ea|\u5bf9\u65b9|\u4ed8\u6b3e\u65b9|\u4ed8\u6b3e\u4eba)\\s*[\uff1a:]?\\s*([^\\s\uff1a:\uff0c,]{1,20})");
            Matcher matcher = pattern.matcher(text);
            kotlin.text.MatchResult match = q6.d_2.d(matcher, 0, text);
            // A payer value is rejected when it equals one escaped string or when z5.h_2.E0 holds
            // for either of two others, leaving fromWho null.
            if (match == null || (fromWho = z5.h_2.d1((String) match.getGroupValues().get(2)).toString())
                    .length() <= 0 || fromWho.equals("\u5fae\u4fe1")
                    || z5.h_2.E0(fromWho, "\u8ba2\u5355", false)
                    || z5.h_2.E0(fromWho, "\u6210\u529f", false)) {
                fromWho = null;
            }
        } else {
            fromWho = null;
        }
        // Logs every parsed field, so a wrong field can be traced back to the OCR text logged
        // above.
        Log.w("AutoBill", "PAY_TIME: " + payDate + " " + payTime + "  PAY_METHOD: " + payMethod + "  ACCT_KW: " + accountKeyword + "  FROM_WHO: " + fromWho + "  isIncome: " + isIncome);
        // The post runs AutoBillRunnable on the main thread with the amount in cents first, then
        // the service, merchant, date, time, method, income flag, payer and keyword in that order.
        new Handler(Looper.getMainLooper()).post(new AutoBillRunnable(amountCents, service, merchant, payDate, payTime, payMethod, isIncome, fromWho, accountKeyword));
    }

    /**
     * Rebuilds the ledger list as cards, marking the stored current ledger; it touches views, so
     * it must run on the UI thread.
     */
    private void showLedgers() {
        LedgerActivity ledgerActivity = (LedgerActivity) this.owner;
        List ledgers = (List) this.callback;
        ((LedgerBinding) ledgerActivity.getBinding()).layoutLedgerList.removeAllViews();
        // An empty list shows only the empty text; earlier cards were already removed just above.
        if (ledgers.isEmpty()) {
            ((LedgerBinding) ledgerActivity.getBinding()).tvLedgerEmpty.setVisibility(0);
            return;
        }
        ((LedgerBinding) ledgerActivity.getBinding()).tvLedgerEmpty.setVisibility(8);
        float density = ledgerActivity.getResources().getDisplayMetrics().density;
        // The current ledger id is a long under current_ledger_id in app_settings, with 1 as the
        // default, so without a stored value the ledger with id 1 gets the badge.
        long currentLedgerId = PrefsHelper.getPrefs("app_settings", 0, "getSharedPreferences(...)").getLong("current_ledger_id", 1L);
        for (Ledger ledger : (List<Ledger>) ledgers) {
            ViewGroup ledgerContainer = ((LedgerBinding) ledgerActivity.getBinding()).layoutLedgerList;
            // Ids are compared as primitive longs, so at most the one ledger whose id equals the
            // stored value is marked.
            boolean isCurrent = ledger.getId() == currentLedgerId;
            LinearLayout row = new LinearLayout(ledgerActivity);
            row.setOrientation(0);
            row.setGravity(16);
            int horizontalPadding = (int) (16 * density);
            int verticalPadding = (int) (12 * density);
            row.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            TextView iconText = new TextView(ledgerActivity);
            iconText.setText(ledger.getIcon() + " ");
            iconText.setTextSize(22.0f);
            int smallGap = (int) (4 * density);
            iconText.setPadding(0, 0, smallGap, 0);
            row.addView(iconText);
            TextView nameText = new TextView(ledgerActivity);
            nameText.setText(ledger.getName());
            nameText.setTextSize(16.0f);
            nameText.setTypeface(Typeface.DEFAULT_BOLD);
            nameText.setTextColor(ledgerActivity.getThemeColor(R.attr.themeTextPrimary));
            nameText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            row.addView(nameText);
            // Only the current ledger gets the badge, placed after the weighted name so it sits at
            // the row end.
            if (isCurrent) {
                TextView badgeText = new TextView(ledgerActivity);
                badgeText.setText(ledgerActivity.getString(R.string.ledger_current));
                badgeText.setTextSize(12.0f);
                badgeText.setTextColor(-1);
                // The badge uses 10 dp horizontal padding and the 4 dp gap vertically; at density
                // 2 that is 20 by 8 px.
                int badgePadding = (int) (10 * density);
                badgeText.setPadding(badgePadding, smallGap, badgePadding, smallGap);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(-11751600);
                gradientDrawable.setCornerRadius(8 * density);
                badgeText.setBackground(gradientDrawable);
                row.addView(badgeText);
            }
            // Each ledger is one card with a 10 dp bottom margin, added in list order.
            MaterialCardView materialCardView = new MaterialCardView(ledgerActivity, null);
            materialCardView.setRadius(14.0f * density);
            materialCardView.setCardElevation(2.0f * density);
            materialCardView.setCardBackgroundColor(ledgerActivity.getThemeColor(R.attr.themeCardBg));
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
            cardParams.bottomMargin = (int) (10 * density);
            materialCardView.setLayoutParams(cardParams);
            materialCardView.addView(row);
            // A tap goes to ClickDispatcher with the ledger, code 7 and the activity; a long press
            // goes to LongPressMenuListener with mode 1, so both handlers receive the ledger
            // object itself.
            materialCardView.setOnClickListener(new ClickDispatcher(ledger, 7, ledgerActivity));
            materialCardView.setOnLongClickListener(new LongPressMenuListener(ledgerActivity, 1, ledger));
            ledgerContainer.addView(materialCardView);
        }
    }
}
