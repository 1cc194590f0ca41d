package loader

import android.widget.EditText
import app.bill.work.DialogClickHandler
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.ledger.LedgerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Launched block of the ledger screen. Kind 0 loads the ledgers and shows them; kind 1 asks for
 * the name of a new ledger, which DialogClickHandler kind 9 then adds.
 */
open class LedgerLoadTask(private val activity: LedgerActivity, cont: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val ledgers = withContext(Dispatchers.IO) { AppContextHolder.repository().getLedgers() }
            app.task.BackgroundTask(activity, 12, ledgers).run()
        } else {
            val nameEdit = EditText(activity)
            nameEdit.setHint(R.string.enter_name_hint)
            val builder = d3.b_2(activity)
            (builder.c as i.e_2).d = activity.getString(R.string.add)
            (builder.c as i.e_2).s = nameEdit
            builder.i(R.string.ok, DialogClickHandler(nameEdit, 9, activity))
            builder.g(R.string.cancel_btn, null)
            builder.d()
        }
    }
}
