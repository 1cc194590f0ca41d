/*
 * Drives the real bills screens against the app's repository database. setUp resolves the ids of
 * seeded accounts and categories, and the helpers insert today's bills through the repository.
 * waitUntil then pumps the main looper while Room works on its own threads. Each test starts a
 * screen, waits for its adapter or view contents, and acts through menu items, dialogs, listeners
 * or buttons. It then checks adapter items, stored rows, decrypted cache files or started chooser
 * intents. After every test the database, the repository static and FileProvider's cache are
 * reset, so the next test's application starts from a new database and its own cache directory.
 */
package com.renmerel.billassistant.ui.stats

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.bill.work.DialogClickHandler
import app.billing.query.BillWithCategory
import app.core.LedgerRepository
import app.debt.coroutine.DialogConfirmListener as BudgetConfirmListener
import app.export.BillRowItem
import app.export.MonthHeaderItem
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.setting.allViews
import com.renmerel.billassistant.ui.setting.tapLaidOut
import com.github.mikephil.charting.charts.BarChart
import com.renmerel.billassistant.util.BillAssistantApp
import databinding.ActivityYearlyBinding
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The bills screens as the app reaches them: the bill list (filters, search, delete), the export,
 * the category statistics and budgets, the period report with its export, and the yearly summary.
 * Bills go in through the app's repository; the screens are started with the intents the app builds.
 */
@RunWith(RobolectricTestRunner::class)
class BillsScreensTest {
    private lateinit var repo: LedgerRepository
    /**
     * The ids of the seeded cash account and of the lunch, food and salary categories are filled
     * in by setUp before each test.
     */
    private var cash = 0L
    private var lunch = 0L
    private var food = 0L
    private var salary = 0L
    /**
     * Locale.US keeps the date digits ASCII whatever the default locale is, so the string compares
     * with the stored dates and with file names.
     */
    private val today: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    /**
     * This is the "yyyy-MM" prefix of today, e.g. "2026-05-14" gives "2026-05", matching month
     * headers and export file names.
     */
    private val month = today.substring(0, 7)

    @Before
    fun setUp() = runBlocking {
        RuntimeEnvironment.getApplication()
        repo = AppContextHolder.repository()
        cash = repo.accountDao.getAccountsByLedger(1)[0].id
        food = repo.accountItemDao.findByNameAndType("餐饮", 0)!!.id
        // Lunch is the first child of 餐饮, so bills on it roll up into the food category.
        lunch = repo.accountItemDao.getChildren(food)[0].id
        salary = repo.accountItemDao.findByNameAndType("其他收入", 1)!!.id
    }

