/*
 * Runs one of several screen jobs inside a coroutine, chosen by kind in invoke, casting the first
 * and second constructor values to the types that job needs. Most jobs read or write data through
 * AppContextHolder's repository or database, then switch to the main dispatcher to reload or
 * update the screen they were given. Database writes go through write, which runs each statement
 * in its own transaction on the IO dispatcher. Every read of the current ledger goes through
 * ledgerId. A kind that invoke does not match does nothing, and a value of the wrong type for its
 * kind fails at the cast.
 */
package app.bill.work

import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.Toast
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.billing.query.BillWithCategory
import app.billing.query.CategoryStats
import app.billing.query.CursorQueryCallable
import app.core2.BillReminders
import app.core2.RecurringBill
import app.core2.RecurringBillStore
import app.stats.TrendBarChartView
import app.stats.YearlyShareClickListener
import app.tasks.AppContextHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.account.AccountActivity
import com.renmerel.billassistant.ui.debt.DebtDetailActivity
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.ledger.LedgerActivity
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity
import com.renmerel.billassistant.ui.setting.BalanceCalibrateActivity
import com.renmerel.billassistant.ui.setting.SettingActivity
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import com.renmerel.billassistant.ui.stats.ReportActivity
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity
import databinding.ActivityBinding
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Launched block shared by several screens: `SuspendTask(a, b, null, kind)` or
 * `SuspendTask(a, null, kind)`, started with a6.x_2.i / lifecycleScope.launch. The kind picks the job.
 */
