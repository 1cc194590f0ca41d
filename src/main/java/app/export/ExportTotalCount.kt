package app.export

import android.content.Context
import android.widget.TextView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.util.BillAssistantApp

class ExportTotalCount {

    /** 统计时间范围内的总条数 */
    private suspend fun countBillsInRange(
        tv_total_count: TextView,
        activity: BillsDetailActivity,
        startArg: String,
        endArg: String
    ) {
        val repository = getAppComponent()
        // Every dot in the range bounds becomes a dash before the repository query.
        val start = startArg.replace(".", "-")
        val end = endArg.replace(".", "-")
        // Falls back to ledger 1 when no current ledger is stored.
        val ledgerId = BillAssistantApp.instance
            .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
        // Passes -1L where countBillsInRanges passes a counterparty id.
        val total = repository.getBillsInRange(start, end, -1L, ledgerId).size
        tv_total_count.text = activity.getString(R.string.export_total_count, total)
    }

    /** 统计收款方范围内的总条数 */
    private suspend fun countBillsInRanges(
        tv_total_count: TextView,
        activity: BillsDetailActivity,
        startArg: String,
        endArg: String
    ) {
        val start = startArg.replace(".", "-")
        val end = endArg.replace(".", "-")
        // Sums one query per selected counterparty, so an empty selection shows 0 and an id listed
        // twice is counted twice.
        val total = activity.selectedCounterpartyIds.sumOf { counterpartyId ->
            val repository = getAppComponent()
            val ledgerId = BillAssistantApp.instance
                .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getLong("current_ledger_id", 1L)
            repository.getBillsInRange(start, end, counterpartyId.toLong(), ledgerId).size
        }
        tv_total_count.text = activity.getString(R.string.export_total_count, total)
    }
}
