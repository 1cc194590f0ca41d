package mainui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.o_2
import app.budget.checkBudgets
import app.core2.ApiClient
import app.util.AccountIconUtils
import com.renmerel.billassistant.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Launched on IO: fetches the badges and shows them in the nav header (o_2 case 10 on Main). */
class BadgeLoadTask(private val token: String, private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = ApiClient.fetchBadges(token) ?: return
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, o_2(activity, data, null, 10) as suspend CoroutineScope.() -> Unit)
    }
}

/** Launched on IO: refreshes the unread message count (cached in msg_center.unread, shown capped at "99+"). */
class UnreadCountTask(private val token: String, private val activity: MainActivity, private val countView: TextView) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed fetch keeps the cached count on screen.
        val unread = ApiClient.fetchUnreadCount(token) ?: return
        activity.getSharedPreferences("msg_center", Context.MODE_PRIVATE).edit().putInt("unread", unread).apply()
        withContext(Dispatchers.Main) {
            if (unread <= 0) {
                countView.visibility = View.GONE
            } else {
                countView.visibility = View.VISIBLE
                countView.text = if (unread > 99) "99+" else "$unread"
            }
        }
    }
}

/** Launched on IO at each resume while logged in: reloads the profile and redraws the nav header. */
class SessionRefreshTask(private val activity: MainActivity, private val token: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A network failure (null) or a refused token keeps what is stored; signing a refused
        // session out is startupCheck's job.
        val result = ApiClient.fetchMe(token) ?: return
        if (!result.ok) return
        AccountIconUtils.saveProfile(
            result.memberType, result.proExpireAt, result.proSource, result.proPurchaseType,
            result.proStartAt, result.proVerifyAt, result.proFirstStartAt
        )
        AccountIconUtils.saveCurrentSku(result.currentSku)
        withContext(Dispatchers.Main) { activity.loadAccountHeader() }
    }
}

/** Launched on Main, last in onResume: the month budget usage and the category budget alerts. */
class ResumeTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkBudgets(activity)
}
