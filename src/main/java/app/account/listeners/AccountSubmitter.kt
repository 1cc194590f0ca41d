package app.account.listeners

import android.content.Context
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.account.AccountActivity
import com.renmerel.billassistant.util.BillAssistantApp
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.abs
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * In create mode, account is ignored and the stored balance starts at 0. In edit mode, account
 * must be non-null, and its fields are updated while its balance is kept.
 */
suspend fun accountSubmitter(isEditMode: Boolean, activity: AccountActivity, account: Account?, name: String, type: Int, balance: Long, bank: String, cardNo: String, includeAssets: Boolean, billDay: Int, dueDay: Int, creditLimit: Long, pendingPay: Long) {
    if (isEditMode.not()) {
        val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
        // The sort order is the number of accounts already in the ledger, so a new account goes last.
        val accountCount = activity.repository.accountDao.getAccountsByLedger(ledgerId).size
        val entity = Account(
            name = name, bank = bank, cardNo = cardNo, type = type, balance = 0L, sortOrder = accountCount, includeAssets = if (includeAssets) 1 else 0,
            ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L),
            billDay = billDay, dueDay = dueDay, creditLimit = creditLimit, pendingPay = pendingPay, createdAt = System.currentTimeMillis()
        )
        val accountId = activity.repository.accountDao.insertAccount(entity)
        // A non-zero starting balance is recorded as a bill
        if (balance != 0L) { val cal = Calendar.getInstance(); val df = DecimalFormat("00"); val dateStr = "${cal.get(Calendar.YEAR)}-${df.format(cal.get(Calendar.MONTH) + 1)}-${df.format(cal.get(Calendar.DAY_OF_MONTH))}"; val timeStr = "${df.format(cal.get(Calendar.HOUR_OF_DAY))}:${df.format(cal.get(Calendar.MINUTE))}"
            // Date and time above are local and zero-padded as yyyy-MM-dd and HH:mm.
            // Calendar.MONTH counts from 0, hence the +1. The amount is unsigned, and the sign of
            // balance decides which account slot gets accountId.
            val amountInCents = abs(balance).toInt()
            val remark = activity.getString(R.string.initial_balance_remark)
            val billLedgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getLong("current_ledger_id", 1L)
            if (balance > 0L) { activity.repository.insertBill(null, amountInCents, dateStr, timeStr, remark, null, accountId, 0, 0, billLedgerId) } else { activity.repository.insertBill(null, amountInCents, dateStr, timeStr, remark, accountId, null, 0, 0, billLedgerId) }
        }
    } else {
        // Throws if edit mode arrives without an account.
        activity.repository.accountDao.updateAccount(account!!.copy(name = name, bank = bank, cardNo = cardNo, type = type,
            includeAssets = if (includeAssets) 1 else 0, billDay = billDay, dueDay = dueDay, creditLimit = creditLimit, pendingPay = pendingPay))
    }; activity.loadAccounts()
}

/** Launched block: adds the account (isEditMode false) or saves the edited one, then reloads the list. */
class AccountSubmitter(private val isEditMode: Boolean, private val activity: AccountActivity, private val account: Account?, private val name: String,
                       private val type: Int, private val balance: Long, private val bank: String, private val cardNo: String,
                       private val includeAssets: Boolean, private val billDay: Int, private val dueDay: Int, private val creditLimit: Long,
                       private val pendingPay: Long, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        accountSubmitter(isEditMode, activity, account, name, type, balance, bank, cardNo, includeAssets, billDay, dueDay, creditLimit, pendingPay)
}
