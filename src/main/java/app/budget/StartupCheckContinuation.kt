/*
 * Runs the startup session check and keeps the title bar in step with the ledger. startupCheck
 * fetches the profile for the check token on the IO dispatcher, then resumes on the caller's
 * context. A rejected session wipes the stored login and message-center state and shows a notice.
 * An accepted one stores the membership profile, SKU, renewal flag, next charge time and nickname,
 * refreshes the navigation header, and may show a one-time expiry reminder; a null result leaves
 * everything as it was. updateLedgerTitle reads the ledgers and the current_ledger_id preference
 * to decide whether the action bar title gets a smaller ledger suffix.
 */
package app.budget

import android.content.Context
import android.text.Spanned
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.Toast
import app.base.BaseThemedActivity
import app.task.PrefsHelper
import app.core2.ApiClient
import app.util.AccountIconUtils
import app.tasks.AppContextHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Ledger
import com.renmerel.billassistant.ui.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles startup account validation, membership state sync, and expiry reminders.
 */
suspend fun startupCheck(mainActivity: MainActivity, checkToken: String) {
    val finalCheckToken = checkToken

    // The network call runs on IO; everything after it touches views and toasts on the calling
    // context.
    val result = withContext(Dispatchers.IO) {
        fetchDeviceBlock(finalCheckToken)
    }

    // A response with ok false means the server refused this session: the auth token, username,
    // pro expiry, pro source and nickname are removed, and the message center's last seen id and
    // unread count are cleared, before returning early.
    if (result != null && !result.ok) {
        val sp = AppContextHolder.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        sp.edit()
            .remove("auth_token")
            .remove("auth_username")
            .remove("server_pro_expire_at")
            .remove("server_pro_source")
            .remove("nickname")
            .apply()
        mainActivity.getSharedPreferences("msg_center", Context.MODE_PRIVATE).edit()
            .remove("last_seen_id")
            .remove("unread")
            .apply()
        Toast.makeText(
            mainActivity,
            mainActivity.getString(R.string.account_kicked),
            Toast.LENGTH_LONG
        ).show()
        return
    }

    if (result != null && result.ok) {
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
        val startupNickname = AccountIconUtils.normalizeNickname(result.nickname)
        // 同步订阅续费开关和下次扣费时间
        AccountIconUtils.prefs().edit().putBoolean("server_auto_renew", result.autoRenew).apply()
        AccountIconUtils.prefs().edit().putLong("server_next_charge_at", result.nextChargeAt).apply()
        if (startupNickname.length > 0) {
            // With a nickname, it is stored locally and the header is refreshed; syncNickname
            // then runs on IO with the check token.
            AccountIconUtils.prefs().edit().putString("nickname", startupNickname).apply()
            mainActivity.updateNavHeader()
            withContext(Dispatchers.IO) {
                syncNickname(finalCheckToken, startupNickname)
            }
        } else {
            // Without a nickname nothing is stored or sent back, but the header is still
            // refreshed.
            mainActivity.updateNavHeader()
        }

        // Remind once per expiry time when a non-lifetime membership ends within three days
        val memberType = PrefsHelper.prefString(
            "app_settings", 0, "getSharedPreferences(...)", "server_member_type", ""
        ) ?: ""
        // An empty type or "none" is skipped too, as is an unset expiry read back as 0.
        if (memberType.length != 0 && memberType != "none" && memberType != "lifetime") {
            val expireAt =
                PrefsHelper.prefs("app_settings", 0, "getSharedPreferences(...)").getLong("server_pro_expire_at", 0)
            if (expireAt > 0) {
                val remaining = expireAt - System.currentTimeMillis()
                // The window is 3 × 24 × 3600 × 1000 = 259,200,000 ms; an expiry 48 hours away
                // leaves 172,800,000 ms and qualifies, while one already past gives a non-positive
                // remainder and does not.
                if (remaining > 0 && remaining <= 3 * 24 * 3600 * 1000L) {
                    val remindSp =
                        mainActivity.getSharedPreferences("expire_soon", Context.MODE_PRIVATE)
                    // shown_for holds the expiry the reminder was last shown for and is written
                    // before the dialog appears, so each distinct expiry gets the dialog once; a
                    // new expiry value can be reminded again.
                    if (remindSp.getLong("shown_for", 0) != expireAt) {
                        remindSp.edit().putLong("shown_for", expireAt).apply()
                        // Trial and reward memberships share the trial title and message; every
                        // other type uses the member wording, with the expiry formatted as
                        // yyyy-MM-dd in the default locale.
                        val isTrial = memberType == "trial" || memberType == "reward"
                        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val dateStr = fmt.format(Date(expireAt))
                        val builder = MaterialAlertDialogBuilder(mainActivity)
                        builder.setTitle(
                            mainActivity.getString(
                                if (isTrial) R.string.expire_soon_title_trial else R.string.expire_soon_title_member
                            )
                        )
                        builder.setMessage(
                            mainActivity.getString(
                                if (isTrial) R.string.expire_soon_msg_trial else R.string.expire_soon_msg_member,
                                dateStr
                            )
                        )
                        builder.setPositiveButton(R.string.expire_soon_go, MainDialogClickListener(mainActivity, 1))
                        // The later button has no listener and just closes the dialog.
                        builder.setNegativeButton(R.string.expire_soon_later, null)
                        builder.show()
                    }
                }
            }
        }
    }
}

/**
 * Sets the action bar title, appending the current ledger when there is more than one ledger.
 */
suspend fun updateLedgerTitle(mainActivity: MainActivity, baseTitle: String?) {
    val allLedgers = BaseThemedActivity.getAppComponent().getLedgers()
    // With one ledger or none, the plain base title is shown instead.
    if (allLedgers.size > 1) {
        var currentLedger: Ledger? = null
        for (l in allLedgers) {
            // The current ledger id is read from app_settings on each iteration, defaulting to 1
            // when unset.
            if (l.id == PrefsHelper.prefs("app_settings", 0, "getSharedPreferences(...)")
                    .getLong("current_ledger_id", 1L)
            ) {
                currentLedger = l
                break
            }
        }
        // If no ledger matches the stored id, the title is left unchanged.
        if (currentLedger != null) {
            val actionBar = mainActivity.supportActionBar
            if (actionBar != null) {
                val fullTitle = PrefsHelper.wrap(
                    "（", PrefsHelper.joinThree(currentLedger.icon, " ", currentLedger.name),
                    "）"
                )
                val ssb = SpannableString(PrefsHelper.join(baseTitle, fullTitle))
                // The span starts at the end of baseTitle, so only the appended ledger part in
                // full-width parentheses is drawn at 90% of the normal size.
                ssb.setSpan(
                    RelativeSizeSpan(0.9f),
                    baseTitle!!.length,
                    ssb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                actionBar.setTitle(ssb)
            }
        }
    } else {
        val actionBar = mainActivity.supportActionBar
        actionBar?.setTitle(baseTitle)
    }
}

/** The session check: the profile for this token (null on a network failure). */
private fun fetchDeviceBlock(token: String) = ApiClient.fetchMe(token)

/** Sends the normalized nickname back to the server under this token. */
private fun syncNickname(token: String, nickname: String) = ApiClient.updateNickname(token, nickname)
