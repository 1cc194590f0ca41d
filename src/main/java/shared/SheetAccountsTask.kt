package shared

import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.base.BaseThemedActivity
import com.renmerel.billassistant.ui.main.MainActivity
import databinding.BottomSheetAddBillChipBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched on Main when the add-bill sheet shows a tab with the account row: offers the current ledger's accounts (debt
 * counterparties, type 6, left out) in the account field; a pick becomes the sheet's account, and the
 * ledger's default account is preselected.
 */
class SheetAccountsTask(private val activity: MainActivity, private val sheet: BottomSheetAddBillChipBinding, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ledgerId = activity.currentLedgerId()
        val accounts = withContext(Dispatchers.IO) {
            BaseThemedActivity.getAppComponent().accountDao.getAccountsByLedger(ledgerId).filter { it.type != 6 }
        }
        sheet.etAccount.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, accounts.map { it.name }))
        sheet.etAccount.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            activity.selectedAccountId = accounts[position].id
            activity.selectedAccountName = accounts[position].name
        }
        // The ledger's default account (Settings, DefaultAccountClickListener; 0 = none) is picked first.
        val defaultId = activity.getSharedPreferences("app_settings", 0).getLong("default_account_$ledgerId", 0L)
        accounts.firstOrNull { it.id == defaultId }?.let {
            activity.selectedAccountId = it.id
            activity.selectedAccountName = it.name
            sheet.etAccount.setText(it.name, false)
        }
    }
}
