/*
 * Saves or clears one category's budget for the activity's currentMonth and the given ledger.
 * Either branch then shows the same toast and reloads the overview through loadOverview.
 */
package app.stats

import kotlin.coroutines.Continuation
import android.widget.Toast
import app.base.BaseThemedActivity
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.data.db.entity.Budget
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 保存分类预算的协程作业函数
 * 
 * 根据用户输入的预算金额执行不同操作：
 * - amount <= 0：调用 deleteBudgetRecord 删除该分类的预算记录
 * - amount > 0：构建 Budget 对象通过 insertBudget 保存预算
 * 
 * 操作完成后显示成功提示并刷新总览数据
 */
class SaveCategoryBudget(
    private val amount: Double,
    private val category: BillsStatsActivity,
    private val ledgerId: Long,
    private val item: AccountItem, cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards to intent so an instance can be launched directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = intent(scope)

    val intent: suspend CoroutineScope.() -> Unit = {
        if (amount <= 0) {
            val repo = BaseThemedActivity.getAppComponent()
            repo.budgetDao.deleteBudgetRecord(category.currentMonth, ledgerId, item.id)
        } else {
            val repo = BaseThemedActivity.getAppComponent()
            // amount is in yuan and is stored as whole cents. Rounding instead of truncating keeps
            // floating-point error from dropping a cent: 19.99 * 100 is 1998.9999999999998, which
            // rounds to 1999. The cent value has to fit in an Int.
            repo.insertBudget(
                Budget(
                    budget = Math.round(amount * 100).toInt(),
                    month = category.currentMonth,
                    typeId = item.id,
                    ledgerId = ledgerId
                )
            )
        }
        Toast.makeText(category, R.string.budget_category_saved, Toast.LENGTH_SHORT).show()
        category.loadOverview()
    }
}
