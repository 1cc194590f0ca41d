package shared

import android.widget.ArrayAdapter
import app.tasks.AppContextHolder
import com.renmerel.billassistant.ui.main.MainActivity
import databinding.BottomSheetAddBillChipBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched when the add-bill sheet opens (kind 12): the current ledger's accounts (debt
 * counterparties left out) as the choices of the account field; a pick becomes the selected account.
 */
class SheetAccountsTask(private val activity: MainActivity, private val sheet: BottomSheetAddBillChipBinding, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val accounts = withContext(Dispatchers.IO) {
            AppContextHolder.repository().accountDao.getAccountsByLedger(MainActivity.getCurrentLedgerId(activity)).filter { it.type != 6 }
        }
        val names = accounts.map { it.name }
        for (field in listOf(sheet.etAccount, sheet.etFromAccount, sheet.etToAccount)) {
            field.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, names))
        }
        sheet.etAccount.setOnItemClickListener { _, _, position, _ ->
            activity.selectedAccountId = accounts[position].id
            activity.selectedAccountName = accounts[position].name
        }
        if (activity.selectedAccountId == null && accounts.isNotEmpty()) {
            activity.selectedAccountId = accounts[0].id
            activity.selectedAccountName = accounts[0].name
            sheet.etAccount.setText(accounts[0].name, false)
        }
    }
}