    @After
    fun closeDatabase() {
        // the app keeps its database and repository in statics, which outlive the test's application
        AppContextHolder.database().close()
        AppDatabase.INSTANCE = null
        AppContextHolder::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps the first application's directories per authority
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Expenses leave the cash account for the lunch category in ledger 1, dated today unless a
     * date is given.
     */
    private fun expense(fee: Int, remark: String, date: String = today) =
        runBlocking { repo.insertBill(lunch, fee, date, "12:00", remark, cash, null, 1, 1, 1) }

    /**
     * Income goes into the cash account from the salary category.
     */
    private fun income(fee: Int, remark: String, date: String = today) =
        runBlocking { repo.insertBill(salary, fee, date, "09:00", remark, null, cash, 1, 1, 1) }

    /**
     * Reads the stored cash balance fresh each time, after insert and delete have adjusted it.
     */
    private fun balance() = runBlocking { repo.accountDao.getAccountById(cash)!!.balance }

    /** Runs the main looper until the condition holds (Room answers on its own threads). */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // The 10-second deadline bounds each wait; idle() runs posted main-thread work, and the 20
        // ms sleep lets background database threads progress.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // The message names the condition, so a failure tells which wait ran out.
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Headers and the footer are dropped, leaving only the bills in list order.
     */
    private fun rows(activity: BillsDetailActivity) = (activity.adapter.items as List<*>).filterIsInstance<BillRowItem>().map { it.bill }

    private fun detail(intent: Intent = Intent()) =
        Robolectric.buildActivity(BillsDetailActivity::class.java, intent.setClassName("com.renmerel.billassistant", BillsDetailActivity::class.java.name)).setup().get()

    @Test
    fun billListShowsMonthTotalsFiltersSearchesAndDeletes() {
        expense(2_500, "午饭")
        income(100_000, "工资")
        val activity = detail()
        waitUntil("two bills") { rows(activity).size == 2 }
        // Both bills are dated today, so exactly one month header carries both totals.
        val header = (activity.adapter.items as List<*>).filterIsInstance<MonthHeaderItem>().single()
        assertEquals(month, header.month)
        assertEquals(2_500L, header.expense)
        assertEquals(100_000L, header.income)

        // the main screen's expense card opens the list with filter_type 0
        val expenses = detail(Intent().putExtra("filter_type", 0))
        waitUntil("the expense only") { rows(expenses).map { it.remark } == listOf("午饭") }

        val search = activity.getBinding().let { it as b4.ActivityBillsDetailBinding }.content.etSearch as EditText
        // Setting the text drives the search; only the bill whose remark matches stays listed.
        search.setText("工资")
        waitUntil("the search hit") { rows(activity).map { it.remark } == listOf("工资") }
        search.setText("")
        waitUntil("the full list again") { rows(activity).size == 2 }

        // the row menu's delete, confirmed: soft delete and the cash balance restored
        val lunchBill = rows(activity).first { it.remark == "午饭" }
        DialogClickHandler(activity, 6, lunchBill).onClick(null, DialogInterface.BUTTON_POSITIVE)
        waitUntil("the deleted bill gone") { rows(activity).map { it.remark } == listOf("工资") }
        // After the 2_500 expense is deleted, the balance equals the 100_000 income alone.
        assertEquals(100_000L, balance())
    }

    @Test
    fun exportWritesTheMonthEncryptedWithTheShownPasswordForThePickedAccounts() {
        expense(2_500, "午饭")
        income(100_000, "工资")
        // This bill is dated in 2020, outside the current month, so the month export leaves it out
        // while the list still shows it.
        expense(999, "上月", "2020-01-15")
        // A second account in ledger 1, so the export's account picker has more than one entry.
        val card = runBlocking { repo.insertAccount(1, "招行卡", 1, 0, "", "") }
        runBlocking { repo.insertBill(lunch, 1_200, today, "19:00", "晚饭", card, null, 1, 1, 1) }
        val activity = detail()
        waitUntil("bills") { rows(activity).size == 4 }
        val ym = month.replace("-", ".")
        /** Export from the menu: a new dialog at all accounts, CSV, the accounts ticked in its picker; returns the decrypted CSV's lines. */
        fun export(vararg tapped: String): List<String> {
            // Each call reopens the export dialog from the options menu, so every export starts
            // from a new dialog.
            shadowOf(activity).clickMenuItem(R.id.action_export)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(activity.getString(R.string.all_accounts), dialog.findViewById<TextView>(R.id.et_export_account)!!.text.toString())
            dialog.findViewById<View>(R.id.btn_format_csv)!!.performClick()
            if (tapped.isNotEmpty()) {
                dialog.findViewById<View>(R.id.et_export_account)!!.performClick()
                // The picker is a separate dialog, and the wait ends once it replaces the export
                // dialog as the latest one.
                waitUntil("the account picker") { ShadowDialog.getLatestDialog() !== dialog }
                val picker = ShadowDialog.getLatestDialog() as AlertDialog
                val list = picker.listView
                for (name in tapped) {
                    // Exactly one picker row must carry the name; single() fails on none or
                    // several.
                    val row = (0 until list.adapter.count).single { list.adapter.getItem(it).toString() == name }
                    // Every tap toggles that account's tick, so naming an account twice leaves it
                    // ticked again.
                    list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
                }
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Resetting forgets the export dialog, so the wait below can only be satisfied by the
            // new password dialog.
            ShadowDialog.reset()
            // The name holds the start and end month, both the current month here.
            val file = File(activity.cacheDir, "bills_${month}_${month}.csv.enc")
            waitUntil("the export file and its password dialog") { file.exists() && ShadowDialog.getLatestDialog() != null }
            val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
            val password = Regex("[A-HJ-NP-Z2-9]{8}").find(message)!!.value
            // The CSV is decrypted with AES/CBC/PKCS5Padding keyed by the MD5 digest of the shown
            // password.
            val key = MessageDigest.getInstance("MD5").digest(password.toByteArray())
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key))
            // Deleting the file after reading it keeps the next export's wait from seeing the old
            // file.
            val bytes = file.readBytes().also { file.delete() }
            // The UTF-8 byte order mark and surrounding whitespace are stripped before the text is
            // split into lines.
            return String(cipher.doFinal(bytes), Charsets.UTF_8).trimStart('\uFEFF').trim().lines()
        }
        // the picker opens with every box ticked: 招行卡 unticked and ticked again is the only one picked
        assertEquals(listOf("晚饭"), export("招行卡", "招行卡").drop(1).map { it.split(",")[5] })
        // the next dialog starts at all accounts again
        val lines = export()
        assertEquals(activity.getString(R.string.csv_header), lines[0])
        // Without any ticking, all three of this month's bills on both accounts are exported, and
        // the 2020 bill is not.
        assertEquals(setOf("午饭", "工资", "晚饭"), lines.drop(1).map { it.split(",")[5] }.toSet())
        // The 2_500-cent lunch is written in yuan as 25.0.
        assertTrue(lines.any { it.startsWith("$today,12:00,") && it.contains(",25.0,") })
    }

