/*
 * Holds three suspend routines: posting a recurring bill as a real bill, turning an imported
 * statement file into an ImportOutcome, and adding per-account budget rows to a layout. When the
 * object is launched as a block, the secondary constructor stores an activity and a bill, and
 * invoke passes them to advanceBill. With only the no-arg constructor, invoke fails on the null
 * checks. importStatement catches any Exception and returns it inside an ImportOutcome, and
 * loadOverview adds one clickable row per account.
 */
package app.bill.work

import kotlin.coroutines.Continuation
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.core2.RecurringBill
import app.core2.RecurringBillStore
import app.ledger.AppearanceMode
import app.ledger.BillImporter
import app.ledger.ImportRow
import app.ledger.StatementReader
import app.base.BaseThemedActivity
import app.stats.BudgetEditClickListener
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.service.ImportWorker
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity
import com.renmerel.billassistant.ui.stats.BillsStatsActivity
import java.text.DecimalFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillCoroutine() : suspend (CoroutineScope) -> Unit {
    /**
     * Both fields are set only by the secondary constructor, and invoke dereferences them with !!.
     */
    private var activity: RecurringBillActivity? = null
    private var bill: RecurringBill? = null

    /** Launched block: records the recurring bill now and moves it to its next date. */
    constructor(activity: RecurringBillActivity, bill: RecurringBill, cont: Continuation<*>?) : this() {
        this.activity = activity; this.bill = bill
    }

    override suspend fun invoke(scope: CoroutineScope) = advanceBill(activity!!, bill!!, scope)

    suspend fun importStatement(
        ctx: Context, uriStr: String, mime: String,
        source: AppearanceMode, ledgerId: Long, worker: ImportWorker
    ): ImportOutcome {
        // Any Exception from parsing the URI, reading or summarizing lands in the catch, which
        // returns zero counts and the exception message or a fixed fallback text.
        return try {
            val u = Uri.parse(uriStr)
            val lines = StatementReader.readRows(ctx, u, mime)
            val parse = StatementReader.parseTable(lines, source)
            // With no parsed rows, the first parser error becomes the message if there is one. The
            // counts stay at zero and the summary is empty.
            if (parse.rows.isEmpty()) {
                return ImportOutcome(
                    0, 0, "",
                    parse.errors.firstOrNull() ?: "文件里没有可导入的账单"
                )
            }
            // The cast is unchecked, so an element of another type fails only later, where it is
            // used as an ImportRow.
            @Suppress("UNCHECKED_CAST")
            val r = BillImporter.summarize(parse.rows as List<ImportRow>, ledgerId)
            // When the parser picked the source itself, the label is wrapped in the auto-hit
            // string.
            val auto = parse.detected
            // the label follows the source the parser settled on, not the requested one
            val srcLabel = when (parse.source) {
                AppearanceMode.WECHAT -> ctx.getString(R.string.imp_src_wechat)
                AppearanceMode.ALIPAY -> ctx.getString(R.string.imp_src_alipay)
                AppearanceMode.YIMU -> ctx.getString(R.string.imp_src_yimu)
                AppearanceMode.YIMU_TRANSFER -> ctx.getString(R.string.imp_src_yimu_transfer)
                else -> ctx.getString(R.string.imp_src_generic)
            }.let { if (auto) ctx.getString(R.string.imp_src_auto_hit, it) else it }
            // The text is the summary, then the source label, then only the first summarizer
            // error, then a hint line when at least one row succeeded. The ok and fail counts pass
            // through unchanged.
            val sb = StringBuilder(r.summary()).append("\n来源：").append(srcLabel)
            if (r.errors.isNotEmpty()) sb.append("\n").append(r.errors.first())
            if (r.ok > 0) sb.append("\n").append(ctx.getString(R.string.calib_notify_hint))
            ImportOutcome(r.ok, r.fail, sb.toString(), "")
        } catch (e: Exception) {
            ImportOutcome(0, 0, "", e.message ?: "读取失败")
        }
    }

    suspend fun advanceBill(act: RecurringBillActivity, bill: RecurringBill, scope: CoroutineScope) {
        try {
            val db = AppDatabase.getInstance(act)
            val c = Calendar.getInstance()
            val df = DecimalFormat("00")
            // Calendar months count from 0, hence the +1. The "00" format pads each part, so MONTH
            // 2 becomes 03 and minute 5 becomes 05.
            val dateStr = "${c.get(Calendar.YEAR)}-${df.format((c.get(Calendar.MONTH) + 1).toLong())}-${df.format(c.get(Calendar.DAY_OF_MONTH).toLong())}"
            val timeStr = "${df.format(c.get(Calendar.HOUR_OF_DAY).toLong())}:${df.format(c.get(Calendar.MINUTE).toLong())}"

            val account = db.accountDao().getAccountById(bill.accountId)
            account?.balance
            // money carries the sign of the balance change: an expense of 1200 becomes -1200,
            // while income stays positive.
            var money = bill.amount.toLong()
            if (bill.isExpense) money = -money

            // An expense fills the first account slot and leaves the second null, and income does
            // the reverse. The new row has id 0 and keeps the bill's ledger.
            val billNew = com.renmerel.billassistant.data.db.entity.Bill(
                0, bill.categoryId,
                if (bill.isExpense) bill.accountId else null,
                if (bill.isExpense) null else bill.accountId,
                bill.amount, dateStr, timeStr, bill.name,1,1,0,
                ledgerId = bill.ledgerId
            )
            db.billDao().insertBill(billNew)
            // The balance moves only when the account row exists. Because the insert comes first,
            // a missing account still records the bill.
            if (account != null) db.accountDao().transferBalance(bill.accountId, money)

            // The bill moves to its next date only after the insert and balance steps, so an
            // exception before here leaves its date unchanged. A follow-up block is then launched
            // on the main dispatcher.
            RecurringBillStore.advanceBill(act, bill.id)
            scope.launch(
                Dispatchers.Main,
                block = androidx.lifecycle.o_2(act, bill, null, 11) as suspend CoroutineScope.() -> Unit
            )
        } catch (e: Exception) {
            // a failed run is dropped without feedback
        }
    }

    /**
     * For each account, the month's budget and spent amount for p are read, then a horizontal row
     * with the name and budget text is added to wrap.
     */
    suspend fun loadOverview(accounts: List<AccountItem>, act: BillsStatsActivity, p: Long, wrap: LinearLayout) {
        for (acc in accounts) {
            val b = BaseThemedActivity.getAppComponent().budgetDao.queryBudgetsByDate(act.currentMonth, p, acc.id)
            val spent = BaseThemedActivity.getAppComponent().getExpenseBudgetSpent(act.currentMonth, p, acc.id).toInt()
            val row = LinearLayout(act).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, 10, 0, 0)
            }
            val nm = TextView(act).apply {
                text = acc.name
                textSize = 14f
                setTextColor(act.getThemeColor(R.attr.themeTextPrimary))
                layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
            }
            row.addView(nm)
            // A missing budget counts as 0, which shows the tap-to-set text and seeds the click
            // listener with 0.
            val budget = b?.budget ?: 0
            val amt = TextView(act).apply {
                text = if (budget > 0) {
                    // The percent is truncated integer math: spent 4500 of budget 6000 gives 75.
                    // The label divides the budget by 100.0, so 6000 shows as ¥60.0.
                    val pct = spent * 100 / budget
                    "¥${budget / 100.0} · 用 $pct%"
                } else act.getString(R.string.tap_to_set)
                textSize = 13f
                // The alternate color applies once spending reaches 100 percent of a positive
                // budget. The budget > 0 check runs first, so no division by zero happens.
                setTextColor(if (budget > 0 && spent * 100 / budget >= 100) -0x1AC6CB else act.getPrimaryColor())
            }
            row.addView(amt)
            row.setOnClickListener(BudgetEditClickListener(act, acc, budget, p))
            wrap.addView(row)
        }
    }

}
