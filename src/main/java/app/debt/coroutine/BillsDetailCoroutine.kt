/*
 * Runs as a coroutine body for one of two screens, chosen by which constructor built it. For the
 * debt screen it writes a new description onto an account and then posts a BadgeDefinition
 * runnable to the UI thread. For the bills detail screen it feeds bill lists into a
 * BillListCollector. In month mode it observes bills between two month bounds. Otherwise it runs a
 * size-limited query over bills joined with acctitem and account rows. All state lives in the
 * three fields the constructors set.
 */
package app.debt.coroutine

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.base.BaseThemedActivity
import app.billing.query.CursorQueryCallable
import app.export.BillListCollector
import app.export.ReportPeriod
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.debt.DebtActivity
import com.renmerel.billassistant.ui.detail.BillsDetailActivity

/**
 * 账单详情协程
 */
class BillsDetailCoroutine() : suspend (CoroutineScope) -> Unit {
    /**
     * Holds the activity passed to whichever constructor ran, and invoke dispatches on its runtime
     * type.
     */
    private var host: Any? = null
    private var ledgerId = 0L
    /**
     * Set only by the DebtActivity constructor, so it stays null on the bills detail path and is
     * dereferenced only on the debt path.
     */
    private var description: String? = null

    /** Launched block: renames the debt counterparty of this debt screen. */
    constructor(activity: DebtActivity, ledgerId: Long, description: String, cont: Continuation<*>?) : this() {
        host = activity; this.ledgerId = ledgerId; this.description = description
    }

    /** Launched block: loads the bills list of the detail screen. */
    constructor(activity: BillsDetailActivity, ledgerId: Long, cont: Continuation<*>?) : this() {
        host = activity; this.ledgerId = ledgerId
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = host
        // Any host that is not a DebtActivity is cast to BillsDetailActivity, so a null host or
        // any other type makes the cast throw.
        if (activity is DebtActivity) saveAccount(activity, ledgerId, description!!) else loadBills(activity as BillsDetailActivity, ledgerId)
    }
    /**
     * 保存账户
     *
     * @param ledgerId 账户ID (Long)
     * @param description 描述
     */
    suspend fun saveAccount(activity: DebtActivity, ledgerId: Long, description: String) {
        // When no account matches, nothing is renamed, but the UI callback below still runs.
        val account: Account? = BaseThemedActivity.getAppComponent().accountDao.getAccountById(ledgerId)
        // Only the description changes, because type, balance, bank and card number are copied
        // from the loaded row into the update.
        if (account != null) {
            BaseThemedActivity.getAppComponent().accountDao.updateAccount(
                ledgerId, description, account.type, account.balance, account.bank, account.cardNo
            )
        }
        activity.runOnUiThread(BadgeDefinition(activity, 1))
    }
    suspend fun loadBills(activity: BillsDetailActivity, ledgerId: Long) {
        if (activity.groupMode == ReportPeriod.MONTH) {
            // The earliest bill date is fetched only while maxMonth is unset, so later loads reuse
            // the cached value. take(7) keeps its first seven characters, and a null result leaves
            // maxMonth null.
            if (activity.maxMonth == null) {
                val appComponent = BaseThemedActivity.getAppComponent()
                val cursor = appComponent.getEarliestBillDate(ledgerId)
                val dateString = cursor
                activity.maxMonth = if (dateString != null) dateString.take(7) else null
            }
            val currentMonth = activity.currentMonth
            val initialMonth = activity.initialMonth
            // The suffixes turn the two month strings into day-level bounds, the first day of
            // currentMonth's month and the thirty-first of initialMonth's.
            BaseThemedActivity.getAppComponent().observeBills(
                currentMonth + "-01",
                initialMonth + "-31",
                ledgerId,
                activity.accountId
            ).collect(BillListCollector(activity, 0))
        } else {
            // 非按月模式：按页大小分页查询
            val appComponent2 = BaseThemedActivity.getAppComponent()
            val pageSize = activity.pageSize
            val accountId = activity.accountId
            val billDao = appComponent2.billDao
            // The count 5 matches the five placeholders: the ledger, the account id three times,
            // and the page size for LIMIT. An account id of -1 satisfies the first alternative and
            // disables the account filter, so every bill of the ledger is listed, newest first, up
            // to pageSize rows.
            val acquire = RoomSQLiteQuery.acquire(
                "\n" +
                "        SELECT b.*, a.name AS acctitem_name, a.type, ap.name AS parent_name,\n" +
                "               fa.name AS from_account_name, ta.name AS to_account_name,\n" +
                "               fa.type AS from_account_type, ta.type AS to_account_type\n" +
                "        FROM bills b\n" +
                "        LEFT JOIN acctitem a ON b.acctitem_id = a._id\n" +
                "        LEFT JOIN acctitem ap ON a.parent_id = ap._id\n" +
                "        LEFT JOIN accounts fa ON b.from_account_id = fa.id\n" +
                "        LEFT JOIN accounts ta ON b.to_account_id = ta.id\n" +
                "        WHERE b.is_deleted = 0 AND b.ledger_id = ?\n" +
                "          AND (? = -1 OR b.from_account_id = ? OR b.to_account_id = ?)\n" +
                "        ORDER BY b.bill_date DESC, b.bill_time DESC\n" +
                "        LIMIT ?\n    ",
                5
            )
            acquire.o(ledgerId, 1)
            acquire.o(accountId, 2)
            acquire.o(accountId, 3)
            acquire.o(accountId, 4)
            acquire.o(pageSize.toLong(), 5)
            // The table names bills, acctitem and accounts cover every table the query reads.
            CoroutinesRoom.a(
                billDao.database,
                arrayOf("bills", "acctitem", "accounts"),
                CursorQueryCallable(billDao, acquire, 2)
            ).collect(BillListCollector(activity, 1))
        }
    }
}