    @Test
    fun statsShowMonthTotalsByCategoryAndSaveACategoryBudget() {
        expense(2_500, "午饭")
        expense(1_500, "晚饭")
        income(100_000, "工资")
        // The 2020 bill lies outside the shown month and must not reach the category totals.
        expense(7_000, "去年", "2020-03-01")
        val activity = Robolectric.buildActivity(BillsStatsActivity::class.java).setup().get()
        waitUntil("category totals") { activity.adapter.items.isNotEmpty() }
        val foodRow = activity.adapter.items.single { it.type == 0 }
        assertEquals(food, foodRow.acctitemId)
        // The two lunch expenses, 2_500 + 1_500, roll up into the food row with a count of 2.
        assertEquals(4_000, foodRow.totalFee)
        assertEquals(2, foodRow.billCount)
        assertEquals(100_000, activity.adapter.items.single { it.type == 1 }.totalFee)
        // 4_000 cents shows as ¥40.0 in the month expense total.
        waitUntil("month totals") { activity.binding.content.tvTotalExpense.text.toString().endsWith("¥40.0") }

        // a tap on the food category shows its items
        activity.adapter.listener!!.onSelect(foodRow)
        // After the drill-down the adapter lists food's children, and only lunch has bills.
        waitUntil("the items") { activity.adapter.items.map { it.acctitemId } == listOf(lunch) }

        // budget tab: the category budget dialog's confirm stores it for the shown month
        activity.setTab(2)
        val item = runBlocking { repo.accountItemDao.loadItem(food)!! }
        val input = EditText(activity).apply { setText("300") }
        // An input of "300" yuan is stored as 30_000 cents for the shown month.
        BudgetConfirmListener(input, activity, 1L, item).onClick(null, DialogInterface.BUTTON_POSITIVE)
        waitUntil("the saved budget") { runBlocking { repo.budgetDao.queryBudgetsByDate(month, 1L, food) }?.budget == 30_000 }

        // chart tab: the daily chart plots a day below 10 on its own bar
        val day = if (today.endsWith("-05")) 6 else 5
        // The "0" prefix pads the single-digit day, e.g. "2026-05-05".
        expense(800, "早饭", "$month-0$day")
        activity.setTab(1)
        // The daily chart is recognised as the BarChart with two data sets.
        fun daily() = activity.allViews().filterIsInstance<BarChart>().firstOrNull { it.data?.dataSets?.size == 2 }
        waitUntil("the daily chart") { daily() != null }
        // Entries are indexed by day − 1, and 800 cents plots as 8 yuan.
        assertEquals(8f, daily()!!.data.dataSets[0].entries[day - 1].y)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun reportShowsTheCategoryTableAndExportsThroughItsButtons() {
        // Setting day 1 before stepping back keeps the date on the previous month's first day,
        // e.g. 2026-03-31 gives 2026-02-01.
        val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -1) }
        val lastMonth = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
        expense(4_000, "午饭")
        expense(2_000, "上月午饭", lastMonth)
        val traffic = runBlocking { repo.accountItemDao.findByNameAndType("交通", 0)!!.id }
        runBlocking { repo.insertBill(traffic, 1_000, today, "08:00", "地铁", cash, null, 1, 1, 1) }
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        waitUntil("the report") { activity.currentStats != null }
        // This month holds 4_000 for food plus 1_000 for 交通, and last month holds the 2_000 lunch.
        assertEquals(5_000, activity.currentStats!!.expense)
        assertEquals(2_000, activity.previousStats!!.expense)
        // The figure +150.0% equals the total expense change, (5_000 − 2_000) / 2_000.
        waitUntil("the category table") { texts(activity.binding.llReport).containsAll(listOf("餐饮", "交通", "+150.0%")) }

