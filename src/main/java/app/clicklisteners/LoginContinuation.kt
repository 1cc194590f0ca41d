/*
 * Signs a user in or registers them from the login screen and stores the resulting session.
 * loginContinuation builds a device label and a device id and runs the auth request on the IO
 * dispatcher through loginRequestCoroutine. Back on the calling context, it re-enables both
 * buttons and branches on the result. On success it saves token, username, membership profile, SKU
 * and renewal data, stores the nickname from a separate coroutine and closes the activity. On
 * failure it shows the server message and, for a device-limit error, offers a dialog that launches
 * a reset action with the same credentials.
 */
package app.clicklisteners

import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.tasks.ActionCoroutine
import app.core2.AuthResult
import app.task.PrefsHelper
import app.util.AccountIconUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Handles login/register: builds the device name and id, runs the request on IO, then processes the result.
 */
suspend fun loginContinuation(activity: LoginActivity, isLogin: Boolean, username: String, contextEmail: String) {
    val user = username
    val password = contextEmail
    val login = isLogin

    // The user-visible device name from global settings is preferred; when it is absent the brand
    // and model are combined instead.
    var deviceName = Settings.Global.getString(activity.getContentResolver(), "device_name")
    if (deviceName == null) {
        deviceName = PrefsHelper.joinThree(Build.BRAND, " ", Build.MODEL)
    }
    var deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id") ?: ""
    // The suffix is taken before the blank check below, so a missing id labels the device with
    // "0000", while an id ending in "c3d4" gives "c3d4".
    val shortId = deviceId.takeLast(4)
    deviceName = PrefsHelper.join(deviceName, " · " + (if (shortId.length == 0) "0000" else shortId))
    // With no android_id, a name-based UUID is derived from brand, model and board, so the same
    // hardware strings always give the same id.
    if (deviceId.isBlank()) {
        deviceId =
            UUID.nameUUIDFromBytes(PrefsHelper.joinThree(Build.BRAND, Build.MODEL, Build.BOARD).toByteArray())
                .toString()
    }

    val result =
        withContext(Dispatchers.IO) { loginRequestCoroutine(login, user, password, deviceName, deviceId, activity) }

    // Both buttons are re-enabled before branching, so a failed attempt can be retried.
    activity.getBinding().btnLogin.setEnabled(true)
    activity.getBinding().btnRegister.setEnabled(true)
    if (result.ok) {
        val oldUser = AccountIconUtils.prefs().getString("auth_username", null)
        // A different account signing in clears the cached nickname so the previous user's name is
        // not shown; a first sign-in with no stored username keeps it.
        if (oldUser != null && !oldUser.isBlank() && oldUser != result.username) {
            AccountIconUtils.prefs().edit().putString("nickname", "").apply()
        }

        AccountIconUtils.prefs().edit().putString("auth_token", result.token).apply()
        AccountIconUtils.prefs().edit().putString("auth_username", result.username).apply()
        AccountIconUtils.saveProfile(
            result.memberType,
            result.proExpireAt,
            result.proSource,
            result.proPurchaseType,
            result.proStartAt,
            result.proVerifyAt,
            result.proFirstStartAt
        )
        AccountIconUtils.saveCurrentSku(result.currentSku)
        val nickname = AccountIconUtils.normalizeNickname(result.nickname)
        // A non-empty normalized nickname is written from a lifecycle-scoped coroutine rather than
        // inline; an empty one leaves the stored nickname as it is.
        if (nickname.length > 0) {
            activity.lifecycleScope.launch {
                suspendTask(result, nickname, 11)
            }
        }

        AccountIconUtils.prefs().edit().putBoolean("server_auto_renew", result.autoRenew).apply()
        AccountIconUtils.prefs().edit().putLong("server_next_charge_at", result.nextChargeAt).apply()
        activity.getBinding().tvLoginTip.text = ""
        // Registration shows the bind-email hint as a long toast, a login just a short success
        // toast; either way the activity then closes.
        if (!login) {
            Toast.makeText(
                activity,
                activity.getString(R.string.register_bind_email_hint),
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show()
        }
        activity.finish()
    } else {
        activity.getBinding().tvLoginTip.text = result.msg
        val deviceLimitKeyword = activity.getString(R.string.device_limit_keyword)
        // Both checks are case-sensitive: either the localized device-limit keyword or the fixed
        // literal in the message triggers the dialog.
        if (result.msg.contains(deviceLimitKeyword, false) || result.msg.contains(
                "上限",
                false
            )
        ) {
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.device_limit_title)
            builder.setMessage(activity.getString(R.string.device_limit_msg))
            // The reset action reuses the typed username and password, running ActionCoroutine in
            // the activity's lifecycle scope.
            builder.setPositiveButton(
                R.string.device_limit_reset,
                { _, _ -> activity.lifecycleScope.launch { ActionCoroutine(6, activity, user, password).execute(this) } }
            )
            builder.setNegativeButton(R.string.cancel_btn, null)
            builder.show()
        }
    }
}

/** Launched block: signs in or registers with the typed credentials. */
class LoginContinuation(private val activity: LoginActivity, private val isLogin: Boolean, private val username: String,
                        private val password: String, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loginContinuation(activity, isLogin, username, password)
}

/** The sign-in request on the calling thread: register first unless only logging in. */
private fun loginRequestCoroutine(login: Boolean, user: String, password: String, deviceName: String, deviceId: String,
                                  activity: LoginActivity): AuthResult =
    LoginRequestCoroutine(login, user, password, deviceName, deviceId, activity, null).l(Unit) as AuthResult

/** Kind 11: keeps the nickname the server holds for the signed-in user. */
private suspend fun suspendTask(result: AuthResult, nickname: String, kind: Int) = withContext(Dispatchers.IO) {
    // Writes only for kind 11 and a successful result; commit blocks until the write reaches
    // storage, which is why it runs on IO.
    if (kind == 11 && result.ok) AccountIconUtils.prefs().edit().putString("nickname", nickname).commit()
}
