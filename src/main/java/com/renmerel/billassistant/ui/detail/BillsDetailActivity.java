/*
 * Shows one ledger's bills as a month-grouped list in a RecyclerView, with a single adapter that
 * holds month headers, bill rows and a footer item. onCreate reads an optional account and type
 * filter from the intent, attaches the search, clear and scroll listeners, and then calls
 * loadBills. loadBills cancels any earlier load job and launches BillsDetailCoroutine for the
 * ledger id stored in preferences. showBills turns a loaded list into rows, and paging state such
 * as groupMode, maxMonth, pageSize, loading and footerDone decides whether the footer offers more.
 * The options menu opens a month picker, a delete-month confirmation, or an export dialog whose
 * listeners share the month refs, the bills id list and the chosen format.
 */
package com.renmerel.billassistant.ui.detail;

import kotlinx.coroutines.Job;
import a6.x_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.PrefsHelper;

import androidx.viewbinding.ViewBinding;

import b4.ActivityBillsDetailBinding;

import app.bill.work.CheckedChangeListener;
import app.bill.work.SwitchClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import d3.b_2;

import app.account.listeners.DialogChoiceListener;
import app.account.listeners.UnifiedListAdapter;
import app.account.listeners.SwitchTextWatcher;

import app.base.BaseThemedActivity;

import app.debt.coroutine.BillsDetailCoroutine;

import app.export.ActionClickListener;
import app.export.BillRowItem;
import app.export.DialogConfirmListener;
import app.export.ExportTotalCount;
import app.export.FooterItem;
import app.export.MonthHeaderItem;
import app.export.MultiActionClickListener;
import app.export.PickerCallback;
import app.export.ReportPeriod;
import app.export.ScrollListener;

import kotlin.collections.EmptyList;

import i.e_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.util.AccountIconUtils;
import app.util.CompatUtils;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import app.core2.PlanDefaults;

import app.billing.query.BillWithCategory;
import app.billing.query.ContentBinding;

import kotlin.text.StringsKt;

/**
 * 明细查询页
 * 使用 UnifiedListAdapter 统一列表，按月分组 + 懒加载。
 */
public final class BillsDetailActivity extends BaseThemedActivity {

    /**
     * The default of -1 turns the account filter off, because filterBills lets every bill through
     * when accountId is zero or below. onCreate overwrites it from the "account_id" extra.
     */
    public long accountId = -1;
    /**
     * Any negative value turns the type filter off; otherwise a bill passes only when its type
     * equals this value.
     */
    public int filterType = -1;
    /**
     * Stays null until onActivityResult receives a successful result for request 200.
     */
    public Long accountIdResult;
    public String accountName = "";

    /**
     * Picks the footer rule in showBills: MONTH compares month strings, and every other mode
     * compares the page count with pageSize.
     */
    public ReportPeriod groupMode = ReportPeriod.RECENT;
    public long lastUpdated;
    public int pageSize = 30;
    /**
     * loading is copied into each FooterItem and cleared at the end of showBills. footerDone
     * suppresses the footer and is reset to false by every loadBills call.
     */
    public boolean loading, footerDone;
    /**
     * A null value means showBills reports no more data in MONTH mode.
     */
    public String maxMonth;

    public android.widget.TextView accountText;

    public final UnifiedListAdapter adapter = new UnifiedListAdapter(this);
    /**
     * Starts as a one-element list holding -1L, meaning all accounts, and is reset to that same
     * list whenever the export dialog opens.
     */
    public List bills = CollectionsKt.listOf(-1L);

    /** The account ids picked for the export (-1 = all), as the export count reads them. */
    @SuppressWarnings("unchecked")
    public final List<Long> getSelectedCounterpartyIds() {
        // The cast is unchecked, so a non-Long element would only fail later, where a caller reads
        // it as a Long.
        return (List<Long>) this.bills;
    }