class SuspendTask(private val first: Any?, private val second: Any?, cont: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Leaves second null, for the kinds that need only one value: 2, 17 and 19.
     */
    constructor(first: Any?, cont: Continuation<*>?, kind: Int) : this(first, null, cont, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> pickAccount(first as ContextThemeWrapper, second as TextInputEditText)
            2 -> dailyReminders(first as Context)
            3 -> setAccountDeleted(first as AccountActivity, (second as Account).id, 1)
            5 -> deleteDebtRecord(first as DebtDetailActivity, second as BillWithCategory)
            6 -> deleteBill(first as BillsDetailActivity, second as BillWithCategory)
            7 -> searchBills(first as BillsDetailActivity, second as String)
            8 -> addLedger(first as LedgerActivity, second as String)
            14 -> setAccountDeleted(first as RecycleBinActivity, (second as Account).id, 0)
            15 -> restoreBill(first as RecycleBinActivity, second as BillWithCategory)
            16 -> calibrate(first as BalanceCalibrateActivity, second as HashMap<*, *>)
            17 -> loadBudgets(first as SettingActivity)
            18 -> deleteCategoryBudget(first as BillsStatsActivity, second as CategoryStats)
            19 -> loadCategoryStats(first as BillsStatsActivity)
            21 -> loadTrend(first as TrendBarChartView, second as ReportActivity)
            22 -> loadYearSummary(first as LinearLayout, second as YearlySummaryActivity)
        }
    }

    /**
     * Read on every call, so a ledger switched partway through a job is seen; 1 is used when no
     * ledger id was ever stored.
     */
    private fun ledgerId(): Long =
        AppContextHolder.getApp().getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)

    // Writes through the app database with bound arguments.
    private suspend fun write(sql: String, vararg args: Any?) = withContext(Dispatchers.IO) {
        val db = AppContextHolder.database()
        // Each call is its own transaction: calibrate writes once per account, so a failure leaves
        // the accounts written before it already changed.
        db.runInTransaction { db.openHelper.writableDatabase.execSQL(sql, args) }
    }

    /** Account names of the current ledger (debt counterparties left out) in a dropdown under the field. */
    private suspend fun pickAccount(context: ContextThemeWrapper, input: TextInputEditText) {
        // Stored on FloatWindow because DropdownSelectListener reads this same filtered list by
        // position, so it must be set before the dropdown opens.
        FloatWindow.accounts = AppContextHolder.repository().accountDao.getAccountsByLedger(ledgerId()).filter { it.type != 6 }
        // The account field's own dropdown: the picked account's name and id go into the form.
        withContext(Dispatchers.Main) { ActionClickListener(input, context).onClick(input) }
    }

    /** The daily reminder job: post the recurring bills due today, then the due notifications. */
    private suspend fun dailyReminders(context: Context) {
        // The due list is cast to ArrayList for postRecurringBills, and posting runs before either
        // notification.
        @Suppress("UNCHECKED_CAST")
        BillReminders.postRecurringBills(context, RecurringBillStore.loadDueToday(context) as ArrayList<RecurringBill>)
        BillReminders.notifyRecurringBills(context)
        BillReminders.notifyDueBills(context)
    }

    /** Soft-deletes (1) or restores (0) an account, then reloads the screen that asked. */
    private suspend fun setAccountDeleted(activity: Context, accountId: Long, deleted: Int) {
        // Kind 3 passes 1 from the account list and kind 14 passes 0 from the recycle bin; the row
        // itself is kept either way.
        write("UPDATE accounts SET is_deleted = ? WHERE id = ?", deleted, accountId)
        withContext(Dispatchers.Main) {
            // Any caller other than AccountActivity must be a RecycleBinActivity, or the cast
            // fails.
            if (activity is AccountActivity) activity.loadAccounts() else (activity as RecycleBinActivity).loadDeletedItems()
        }
    }

    private suspend fun deleteDebtRecord(activity: DebtDetailActivity, bill: BillWithCategory) {
        // Hands the bill's id, both account ids and the fee to the repository's
        // revertBalanceChange, the same call deleteBill makes; restoreBill passes the same values
        // to applyBalanceChange.
        AppContextHolder.repository().revertBalanceChange(bill.billId, bill.fromAccountId, bill.toAccountId, bill.fee)
        withContext(Dispatchers.Main) { activity.loadDetails() }
    }

    private suspend fun deleteBill(activity: BillsDetailActivity, bill: BillWithCategory) {
        AppContextHolder.repository().revertBalanceChange(bill.billId, bill.fromAccountId, bill.toAccountId, bill.fee)
        withContext(Dispatchers.Main) {
            activity.loadBills()
            // setPackage keeps the widget refresh broadcast inside this app.
            activity.sendBroadcast(Intent("com.renmerel.billassistant.REFRESH_WIDGET").setPackage(activity.packageName))
        }
    }

    /** Bills of the current ledger whose remark, category or account names contain the keyword. */
    private suspend fun searchBills(activity: BillsDetailActivity, keyword: String) {
        // The date bounds span every stored date string, so the whole current ledger is loaded and
        // searched in memory.
        val bills = AppContextHolder.repository().getBillsInRange("0000-01-01", "9999-12-31", -1L, ledgerId())
        // Matching ignores case and skips null names; the keyword tax matches a remark Taxi.
        val found = ArrayList(bills.filter { b ->
            listOf(b.remark, b.acctitemName, b.parentName, b.fromAccountName, b.toAccountName)
                .any { it != null && it.contains(keyword, ignoreCase = true) }
        })
        withContext(Dispatchers.Main) { activity.showBills(found, found.size) }
    }

    private suspend fun addLedger(activity: LedgerActivity, name: String) {
        write("INSERT INTO ledgers (name, icon, sort_order, is_deleted) VALUES (?, ?, 0, 0)", name, "\ud83d\udcd2")
        withContext(Dispatchers.Main) { activity.loadLedger() }
    }

    private suspend fun restoreBill(activity: RecycleBinActivity, bill: BillWithCategory) {
        AppContextHolder.repository().applyBalanceChange(bill.billId, bill.fromAccountId, bill.toAccountId, bill.fee)
        withContext(Dispatchers.Main) { activity.loadDeletedItems() }
    }

    /** Sets each account to its counted balance (account id to cents), then closes the screen. */
    private suspend fun calibrate(activity: BalanceCalibrateActivity, balances: HashMap<*, *>) {
        // Keys and values go through Number, so Integer or Long entries both work: an entry 3 to
        // 12050 sets account 3 to 12050 cents.
        for ((accountId, cents) in balances) {
            write("UPDATE accounts SET balance = ? WHERE id = ?", (cents as Number).toLong(), (accountId as Number).toLong())
        }
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    /** The stored month budgets (whole-month rows) of this and next month into their fields. */
    private suspend fun loadBudgets(activity: SettingActivity) {
        val repository = AppContextHolder.repository()
        val thisMonth = repository.getBudget(activity.currentMonth, ledgerId())
        val nextMonth = repository.getBudget(activity.nextMonth, ledgerId())
        withContext(Dispatchers.Main) {
            val binding = activity.getBinding() as ActivityBinding
            // Stored cents become two decimals, so 123456 shows as 1234.56. A missing or zero
            // budget leaves the field as it was.
            if (thisMonth != null && thisMonth.budget > 0) binding.etBudgetThis.setText(String.format("%.2f", thisMonth.budget / 100.0))
            if (nextMonth != null && nextMonth.budget > 0) binding.etBudgetNext.setText(String.format("%.2f", nextMonth.budget / 100.0))
        }
    }

    /** Removes the budget set on this category for the shown month, then reloads the budget cards. */
    private suspend fun deleteCategoryBudget(activity: BillsStatsActivity, stats: CategoryStats) {
        // Only the row for this month, ledger and category is removed; other months keep theirs.
        write("DELETE FROM budgets WHERE bill_date = ? AND ledger_id = ? AND category_id = ?", activity.currentMonth, ledgerId(), stats.acctitemId)
        withContext(Dispatchers.Main) {
            activity.loadOverview()
            activity.loadData()
        }
    }

    /**
     * Category totals of the shown month: top-level categories (children folded into their parent),
     * or the items of the selected category.
     */
    private suspend fun loadCategoryStats(activity: BillsStatsActivity) {
        val billDao = AppContextHolder.repository().billDao
        val selected = activity.selectedItemId
        // Without a selection, COALESCE groups each bill under its parent category when it has
        // one, so a child's bills add to the parent's total. Rows are ordered by type, then by
        // largest total.
        val query = if (selected == null) {
            // The 2 given to acquire is the number of ? placeholders bound below. LIKE month ||
            // '%' keeps every bill date that starts with the month string.
            RoomSQLiteQuery.acquire(
                "SELECT COALESCE(ap._id, a._id) AS acctitemId, COALESCE(ap.name, a.name) AS acctitemName, a.type, " +
                    "NULL AS parentName, SUM(b.fee) AS totalFee, COUNT(*) AS billCount FROM bills b " +
                    "INNER JOIN acctitem a ON b.acctitem_id = a._id LEFT JOIN acctitem ap ON a.parent_id = ap._id " +
                    "WHERE b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ? " +
                    "GROUP BY COALESCE(ap._id, a._id), COALESCE(ap.name, a.name), a.type ORDER BY a.type, totalFee DESC", 2
            ).apply { bindString(1, activity.currentMonth); bindLong(2, ledgerId()) }
        } else {
            // With a selection, the item and each of its direct children get their own row, and
            // the selected id is bound twice for the two placeholders.
            RoomSQLiteQuery.acquire(
                "SELECT a._id AS acctitemId, a.name AS acctitemName, a.type, ap.name AS parentName, " +
                    "SUM(b.fee) AS totalFee, COUNT(*) AS billCount FROM bills b " +
                    "INNER JOIN acctitem a ON b.acctitem_id = a._id LEFT JOIN acctitem ap ON a.parent_id = ap._id " +
                    "WHERE b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ? " +
                    "AND (a._id = ? OR a.parent_id = ?) GROUP BY a._id, a.name, a.type, ap.name ORDER BY totalFee DESC", 4
            ).apply { bindString(1, activity.currentMonth); bindLong(2, ledgerId()); bindLong(3, selected); bindLong(4, selected) }
        }
        @Suppress("UNCHECKED_CAST")
        val stats = CoroutinesRoom.execute(billDao.database, false, CancellationSignal(), CursorQueryCallable(billDao, sqlquery.RoomSqlQuery(query), 4)) as List<CategoryStats>
        withContext(Dispatchers.Main) {
            // The list is replaced whole, so the full adapter is redrawn.
            activity.adapter.items = stats
            activity.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Income and expense per month for the report's bars: the months of the report period, or the
     * six months up to it when the period is a single month.
     */
    private suspend fun loadTrend(view: TrendBarChartView, activity: ReportActivity) {
        val period = activity.currentPeriod
        var months: List<String> = period?.yearMonths ?: emptyList()
        // A single month, or no period at all, falls back to six months ending at that month or,
        // with no month, at the current one.
        if (months.size < 2) {
            val cal = Calendar.getInstance()
            val last = months.firstOrNull()
            // Calendar months are 0-based, hence the -1; the yyyy-MM key is parsed from characters
            // 0-3 and 5-6.
            if (last != null) cal.set(last.substring(0, 4).toInt(), last.substring(5, 7).toInt() - 1, 1)
            // 5 downTo 0 lists the oldest month first: an anchor in March gives October to March,
            // crossing the year.
            months = (5 downTo 0).map { back ->
                val c = cal.clone() as Calendar
                c.add(Calendar.MONTH, -back)
                String.format("%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)
            }
        }
        val repository = AppContextHolder.repository()
        // Two queries per month, run one after another: twelve for the six-month fallback.
        val values = months.map { Pair(repository.getIncomeTotalByMonth(it, ledgerId()), repository.getExpenseTotalByMonth(it, ledgerId())) }
        // Labels are month numbers without a leading zero, so 03 becomes 3.
        val labels = months.map { it.substring(5, 7).toInt().toString() }
        withContext(Dispatchers.Main) {
            view.labels = labels
            view.values = values
            view.invalidate()
        }
    }

    /** The selected year's expense and income cards (totals, counts and the top categories) and the share card button. */
    private suspend fun loadYearSummary(container: LinearLayout, activity: YearlySummaryActivity) {
        val year = activity.selectedYear
        // first() takes one snapshot of the flow instead of watching for changes.
        val bills = AppContextHolder.repository().observeBills("$year-01-01", "$year-12-31", ledgerId(), -1L).first()
        // A bill with only a source account counts as an expense and one with only a target
        // account as income; a bill with both or neither counts in neither.
        val expenses = bills.filter { it.fromAccountId != null && it.toAccountId == null }
        val incomes = bills.filter { it.fromAccountId == null && it.toAccountId != null }
        fun byCategory(list: List<BillWithCategory>): HashMap<String, Int> {
            val map = HashMap<String, Int>()
            for (b in list) {
                // Children fold into their parent's name, and a bill with neither name is grouped
                // with the other unnamed ones.
                val name = b.parentName ?: b.acctitemName ?: ""
                map[name] = (map[name] ?: 0) + b.fee
            }
            return map
        }
        withContext(Dispatchers.Main) {
            // If the user picked another year while this one loaded, the results are dropped
            // rather than drawn as that year's cards.
            if (activity.selectedYear != year) return@withContext
            container.addView(YearlySummaryActivity.createSummaryCard(activity, activity.getString(R.string.yearly_expense),
                expenses.sumOf { it.fee }, expenses.size, YearlySummaryActivity.sortedPairs(activity, byCategory(expenses))))
            container.addView(YearlySummaryActivity.createSummaryCard(activity, activity.getString(R.string.yearly_income),
                incomes.sumOf { it.fee }, incomes.size, YearlySummaryActivity.sortedPairs(activity, byCategory(incomes))))
            // The share card takes the year's figures and its expense categories.
            val figures = listOf(expenses.sumOf { it.fee }, incomes.sumOf { it.fee }, expenses.size, incomes.size).map { Ref.IntRef().apply { element = it } }
            container.addView(MaterialButton(activity).apply {
                setText(R.string.yearly_share)
                // The four refs are, in order, expense total, income total, expense count and
                // income count.
                setOnClickListener(YearlyShareClickListener(activity, figures[0], figures[1], figures[2], figures[3], byCategory(expenses)))
            })
        }
    }
}
