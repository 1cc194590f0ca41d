/*
 * Checks the pure rules behind the bills screens without driving their UI: BillsDetailActivity's
 * list filter, titles and month grouping, ReportActivity's periods, percent changes, money format
 * and report totals, and SaveCategoryBudget. Rows come either from the bill() helper, which builds
 * BillWithCategory values directly, or from repository inserts into the app's database. Each test
 * leaves the app's static database and repository cleared, so the next test starts on a new
 * database instead of a closed one.
 */
package com.renmerel.billassistant.ui.stats

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.billing.query.BillWithCategory
import app.export.BillRowItem
import app.export.FooterItem
import app.export.MonthHeaderItem
import app.stats.PeriodType
import app.stats.SaveCategoryBudget
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Budget
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.util.BillAssistantApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.renmerel.billassistant.data.db.AppDatabase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the bills screens rest on: list filters and titles, month grouping, report periods and figures, budgets. */
@RunWith(RobolectricTestRunner::class)
class BillsRulesTest {
    @Before
    fun start() {
        // Forces Robolectric to create the test application before each test body runs; the
        // returned value is not used.
        RuntimeEnvironment.getApplication()
    }

    /**
     * Positional arguments follow BillWithCategory's constructor, with ledger 1, time "12:00", an
     * empty remark and fixed account names; fromType and toType default to 0 only when the
     * matching account id is given, so bill(1, 100, d, 0, 7, null) has fromType 0 and toType null.
     */
    private fun bill(id: Long, fee: Int, date: String, type: Int?, from: Long?, to: Long?, item: String? = "午餐", parent: String? = "餐饮",
                     fromType: Int? = if (from != null) 0 else null, toType: Int? = if (to != null) 0 else null) =
        BillWithCategory(id, 1L, from, to, fee, date, "12:00", "", 1, 1, item, type, parent, "现金", "银行卡", fromType, toType)

