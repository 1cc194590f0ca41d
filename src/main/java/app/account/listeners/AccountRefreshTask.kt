package app.account.listeners

import android.content.Context
import app.bill.work.ActionClickListener2
import app.core2.ApiClient
import app.databinding.AccountManageBinding
import app.util.AccountIconUtils
import com.renmerel.billassistant.ui.account.AccountManageActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Launched block of the account page. Kind 0 refreshes the membership fields from /api/me,
 * redraws the plan text and has the device list drawn again (kind 1, so a removed device goes);
 * kind 1 lists the devices signed in to the account (a tap on another device offers to sign it
 * out); kind 2 signs out: this device's session ends on the server, the session keys are removed
 * here and the page closes.
 */
class AccountRefreshTask(private val activity: AccountManageActivity, private val token: String, cont: Continuation<*>?,
                         private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val me = withContext(Dispatchers.IO) { ApiClient.fetchMe(token) }
                if (me != null && me.ok) {
                    AccountIconUtils.saveProfile(me.memberType, me.proExpireAt, me.proSource, me.proPurchaseType,
                        me.proStartAt, me.proVerifyAt, me.proFirstStartAt)
                    AccountIconUtils.saveCurrentSku(me.currentSku)
                }
                activity.updateProStatus()
                activity.loadDevices()
            }
            1 -> {
                val devices = withContext(Dispatchers.IO) { ApiClient.fetchDevices(token) } ?: return
                val box = (activity.getBinding() as AccountManageBinding).containerDevices
                box.removeAllViews()
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                for (device in devices) {
                    val mark = if (device.isCurrent) " ✓" else ""
                    val row = AccountManageActivity.createInfoRow(activity,
                        device.name + mark + "\n" + format.format(Date(device.lastLoginAt)))
                    if (!device.isCurrent) row.setOnClickListener(ActionClickListener2(activity, device.name, device, 1))
                    box.addView(row)
                }
            }
            else -> {
                withContext(Dispatchers.IO) {
                    val current = ApiClient.fetchDevices(token)?.firstOrNull { it.isCurrent }
                    if (current != null) {
                        ApiClient.httpPost("/api/remove_device", JSONObject().put("token", token).put("device_id", current.deviceId))
                    }
                }
                AccountIconUtils.prefs().edit()
                    .remove("auth_token")
                    .remove("auth_username")
                    .remove("server_pro_expire_at")
                    .remove("server_pro_source")
                    .remove("nickname")
                    .apply()
                activity.getSharedPreferences("msg_center", Context.MODE_PRIVATE).edit()
                    .remove("last_seen_id")
                    .remove("unread")
                    .apply()
                activity.finish()
            }
        }
    }
}
