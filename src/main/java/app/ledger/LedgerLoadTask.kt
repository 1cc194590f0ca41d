package app.ledger

import com.renmerel.billassistant.ui.ledger.LedgerActivity
import kotlin.coroutines.Continuation

/** The ledger screen's launched block under the name SwitchClickListener imports (see loader.LedgerLoadTask). */
class LedgerLoadTask(activity: LedgerActivity, cont: Continuation<*>?, kind: Int) : loader.LedgerLoadTask(activity, cont, kind)
