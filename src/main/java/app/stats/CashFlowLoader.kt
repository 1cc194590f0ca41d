/*
 * Builds the report's per-account cash-flow table. It reads the current ledger id from
 * app_settings and loads the range's bills on the IO dispatcher. It sums each account's money in
 * and money out, then appends a header row and one row per account to the given layout back on the
 * launching context.
 */
package app.stats

import android.content.Context
import android.widget.LinearLayout
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.stats.ReportActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cash flow of the report period per account: money in, money out and the net, one row per
 * account that moved, largest turnover first.
 */
class CashFlowLoader(
    private val current: ReportAggregate,
    private val activity: ReportActivity,
    private val layout: LinearLayout,
    private val range: DateRange,
    cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ledgerId = AppContextHolder.getApp().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        val bills = withContext(Dispatchers.IO) {
            AppContextHolder.repository().getBillsInRange(range.start, range.end, -1L, ledgerId)
        }
        // Maps an account name to [in, out] in cents. Insertion order is kept, and
        // sortedByDescending is stable, so accounts with equal turnover stay in the order first
        // seen.
        val flows = LinkedHashMap<String, LongArray>()
        for (bill in bills) {
            // A 500-cent transfer from A to B adds 500 to A's out and to B's in, so both accounts
            // get a row. A bill with neither account name adds nothing.
            bill.fromAccountName?.let { flows.getOrPut(it) { LongArray(2) }[1] += bill.fee.toLong() }
            bill.toAccountName?.let { flows.getOrPut(it) { LongArray(2) }[0] += bill.fee.toLong() }
        }
        layout.addView(activity.tableRow(activity.getString(R.string.title_accounts), activity.getString(R.string.income),
            activity.getString(R.string.expense), true))
        for ((name, flow) in flows.entries.sortedByDescending { it.value[0] + it.value[1] }) {
            layout.addView(activity.tableRow(name, "+" + ReportActivity.formatAmount(flow[0].toInt()),
                "-" + ReportActivity.formatAmount(flow[1].toInt()), false))
        }
    }
}
