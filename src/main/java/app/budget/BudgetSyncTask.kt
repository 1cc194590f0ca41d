/*
 * Runs one of two account jobs chosen by mode. Mode 0 collects the observed accounts of the
 * current ledger into an AccountListCollector. Any other mode syncs account names through
 * ApiClient using the repository.
 */
package app.budget

import app.account.listeners.AccountListCollector
import app.core2.ApiClient
import app.tasks.AppContextHolder
import com.renmerel.billassistant.ui.main.MainActivity

class BudgetSyncTask(private val mode: Int, private val activity: MainActivity) {
    suspend fun run() {
        when (mode) {
            0 -> {
                val currentLedgerId = MainActivity.getCurrentLedgerId(activity)
                val accountsFlow = AppContextHolder.repository().observeAccounts(currentLedgerId)
                val collector = AccountListCollector(2, activity)
                // collect suspends while the flow keeps emitting, so run() returns only when the
                // flow completes or the calling coroutine is cancelled.
                accountsFlow.collect(collector)
            }

            else -> {
                ApiClient.syncAccountNames(AppContextHolder.repository())
            }
        }
    }
}
