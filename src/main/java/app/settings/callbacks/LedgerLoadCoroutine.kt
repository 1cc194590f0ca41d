/*
 * Reads data for the current ledger. Both functions take current_ledger_id from the "app_settings"
 * preferences, defaulting to 1 when unset, and return either that ledger's accounts from the
 * account DAO or its total assets from the repository, typed as Any.
 */
package app.settings.callbacks

import com.renmerel.billassistant.util.BillAssistantApp

internal suspend fun loadCurrentLedgerAccounts(): Any {
    val dao = BillAssistantApp.instance.database.accountDao()
    val pref = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE)
    val ledgerId = pref.getLong("current_ledger_id", 1)
    return dao.getAccountsByLedger(ledgerId)
}

internal suspend fun loadCurrentLedgerTotalAssets(): Any {
    val repo = BillAssistantApp.instance.repository
    val pref = BillAssistantApp.instance.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE)
    val ledgerId = pref.getLong("current_ledger_id", 1)
    return repo.getTotalAssets(ledgerId)
}
