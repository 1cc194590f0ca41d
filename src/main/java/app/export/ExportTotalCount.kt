/*
 * A coroutine block that counts bills between two months and shows the count in a TextView via the
 * export_total_count string. The String constructor sums counts over the activity's selected
 * counterparties, while the Ref constructor makes a single query with counterparty id -1. invoke
 * resolves the month values and then calls one of the two private counters.
 */
package app.export

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import android.content.Context
import android.widget.TextView
import kotlin.jvm.internal.Ref
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.util.BillAssistantApp

class ExportTotalCount() : suspend (CoroutineScope) -> Unit {
    private lateinit var view: TextView
    private lateinit var activity: BillsDetailActivity
    /**
     * start and end hold either a String or a Ref.ObjectRef whose element is a String; any other
     * type makes the cast in invoke throw ClassCastException.
     */
    private var start: Any? = null
    private var end: Any? = null
    /**
     * Only the String constructor sets this, so Ref-built blocks always take the single-query
     * path.
     */
    private var perCounterparty = false

    /** Launched block: counts the bills of the selected counterparties between the two months. */
    constructor(activity: BillsDetailActivity, view: TextView, start: String, end: String, cont: Continuation<*>?) : this() {
        this.activity = activity; this.view = view; this.start = start; this.end = end; perCounterparty = true
    }

    /** Launched block: counts the bills between the months the two refs hold when it runs. */
    constructor(view: TextView, activity: BillsDetailActivity, start: Ref.ObjectRef<*>, end: Ref.ObjectRef<*>, cont: Continuation<*>?) : this() {
        this.activity = activity; this.view = view; this.start = start; this.end = end
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // A ref is read only now, so changes to its element after construction are seen; a null
        // element falls back to the ref itself, and the cast then fails.
        val from = ((start as? Ref.ObjectRef<*>)?.element ?: start) as String
        val to = ((end as? Ref.ObjectRef<*>)?.element ?: end) as String
        // The end month counts in full: bill dates up to its day 31 ("yyyy.MM-31" reads as "yyyy-MM-31").
        if (perCounterparty) countBillsInRanges(view, activity, from, "$to-31") else countBillsInRange(view, activity, from, "$to-31")
    }

    /** 统计时间范围内的总条数 */
    private suspend fun countBillsInRange(
        tv_total_count: TextView,
        activity: BillsDetailActivity,
        startArg: String,
        endArg: String
    ) {
        val repository = app.tasks.AppContextHolder.repository()
        // Dots become dashes, so "yyyy.MM" turns into "yyyy-MM" before it reaches the repository.
        val start = startArg.replace(".", "-")
        val end = endArg.replace(".", "-")
        // The ledger comes from the app_settings preference current_ledger_id, and is 1 when that
        // key is unset.
        val ledgerId = BillAssistantApp.instance
            .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getLong("current_ledger_id", 1L)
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
        // Each selected id costs one query, an empty selection gives 0, and a repeated id is
        // counted twice.
        val total = activity.selectedCounterpartyIds.sumOf { counterpartyId ->
            val repository = app.tasks.AppContextHolder.repository()
            // The ledger id is reread for every counterparty, not once per count.
            val ledgerId = BillAssistantApp.instance
                .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getLong("current_ledger_id", 1L)
            repository.getBillsInRange(start, end, counterpartyId.toLong(), ledgerId).size
        }
        tv_total_count.text = activity.getString(R.string.export_total_count, total)
    }
}
