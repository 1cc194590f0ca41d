/*
 * Saves debt edits in three steps. It reverts the balance change of every given bill, runs an
 * AccountBalanceBlock through the account DAO's database with the first bill's amount, and then
 * posts a BadgeDefinition runnable to the UI thread.
 */
package app.debt.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import q1.b_2 as CoroutinesRoom
import app.base.BaseThemedActivity
import app.billing.query.AccountBalanceBlock
import app.billing.query.BillWithCategory
import com.renmerel.billassistant.ui.debt.DebtActivity

/**
 * 借贷保存协程
 */
class DebtSaveCoroutine(
    private val activity: DebtActivity,
    private val debts: List<BillWithCategory>, cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = save()

    suspend fun save() {
        // first() throws NoSuchElementException on an empty list, so at least one debt must be
        // passed.
        val totalAmount = DebtActivity.getAmount(debts.first())

        // 回滚旧余额变动
        for (debt in debts) {
            BaseThemedActivity.getAppComponent().revertBalanceChange(
                debt.billId, debt.fromAccountId, debt.toAccountId, debt.fee
            )
        }

        // 以首条记录的金额执行账户 DAO 操作
        val accountDao = BaseThemedActivity.getAppComponent().accountDao
        CoroutinesRoom.d(
            accountDao.database,
            AccountBalanceBlock(accountDao, totalAmount, 0)
        )

        // 更新 UI
        activity.runOnUiThread(BadgeDefinition(activity, 0))
    }
}
