/*
 * Either keeps the account list adapter in step with the database or saves the current drag order,
 * depending on kind in the wrapper class.
 */
package app.account.listeners

import android.content.Context
import android.widget.Toast
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.account.AccountActivity
import com.renmerel.billassistant.util.BillAssistantApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun observeAccountSorts(activity: AccountActivity) {
    // The current ledger comes from app settings, and falls back to 1 when none is stored.
    val ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        .getLong("current_ledger_id", 1L)
    // collect keeps running for as long as the flow stays open and its coroutine is alive. Each
    // emission replaces the adapter list on the UI thread.
    activity.repository.observeAccounts(ledgerId).collect { accounts ->
        activity.runOnUiThread {
            activity.adapter.submitList(accounts)
        }
    }
}

suspend fun saveAccountSort(activity: AccountActivity) {
    activity.adapter.updateSortOrders()
    Toast.makeText(activity, R.string.account_sort_saved, Toast.LENGTH_SHORT).show()
}

/** Launched block: kind 0 keeps the account list in step with the database, any other kind saves the dragged order. */
class AccountSortSaver(private val activity: AccountActivity, cont: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 0) observeAccountSorts(activity) else saveAccountSort(activity)
}
