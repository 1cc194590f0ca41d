/*
 * Saves a year budget with label stored as month and typeId 0. The ledger id is read from
 * current_ledger_id at save time, defaulting to 1, and the save is followed by a toast and an
 * overview reload.
 */
package app.stats

import android.content.Context
import android.widget.Toast
import app.base.BaseThemedActivity
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Budget
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import com.renmerel.billassistant.util.BillAssistantApp
import kotlinx.coroutines.CoroutineScope

/**
 * 保存年度预算的协程作业函数
 * 
 * 执行流程：
 * 1. 通过 AppComponent 获取 LedgerRepository 实例
 * 2. 构建年度 Budget 对象（month = 年份，typeId = 0 表示年度预算，账本取当前账本）
 * 3. 保存到数据库并显示保存成功提示
 * 4. 刷新总览数据
 */
class SaveYearBudget(
    private val activity: BillsStatsActivity,
    private val amount: Double,
    private val label: String
) {
    /**
     * Unlike the other jobs here, this class is not a function type, so callers launch execute
     * itself. The amount is rounded to whole cents, so 1200.5 becomes 120050.
     */
    val execute: suspend CoroutineScope.() -> Unit = {
        val repo = BaseThemedActivity.getAppComponent()
        repo.insertBudget(
            Budget(
                budget = Math.round(amount * 100).toInt(),
                month = label,
                typeId = 0L,
                ledgerId = BillAssistantApp.instance
                    .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                    .getLong("current_ledger_id", 1L)
            )
        )
        Toast.makeText(activity, R.string.budget_year_saved, Toast.LENGTH_SHORT).show()
        activity.loadOverview()
    }
}
