package app.core2

private typealias AuthResultClass = AuthResult

/**
 * AuthResult as ApiClient builds it: named fields, each defaulting to empty, false, 0 or "ok"
 * (isPro comes last only to keep this apart from the Java constructor).
 */
fun AuthResult(
    success: Boolean, message: String, token: String = "", username: String = "",
    proExpireAt: Long = 0L, proSource: String = "", purchaseType: String = "", memberType: String = "",
    startAt: Long = 0L, verifyAt: Long = 0L, firstStartAt: Long = 0L, nickname: String = "",
    autoRenew: Boolean = false, proState: String = "ok", nextChargeAt: Long = 0L, currentSku: String = "", isPro: Boolean = false
): AuthResult = AuthResultClass(success, message, token, username, isPro, proExpireAt, proSource, purchaseType, memberType,
    startAt, verifyAt, firstStartAt, nickname, autoRenew, proState, nextChargeAt, currentSku)
