package app.stats

import android.content.Context
import app.tasks.AppContextHolder
import com.renmerel.billassistant.ui.stats.ReportActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads for the report page: kinds 2 and 3 the figures of a period (current and previous), kind 1
 * the budget of the period in cents (the year's own budget for a whole year, else the sum of its
 * month budgets), or null when none is set.
 */
class ReportLoadCoroutine(
    private val activity: ReportActivity,
    private val range: DateRange,
    cont: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind != 1) return activity.loadReportData(range.start, range.end)
        val ledgerId = AppContextHolder.getApp().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        val repository = AppContextHolder.repository()
        if (range.yearMonths.size == 12) {
            repository.getBudget(range.yearStr, ledgerId)?.let { return it.budget }
        }
        val budgets = range.yearMonths.mapNotNull { repository.getBudget(it, ledgerId)?.budget }
        return if (budgets.isEmpty()) null else budgets.sum()
    }
}
