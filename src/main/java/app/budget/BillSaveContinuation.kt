/*
 * Records a quick expense and refreshes budget state for the current ledger. saveBillFromForm
 * stamps the bill with the device's current local date and time and picks a default paying
 * account. It hands the bill to the app component's applyBillBalances, then confirms with a toast
 * and reloads the dashboard. checkBudgets works on the current year-month: it reports usage
 * against a positive monthly budget and then always asks MainActivity to check budget alerts.
 * BillSaveContinuation is the launchable block that runs the save with its stored arguments.
 */
package app.budget

import android.widget.Toast
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Bill
import com.renmerel.billassistant.ui.main.MainActivity
import app.base.BaseThemedActivity
import app.task.PrefsHelper
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun saveBillFromForm(activity: MainActivity, amount: Int, note: String?) {
    val cal = Calendar.getInstance()
    val decimalFormat = DecimalFormat("00")
    // Calendar.MONTH is zero-based, hence the +1, and DecimalFormat("00") pads to two digits, so
    // month index 2 and day 5 give the parts "03" and "05" joined with hyphens.
    val date = cal.get(Calendar.YEAR).toString() + '-' + decimalFormat.format((cal.get(Calendar.MONTH) + 1).toLong()) + '-' + decimalFormat.format(
        cal.get(Calendar.DAY_OF_MONTH).toLong()
    )
    // HOUR_OF_DAY runs 0 to 23, so a clock reading of 21 hours 7 minutes yields "21" and "07",
    // passed with the colon to PrefsHelper.joinThree.
    val time = PrefsHelper.joinThree(
        decimalFormat.format(cal.get(Calendar.HOUR_OF_DAY).toLong()), ":",
        decimalFormat.format(cal.get(Calendar.MINUTE).toLong())
    )

    val bill: Bill
    val repository = BaseThemedActivity.getAppComponent()
    val ledgerId = MainActivity.getCurrentLedgerId(activity)
    val accounts = repository.accountDao.getAllAccounts(ledgerId)
    // Default to the first account whose type is not 6, else account 1
    val defaultAccount = accounts.firstOrNull { it.type != 6 }
    // When the ledger has no accounts, or every one has type 6, the id falls back to 1.
    var defaultAccountId = defaultAccount?.id ?: 1L

    val currentLedgerId = MainActivity.getCurrentLedgerId(activity)
    // fee carries the amount unchanged, no destination account is set, and a null note becomes an
    // empty remark.
    bill = Bill(
        fee = amount,
        fromAccountId = defaultAccountId,
        toAccountId = null,
        billDate = date,
        billTime = time,
        remark = note ?: "",
        ledgerId = currentLedgerId
    )

    val repositoryII = BaseThemedActivity.getAppComponent()
    repositoryII.applyBillBalances(bill)

    Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
    activity.loadDashboard()
}

suspend fun checkBudgets(activity: MainActivity) {
    val cal = Calendar.getInstance()
    val decimalFormat = DecimalFormat("00")
    val month = cal.get(Calendar.YEAR).toString() + '-' + decimalFormat.format((cal.get(Calendar.MONTH) + 1).toLong())
    val repository = BaseThemedActivity.getAppComponent()
    val ledgerId = MainActivity.getCurrentLedgerId(activity)
    val budget = repository.getBudget(month, ledgerId)
    // Usage is reported only when a budget row exists for the month and its amount is positive; a
    // zero budget skips it.
    if (budget != null && budget.budget > 0) {
        val repositoryI = BaseThemedActivity.getAppComponent()
        val ledgerIdI = MainActivity.getCurrentLedgerId(activity)
        val monthlyExpense = repositoryI.getExpenseTotalByMonth(month, ledgerIdI)
        // The month's expense total is narrowed with toInt before being passed on.
        MainActivity.Companion.notifyBudgetUsage(
            activity,
            month,
            budget.budget,
            monthlyExpense.toInt()
        )
    }

    val currentLedgerId = MainActivity.getCurrentLedgerId(activity)
    // Runs whether or not a budget was found.
    MainActivity.Companion.checkBudgetAlerts(activity, month, currentLedgerId)
}

/** Launched block: saves an expense of this amount (cents) with the remark to the default account. */
class BillSaveContinuation(private val amount: Int, private val activity: MainActivity, cont: Continuation<*>?, private val remark: String?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveBillFromForm(activity, amount, remark)
}
