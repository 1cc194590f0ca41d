/*
 * Acts on the index picked in a ledger row's long-press menu. Switching hands off to
 * ClickDispatcher kind 7. Renaming builds an input dialog whose OK launches ActionCoroutine kind 5
 * on the activity's lifecycle scope. Deleting shows a confirm whose OK runs delete in that scope.
 * delete does the repository and preference work on the IO dispatcher, then calls
 * activity.loadLedger back on the launching context.
 */
package app.ledger

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.account.listeners.ClickDispatcher
import app.tasks.ActionCoroutine
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Ledger
import com.renmerel.billassistant.ui.ledger.LedgerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The long-press menu of a ledger row: 0 switches to it, 1 renames it, 2 deletes it after a
 * confirm. The only ledger left is not deleted; deleting the current one makes the first remaining
 * ledger current.
 */
class LedgerMenuListener(private val ledger: Ledger, private val activity: LedgerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            // A dialog callback has no view to pass, so null is given.
            0 -> ClickDispatcher(ledger, 7, activity).onClick(null)
            1 -> {
                val nameEdit = EditText(activity)
                nameEdit.setText(ledger.name)
                val builder = d3.b_2(activity)
                builder.c.d = activity.getString(R.string.ledger_rename)
                builder.c.s = nameEdit
                builder.i(R.string.ok) { _, _ ->
                    val name = nameEdit.text.toString().trim()
                    // trim turns a blank or whitespace-only entry into an empty string, and then
                    // nothing is launched.
                    if (name.isNotEmpty()) activity.lifecycleScope.launch(block = ActionCoroutine(activity, ledger, name, null, 5))
                }
                builder.g(R.string.cancel_btn, null)
                builder.d()
            }
            else -> {
                val builder = d3.b_2(activity)
                builder.c.d = activity.getString(R.string.ledger_delete)
                builder.c.f = "${ledger.icon} ${ledger.name}"
                // Runs in lifecycleScope, so the deletion is cancelled if the activity is
                // destroyed before it runs.
                builder.i(R.string.ok) { _, _ -> activity.lifecycleScope.launch { delete() } }
                builder.g(R.string.cancel_btn, null)
                builder.d()
            }
        }
    }

    private suspend fun delete() {
        val repository = AppContextHolder.repository()
        withContext(Dispatchers.IO) {
            val ledgers = repository.getLedgers()
            // With one ledger or none, this returns from the withContext block only, so nothing is
            // removed but loadLedger still runs.
            if (ledgers.size <= 1) return@withContext
            repository.removeLedger(ledger.id)
            val prefs = AppContextHolder.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            // The stored id defaults to 1 when unset, so an unset preference matches only a ledger
            // whose id is 1.
            if (prefs.getLong("current_ledger_id", 1L) == ledger.id) {
                // ledgers was read before the removal and still holds this ledger, so first skips
                // it. The size is at least 2 here, so a match exists and first does not throw. For
                // example, deleting current ledger 1 from [1, 3] makes 3 current.
                prefs.edit().putLong("current_ledger_id", ledgers.first { it.id != ledger.id }.id).apply()
            }
        }
        activity.loadLedger()
    }
}
