/*
 * Loads the account choices for a picker and hands them to a UI task on the main dispatcher. Mode
 * 0 reads account items by type: 1 when the activity is not on the expense tab, and 0 otherwise.
 * Any other mode lists the current ledger's accounts except type 6.
 */
package app.budget

import databinding.BottomSheetAddBillChipBinding as AccountListBinding
import app.tasks.AppContextHolder
import app.ui.tasks.UiTask
import com.renmerel.billassistant.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountPickerLoader(
    private val mode: Int,
    private val activity: MainActivity,
    private val binding: AccountListBinding
) {
    suspend fun load(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val isCategoryIdValid = !activity.isExpenseTab
                val accounts = AppContextHolder.repository().accountItemDao.getByType(if (isCategoryIdValid) 1 else 0)
                // The launch returns at once; the list is rendered later on Dispatchers.Main
                // inside the caller's scope.
                scope.launch(Dispatchers.Main, block = UiTask(binding, accounts, activity, null, 2) as suspend CoroutineScope.() -> Unit)
            }

            else -> {
                val currentLedgerId = MainActivity.getCurrentLedgerId(activity)
                val accounts = AppContextHolder.repository().accountDao.getByLedger(currentLedgerId).filter { it.type != 6 }
                // An account named Cash whose type label is Wallet becomes "Cash (Wallet)". The
                // labels keep the same order as accounts, which is passed along too.
                val formatted = accounts.map { "${it.name} (${MainActivity.getAccountTypeLabel(activity, it.type)})" }.toTypedArray()
                scope.launch(Dispatchers.Main, block = AccountRules(activity, formatted, binding, accounts))
            }
        }
    }
}
