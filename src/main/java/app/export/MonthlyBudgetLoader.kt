/*
 * Runs one of two background jobs, chosen by the constructor that built the object: saving an
 * edited bill from the detail screen, or filling the six-month budget comparison on the settings
 * screen. The constructors store the host activity and, for the save, its arguments. invoke then
 * dispatches on the host's type. Both jobs read the current ledger id from the app_settings
 * preferences and go through the shared repository.
 */
package app.export

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.billing.query.BillWithCategory
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.ui.setting.SettingActivity
import com.renmerel.billassistant.util.BillAssistantApp
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

class MonthlyBudgetLoader() : suspend (CoroutineScope) -> Unit {
    /**
     * host holds the constructor's activity. args holds the save arguments in constructor order
     * and stays empty for the budget job.
     */
    private var host: Any? = null
    private var args: Array<Any?> = emptyArray()

    /** Launched block: saves the edited bill (amount in cents, date and time refs, remark, account ref). */
    constructor(activity: BillsDetailActivity, bill: BillWithCategory, amount: Int, date: Ref.ObjectRef<*>, time: Ref.ObjectRef<*>,
                remark: String, accountId: Ref.LongRef, cont: Continuation<*>?) : this() {
        host = activity; args = arrayOf(bill, amount, date, time, remark, accountId)
    }

    /** Launched block: fills the budget history rows of the budget screen. */
    constructor(activity: SettingActivity, cont: Continuation<*>?) : this() {
        host = activity
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = host
        // Any other host is cast to BillsDetailActivity and args are unpacked by position, so a
        // mismatch throws ClassCastException.
        if (activity is SettingActivity) return loadMonthlyBudgets(activity)
        saveBill(activity as BillsDetailActivity, args[0] as BillWithCategory, args[1] as Int, args[2] as Ref.ObjectRef<*>,
            args[3] as Ref.ObjectRef<*>, args[4] as String, args[5] as Ref.LongRef)
    }

    suspend fun saveBill(
        activity: BillsDetailActivity,
        bill: BillWithCategory,
        amount: Int,
        date: Ref.ObjectRef<*>,
        time: Ref.ObjectRef<*>,
        remark: String,
        accountId: Ref.LongRef
    ) {
        val repository = AppContextHolder.repository()

        // The edit is carried out in two steps: the old bill's balance change is reverted, then a
        // new row is inserted with the edited values.
        repository.revertBalanceChange(bill.billId, bill.fromAccountId, bill.toAccountId, bill.fee)
        val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val ledgerId = prefs.getLong("current_ledger_id", 1L)
        // The new row keeps the bill's category and direction; the chosen account takes the side the old account had.
        val from = if (bill.fromAccountId != null) accountId.element else null
        // Example: an old bill from account 3 to none, with account 5 chosen, saves as 5 to none.
        // An old bill from none to 7 saves as none to 5.
        val to = if (bill.fromAccountId == null) accountId.element else bill.toAccountId
        // date and time must hold Strings, or the casts throw.
        repository.insertBill(bill.acctitemId, amount, date.element as String, time.element as String, remark, from, to,
            bill.includeStats, bill.includeBudget, ledgerId)
        // The reload runs on the main dispatcher, where view work belongs.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { activity.loadBills() }
    }

    suspend fun loadMonthlyBudgets(activity: SettingActivity) {
        val df = DecimalFormat("00")
        val cal = Calendar.getInstance()
        val cmp = activity

        val budgetContainer = (activity.binding as databinding.ActivityBinding).layoutBudgetCompare
        // Clearing first keeps repeated loads from stacking duplicate rows.
        budgetContainer.removeAllViews()
        // One row for each of the last six months, oldest first
        for (i in 5 downTo 0) {
            // Cloning keeps cal at the current month. add moves the year back when needed, so in
            // January i = 2 gives November of the previous year, and the padded month yields keys
            // like YYYY-03.
            val calPos = cal.clone() as Calendar
            calPos.add(Calendar.MONTH, -i)
            val keyYear = calPos.get(Calendar.YEAR)
            val keyMonth = df.format(calPos.get(Calendar.MONTH) + 1)
            val budgetKey = "$keyYear-$keyMonth"

            val repository = AppContextHolder.repository()
            val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            val ledgerId = prefs.getLong("current_ledger_id", 1L)
            val budgetRecord = repository.getBudget(budgetKey, ledgerId)
            // A month with no budget record counts as budget 0.
            val budgetVal = budgetRecord?.budget ?: 0

            val totalExpense = repository.billDao.getExpenseTotalByMonth(budgetKey, ledgerId)
            val used = totalExpense.toInt()
            // The percentage uses integer division and truncates: a budget of 50000 with 42000
            // used gives 84. A zero budget shows 0% instead of dividing.
            val usageRate = if (budgetVal > 0) (used * 100 / budgetVal) else 0

            val row = LinearLayout(cmp).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, 4, 0, 4)
            }

            row.addView(TextView(cmp).apply {
                text = cmp.getString(R.string.month_format, calPos.get(Calendar.MONTH) + 1)
                setTextColor(cmp.getThemeColor(R.attr.themeTextPrimary))
                textSize = 13f
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            })

            row.addView(TextView(cmp).apply {
                // Budget and spent amounts are held in hundredths and are shown divided by 100.
                text = "${budgetVal / 100.0} / ${used / 100.0}"
                setTextColor(cmp.getThemeColor(R.attr.themeTextSecondary))
                textSize = 12f
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f)
            })

            // A rate above 100 takes the first color, 81 to 100 the second (exactly 100 included),
            // and anything lower the third.
            val usageColor = when {
                usageRate > 100 -> 0xFFE53935.toInt()
                usageRate > 80 -> 0xFFFF9800.toInt()
                else -> 0xFF4CAF50.toInt()
            }
            row.addView(TextView(cmp).apply {
                text = "$usageRate%"
                setTextColor(usageColor)
                textSize = 12f
                // Zero widths with weights 1, 1.5 and 1 split the row 2:3:2 among month, amounts
                // and rate.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            })

            budgetContainer.addView(row)
        }
    }

}
