/*
 * Exercises the main dashboard on a Room database holding a seeded cash account. It covers month
 * totals and assets, and the add sheet opened from the FAB for expenses, income, templates,
 * transfers and borrows. It also covers the default account set in Settings, every drawer entry
 * and the budget alert thresholds. Work on Room's threads is awaited by waitFor, which idles the
 * main looper between checks, while tap, pick, save and refused wrap the sheet's gestures. Each
 * test starts with the terms agreed in app_settings and ends by closing the database and clearing
 * AppDatabase.INSTANCE.
 */
package com.renmerel.billassistant.ui.main

import android.app.Notification
import android.app.NotificationManager
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.renmerel.billassistant.R
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.setting.SettingsActivity
import com.renmerel.billassistant.ui.setting.rowWithText
import com.renmerel.billassistant.ui.setting.pickByTouch
import com.renmerel.billassistant.ui.setting.tapLaidOut
import com.renmerel.billassistant.util.BillAssistantApp
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J1: the main dashboard as the start opens it, its drawer, and the budget alert levels. */
@RunWith(RobolectricTestRunner::class)
class MainDashboardTest {
    /**
     * Cast to BillAssistantApp to reach its database and repository.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BillAssistantApp

    @Before
    fun consented() {
        // Written before any activity is built, so each screen starts with the terms already
        // agreed.
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("agreed_to_terms", true).commit()
    }

    @After
    fun closeDb() {
        app.database.close()
        // Clearing the singleton keeps the next test from being handed this closed database.
        AppDatabase.INSTANCE = null
    }

    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling after setup runs the work the activity posted to Main while starting.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The dashboard loads on Room's threads and shows on Main: idle the main looper until it has. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Unlike StandInServerTest.waitFor, a timeout throws IllegalStateException naming what
            // was awaited, and the check runs before each sleep.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun dashboardShowsTheSeededCashAccountAndTheMonthTotals() {
        val repo = app.repository
        val month = SimpleDateFormat("yyyy-MM").format(Date())
        runBlocking {
            val cash = repo.accountDao.getAccountsByLedger(1).single()
            val food = repo.accountItemDao.findByNameAndType("餐饮", 0)!!
            val income = repo.accountItemDao.findByNameAndType("其他收入", 1)!!
            // Amounts are in cents, so 1_234 is ¥12.34 spent from cash; the income of 5_000 passes
            // cash in the other account slot.
            repo.insertBill(food.id, 1_234, "$month-01", "12:00", "lunch", cash.id, null, 1, 1, 1)
            repo.insertBill(income.id, 5_000, "$month-02", "09:00", "", null, cash.id, 1, 1, 1)
        }
        val main = openMain()
        val b = main.getBinding()
        waitFor("month totals") { b.tvExpense.text.toString() == "¥12.34" }
        assertEquals("¥50.00", b.tvIncome.text.toString())
        waitFor("account list") { main.accountAdapter.accounts.isNotEmpty() }
        // The seeded ledger holds a single account, so the list is exactly 现金.
        assertEquals(listOf("现金"), main.accountAdapter.accounts.map { (it as com.renmerel.billassistant.data.db.entity.Account).name })
        // Assets come to ¥50.00 less ¥12.34, which is ¥37.66.
        waitFor("assets") { b.tvTotalAssets.text.toString() == "¥37.66" }
    }

    /** Opens the add sheet from the FAB; its chips and accounts load on Room's threads. */
    private fun openSheet(main: MainActivity): Dialog {
        main.findViewById<View>(R.id.fab_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        // A non-null adapter on the account field is taken as the sheet having loaded its
        // accounts.
        waitFor("accounts") { sheet.findViewById<AutoCompleteTextView>(R.id.et_account).adapter != null }
        return sheet
    }

    /**
     * Searches the group depth first for a TextView whose text equals the given text exactly,
     * waits until one exists because chips load asynchronously, then clicks it.
     */
    private fun tap(sheet: Dialog, group: Int, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text == text) v else (v as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor(text) { find(sheet.findViewById(group)) != null }
        find(sheet.findViewById(group))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun save(sheet: Dialog, amount: String, closes: Boolean = true) {
        sheet.findViewById<EditText>(R.id.et_amount).setText(amount)
        sheet.findViewById<View>(R.id.btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A refused save leaves the sheet open, so callers expecting refusal pass closes = false
        // to avoid a timeout.
        if (closes) waitFor("the sheet to close") { !sheet.isShowing }
    }

    /** Picks this account in the field's drop-down, opened and tapped by touch on the laid-out views. */
    private fun pick(sheet: Dialog, name: String, field: Int = R.id.et_account) = pickByTouch(sheet.findViewById(field), name)

    /** Save with this amount is refused with the message, the sheet stays open. */
    private fun refused(sheet: Dialog, amount: String, message: Int) {
        // Resetting first means the latest toast can only come from this save.
        ShadowToast.reset()
        save(sheet, amount, closes = false)
        assertEquals(sheet.context.getString(message), ShadowToast.getTextOfLatestToast())
    }

    /**
     * The 2000 to 2100 range covers any date the bills are saved with.
     */
    private fun bills() = runBlocking { app.repository.getBillsInRange("2000-01-01", "2100-12-31", -1, 1) }

    /** J2: a tapped category or sub-category is the bill's category, a template lands on the one it names. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun addSheetSavesBillsOnTheTappedCategoriesAndTheTemplates() {
        // A second account, so the sheet has more than cash to choose from; the returned value is
        // compared as its id below.
        val card = runBlocking { app.repository.accountDao.insertAccount(Account(name = "招行卡", type = 1)) }
        val main = openMain()
        var sheet = openSheet(main)
        tap(sheet, R.id.layout_category, "餐饮")
        tap(sheet, R.id.layout_sub_category, "午餐")
        pick(sheet, "现金")
        // An empty amount is refused before anything is saved.
        refused(sheet, "", R.string.msg_enter_amount)
        save(sheet, "25.50")
        waitFor("the expense") { bills().size == 1 }
        // 25.50 is stored as 2_550 cents under the sub-category 午餐, not the parent 餐饮.
        assertEquals("午餐" to 2_550, bills()[0].let { it.acctitemName to it.fee })

        // a new sheet and each tab switch start with no category and, with no default account, an empty account field
        sheet = openSheet(main)
        pick(sheet, "现金")
        // An account without a category is still refused.
        refused(sheet, "1", R.string.msg_select_category)
        tap(sheet, R.id.layout_category, "餐饮")
        waitFor("餐饮 picked") { main.selectedCategoryName == "餐饮" }
        sheet.findViewById<View>(R.id.tab_income).performClick()
        // Switching to Income cleared the account picked on Expense, since no default account is
        // set.
        assertEquals("", sheet.findViewById<AutoCompleteTextView>(R.id.et_account).text.toString())
        pick(sheet, "现金")
        refused(sheet, "2", R.string.msg_select_category)
        tap(sheet, R.id.layout_category, "工资")
        waitFor("工资 picked") { main.selectedCategoryName == "工资" }
        save(sheet, "8000")
        waitFor("the income") { bills().size == 2 }
        val b = main.getBinding()
        waitFor("month totals") { b.tvIncome.text.toString() == "¥8000.00" }
        assertEquals("¥25.50", b.tvExpense.text.toString())
        val cash = runBlocking { app.repository.accountDao.getAccountsByLedger(1).single { it.name == "现金" } }
        // Cash gained 800_000 cents from the income and lost 2_550 from lunch.
        assertEquals(800_000L - 2_550, cash.balance)

        // an amount typed from its decimal point
        sheet = openSheet(main)
        sheet.findViewById<View>(R.id.tab_expense).performClick()
        tap(sheet, R.id.layout_category, "餐饮")
        pick(sheet, "现金")
        // .5 is read as 0.50 and stored as 50 cents.
        save(sheet, ".5")
        waitFor("the 0.50 expense") { bills().any { it.fee == 50 } }

        // lunch, commute and phone bill: the templates' ids 6, 8 and 9
        for ((index, category) in listOf(0 to "餐饮", 2 to "交通", 4 to "通讯")) {
            sheet = openSheet(main)
            // Template buttons sit at child indexes 0, 2 and 4; the amount the template puts in
            // the field is saved unchanged.
            sheet.findViewById<ViewGroup>(R.id.layout_templates).getChildAt(index).performClick()
            pick(sheet, "现金")
            save(sheet, sheet.findViewById<EditText>(R.id.et_amount).text.toString())
            waitFor(category) { bills().any { it.acctitemName == category } }
        }

        // a transfer from the card (its name as the app renames it) to 现金 with a fee of 2: the fee is an expense of 转账手续费 on the card
        val expense = bills().filter { it.toAccountId == null }.sumOf { it.fee }
        sheet = openSheet(main)
        sheet.findViewById<View>(R.id.tab_transfer).performClick()
        val cardName = runBlocking { app.repository.accountDao.getAccountById(card)!!.name }
        // Drop-down entries show the account name followed by its type label in parentheses.
        pick(sheet, "$cardName (${MainActivity.getAccountTypeLabel(main, 1)})", R.id.et_from_account)
        pick(sheet, "现金 (${MainActivity.getAccountTypeLabel(main, 0)})", R.id.et_to_account)
        sheet.findViewById<EditText>(R.id.et_fee).setText("2")
        save(sheet, "100")
        // The expense total must rise by exactly the ¥2 fee, so the 100 transferred is not counted
        // as expense.
        waitFor("the fee in the month's expense") { b.tvExpense.text.toString() == "¥%.2f".format(expense / 100.0 + 2) }
        // The card loses the 100 sent plus the 2 fee: −(10_000 + 200) = −10_200 cents.
        assertEquals(-10_200L, runBlocking { app.repository.accountDao.getAccountById(card)!!.balance })
        // The fee is a single bill of 200 cents.
        assertEquals(200, bills().single { it.acctitemName == "转账手续费" }.fee)
    }

    /** J13: the account chosen as default in Settings is the sheet's account until another is picked. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun theDefaultAccountChosenInSettingsIsTheSheetsAccount() {
        val card = runBlocking { app.repository.accountDao.insertAccount(Account(name = "招行卡", type = 1, bank = "招商银行")) }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.rowWithText(settings.getString(R.string.settings_default_account)).performClick()
        waitFor("the account list") { ShadowDialog.getLatestDialog() is AlertDialog }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val row = (0 until list.adapter.count).single { list.adapter.getItem(it).toString() == "招行卡" }
        // performItemClick with the row's own view acts as a tap on 招行卡 in the list dialog.
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        // The choice is stored as the account id under default_account_1, read with 0 as the
        // fallback.
        assertEquals(card, app.getSharedPreferences("app_settings", 0).getLong("default_account_1", 0))

        val main = openMain()
        val sheet = openSheet(main)
        val field = sheet.findViewById<AutoCompleteTextView>(R.id.et_account)
        // The default is applied after accounts load, so it is awaited; the field must then show
        // the name the app gives the card.
        waitFor("the default account") { main.selectedAccountId == card }
        val cardName = main.selectedAccountName
        assertEquals(cardName, field.text.toString())
        // a tab switch picks the default again, also after another account was picked by hand
        sheet.findViewById<View>(R.id.tab_income).performClick()
        waitFor("the default account on Income") { main.selectedAccountId == card && field.text.toString() == cardName }
        pick(sheet, "现金")
        // An account picked by hand replaces the default on this tab, in both the state and the
        // field.
        assertEquals("现金" to "现金", main.selectedAccountName to field.text.toString())
        sheet.findViewById<View>(R.id.tab_expense).performClick()
        waitFor("the default account on Expense") { main.selectedAccountId == card && field.text.toString() == cardName }
        // Template 0 fills the category; the save of 20 charges 2_000 cents to the default card,
        // not to cash.
        sheet.findViewById<ViewGroup>(R.id.layout_templates).getChildAt(0).performClick()
        save(sheet, "20")
        waitFor("the bill") { runBlocking { app.repository.accountDao.getAccountById(card)!!.balance } == -2_000L }
        // a borrow of 1000 from 老王 goes into the default account that the Borrow tab shows
        val borrow = openSheet(main)
        borrow.findViewById<View>(R.id.tab_borrow).performClick()
        waitFor("the default account on Borrow") { main.selectedAccountId == card && borrow.findViewById<AutoCompleteTextView>(R.id.et_account).text.toString() == cardName }
        borrow.findViewById<EditText>(R.id.et_counterparty).setText("老王")
        save(borrow, "1000")
        // The borrow adds 100_000 cents to the card: −2_000 + 100_000 = 98_000.
        waitFor("the borrow") { runBlocking { app.repository.accountDao.getAccountById(card)!!.balance } == 98_000L }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun eachDrawerItemOpensItsScreen() {
        val main = openMain()
        // Fourteen drawer ids, each mapped to the class name, relative to the app package, that
        // its tap starts.
        val expected = mapOf(
            R.id.nav_detail to "ui.detail.BillsDetailActivity", R.id.nav_stats to "ui.stats.BillsStatsActivity",
            R.id.nav_report to "ui.stats.ReportActivity", R.id.nav_yearly to "ui.stats.YearlySummaryActivity",
            R.id.nav_accounts to "ui.account.AccountActivity", R.id.nav_debt to "ui.debt.DebtActivity",
            R.id.nav_recurring to "ui.recurring.RecurringBillActivity", R.id.nav_ledger to "ui.ledger.LedgerActivity",
            R.id.nav_recycle to "ui.recycle.RecycleBinActivity", R.id.nav_messages to "ui.message.MessageCenterActivity",
            R.id.nav_feedback to "ui.feedback.FeedbackActivity", R.id.nav_settings to "ui.setting.SettingsActivity",
            R.id.nav_achievement to "ui.user.AchievementActivity", R.id.nav_reminder to "ui.reminder.ReminderActivity"
        )
        // The key sets must match, so a drawer item without an entry here, or an entry without an
        // item, fails.
        assertEquals(expected.keys, main.navItemViews.keys)
        // the open drawer lays out every item of its three groups; Settings, Feedback and Messages open when tapped
        fun openDrawer(activity: MainActivity) = activity.also {
            it.getBinding().drawerLayout.openDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idle()
        }
        openDrawer(main)
        val drawer = android.graphics.Rect().also { main.findViewById<View>(R.id.drawer_menu).getGlobalVisibleRect(it) }
        for (item in main.navItemViews.values) {
            val at = IntArray(2).also { item.getLocationInWindow(it) }
            // Each item has a size and lies horizontally within the drawer's visible bounds.
            assertTrue(item.width > 0 && item.height > 0 && at[0] >= drawer.left && at[0] + item.width <= drawer.right)
        }
        for (id in listOf(R.id.nav_settings, R.id.nav_feedback, R.id.nav_messages)) {
            // a tapped item closes the drawer, which settles only as it is drawn: each tap on a newly started screen
            tapLaidOut(openDrawer(openMain()).navItemViews[id]!!)
            // nextStartedActivity consumes the start it returns, so each check sees only the start
            // of this tap.
            assertEquals("com.renmerel.billassistant.${expected[id]}", shadowOf(app).nextStartedActivity.component!!.className)
        }
        for ((id, screen) in expected) {
            // These clicks go straight to the first activity's items, without touch or layout, for
            // all fourteen entries.
            main.navItemViews[id]!!.performClick()
            assertEquals("com.renmerel.billassistant.$screen", shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun budgetAlertsRiseThrough50_80_100OnceEach() {
        val main = openMain()
        val nm = app.getSystemService(NotificationManager::class.java)
        /** The title of the alert this spend posts, or null when none is posted. */
        fun alertFor(key: String, budget: Int, spent: Int): String? {
            // Clearing first makes singleOrNull see only this call's notification.
            nm.cancelAll()
            main.checkBudgetAlert(key, budget, spent)
            return shadowOf(nm).allNotifications.singleOrNull()?.extras?.getString(Notification.EXTRA_TITLE)
        }
        val warning = main.getString(R.string.budget_warning)
        val exceeded = main.getString(R.string.budget_exceeded)

        assertNull(alertFor("2026-07", 10_000, 4_999))
        // With a budget of 10_000, 5_000 is 50%, the first level, so it warns; 4_999 is just
        // below.
        assertEquals(warning, alertFor("2026-07", 10_000, 5_000))
        assertNull(alertFor("2026-07", 10_000, 7_999))
        // 8_000 reaches 80% and warns again, while 7_999 stayed in the band already alerted at
        // 50%.
        assertEquals(warning, alertFor("2026-07", 10_000, 8_000))
        // 12_000 is 120%, past 100%, so the title switches to the exceeded text.
        assertEquals(exceeded, alertFor("2026-07", 10_000, 12_000))
        // With 100% already reached nothing posts again, nor does a drop to 3_000.
        assertNull(alertFor("2026-07", 10_000, 20_000))
        assertNull(alertFor("2026-07", 10_000, 3_000))
        // The highest level reached is kept per key in the budget_alert preferences, here 100.
        assertEquals(100, main.getSharedPreferences("budget_alert", 0).getInt("2026-07", 0))

        // another key climbs on its own; no budget, or alerts turned off, post nothing
        assertNotNull(alertFor("2026-08", 10_000, 9_000))
        // A budget of 0 posts nothing.
        assertNull(alertFor("2026-09", 0, 9_000))
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("budget_alert_enabled", false).commit()
        // With budget_alert_enabled false nothing posts, even on a fresh key.
        assertNull(alertFor("2026-10", 10_000, 9_000))
    }
}