    @After
    fun closeDatabase() {
        // the app keeps its database and repository in statics, which outlive the test's application
        AppContextHolder.database().close()
        // Clearing INSTANCE after close keeps the next test from getting the closed database back.
        AppDatabase.INSTANCE = null
        // The private static repository field is nulled by reflection, so the next
        // AppContextHolder.repository() call does not hand back one tied to the closed database.
        AppContextHolder::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun listFiltersByAccountOnEitherSideAndByTypeAndTitlesBills() {
        // get() without setup() leaves the activity un-created, which is enough here: the test
        // only sets its filter fields and reads string resources.
        val activity = Robolectric.buildActivity(BillsDetailActivity::class.java).get()
        // Bill 1 leaves account 7, bill 2 arrives at account 7 and bill 3 leaves account 8.
        val bills = listOf(bill(1, 100, "2026-05-01", 0, 7, null), bill(2, 200, "2026-05-02", 1, null, 7), bill(3, 300, "2026-05-03", 0, 8, null))
        activity.accountId = 7
        // With accountId 7, bill 1 matches on its from side and bill 2 on its to side, while bill
        // 3 is dropped.
        assertEquals(listOf(1L, 2L), BillsDetailActivity.filterBills(activity, bills).map { (it as BillWithCategory).billId })
        activity.filterType = 1
        // Adding filterType 1 keeps only the type-1 bill, so both filters apply together.
        assertEquals(listOf(2L), BillsDetailActivity.filterBills(activity, bills).map { (it as BillWithCategory).billId })
        activity.accountId = -1
        activity.filterType = -1
        // The value -1 in both fields turns each filter off, so all three bills pass.
        assertEquals(3, BillsDetailActivity.filterBills(activity, bills).size)

        // With a parent and a different item name, the title joins them as parent-item.
        assertEquals("餐饮-午餐", BillsDetailActivity.getBillTitle(activity, bills[0]))
        // When the item name equals the parent name, only the name is shown once.
        assertEquals("餐饮", BillsDetailActivity.getBillTitle(activity, bill(4, 1, "2026-05-01", 0, 7, null, item = "餐饮")))
        // With no type or category names and normal accounts on both sides, the title is the
        // transfer string.
        assertEquals(activity.getString(R.string.transfer_type), BillsDetailActivity.getBillTitle(activity, bill(5, 1, "2026-05-01", null, 7, 8, item = null, parent = null)))
        // The same shape with toType 6 gives the tab_borrow string instead.
        assertEquals(activity.getString(R.string.tab_borrow), BillsDetailActivity.getBillTitle(activity, bill(6, 1, "2026-05-01", null, 7, 9, item = null, parent = null, toType = 6)))
    }

    @Test
    fun listGroupsByMonthWithTotalsAndEndsWithAFooter() {
        // Unlike the filter test this one needs setup(), because showBills fills the activity's
        // adapter; idle() drains startup work before pageSize is changed.
        val activity = Robolectric.buildActivity(BillsDetailActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.pageSize = 3
        // Two May bills and one April bill, given newest first, with the count 3 equal to
        // pageSize.
        activity.showBills(arrayListOf(bill(1, 100, "2026-05-03", 0, 7, null), bill(2, 250, "2026-05-01", 1, null, 7),
            bill(3, 40, "2026-04-30", 0, 7, null)), 3)
        val items = activity.adapter.items as List<*>
        // Each month opens with a header, its rows follow in the given order, and one footer
        // closes the list.
        assertEquals(listOf(MonthHeaderItem::class, BillRowItem::class, BillRowItem::class, MonthHeaderItem::class, BillRowItem::class, FooterItem::class),
            items.map { it!!::class })
        val may = items[0] as MonthHeaderItem
        // The May header sums by type: 100 from the type-0 bill as expense and 250 from the type-1
        // bill as income.
        assertEquals(Triple("2026-05", 100L, 250L), Triple(may.month, may.expense, may.income))
        assertEquals(40L, (items[3] as MonthHeaderItem).expense)
        // a full page means there may be more
        assertTrue((items.last() as FooterItem).hasMore)
        // A count of 1 under pageSize 3 means no more pages, so the footer's hasMore is false.
        activity.showBills(arrayListOf(bill(1, 100, "2026-05-03", 0, 7, null)), 1)
        assertEquals(false, ((activity.adapter.items as List<*>).last() as FooterItem).hasMore)
    }

    @Test
    fun reportPeriodsCoverWholeMonthsQuartersHalvesAndYears() {
        val activity = Robolectric.buildActivity(ReportActivity::class.java).get()
        // The expected values are derived from today's calendar, so the test holds in any month it
        // runs.
        val now = java.util.Calendar.getInstance()
        val year = now.get(java.util.Calendar.YEAR)
        val quarter = activity.computePeriod(PeriodType.QUARTER, 0)
        val q = now.get(java.util.Calendar.MONTH) / 3
        // Offset 0 starts at the first day of the current quarter; in August the month index 7 / 3
        // = 2 gives month 2 * 3 + 1 = 7, so "YYYY-07-01".
        assertEquals(String.format("%04d-%02d-01", year, q * 3 + 1), quarter.start)
        assertEquals(3, quarter.yearMonths.size)
        val half = activity.computePeriod(PeriodType.HALF, -2)
        assertEquals(6, half.yearMonths.size)
        // Two halves back always falls in last year: from the first half it is last year's first
        // half, and from the second half it is last year's second half.
        assertTrue(half.start.startsWith((year - 1).toString()))
        val lastYear = activity.computePeriod(PeriodType.YEAR, -1)
        assertEquals(Pair("${year - 1}-01-01", "${year - 1}-12-31"), Pair(lastYear.start, lastYear.end))
        val thisMonth = activity.computePeriod(PeriodType.MONTH, 0)
        assertTrue(thisMonth.isCurrent)

        // A previous value of 0 gives null rather than dividing by zero.
        assertNull(ReportActivity.percentChange(500, 0))
        assertEquals(-50.0, ReportActivity.percentChange(500, 1_000)!!, 1e-9)
        // a balance of -10.00 last period and -5.00 now has improved
        assertEquals(50.0, ReportActivity.percentChange(-500, -1_000)!!, 1e-9)
        // Amounts are in cents: 150_000 prints as ¥1,500 with a grouping comma and no decimals,
        // while −250 keeps two decimals with the sign before the symbol.
        assertEquals("¥1,500", ReportActivity.formatYuan(150_000))
        assertEquals("-¥2.50", ReportActivity.formatYuan(-250))
    }

    @Test
    fun reportFiguresCountIncomeExpenseBudgetShareAndTopBills() = runBlocking {
        val repo = AppContextHolder.repository()
        val cash = repo.accountDao.getAccountsByLedger(1)[0].id
        // The default categories seeded with the new database supply 餐饮 (type 0), its first child
        // and 其他收入 (type 1).
        val food = repo.accountItemDao.findByNameAndType("餐饮", 0)!!.id
        val lunch = repo.accountItemDao.getChildren(food)[0].id
        val salary = repo.accountItemDao.findByNameAndType("其他收入", 1)!!.id
        repo.insertBill(lunch, 3_000, "2026-02-10", "12:00", "大餐", cash, null, 1, 1, 1)
        // This bill differs from the one above only in the ninth argument (0 instead of 1), and it
        // counts toward expense but not budgetUsed.
        repo.insertBill(lunch, 1_000, "2026-02-11", "12:00", "", cash, null, 1, 0, 1)
        repo.insertBill(salary, 9_000, "2026-02-12", "09:00", "工资", null, cash, 1, 1, 1)
        // A March bill sits outside the February range and must not be counted.
        repo.insertBill(lunch, 500, "2026-03-01", "12:00", "三月", cash, null, 1, 1, 1)
        val activity = Robolectric.buildActivity(ReportActivity::class.java).get()
        val agg = activity.loadReportData("2026-02-01", "2026-02-28")
        assertEquals(4_000, agg.expense)
        assertEquals(9_000, agg.income)
        assertEquals(2, agg.expenseCount)
        assertEquals(3_000, agg.budgetUsed)
        // The child category's bills are totalled under the parent name 餐饮.
        assertEquals(mapOf("餐饮" to 4_000), agg.categoryMap)
        // Top bills come largest first, so the 3_000 bill with remark 大餐 leads.
        assertEquals("大餐", agg.topBills.first().remark)
        // A range whose start is after its end yields zero expense without failing.
        assertEquals(0, activity.loadReportData("2026-03-02", "2026-03-01").expense)
    }

    @Test
    fun aCategoryBudgetOfZeroRemovesIt() = runBlocking {
        val repo = AppContextHolder.repository()
        // setup() is needed so currentMonth holds the month whose budget is saved.
        val activity = Robolectric.buildActivity(BillsStatsActivity::class.java).setup().get()
        val food = repo.accountItemDao.findByNameAndType("餐饮", 0)!!
        repo.insertBudget(Budget(budget = 50_000, month = activity.currentMonth, categoryId = food.id, ledgerId = 1))
        // Saving 0.0 over the 50_000 budget deletes the row, so the query returns null.
        SaveCategoryBudget(0.0, activity, 1L, food, null).invoke(this)
        assertNull(repo.budgetDao.queryBudgetsByDate(activity.currentMonth, 1L, food.id))
        SaveCategoryBudget(12.345, activity, 1L, food, null).invoke(this)
        // An amount of 12.345 is stored as 1_235 cents: it is scaled by 100 and rounded to whole
        // cents.
        assertEquals(1_235, repo.budgetDao.queryBudgetsByDate(activity.currentMonth, 1L, food.id)!!.budget)
    }
}
