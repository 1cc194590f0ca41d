package app.bill.work

import android.content.Context
import app.tasks.AppContextHolder
import com.renmerel.billassistant.data.db.entity.Bill
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The floating form's save. */
object BillSaveUtil {
    /**
     * Books [cents] in the current ledger: an expense is paid out of the account, income paid
     * into it; without a picked account the ledger's first one (debt counterparties left out) is
     * used, without a picked category none is set. Balances move with the bill; then the saved
     * toast and the widget refresh (ChannelInfo).
     */
    fun save(context: Context, cents: Long, remark: String, date: String, time: String, isExpense: Boolean, categoryId: Long, accountId: Long) {
        val app = context.applicationContext
        GlobalScope.launch(Dispatchers.IO) {
            val repository = AppContextHolder.repository()
            val ledgerId = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
            val account = if (accountId > 0) accountId
                else repository.accountDao.getAccountsByLedger(ledgerId).firstOrNull { it.type != 6 }?.id
            repository.applyBillBalances(Bill(
                accountItemId = categoryId.takeIf { it > 0 },
                fromAccountId = if (isExpense) account else null,
                toAccountId = if (isExpense) null else account,
                fee = cents.toInt(), billDate = date, billTime = time, remark = remark, ledgerId = ledgerId
            ))
            withContext(Dispatchers.Main) { ChannelInfo(app).invoke(this) }
        }
    }
}
