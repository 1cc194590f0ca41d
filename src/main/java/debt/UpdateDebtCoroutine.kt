package debt

import app.billing.query.BillWithCategory
import app.tasks.AppContextHolder
import com.renmerel.billassistant.ui.debt.DebtDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Launched block: a debt record gets a new amount (in fen) and note. The old amount is taken off
 * its accounts, the record rewritten, and the new amount applied, then the list reloads.
 */
class UpdateDebtCoroutine(private val activity: DebtDetailActivity, private val bill: BillWithCategory, private val fen: Int,
                          private val note: String, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = AppContextHolder.repository()
        withContext(Dispatchers.IO) {
            repository.revertBalanceChange(bill.billId, bill.fromAccountId, bill.toAccountId, bill.fee)
            val db = AppContextHolder.database()
            db.runInTransaction {
                db.openHelper.writableDatabase.execSQL("UPDATE bills SET fee = ?, remark = ? WHERE _id = ?", arrayOf<Any?>(fen, note, bill.billId))
            }
            repository.applyBalanceChange(bill.billId, bill.fromAccountId, bill.toAccountId, fen)
        }
        activity.loadDetails()
    }
}
