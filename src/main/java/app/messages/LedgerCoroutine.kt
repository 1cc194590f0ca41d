package app.messages

import app.settings.callbacks.DefaultAccountClickListener
import app.settings.callbacks.loadCurrentLedgerAccounts
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity
import com.renmerel.billassistant.ui.setting.SettingsActivity
import com.renmerel.billassistant.util.BillAssistantApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched block for one ledger. Kind 1 (recycle bin) restores the deleted ledger with its
 * accounts and bills, then reloads the bin. Kind 2 (Settings row "default account") lists the
 * ledger's accounts, with "none" first, and stores the pick through DefaultAccountClickListener.
 */
class LedgerCoroutine(private val activity: Any, private val ledgerId: Long, cont: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) {
            val repo = BillAssistantApp.instance.repository
            withContext(Dispatchers.IO) {
                repo.ledgerDao.restoreLedger(ledgerId)
                repo.accountDao.restoreAccountsInLedger(ledgerId)
                repo.billDao.restoreBillsInLedger(ledgerId)
            }
            (activity as RecycleBinActivity).loadDeletedItems()
        } else {
            val act = activity as SettingsActivity
            @Suppress("UNCHECKED_CAST")
            val accounts = withContext(Dispatchers.IO) { loadCurrentLedgerAccounts() } as List<Account>
            val names = arrayOf(act.getString(R.string.default_account_none)) + accounts.map { it.name }
            MaterialAlertDialogBuilder(act)
                .setTitle(act.getString(R.string.settings_default_account))
                .setItems(names, DefaultAccountClickListener(ledgerId, ArrayList(accounts)))
                .show()
        }
    }
}