        // the page's three export buttons share one row; the image and the workbook are each handed to a share chooser
        val buttons = listOf(R.string.report_export_share, R.string.report_export_pdf, R.string.report_export_xlsx)
            .map { withText(activity.binding.llReport, activity.getString(it))!! }
        assertEquals(1, buttons.map { it.parent }.toSet().size)
        for ((button, file) in listOf(buttons[0] to "report_share.png", buttons[2] to "收支助手_经营报告_${activity.currentPeriod!!.label}.xlsx")) {
            tapLaidOut(button)
            // nextStartedActivity pops each started intent, so every wait checks the chooser
            // started by its own tap.
            waitUntil(file) { File(activity.cacheDir, file).length() > 0 && shadowOf(activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
        }
        tapLaidOut(buttons[1])
    }

    @Test
    fun yearlySummaryShowsTheYearsTotalsAndSharesItsCard() {
        expense(2_500, "午饭")
        income(100_000, "工资")
        val activity = Robolectric.buildActivity(YearlySummaryActivity::class.java).setup().get()
        val container = (activity.getBinding() as ActivityYearlyBinding).llYear
        waitUntil("the summary cards") { container.childCount >= 3 }
        val shown = texts(container)
        // The yearly cards print cents as yuan with two decimals and no grouping: 2_500 shows as
        // ¥25.00 and 100_000 as ¥1000.00.
        assertTrue(shown.contains("¥25.00"))
        assertTrue(shown.contains("¥1000.00"))

        // share: the preview with its styles, then the dialog's share writes the card and opens a chooser
        withText(container, activity.getString(R.string.yearly_share))!!.performClick()
        val preview = ShadowDialog.getLatestDialog() as AlertDialog
        // The style button switches the activity's tone before the share is confirmed.
        withText(preview.window!!.decorView, activity.getString(R.string.yearly_style_formal))!!.performClick()
        assertEquals("formal", activity.tone)
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The card image is named after the selected year.
        val png = File(activity.cacheDir, "yearly_summary_${activity.selectedYear}.png")
        waitUntil("the card image and the chooser") { png.length() > 0 && shadowOf(activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
    }

    /**
     * A depth-first search returns the first TextView, including Button subclasses, whose text
     * matches exactly, or null.
     */
    private fun withText(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else if (view is android.view.ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else null

    /**
     * Collects every TextView's text in depth-first order and does not descend into TextViews.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()
}