    /**
     * Returns the same list as getSelectedCounterpartyIds under a second name.
     */
    public final List<Long> getSelectedAccountIds() {
        return getSelectedCounterpartyIds();
    }
    /**
     * Each holds a year-month string with a hyphen and a zero-padded two-digit month.
     */
    public String selectedMonth, currentMonth, initialMonth;
    /**
     * Zero-padding makes month strings compare correctly as text, so "-10" sorts after "-09".
     * showBills relies on this in its compareTo call.
     */
    public static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Kept so that the next loadBills call can cancel a load that is still running.
     */
    public Job loadJob;
    /** Paging and search state the list listeners share. */
    public boolean pendingReload, loadingMore, noMoreData;
    /** The bill whose edit dialog is open, and that dialog's category field. */
    public Long editingBillId;
    public String editingCategoryName;
    public android.widget.TextView editCategoryView;
    /**
     * Always prints two decimals, so 1234.5 becomes "1234.50".
     */
    public static final DecimalFormat amountFormat = new DecimalFormat("0.00");

    public BillsDetailActivity() {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is YEAR and field 2 is MONTH, which is zero-based, so January (0)
        // becomes "01".
        int year = calendar.get(1);
        long month = calendar.get(2) + 1;
        String yearMonth = year + "-" + twoDigitFormat.format(month);
        // All three months start out equal to the current month.
        selectedMonth = yearMonth;
        currentMonth = yearMonth;
        initialMonth = yearMonth;
    }

    /**
     * 按预设条件过滤账单
     */
    public static final ArrayList filterBills(BillsDetailActivity activity, List bills) {
        // Keeps the input order. A bill passes only when it matches both the account rule and the
        // type rule.
        ArrayList filtered = new ArrayList();
        for (Object obj : bills) {
            BillWithCategory bill = (BillWithCategory) obj;
            // A bill matches when either side of it is the account. With accountId 5, a bill from
            // account 3 to account 5 passes as the target of a transfer.
            boolean matchAccount = activity.accountId <= 0 || (bill.fromAccountId != null && bill.fromAccountId == activity.accountId)
                    || (bill.toAccountId != null && bill.toAccountId == activity.accountId);
            boolean matchType = activity.filterType < 0 || (bill.type != null && bill.type == activity.filterType);
            if (matchAccount && matchType) filtered.add(obj);
        }
        return filtered;
    }

    /**
     * 获取账单标题（分类-子项）
     */
    public static final String getBillTitle(BillsDetailActivity activity, BillWithCategory bill) {
        // When the item name is present, the title is "parent-child" unless the parent name is
        // empty or equal to the child. Parent "Food" with child "Lunch" gives "Food-Lunch", while
        // parent "Lunch" with child "Lunch" gives just "Lunch".
        if (bill.acctitemName != null && !bill.acctitemName.isEmpty()) {
            String categoryName = bill.parentName != null ? bill.parentName : "";
            String childName = bill.acctitemName;
            return (!categoryName.isEmpty() && !categoryName.equals(childName))
                    ? categoryName + "-" + childName
                    : childName;
        }
        // Without an item name, a bill with account type 6 on either side gets the tab_borrow
        // label.
        if ((bill.fromAccountType != null && bill.fromAccountType == 6)
                || (bill.toAccountType != null && bill.toAccountType == 6)) {
            return activity.getString(R.string.tab_borrow);
        }
        // A null type falls back to the transfer label; any other bill without an item name gets
        // an empty title.
        return bill.type == null ? activity.getString(R.string.transfer_type) : "";
    }

