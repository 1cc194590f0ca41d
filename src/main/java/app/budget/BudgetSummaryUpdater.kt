/*
 * Fills the dashboard summary for the current month and current ledger: expense and income totals,
 * the change from the previous month, and budget progress. Amounts are treated as cents and
 * divided by 100 for display. The month key is kept in activity.pendingName and reused for the
 * current-month queries.
 */
package app.budget

import android.view.View
import app.di.AppContainer
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.main.MainActivity
import java.text.DecimalFormat
import java.util.Calendar

class BudgetSummaryUpdater(private val activity: MainActivity) {
    suspend fun update() {
        val calendar = Calendar.getInstance()
        val format = DecimalFormat("00")
        // Calendar field 1 is YEAR and field 2 is the zero-based MONTH, hence the +1; month index
        // 4 becomes "05".
        val currentMonth = calendar.get(1).toString() + "-" + format.format(calendar.get(2) + 1)
        // pendingName is read back by the queries below, so it must be set before them.
        activity.pendingName = currentMonth
        val repository = AppContainer.repository()
        val expense = repository.billDao.getExpenseTotalByMonth(activity.pendingName, MainActivity.getCurrentLedgerId(activity))
        val income = repository.getIncomeTotalByMonth(activity.pendingName, MainActivity.getCurrentLedgerId(activity))
        val bind2 = activity.getBinding()

        MainActivity.setMaskedAmount(activity, bind2.tvExpense, "¥" + String.format("%.2f", expense / 100.0))
        MainActivity.setMaskedAmount(activity, bind2.tvIncome, "¥" + String.format("%.2f", income / 100.0))

        // 计算上月环比
        val parts = activity.pendingName.split("-")
        var prevYear = parts[0].toInt()
        var prevMonth = parts[1].toInt() - 1
        // January rolls back to December of the previous year: month 1 minus 1 is 0, so the year
        // drops by one and the month becomes 12.
        if (prevMonth == 0) {
            prevYear--
            prevMonth = 12
        }
        val previousMonth = prevYear.toString() + "-" + format.format(prevMonth)
        val prevExpense = repository.billDao.getExpenseTotalByMonth(previousMonth, MainActivity.getCurrentLedgerId(activity))
        val prevIncome = repository.getIncomeTotalByMonth(previousMonth, MainActivity.getCurrentLedgerId(activity))
        MainActivity.bindLastMonthCompare(activity, bind2.tvExpenseDiff, expense, prevExpense, true)
        MainActivity.bindLastMonthCompare(activity, bind2.tvIncomeDiff, income, prevIncome, false)

        val budget = repository.getBudget(activity.pendingName, MainActivity.getCurrentLedgerId(activity))
        // The budget block is shown whether or not a budget exists; without one, the else branch
        // shows a hint instead.
        bind2.layoutBudget.setVisibility(View.VISIBLE)
        
        if (budget != null && budget.budget > 0) {
            // Integer division, capped at 100. An expense of 12345 against a budget of 10000 gives
            // 123, shown as 100. An expense of 4999 against 10000 gives 49, rounded down.
            val percentage = ((expense * 100) / budget.budget).coerceAtMost(100).toInt()
            bind2.progressBudget.setProgress(percentage)
            
            // With hideAmounts set, both figures become ¥****; otherwise they are bare numbers
            // without ¥. The percentage is shown in both cases.
            val usedStr = if (activity.hideAmounts) "¥****" else String.format("%.2f", expense / 100.0)
            val totalStr = if (activity.hideAmounts) "¥****" else String.format("%.2f", budget.budget / 100.0)
            
            // 使用本地化字符串模板
            bind2.tvBudgetProgress.setText(activity.getString(R.string.budget_used_template, usedStr, totalStr) + " ($percentage%)")
        } else {
            // Resets the bar so a value from an earlier update is not left showing.
            bind2.progressBudget.setProgress(0)
            bind2.tvBudgetProgress.setText(activity.getString(R.string.budget_not_set_hint))
        }
    }
}
