/*
 * Runs the refresh after recurring bills are loaded. It posts those bills and sends recurring and
 * due-bill notifications, then checks the current month's budget for each ledger found in the
 * list, and finally reloads the dashboard.
 */
package app.budget

import app.core2.BillReminders
import app.core2.RecurringBill
import app.tasks.AppContextHolder
import com.renmerel.billassistant.ui.main.MainActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

object BudgetRefresher {
    suspend fun refresh(activity: MainActivity, list: ArrayList<RecurringBill>) {
        // 任一步骤出错即中止，不再刷新首页
        try {
            // 处理周期账单提醒
            BillReminders.postRecurringBills(activity, list)
            BillReminders.notifyRecurringBills(activity)
            BillReminders.notifyDueBills(activity)

            // 检查预算使用率与超支提醒
            val ymd = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
            if (list.isNotEmpty()) {
                // LinkedHashSet drops duplicate ledger ids but keeps first-seen order, so each
                // ledger is checked once. An empty list skips all budget checks, but the dashboard
                // still reloads.
                val ledgers = LinkedHashSet(list.map { it.ledgerId }).toList()
                for (l in ledgers) {
                    // Takes the first seven characters of the yyyy-MM-dd string, which is the
                    // yyyy-MM month key used by the budget queries.
                    val ym = ymd.substring(0, 7)
                    val bud = AppContextHolder.repository().getBudget(ym, l)
                    // The usage alert needs a positive budget, while the overspend check below
                    // runs for every ledger regardless.
                    if (bud != null && bud.budget > 0) {
                        val budgetCents = bud.budget
                        val usedCents = AppContextHolder.repository().getBudgetUsedAmount(ym, l)
                        MainActivity.showBudgetUsageAlert(activity, ym, budgetCents, usedCents)
                    }
                    MainActivity.checkOverspendAlert(activity, ym, l)
                }
            }

            // 刷新首页数据
            activity.loadDashboard()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; only other exceptions are
            // logged and swallowed.
            throw e
        } catch (e: Exception) {
            Log.e("BudgetRefresher", "refresh failed", e)
        }
    }
}
