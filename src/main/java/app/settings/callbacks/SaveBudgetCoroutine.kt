/*
 * Saves one month's budget for the current ledger through the app component's insertBudget and
 * then tells the activity. The ledger id comes from current_ledger_id in the "app_settings"
 * preferences, with 1 as the default.
 */
package app.settings.callbacks

import app.base.BaseThemedActivity
import com.renmerel.billassistant.data.db.entity.Budget
import com.renmerel.billassistant.ui.setting.SettingActivity
import com.renmerel.billassistant.util.BillAssistantApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun saveBudget(activity: SettingActivity, amount: Int, month: String) {
    BaseThemedActivity.getAppComponent().insertBudget(Budget(budget = amount, month = month, ledgerId = BillAssistantApp.instance.getSharedPreferences("app_settings", 0).getLong("current_ledger_id", 1)))
    // runOnUiThread puts the callback on the main thread whichever dispatcher ran the insert.
    activity.runOnUiThread { activity.onBudgetSaved() }
}

/** Launched block: saves the month budget (cents). */
class SaveBudgetCoroutine(private val activity: SettingActivity, private val amount: Int, private val month: String, cont: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveBudget(activity, amount, month)
}
