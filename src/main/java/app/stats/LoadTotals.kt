/*
 * Reads the current month's expense and income totals for the ledger id stored under
 * current_ledger_id in app_settings, which defaults to 1, and writes them into the two total
 * TextViews of the activity's content binding. The ledger id is read again for each query. Both
 * amounts are cents and are shown in yuan.
 */
package app.stats

import kotlin.coroutines.Continuation
import android.content.Context
import app.base.BaseThemedActivity
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import com.renmerel.billassistant.util.BillAssistantApp
import kotlinx.coroutines.CoroutineScope

/**
 * 加载账单统计数据的协程作业函数
 * 
 * 从数据库读取当月支出总额和收入总额，并更新到界面显示
 */
class LoadTotals(
    private val activity: BillsStatsActivity, cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards to loadTotals with the scope as receiver, so an instance can be launched directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadTotals(scope)

    /**
     * The expense total comes from billDao directly, while income goes through the component. An
     * amount of 12345 shows as ¥123.45. Nothing here switches dispatcher, so this must run on the
     * main thread to set the view text.
     */
    val loadTotals: suspend CoroutineScope.() -> Unit = {
        val repo = BaseThemedActivity.getAppComponent()
        val monthBudget = BillAssistantApp.instance
            .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        val monthTotal = repo.billDao.getExpenseTotalByMonth(activity.currentMonth, monthBudget)
        
        val budgetBudget = BillAssistantApp.instance
            .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        val extraIncome = BaseThemedActivity.getAppComponent()
            .getIncomeTotalByMonth(activity.currentMonth, budgetBudget)
        
        activity.getBinding().content.tvTotalExpense.text = activity.getString(R.string.total_expense) + ": ¥" + monthTotal / 100.0
        activity.getBinding().content.tvTotalIncome.text = activity.getString(R.string.total_income) + ": ¥" + extraIncome / 100.0
    }
}
