/*
 * Talks to the app's server with blocking JSON-over-HTTP calls, and renames local accounts to a
 * standard pattern. httpGet and httpPost join ServerConfig.getApiBase() with the path and never
 * throw: transport, parse and HTTP failures all come back as the code -1 object from
 * buildErrorJson. Each endpoint wrapper therefore only checks optInt("code") == 0 and copies
 * fields into its result type. httpPost consults OutboundGuard first, so blocked paths and flagged
 * bodies fail locally without touching the network. buildAccountLabel and splitAccountSuffix feed
 * the one-time syncAccountNames migration, which a preference flag gates.
 */
package app.core2

import android.content.Context
import android.os.Build
import android.util.Log
import app.core.LedgerRepository
import app.core2.results.AuthResult
import app.core2.results.BadgeData
import app.core2.results.InviteInfo
import app.core2.results.Message
import app.core2.results.MessagePage
import app.core2.results.SendCodeResult
import com.renmerel.billassistant.R
import com.renmerel.billassistant.util.BillAssistantApp
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no state of its own, and the base URL is read again on every request, so a change in
 * ServerConfig applies to the next call.
 */
object ApiClient {

    /** 统一构建 error JSON（避免每处都要 fail-soft 兜底） */
    fun buildErrorJson(): JSONObject = JSONObject()
        .put("code", -1)
        .put("msg", try { BillAssistantApp.instance.getString(R.string.net_error) } catch (_: Throwable) { "网络连接失败，请检查网络后重试" })

