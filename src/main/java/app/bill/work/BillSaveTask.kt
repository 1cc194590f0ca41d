package app.bill.work

import android.content.Context
import android.content.SharedPreferences
import app.tasks.AppContextHolder
import com.renmerel.billassistant.data.db.entity.Bill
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
) {

    suspend operator fun invoke() {
        try {
            val sp: SharedPreferences = AppContextHolder.getApp().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            // Ledger 1 when none was saved.
            val ledgerId = sp.getLong("current_ledger_id", 1L)
            // The amount goes to the expense or the income field, and the other stays null.
            val b = if (ActivityRecurringBinding.expenseMode) {
                Bill(accountId = accountId, expenseAmount = amount, incomeAmount = null, type = type,
                    categoryName = categoryName, memo = memo, payee = payee, ledgerBookId = ledgerId)
            } else {
                Bill(accountId = accountId, expenseAmount = null, incomeAmount = amount, type = type,
                    categoryName = categoryName, memo = memo, payee = payee, ledgerBookId = ledgerId)
            }
            AppContextHolder.repository().applyBillBalances(b)
        } catch (e: Exception) {
            // ChannelInfo runs only after balances were applied.
            return
        }
        try {
            // Runs on the main thread in GlobalScope, so it is not cancelled with the caller.
            GlobalScope.launch(Dispatchers.Main) {
                ChannelInfo(context).invoke(this)
            }
        } catch (_: Exception) {
        }
    }
}
