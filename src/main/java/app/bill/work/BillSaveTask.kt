/*
 * Books a captured amount as a Bill through the repository's applyBillBalances, then launches
 * ChannelInfo on the main thread. The ledger id comes from the "current_ledger_id" setting and
 * defaults to 1. The secondary constructor sets billDate and billTime, which the primary one
 * leaves empty. A save failure returns before ChannelInfo is launched.
 */
package app.bill.work

import android.content.Context
import android.content.SharedPreferences
import app.tasks.AppContextHolder
import com.renmerel.billassistant.data.db.entity.Bill
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BillSaveTask(
    private val accountId: Long?,
    private val amount: Long,
    private val type: Int,
    private val categoryName: String,
    private val memo: String,
    private val payee: String,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    private var billDate = ""
    private var billTime = ""

    /** The floating form's save (ActionClickListener2 kind 0): cents booked on the given date and time. */
    constructor(timestamp: Long?, accountId: Long, cents: Int, date: String, time: String, note: String, context: Context, cont: Continuation<*>?) :
        this(accountId, cents.toLong(), 0, "", note, "", context) {
        billDate = date
        billTime = time
    }

    /**
     * Lets the task be passed where a suspend (CoroutineScope) -> Unit is expected; the scope is
     * ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val sp: SharedPreferences = AppContextHolder.getApp().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            val ledgerId = sp.getLong("current_ledger_id", 1L)
            // An expense is paid out of the account and income is paid into it.
            val b = if (ActivityRecurringBinding.expenseMode) {
                // The Long amount is narrowed with toInt, so values outside the Int range wrap.
                Bill(fromAccountId = accountId, fee = amount.toInt(), billDate = billDate, billTime = billTime, remark = memo, ledgerId = ledgerId)
            } else {
                Bill(toAccountId = accountId, fee = amount.toInt(), billDate = billDate, billTime = billTime, remark = memo, ledgerId = ledgerId)
            }
            AppContextHolder.repository().applyBillBalances(b)
        } catch (e: Exception) {
            return
        }
        try {
            // GlobalScope ties ChannelInfo to no caller scope, so it still runs if the caller is
            // cancelled after the save.
            GlobalScope.launch(Dispatchers.Main) {
                ChannelInfo(context).invoke(this)
            }
        } catch (_: Exception) {
        }
    }
}