    /**
     * 同步发起一次 GET 请求。
     * 用 HttpURLConnection，失败返回 code=-1 的错误 JSON，不抛出。
     */
    fun httpGet(path: String): JSONObject {
        // The outer catch covers a malformed URL, connection failures and timeouts, turning each
        // into the error JSON.
        return try {
            val url = URL(ServerConfig.getApiBase() + path)
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "GET"
                // Both the connect phase and the read phase are capped at 8000 ms, so one call can
                // block its caller for roughly that long per phase.
                conn.connectTimeout = 8000
                conn.readTimeout = 8000

                // Reading responseCode sends the request, and a 4xx or 5xx status does not throw
                // here. The body is then taken from errorStream, so the server's own msg still
                // reaches the caller.
                val code = conn.responseCode
                val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                // errorStream can be null when the response has no body; the error JSON is then
                // returned directly.
                val text = stream?.let { s ->
                    BufferedReader(InputStreamReader(s, Charsets.UTF_8), 8192).use { it.readText() }
                } ?: return buildErrorJson()
                // A body that is not a JSON object, such as an HTML error page, is replaced by the
                // error JSON.
                try { JSONObject(text) } catch (_: Exception) { buildErrorJson() }
            } finally {
                // Runs after parsing and on exceptions alike, so the connection is released on
                // every path.
                conn.disconnect()
            }
        } catch (_: Exception) {
            buildErrorJson()
        }
    }

    /**
     * 同步发起一次 POST 请求（JSON body），返回 JSONObject。
     */
    fun httpPost(path: String, obj: JSONObject): JSONObject {
        // 停用接口一律拦截，返回通用失败，不访问网络
        if (OutboundGuard.blockedPaths.any { path.startsWith(it) }) {
            // Matching is by prefix, so blocking "/api/x" also blocks "/api/x/y". The refusal
            // happens before any URL is built.
            Log.e("OutboundGuard", "已拦截停用接口：$path（该能力已下线：账目数据不出本机）")
            return buildErrorJson()
        }
        // body 含账目字段则不外发
        run {
            // run is inline, so the return inside it leaves httpPost itself. Any field name that
            // collectImportFields adds to hits stops the request.
            val hits = mutableListOf<String>()
            OutboundGuard.collectImportFields(obj, hits, 0)
            if (hits.isNotEmpty()) {
                Log.e("OutboundGuard", "已拦截含账目字段的请求：path=$path fields=$hits —— 如确需外发，请先确认不含账目信息并调整字段命名")
                return buildErrorJson()
            }
        }
        return try {
            val url = URL(ServerConfig.getApiBase() + path)
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                // doOutput must be set before outputStream is used, or the body cannot be written.
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

                // The body is written and its stream closed before responseCode is read; reading
                // the code is what completes the exchange.
                conn.outputStream.use { it.write(obj.toString().toByteArray(Charsets.UTF_8)) }
                val code = conn.responseCode

                val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                val text = stream?.let { s ->
                    BufferedReader(InputStreamReader(s, Charsets.UTF_8), 8192).use { it.readText() }
                } ?: return buildErrorJson()
                try { JSONObject(text) } catch (_: Exception) { buildErrorJson() }
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) {
            buildErrorJson()
        }
    }

    /**
     * Both a missing key and JSONObject.NULL give "", which keeps value.toString() from turning a
     * JSON null into the text "null".
     */
    @JvmStatic
    fun optText(key: String, obj: JSONObject): String {
        val value = obj.opt(key)
        return if (value == null || value == JSONObject.NULL) "" else value.toString()
    }

    /**
     * The token is sent only when it is non-blank. sent is -1 when the server omits it, and also
     * on exceptions.
     */
    fun sendVerificationCode(scene: String, target: String, token: String? = null): SendCodeResult {
        return try {
            val body = JSONObject()
                .put("scene", scene)
                .put("target", target)
            if (!token.isNullOrBlank()) body.put("token", token)
            val json = httpPost("/api/auth/send_code", body)
            SendCodeResult(
                success = json.optInt("code") == 0,
                message = optText("msg", json),
                sent = json.optInt("sent", -1)
            )
        } catch (e: Exception) {
            // Only exceptions thrown while building the body land here; network problems arrive as
            // the code -1 JSON and take the normal path.
            SendCodeResult(false, e.message ?: "", -1)
        }
    }

    fun register(
        username: String,
        password: String
    ): AuthResult {
        val body = JSONObject().put("username", username).put("password", password)
        val json = httpPost("/api/register", body)
        // The "注册失败" fallback only applies when the response has no msg. A network failure carries
        // buildErrorJson's msg instead.
        return if (json.optInt("code") == 0) AuthResult(true, "")
        else AuthResult(false, json.optString("msg", "注册失败"))
    }

    /**
     * 登录；同步阻塞调用，调用侧应放在 IO 线程。
     */
    fun login(username: String, password: String, deviceName: String, deviceId: String): AuthResult {
        val ctx = BillAssistantApp.instance
        // 渠道 & 安装源
        val ch = InstallChannel.marketStores[InstallChannel.getInstallerPackageName(ctx)]?.code ?: "sideload"
        val insPk = InstallChannel.getInstallerPackageName(ctx) ?: ""
        val body = JSONObject()
            .put("username", username)
            .put("password", password)
            .put("device_name", deviceName)
            .put("device_id", deviceId)
            .put("channel", ch)
            .put("installer", insPk)
            .put("app_version", "2.0.198")
            .put("app_version_code", 200)
        val json = httpPost("/api/login", body)
        // Every membership field has a default, so fields missing from the response never fail the
        // login. auto_renew counts as true only when it equals 1.
        return if (json.optInt("code") == 0) {
            val authResult = AuthResult(
                success = true, message = "",
                token = json.optString("token"),
                username = json.optString("username"),
                isPro = json.optBoolean("pro", false),
                proExpireAt = json.optLong("pro_expire_at", 0L),
                proSource = json.optString("pro_source"),
                purchaseType = json.optString("purchase_type"),
                memberType = json.optString("member_type", "none"),
                startAt = json.optLong("start_at", 0L),
                verifyAt = json.optLong("verify_at", 0L),
                firstStartAt = json.optLong("first_start_at", 0L),
                nickname = json.optString("nickname"),
                autoRenew = json.optInt("auto_renew", 0).let { it == 1 },
                proState = json.optString("pro_state", "ok"),
                nextChargeAt = json.optLong("next_charge_at", 0L),
                currentSku = json.optString("current_sku")
            )
            authResult
        } else {
            AuthResult(false, json.optString("msg", "登录失败"))
        }
    }

    /** 用 token 拉当前账号信息；token 无效时返回失败结果，网络异常返回 null。 */
    fun fetchMe(token: String): AuthResult? {
        return try {
            // The result echoes the token that was passed in rather than reading one back.
            // Transport failures come from httpGet as the code -1 JSON and give null, as an
            // exception thrown inside this block does; any other answer of the server is a failure.
            val json = httpGet("/api/me?token=" + token)
            if (json.optInt("code") == -1) return null
            if (json.optInt("code") == 0) {
                AuthResult(
                    success = true, message = "",
                    token = token,
                    username = json.optString("username"),
                    isPro = json.optBoolean("pro", false),
                    proExpireAt = json.optLong("pro_expire_at", 0L),
                    proSource = json.optString("pro_source"),
                    purchaseType = json.optString("purchase_type"),
                    memberType = json.optString("member_type", "none"),
                    startAt = json.optLong("start_at", 0L),
                    verifyAt = json.optLong("verify_at", 0L),
                    firstStartAt = json.optLong("first_start_at", 0L),
                    nickname = json.optString("nickname"),
                    autoRenew = json.optInt("auto_renew", 0).let { it == 1 },
                    proState = json.optString("pro_state", "ok"),
                    nextChargeAt = json.optLong("next_charge_at", 0L),
                    currentSku = json.optString("current_sku")
                )
            } else {
                AuthResult(false, json.optString("msg", "已失效"))
            }
        } catch (_: Exception) { null }
    }

    /** 更新昵称：POST /api/profile。成功时回填 result.nickname；失败时写 msg。 */
    fun updateNickname(
        token: String,
        nickname: String
    ): AuthResult {
        // On success the nickname is taken from the response, so the result holds whatever the
        // server stored rather than the argument.
        val body = JSONObject().put("token", token).put("nickname", nickname)
        val json = httpPost("/api/profile", body)
        return if (json.optInt("code") == 0) {
            AuthResult(true, "", token = token, nickname = json.optString("nickname"))
        } else AuthResult(false, json.optString("msg", "同步失败"))
    }

    /** 上报当前 app 版本；成功返回 true。 */
    fun reportAppVersion(token: String): Boolean {
        val body = JSONObject()
            .put("token", token)
            .put("app_version", "2.0.198")
            .put("app_version_code", 200)
        // Every failure, including a blocked request or a network error, gives false.
        return httpPost("/api/device/version", body).optInt("code") == 0
    }

    /** 提交反馈：返回 (是否成功, 失败原因, 反馈 id)。 */
    fun submitFeedback(
        token: String,
        pageCode: String,
        pageName: String?,
        category: String,
        content: String,
        appVersion: String,
        deviceModel: String
    ): Triple<Boolean, String, Long> {
        // Read outside the try, so it runs even when the request later fails.
        val osVersion = Build.VERSION.RELEASE
        return try {
            val body = JSONObject()
                .put("token", token)
                .put("page_code", pageCode)
                .put("page_name", pageName)
                .put("category", category)
                .put("content", content)
                .put("app_version", appVersion)
                .put("os_version", osVersion)
                .put("device_model", deviceModel)
            val json = httpPost("/api/feedback", body)
            if (json.optInt("code") == 0) {
                // The id falls back to 0 when the response omits it, which is also the id given
                // for every failure.
                Triple(true, "", json.optLong("id"))
            } else {
                Triple(false, json.optString("msg", "提交失败"), 0L)
            }
        } catch (_: Exception) {
            Triple(false, "网络异常，请稍后重试", 0L)
        }
    }

    /** 取推荐码与邀请状态；失败返回 null。 */
    fun fetchInviteInfo(token: String): InviteInfo? {
        return try {
            val json = httpGet("/api/invite/info?token=" + token)
            // A missing "days" value gives 30 bonus days. email_bound and self_redeemed are true
            // only when they equal 1.
            if (json.optInt("code") == 0) InviteInfo(
                code = json.optString("invite_code"),
                invitedCount = json.optInt("invited_count", 0),
                bonusDaysPer = json.optInt("days", 30),
                emailBound = json.optInt("email_bound", 0) == 1,
                selfRedeemed = json.optInt("self_redeemed", 0) == 1
            ) else null
        } catch (_: Exception) { null }
    }

    /**
     * 徽章墙：拉已获徽章名、徽章定义、积分与兑换信息。
     * @return BadgeData 或 null（网络失败/服务端返回失败）
     */
    fun fetchBadges(token: String): BadgeData? = try {
        val json = httpGet("/api/badges?token=" + token)
        if (json.optInt("code") == 0) {
            val badges = json.optJSONArray("badges") ?: JSONArray()
            // Only each badge's name is kept; an entry that is not an object throws, and the catch
            // below turns the whole result into null.
            val names = (0 until badges.length()).map { badges.optJSONObject(it).optString("name") }
            val defs = ArrayList<BadgeDef>()
            val defsArr = json.optJSONArray("defs")
            if (defsArr != null) {
                for (i in 0 until defsArr.length()) {
                    // Entries that are not objects are skipped here, unlike the badges list above.
                    val def = defsArr.optJSONObject(i) ?: continue
                    defs.add(
                        BadgeDef(
                            def.optInt("t"),
                            def.optString("name"),
                            def.optString("emoji"),
                            def.optBoolean("unlocked")
                        )
                    )
                }
            }
            val redeemObj = json.optJSONObject("redeem")
            // Without a "redeem" object the redeem info is null instead of a record filled with
            // defaults.
            val redeem = if (redeemObj != null) {
                RedeemInfo(
                    redeemObj.optBoolean("enabled"),
                    redeemObj.optInt("cost"),
                    redeemObj.optInt("days"),
                    redeemObj.optInt("cool_days"),
                    redeemObj.optInt("need_adopted"),
                    redeemObj.optBoolean("can"),
                    redeemObj.optString("reason"),
                    redeemObj.optLong("last_at"),
                    redeemObj.optLong("next_at")
                )
            } else null
            val points = json.optInt("points")
            val adoptedCount = json.optInt("adopted_count")
            // 旧服务端没有 points_earned 时按当前积分算
            val pointsEarned = if (json.has("points_earned")) json.optInt("points_earned") else points
            BadgeData(names, defs, adoptedCount, points, pointsEarned, redeem)
        } else null
    } catch (_: Exception) { null }

    /** 一次请求拉一页消息，调用方传 page 翻页；group 为空时不带分组参数 */
    fun fetchMessages(
        token: String,
        page: Int,
        pageSize: Int,
        group: String = ""
    ): MessagePage? = try {
        // Values are appended to the query string as given, and group is added only when it is
        // non-blank.
        val sb = StringBuilder("/api/messages?token=")
            .append(token)
            .append("&page=").append(page)
            .append("&size=").append(pageSize)
        if (group.isNotBlank()) sb.append("&group=").append(group)
        val type = ""
        if (type.isNotBlank()) sb.append("&type=").append(type)
        val json = httpGet(sb.toString())
        if (json.optInt("code") == 0) {
            val items = json.optJSONArray("items") ?: JSONArray()
            // getJSONObject throws on an entry that is not an object, so one bad item makes the
            // whole page null.
            MessagePage(
                items = (0 until items.length()).map { parseMessage(items.getJSONObject(it)) },
                total = json.optInt("total", 0),
                unread = json.optInt("unread", 0),
                hasMore = json.optInt("has_more", 0) == 1
            )
        } else null
    } catch (_: Exception) { null }

    /** 标记已读；ids=null 表示全部。返回最新 unread */
    fun markMessagesRead(token: String, ids: Long? = null): Int? = try {
        val body = JSONObject().put("token", token)
        // The id is sent only when it is non-null, and the doc comment treats that case as marking
        // every message read. The returned value is the server's unread count, or null on any
        // failure.
        if (ids != null) body.put("id", ids.toLong())
        val json = httpPost("/api/messages/read", body)
        if (json.optInt("code") == 0) json.optInt("unread", 0) else null
    } catch (_: Exception) { null }

    /** 拉未读数 */
    fun fetchUnreadCount(token: String): Int? = try {
        val json = httpGet("/api/messages/unread?token=" + token)
        // The unread count comes from the "total" key, defaulting to 0 when that key is absent.
        if (json.optInt("code") == 0) json.optInt("total", 0) else null
    } catch (_: Exception) { null }

    /** 把单条 JSONObject 转成 Message */
    fun parseMessage(o: JSONObject): Message = Message(
        id = o.optLong("id"),
        messageType = o.optString("type"),
        title = o.optString("title"),
        body = o.optString("body"),
        group = o.optString("group", "biz"),
        link = o.optString("link"),
        importance = o.optInt("importance"),
        isRead = o.optInt("read") == 1,
        createdAt = o.optLong("created_at")
    )

    // ── 内部 ---------------------------------------------------------------

    /** 拼账户显示名：银行简称 + 卡类型 + (卡号后 4 位)；无银行时按账户类型给默认名 */
    @JvmStatic
    fun buildAccountLabel(bank: String?, type: Int, cardNo: String?): String {
        var label = (bank ?: "").trim()
        // Only spaces are removed, so a card number like "6222 0000 1234" becomes "622200001234"
        // and ends in the tail "1234".
        val digits = (cardNo ?: "").replace(" ", "")
        val bankInfo = if (label.isEmpty()) null else BankCatalog.find(label)
        // The catalog short name, or the full catalog name, replaces the typed bank text only for
        // types 1, 2 and 7 with a match. A bank that is typed but not found keeps its trimmed
        // text.
        if ((type == 1 || type == 2 || type == 7) && bankInfo != null) {
            label = BankCatalog.shortNames[bankInfo.name] ?: bankInfo.name
        } else if (label.isEmpty()) {
            // Type 3 with no bank and no card number gives "支付宝" with no card kind or bracket.
            label = when (type) {
                0 -> "现金"
                3 -> "支付宝"
                4 -> "微信"
                else -> "其他"
            }
        }
        val kind = when (type) {
            1 -> "储蓄卡"
            2 -> "信用卡"
            // Type 7 is labelled as a credit card only when the matched bank's code is in
            // creditCodes; otherwise it gets no kind word.
            7 -> if (bankInfo != null && BankCatalog.creditCodes.contains(bankInfo.code)) "信用卡" else ""
            else -> ""
        }
        val tail = if (digits.length >= 4) digits.takeLast(4) else ""
        // For example, type 1 with a matched bank and digits ending 1234 gives the bank label +
        // "储蓄卡(1234)". With fewer than 4 digits the bracket is left out.
        return label + kind + (if (tail.isNotEmpty()) "(" + tail + ")" else "")
    }

    /** 从旧账户名拆出 (银行部分, 卡号后缀) */
    fun splitAccountSuffix(name: String?): Pair<String, String> {
        var suffix = ""
        var base = (name ?: "").trim()
        // 末尾括号内 2 位以上数字作为后缀；否则取末尾 4 位以上纯数字
        val bracket = Regex("[\uFF08(]\\s*(\\d{2,})\\s*[)\uFF09]\\s*$").find(base)
        if (bracket != null) {
            suffix = bracket.groupValues[1]
            base = base.substring(0, bracket.range.first).trim()
        } else {
            // Without brackets, only 4 or more trailing digits count, so "现金 8888" splits into
            // "现金" and "8888" while a 3-digit tail stays in the base.
            val tailNum = Regex("(\\d{4,})\\s*$").find(base)
            if (tailNum != null) {
                suffix = tailNum.groupValues[1]
                base = base.substring(0, tailNum.range.first).trim()
            }
        }
        // 去掉末尾的卡类型词
        for (word in listOf("储蓄卡", "信用卡", "借记卡", "信贷")) {
            // Only the first matching word is removed, and never when it is the whole base, so
            // "信用卡" alone stays. The earlier example ends as "工商银行".
            if (base.endsWith(word) && base.length > word.length) {
                base = base.dropLast(word.length).trim()
                break
            }
        }
        return Pair(base, suffix)
    }

    /** 账户名规范迁移：按银行/卡号重拼账户名，只执行一次 */
    suspend fun syncAccountNames(repo: LedgerRepository) {
        val prefs = BillAssistantApp.instance
            .getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        // If the flag is already true the migration is skipped; a missing or non-boolean value
        // counts as not done.
        if ((prefs.all["acct_name_rule_v1"] as? Boolean) ?: false) return
        var touched = 0
        // runCatching swallows any failure partway through. Accounts updated before the failure
        // keep their changes, and the rest are left as they were.
        runCatching {
            repo.accountDao.getActiveAccounts()
                .forEach { i ->
                    // 1. 解析银行字段（空则补：从老 name 末尾反推）
                    val bank = i.bank.trim()
                    val cardNo = i.cardNo.trim()
                    val name = i.name
                    val (parsedBank, parsedSuffix) = ApiClient.splitAccountSuffix(name)
                    // A stored bank or card number always wins; values parsed from the old name
                    // fill in only the empty fields.
                    val bankActual = bank.ifEmpty { parsedBank }
                    val suffix = cardNo.ifEmpty { parsedSuffix }
                    // 2. 重新拼名字
                    val newName = ApiClient.buildAccountLabel(bankActual, i.type, suffix)
                    // 3. 落库（仅当 name 或 bank/suffix 字段实际变化时才更新）
                    if (newName != i.name || bankActual != bank || suffix != cardNo) {
                        repo.updateAccount(i.id, newName, i.type, i.balance, bankActual, suffix)
                        touched++
                    }
                }
        }
        // The flag is written even when the block above failed, so a failed migration is not
        // retried on a later call.
        prefs.edit().putBoolean("acct_name_rule_v1", true).apply()
        // The count covers only accounts actually written, so nothing is logged when no account
        // changed.
        if (touched > 0) Log.i("AccountNaming", "账户名规范迁移完成，改动 $touched 个账户")
    }

    /** The names Java callers reach the object by. */
    @JvmField val DEFAULT: ApiClient = this
    @JvmField val instance: ApiClient = this

    fun fetchProfile(token: String): AuthResult? = fetchMe(token)

    suspend fun sync(repo: LedgerRepository) = syncAccountNames(repo)

    fun post(path: String, obj: JSONObject): JSONObject = httpPost(path, obj)

    fun postJson(path: String, obj: JSONObject): JSONObject = httpPost(path, obj)

    fun get(path: String): JSONObject = httpGet(path)

    fun getJson(path: String): JSONObject = httpGet(path)

    /** optText under the name the feedback list reads: a missing key or a JSON null gives "" (MyFeedback takes no nulls). */
    @JvmStatic
    fun optStringOrNull(key: String, obj: JSONObject): String = optText(key, obj)

    /** The devices signed in to the account (from /api/me); null on any failure. */
    fun fetchDevices(token: String): List<DeviceInfo>? = try {
        val json = httpGet("/api/me?token=" + token)
        if (json.optInt("code") == 0) {
            val arr = json.optJSONArray("devices") ?: JSONArray()
            (0 until arr.length()).map {
                val d = arr.getJSONObject(it)
                DeviceInfo(d.optLong("last_login_at"), d.optString("name"), d.optString("device_id"),
                    d.optString("channel"), d.optInt("current") == 1)
            }
        } else null
    } catch (_: Exception) { null }

    /** The first page of messages for the background check; the token may be absent. */
    fun fetchMessages(workerThread: String?, page: Int, perPage: Int): MessagePage? =
        fetchMessages(workerThread ?: "", page, perPage)
}
