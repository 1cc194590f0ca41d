/*
 * Exercises the account, debt, category, ledger, recycle-bin, recurring-bill and reminder screens.
 * Each test builds an activity, clicks its views and dialogs, and then checks both the database
 * and the views. A LedgerRepository over the same freshly seeded database reads the results, while
 * the screens reach the database through AppContextHolder. That holder's cached repository is
 * cleared in teardown along with AppDatabase.INSTANCE. Screen work runs on background threads, so
 * waitUntil idles the main looper and polls until a condition holds; small view-tree helpers
 * collect texts and find views by their text.
 */
package com.renmerel.billassistant.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.LedgerRepository
import app.tasks.AppContextHolder
import app.core2.BillReminders
import app.core2.RecurringBill
import app.core2.RecurringBillStore
import app.core2.ReminderStore
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.ui.account.AccountActivity
import com.renmerel.billassistant.ui.account.EditAccountActivity
import com.renmerel.billassistant.ui.debt.DebtActivity
import com.renmerel.billassistant.ui.ledger.LedgerActivity
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity
import com.renmerel.billassistant.ui.reminder.ReminderActivity
import com.renmerel.billassistant.ui.setting.pickByTouch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The asset-account, category, ledger, recycle-bin, recurring-bill and reminder jobs, run through the app's screens. */
@RunWith(RobolectricTestRunner::class)
class AccountsJobsTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var repo: LedgerRepository

    @Before
    fun open() {
        // Seeding gives ledger 1 with its cash account at 0 and the default categories; the
        // balance checks below start from these.
        db = AppDatabase.getInstance(app)
        repo = LedgerRepository(db.accountItemDao(), db.billDao(), db.recordDao(), db.accountDao(), db.ledgerDao())
        runBlocking { db.seedDefaults() }
    }

    /** Each test starts from a fresh database: the app's repository is built once over the open one. */
    @After
    fun close() {
        db.close()
        AppDatabase.INSTANCE = null
        // The repository cached in AppContextHolder's static field is cleared; otherwise the next
        // test's screens would keep one built over this closed database.
        AppContextHolder::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
    }

    /** Idles the main looper until [done] holds (background database work runs on real threads). */
    private fun waitUntil(done: () -> Boolean) {
        // Gives up after 10 s, when check throws "timed out" and fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling before each check lets results posted back from worker threads reach the
            // views.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun pickItem(dialog: AlertDialog, index: Int) {
        val list = dialog.listView
        // Builds the row view from the adapter and clicks it, which runs the dialog's item
        // listener as a touch would.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * EditText is a TextView, so typed field texts are collected too, depth first and in child
     * order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        // Depth first; the first match wins, so callers narrow the search to a single row.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * Lists the root first, then each child's subtree in order; editTexts relies on this order for
     * fields[0] and fields[1].
     */
    private fun allViews(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

    private fun editTexts(dialog: AlertDialog): List<EditText> = allViews(dialog.window!!.decorView).filterIsInstance<EditText>()

    private fun balance(id: Long) = runBlocking { repo.accountDao.getAccountById(id)!!.balance }

    @Test
    fun addAccountThroughItsDialogStoresItAndItsOpeningBalance() {
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // Waits until the seeded accounts have loaded, so the list is ready before adding.
        waitUntil { activity.adapter.accounts.isNotEmpty() }
        activity.window.decorView.findViewById<View>(R.id.fab_add).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.et_name)!!.setText("零钱包")
        // 12.34 is stored as 1234.
        dialog.findViewById<EditText>(R.id.et_balance)!!.setText("12.34")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The account is stored first, then its opening balance is written as a bill.
        waitUntil { runBlocking { repo.accountDao.getAccountsByLedger(1) }.any { it.name == "零钱包" && it.balance == 1234L } }
        // The adapter updates later than the database, so it is awaited separately.
        waitUntil { activity.adapter.accounts.any { it.name == "零钱包" } }
        val account = runBlocking { repo.accountDao.getAccountsByLedger(1) }.single { it.name == "零钱包" }
        val opening = runBlocking { repo.billDao.getBillsByAccount(account.id) }
        // The opening balance is written as a single bill of 1234 on the new account.
        assertEquals(listOf(1234), opening.map { it.fee })

        // A credit card keeps its limit and pending pay each in its own column.
        activity.window.decorView.findViewById<View>(R.id.fab_add).performClick()
        val credit = latestDialog()
        credit.findViewById<View>(R.id.rb_credit)!!.performClick()
        credit.findViewById<EditText>(R.id.et_bank)!!.setText("中国银行")
        credit.findViewById<EditText>(R.id.et_credit_limit)!!.setText("50000")
        credit.findViewById<EditText>(R.id.et_pending_pay)!!.setText("1200")
        credit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { runBlocking { repo.accountDao.getAccountsByLedger(1) }.any { it.type == 7 } }
        val card = runBlocking { repo.accountDao.getAccountsByLedger(1) }.single { it.type == 7 }
        // Entered in whole units: 50000 becomes 5,000,000 and 1200 becomes 120,000.
        assertEquals(5_000_000L to 120_000L, card.creditLimit to card.pendingPay)

        // A debit card (fund type 1) asks for a bank, and its bank row shows in fund mode.
        activity.window.decorView.findViewById<View>(R.id.fab_add).performClick()
        val debit = latestDialog()
        debit.findViewById<View>(R.id.et_fund_type)!!.performClick()
        // Item 1 of the fund-type list picks fund type 1, which makes the bank row visible.
        pickItem(latestDialog(), 1)
        assertTrue(debit.findViewById<View>(R.id.et_bank)!!.isShown)
        debit.findViewById<EditText>(R.id.et_bank)!!.setText("招商银行")
        debit.findViewById<EditText>(R.id.et_card_no)!!.setText("1234")
        debit.findViewById<EditText>(R.id.et_balance)!!.setText("500")
        debit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 500 is stored as 50,000.
        waitUntil { runBlocking { repo.accountDao.getAccountsByLedger(1) }.any { it.type == 1 && it.bank == "招商银行" && it.balance == 50_000L } }

        // a balance of a lone decimal point stores nothing
        activity.window.decorView.findViewById<View>(R.id.fab_add).performClick()
        val dot = latestDialog()
        dot.findViewById<EditText>(R.id.et_name)!!.setText("半截")
        dot.findViewById<EditText>(R.id.et_balance)!!.setText(".")
        dot.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One idle is enough here, since no new account is expected to appear.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runBlocking { repo.accountDao.getAccountsByLedger(1) }.none { it.name == "半截" })
    }

    @Test
    fun debtsShowEachDirectionAndRenameTheCounterparty() {
        val cash = runBlocking { repo.accountDao.getAccountsByLedger(1) }[0].id
        runBlocking {
            val zhang = repo.getOrCreateAccount("张三", 1).id
            val li = repo.getOrCreateAccount("李四", 1).id
            // 张三 pays into cash twice, 30,000 + 20,000 = 50,000 owed; cash pays 李四 15,000, which
            // is lent.
            repo.insertBill(null, 30_000, "2026-03-01", "09:00", "", zhang, cash, 0, 0, 1L)
            repo.insertBill(null, 20_000, "2026-03-02", "09:00", "", zhang, cash, 0, 0, 1L)
            repo.insertBill(null, 15_000, "2026-03-03", "09:00", "", cash, li, 0, 0, 1L)
        }
        val activity = Robolectric.buildActivity(DebtActivity::class.java).setup().get()
        val list = activity.window.decorView.findViewById<ViewGroup>(R.id.layout_debt_list)
        waitUntil { texts(list).contains("李四") }
        // Shown in units of 100: 50,000 appears as 500.00 owed and 15,000 as 150.00 lent.
        assertTrue(texts(list).containsAll(listOf(app.getString(R.string.debt_owed, "500.00"), app.getString(R.string.debt_lent, "150.00"))))
        assertEquals("¥500.00", activity.window.decorView.findViewById<TextView>(R.id.tv_debt_owed).text.toString())

        // Edit renames 李四's account in place: no new counterparty account.
        val card = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("李四") }
        findText(card, app.getString(R.string.edit))!!.performClick()
        val dialog = latestDialog()
        editTexts(dialog).single().setText("李四四")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { texts(list).contains("李四四") }
        // There are still two counterparty accounts of type 6, so the rename added none.
        assertEquals(listOf("张三", "李四四"), runBlocking { repo.accountDao.getAccountsByLedger(1) }.filter { it.type == 6 }.map { it.name }.sorted())
    }

    @Test
    fun addSubcategoryFromTheLongPressMenu() {
        val activity = Robolectric.buildActivity(EditAccountActivity::class.java).setup().get()
        waitUntil { activity.topItems.isNotEmpty() }
        val group = activity.topItems[0]
        // Opens the action menu for the first top-level item; menu item 1 then asks for the
        // subcategory name.
        activity.showItemActions(0, 0, true)
        pickItem(latestDialog(), 1)
        val nameDialog = latestDialog()
        editTexts(nameDialog).single().setText("夜宵")
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Awaited in the screen's child map first, then checked in the database.
        waitUntil { activity.childItemsByParent[group.id].orEmpty().any { it.name == "夜宵" } }
        assertTrue(runBlocking { repo.accountItemDao.getChildren(group.id) }.any { it.name == "夜宵" })
    }

    @Test
    fun addLedgerThenSwitchToIt() {
        val controller = Robolectric.buildActivity(LedgerActivity::class.java).setup()
        val activity = controller.get()
        activity.window.decorView.findViewById<View>(R.id.fab_add).performClick()
        val dialog = latestDialog()
        editTexts(dialog).single().setText("旅行账本")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val list = activity.window.decorView.findViewById<ViewGroup>(R.id.layout_ledger_list)
        waitUntil { texts(list).contains("旅行账本") }
        val ledger = runBlocking { repo.getLedgers() }.single { it.name == "旅行账本" }
        (findText(list, "旅行账本")!!.parent.parent as View).performClick()
        // Switching writes the ledger id to app_settings and finishes the screen.
        assertEquals(ledger.id, app.getSharedPreferences("app_settings", 0).getLong("current_ledger_id", 1L))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoringADeletedBillFromTheRecycleBinReappliesItsBalance() {
        val cash = runBlocking { repo.accountDao.getAccountsByLedger(1) }[0].id
        val before = balance(cash)
        // A 500 expense is inserted and then reverted, which puts it in the recycle bin and
        // returns cash to its earlier balance.
        val billId = runBlocking { repo.insertBill(null, 500, "2026-03-01", "09:00", "午饭", cash, null, 0, 0, 1L) }
        runBlocking { repo.revertBalanceChange(billId, cash, null, 500) }
        assertEquals(before, balance(cash))

        val activity = Robolectric.buildActivity(RecycleBinActivity::class.java).setup().get()
        val bills = activity.window.decorView.findViewById<ViewGroup>(R.id.layout_deleted_bills)
        waitUntil { findText(bills, app.getString(R.string.restore)) != null }
        // The bin holds only one bill, so the first restore button belongs to it.
        findText(bills, app.getString(R.string.restore))!!.performClick()

        // Restoring takes the 500 from cash again, and the bill is listed on the account once
        // more.
        waitUntil { balance(cash) == before - 500 }
        assertTrue(runBlocking { repo.billDao.getBillsByAccount(cash) }.any { it.billId == billId })
        // the emptied bin shows its empty text alone
        waitUntil { activity.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_section_bills).visibility)
    }

    @Test
    fun recurringBillsPostedAutomaticallyOnceOrByPostNowCountInTheMonth() {
        val cash = runBlocking { repo.accountDao.getAccountsByLedger(1) }[0].id
        val before = balance(cash)
        val today = RecurringBillStore.dateFormat.format(Calendar.getInstance().time)
        val (housing, leisure) = runBlocking { listOf("住房", "娱乐").map { repo.accountItemDao.findByNameAndType(it, 0)!!.id } }
        // 房租 is monthly, next due today, on cash; 健身卡 is weekly and next due 2099-01-01, so it is
        // not due now.
        val bill = RecurringBill("r1", "房租", 300_000, housing, "住房", cash, "monthly", 1, today, true, true, true, 0, 1L)
        val gym = RecurringBill("r2", "健身卡", 9_900, leisure, "娱乐", cash, "weekly", 1, "2099-01-01", true, true, false, 0, 1L)
        RecurringBillStore.saveBills(app, arrayListOf(bill, gym))

        // Two refreshes on the same day post 房租 only once: 300,000 leaves cash once and its next
        // date moves a month ahead.
        runBlocking { BillReminders.refreshReminders(app) }
        runBlocking { BillReminders.refreshReminders(app) }

        assertEquals(before - 300_000, balance(cash))
        assertEquals(1, runBlocking { repo.billDao.getBillsByAccount(cash) }.count { it.remark == "房租" })
        val next = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
        // The first stored bill is 房租, whose next date is now today plus one month.
        assertEquals(RecurringBillStore.dateFormat.format(next.time), RecurringBillStore.loadBills(app)[0].nextDate)

        // "Post now" on the 健身卡 row of the recurring list; both posted bills count in the month's expense and budget.
        val screen = Robolectric.buildActivity(RecurringBillActivity::class.java).setup().get()
        val list = screen.window.decorView.findViewById<ViewGroup>(R.id.rv_recurring)
        waitUntil { texts(list).contains("健身卡") }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("健身卡") }
        // Post now books 健身卡's 9,900 at once even though it is not due: 300,000 + 9,900 = 309,900.
        findText(row, app.getString(R.string.recurring_post_now))!!.performClick()
        waitUntil { balance(cash) == before - 309_900 }
        // The first 7 characters of the date are the month key the totals take.
        val month = today.take(7)
        assertEquals(309_900L, runBlocking { repo.billDao.getExpenseTotalByMonth(month, 1) })
        assertEquals(309_900L, runBlocking { repo.getBudgetUsedAmount(month, 1) })

        // a weekly bill on 现金 with a 3-day reminder: cycle, account and reminder picked by touch in the add dialog
        screen.findViewById<View>(R.id.fab_add).performClick()
        val dialog = latestDialog()
        for ((id, text) in listOf(R.id.et_name to "网费", R.id.et_amount to "99", R.id.et_day to "1")) dialog.findViewById<EditText>(id)!!.setText(text)
        val account = dialog.findViewById<AutoCompleteTextView>(R.id.spinner_account)!!
        // The account list loads in the background; picking before its adapter exists would find
        // no 现金 row.
        waitUntil { account.adapter != null }
        pickByTouch(dialog.findViewById(R.id.spinner_cycle)!!, app.getString(R.string.recurring_weekly))
        pickByTouch(account, "现金")
        pickByTouch(dialog.findViewById(R.id.spinner_remind)!!, app.getString(R.string.remind_ahead_3))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val saved = RecurringBillStore.loadBills(app).single { it.name == "网费" }
        // The picks made by touch are saved as weekly, cash's id and 3 remind days.
        assertEquals(Triple("weekly", cash, 3), Triple(saved.cycle, saved.accountId, saved.remindDays))
        waitUntil { texts(list).contains("网费") }
    }

    @Test
    fun addAndDeleteAReminder() {
        val activity = Robolectric.buildActivity(ReminderActivity::class.java).setup().get()
        val list = activity.window.decorView.findViewById<ViewGroup>(R.id.ll_reminder)
        // Child 0 of the reminder list opens the add dialog.
        list.getChildAt(0).performClick()
        val dialog = latestDialog()
        val fields = editTexts(dialog)
        fields[0].setText("信用卡还款")
        // The fields come in view order, title then amount; 88.5 is stored as 8850.
        fields[1].setText("88.5")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val stored = ReminderStore.loadReminders(app).single()
        assertEquals("信用卡还款", stored.title)
        assertEquals(8850, stored.amountCents)
        assertTrue(texts(list).contains("信用卡还款"))

        val card = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("信用卡还款") }
        findText(card, app.getString(R.string.delete))!!.performClick()
        // The deletion reaches the store at once, with no wait needed.
        assertTrue(ReminderStore.loadReminders(app).isEmpty())
    }
}