    /**
     * 加载账单数据
     */
    public final void loadBills() {
        // Cancelling first leaves only the latest load active, so an older, slower load is stopped
        // rather than left running alongside the new one.
        if (loadJob != null) loadJob.cancel(null);
        // Cleared so that the next showBills call appends a footer again.
        footerDone = false;
        BillAssistantApp app = BillAssistantApp.instance;
        // Reads "current_ledger_id" from the "app_settings" preferences and falls back to ledger 1
        // when it is absent.
        long ledgerId = PrefsHelper.getPreferences("app_settings", 0, "getSharedPreferences(...)")
                .getLong("current_ledger_id", 1);
        loadJob = x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, new BillsDetailCoroutine(this, ledgerId, null), 3);
    }

    /**
     * 显示账单：按月插入收支汇总行，末尾附加加载更多项
     */
    public final void showBills(ArrayList data, int totalCount) {
        // When the list is empty, tvEmpty is shown and the list is hidden (0 is VISIBLE, 8 is
        // GONE); otherwise the reverse.
        boolean isEmpty = data.isEmpty();
        ((android.widget.TextView) ((ActivityBillsDetailBinding) getBinding()).content.tvEmpty).setVisibility(isEmpty ? 0 : 8);
        ((RecyclerView) ((ActivityBillsDetailBinding) getBinding()).content.rvBills).setVisibility(isEmpty ? 8 : 0);

        // Empty data clears the adapter and adds no footer row.
        if (isEmpty) {
            adapter.items = EmptyList.INSTANCE;
            adapter.notifyDataSetChanged();
            return;
        }
        // The first pass totals fees per month: type 0 counts as expense and type 1 as income,
        // while null or other types count in neither map.
        LinkedHashMap<String, Long> expMap = new LinkedHashMap();
        LinkedHashMap<String, Long> incMap = new LinkedHashMap();
        Iterator it = data.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            BillWithCategory bill = (BillWithCategory) obj;
            String billDate = bill.billDate;
            int fee = bill.fee;
            // Takes the first seven characters, which is the year-month part of a date written as
            // year-month-day.
            String month = StringsKt.take(billDate, 7);
            if (bill.type == null || bill.type != 0) {
                if (bill.type != null && bill.type == 1) {
                    Long cur = (Long) incMap.get(month);
                    // The int fee is added to a Long, so monthly totals do not overflow int. Two
                    // expense bills of 1200 and 300 in one month give an expense total of 1500.
                    incMap.put(month, Long.valueOf((cur != null ? cur : 0L) + fee));
                }
            } else {
                Long cur = (Long) expMap.get(month);
                expMap.put(month, Long.valueOf((cur != null ? cur : 0L) + fee));
            }
        }


        // The second pass adds a header whenever the month differs from the previous bill's month,
        // so the data must arrive grouped by month. If months alternate, a month gets several
        // headers, each showing that month's full totals.
        ArrayList rows = new ArrayList();
        String lastMonth = "";
        Iterator it2 = data.iterator();
        while (it2.hasNext()) {
            Object obj = it2.next();
            BillWithCategory bill = (BillWithCategory) obj;
            String billDate = bill.billDate;
            String month = StringsKt.take(billDate, 7);
            if (!month.equals(lastMonth)) {
                Long exp = (Long) expMap.get(month);
                Long inc = (Long) incMap.get(month);
                // A month with no expense or no income shows 0 for that side.
                rows.add(new MonthHeaderItem(month, exp != null ? exp : 0L, inc != null ? inc : 0L));
                lastMonth = month;
            }
            rows.add(new BillRowItem(bill));
        }
        // In MONTH mode there is more data when currentMonth sorts after maxMonth. In other modes,
        // a page of 30 with pageSize 30 means more may follow, while 29 means the end.
        if (!footerDone) {
            boolean hasMore;
            if (groupMode == ReportPeriod.MONTH) {
                String maxMonthVal = maxMonth;
                hasMore = maxMonthVal != null && currentMonth.compareTo(maxMonthVal) > 0;
            } else {
                hasMore = totalCount >= pageSize;
            }
            rows.add(new FooterItem(hasMore, loading));
        }
        // Cleared only after the FooterItem has captured the previous value.
        loading = false;
        adapter.items = rows;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with RESULT_OK (-1) updates the selected account.
        if (requestCode == 200 && resultCode == -1) {
            Long prevId = accountIdResult;
            // A missing "id" extra keeps the previous id, or -1 when there was none. A null intent
            // keeps the previous value, which may still be null.
            Long nullableId = data != null ? Long.valueOf(data.getLongExtra("id", prevId != null ? prevId : -1L)) : prevId;
            accountIdResult = nullableId;
            String prevName = accountName;
            String newName = data != null ? data.getStringExtra("name") : null;
            // A missing "name" keeps the current account name.
            String accountNameStr = newName != null ? newName : prevName;
            accountName = accountNameStr;
            // accountText is checked because it may not have been assigned.
            if (accountText != null) {
                accountText.setText(accountNameStr);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RecyclerView) ((ActivityBillsDetailBinding) getBinding()).content.rvBills).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) ((ActivityBillsDetailBinding) getBinding()).content.rvBills).setAdapter(this.adapter);
        // Missing extras give -1, which turns both filters off.
        this.accountId = getIntent().getLongExtra("account_id", -1L);
        this.filterType = getIntent().getIntExtra("filter_type", -1);
        // 初始化搜索
        ((EditText) ((ActivityBillsDetailBinding) getBinding()).content.etSearch).addTextChangedListener(new SwitchTextWatcher(1, this));
        ((MaterialButton) ((ActivityBillsDetailBinding) getBinding()).content.btnClearSearch).setOnClickListener(new SwitchClickListener(4, this));

        // 自动加载更多
        ((RecyclerView) ((ActivityBillsDetailBinding) getBinding()).content.rvBills).addOnScrollListener(new ScrollListener(0, this));
        // The first load runs only after the adapter and all listeners are in place.
        loadBills();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();

        if (itemId == R.id.action_select_month) {
            // Splits selectedMonth at the hyphen into year and month ints. parseInt throws if
            // either part is not numeric.
            List parts = StringsKt.split(selectedMonth, new String[]{"-"}, false, 0);
            AccountIconUtils.showMonthPicker(this, Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)), new PickerCallback(this, 0));
            return true;
        } else if (itemId == R.id.action_delete_all) {
            b_2 builder = new b_2(this);
            builder.setTitle(R.string.tip);
            ((e_2) builder.c).f = getString(R.string.confirm_delete_month, selectedMonth);
            builder.setPositiveButton(R.string.ok, new DialogChoiceListener(1, this));
            builder.setNegativeButton(R.string.cancel_btn, null);
            builder.show();
            return true;
        } else if (itemId == R.id.action_export) {
            Object placeholder = PlanDefaults.placeholder;
            Calendar cal = Calendar.getInstance();
            NumberFormat fmt = new DecimalFormat("00");
            // Export months use a dot, as in year.MM, and the buttons show the same value with
            // hyphens instead.
            String defaultMonth = cal.get(1) + "." + fmt.format(cal.get(2) + 1);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_export, null);
            MaterialButton btnStart = (MaterialButton) dialogView.findViewById(R.id.btn_start_month);
            MaterialButton btnEnd = (MaterialButton) dialogView.findViewById(R.id.btn_end_month);
            android.widget.TextView exportCount = (android.widget.TextView) dialogView.findViewById(R.id.et_export_account);
            android.widget.TextView exportTotal = (android.widget.TextView) dialogView.findViewById(R.id.tv_export_count);
            MaterialButtonToggleGroup formatGroup = (MaterialButtonToggleGroup) dialogView.findViewById(R.id.toggle_format);
            // The Ref holders give the pickers, the count coroutine and the confirm listener one
            // shared start and end value, so a change made in one is seen by the others.
            ObjectRef startMonth = new ObjectRef();
            startMonth.element = defaultMonth;
            ObjectRef endMonthRef = new ObjectRef();
            ((ObjectRef) endMonthRef).element = defaultMonth;
            // A new dialog starts at all accounts; its account picker writes bills, which the export reads.
            bills = CollectionsKt.listOf(-1L);
            btnStart.setText(StringsKt.replace((String) ((ObjectRef) startMonth).element, ".", "-", false));
            btnEnd.setText(StringsKt.replace((String) ((ObjectRef) endMonthRef).element, ".", "-", false));
            // Launched once each time the dialog opens, with the count view and both month refs.
            ExportTotalCount totalCountLambda = new ExportTotalCount(exportTotal, this, startMonth, endMonthRef, null);
            x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, totalCountLambda, 3);

            // Lambda: month picker (shared listener for start and end)

            btnStart.setOnClickListener(new MultiActionClickListener(startMonth, this, fmt, btnStart, 0));
            // The final argument tells the shared listener class which button it serves: 0 for
            // start, 1 for end.
            btnEnd.setOnClickListener(new MultiActionClickListener(endMonthRef, this, fmt, btnEnd, 1));
            // Lambda: account picker

            exportCount.setOnClickListener(new ActionClickListener(this, exportCount, startMonth, endMonthRef, exportTotal));
            // Lambda: format toggle listener

            IntRef selectedFormat = new IntRef();
            // selectedFormat stays 0 until the toggle listener changes it.
            formatGroup.addOnButtonCheckedListener(new CheckedChangeListener(1, selectedFormat));
            // Build dialog
            b_2 dialogBuilder = new b_2(this);
            e_2 dialogParams = (e_2) dialogBuilder.c;
            dialogParams.d = getString(R.string.export_title);
            dialogParams.s = dialogView;
            // The confirm listener reads the month refs and the format only when it is clicked, so
            // it sees the latest choices.
            dialogBuilder.setPositiveButton(getString(R.string.export_btn), new DialogConfirmListener(this, startMonth, endMonthRef, null, selectedFormat, 0));
            dialogBuilder.setNegativeButton(R.string.cancel_btn, null);
            dialogBuilder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final ViewBinding createBinding() {
        // Each required view is looked up in turn, and id always holds the most recently requested
        // id, so whichever throw runs names the view that was missing.
        View root = getLayoutInflater().inflate(R.layout.activity_bills_detail, null, false);
        int id = R.id.content;
        View contentView = CompatUtils.findViewByIdRecursive(root, id);
        if (contentView == null) {
            // Without the content container none of the nested views can be found, so the binding
            // fails at once.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.btn_clear_search;
        MaterialButton btnClearSearch = (MaterialButton) CompatUtils.findViewByIdRecursive(contentView, id);
        if (btnClearSearch != null) {
            id = R.id.et_search;
            EditText etSearch = (EditText) CompatUtils.findViewByIdRecursive(contentView, id);
            if (etSearch != null) {
                id = R.id.rv_bills;
                RecyclerView rvBills = (RecyclerView) CompatUtils.findViewByIdRecursive(contentView, id);
                if (rvBills != null) {
                    id = R.id.tv_empty;
                    android.widget.TextView tvEmpty = (android.widget.TextView) CompatUtils.findViewByIdRecursive(contentView, id);
                    if (tvEmpty != null) {
                        // The total expense and income views must exist for the binding to
                        // succeed.
                        id = R.id.tv_total_expense;
                        android.widget.TextView tvTotalExpense = (android.widget.TextView) CompatUtils.findViewByIdRecursive(contentView, id);
                        if (tvTotalExpense != null) {
                            id = R.id.tv_total_income;
                            android.widget.TextView tvTotalIncome = (android.widget.TextView) CompatUtils.findViewByIdRecursive(contentView, id);
                            if (tvTotalIncome != null) {
                                ContentBinding content = new ContentBinding((LinearLayout) contentView, btnClearSearch, etSearch, rvBills, tvEmpty);
                                return new ActivityBillsDetailBinding((LinearLayout) root, content);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any nested lookup returned null. By then id is the id of the lookup that
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(id)));
    }


}
