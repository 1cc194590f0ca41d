package mainui

import android.content.Context
import android.view.View
import android.widget.TextView
import app.budget.checkBudgets
import app.core2.ApiClient
import app.util.AccountIconUtils
import com.renmerel.billassistant.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Launched on IO: the signed-in user's badges, shown in the drawer header (o_2 case 10). */
class BadgeLoadTask(private val token: String, private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val badges = ApiClient.fetchBadges(token)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, androidx.lifecycle.o_2(activity, badges, null, 10) as suspend CoroutineScope.() -> Any?)
    }
}

/** Launched on IO: the unread message count, cached in msg_center "unread" and shown capped at 99+. */
class UnreadCountTask(private val token: String, private val activity: MainActivity, private val countView: TextView) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val unread = ApiClient.fetchUnreadCount(token) ?: return
        activity.getSharedPreferences("msg_center", Context.MODE_PRIVATE).edit().putInt("unread", unread).apply()
        withContext(Dispatchers.Main) {
            countView.visibility = if (unread > 0) View.VISIBLE else View.GONE
            countView.text = if (unread > 99) "99+" else "$unread"
        }
    }
}

/**
 * Launched on IO at every resume while signed in: refreshes the stored membership from the server,
 * or signs out locally when the server no longer accepts the token; then redraws the drawer header.
 */
class SessionRefreshTask(private val activity: MainActivity, private val token: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiClient.fetchMe(token) ?: return
        if (result.ok) {
            AccountIconUtils.saveProfile(result.memberType, result.proExpireAt, result.proSource, result.proPurchaseType,
                result.proStartAt, result.proVerifyAt, result.proFirstStartAt)
            AccountIconUtils.saveCurrentSku(result.currentSku)
            AccountIconUtils.prefs().edit().putBoolean("server_auto_renew", result.autoRenew)
                .putLong("server_next_charge_at", result.nextChargeAt).apply()
        } else {
            AccountIconUtils.prefs().edit().remove("auth_token").remove("auth_username").remove("server_pro_expire_at")
                .remove("server_pro_source").remove("nickname").apply()
            activity.getSharedPreferences("msg_center", Context.MODE_PRIVATE).edit().remove("last_seen_id").remove("unread").apply()
        }
        withContext(Dispatchers.Main) { activity.loadAccountHeader() }
    }
}

/** Launched last in onResume: the month and category budget checks. */
class ResumeTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkBudgets(activity)
}
