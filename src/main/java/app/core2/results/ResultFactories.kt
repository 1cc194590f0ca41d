/*
 * ApiClient builds its Java result types with Kotlin named arguments and Kotlin lists; these
 * functions take those names and types and hand on to the Java constructors. ApiClient imports
 * them by name, so they are found before the constructors.
 */
package app.core2.results

import app.core2.BadgeDef
import app.core2.RedeemInfo

fun SendCodeResult(success: Boolean, message: String, sent: Int) = app.core2.SendCodeResult(success, message, sent)

fun AuthResult(
    success: Boolean, message: String, token: String = "", username: String = "", isPro: Boolean = false,
    proExpireAt: Long = 0L, proSource: String = "", purchaseType: String = "", memberType: String = "",
    startAt: Long = 0L, verifyAt: Long = 0L, firstStartAt: Long = 0L, nickname: String = "",
    autoRenew: Boolean = false, proState: String = "ok", nextChargeAt: Long = 0L, currentSku: String = ""
) = app.core2.AuthResult(
    success, message, token, username, isPro, proExpireAt, proSource, purchaseType, memberType,
    startAt, verifyAt, firstStartAt, nickname, autoRenew, proState, nextChargeAt, currentSku
)

fun InviteInfo(code: String, invitedCount: Int, bonusDaysPer: Int, emailBound: Boolean, selfRedeemed: Boolean) =
    app.core2.InviteInfo(code, invitedCount, bonusDaysPer, emailBound, selfRedeemed)

fun BadgeData(earned: List<String>, defs: ArrayList<BadgeDef>, adopted: Int, points: Int, earnedPoints: Int, redeem: RedeemInfo?) =
    app.core2.BadgeData(ArrayList<Any?>(earned), ArrayList<Any?>(defs), adopted, points, earnedPoints, redeem)

fun MessagePage(items: List<app.core2.Message>, total: Int, unread: Int, hasMore: Boolean) =
    app.core2.MessagePage(ArrayList(items), total, unread, hasMore)

fun Message(
    id: Long, messageType: String, title: String, body: String, group: String, link: String,
    importance: Int, isRead: Boolean, createdAt: Long
) = app.core2.Message(id, messageType, title, body, group, link, importance, isRead, createdAt)
