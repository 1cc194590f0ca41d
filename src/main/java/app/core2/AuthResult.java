/*
 * Immutable result of an account call: a success flag, message, token, username, nickname and a
 * block of pro-membership fields. The short constructor gives every membership field a fixed
 * default and can blank the token or nickname through a bit mask, then delegates to the full
 * constructor. equals, hashCode and toString each cover all seventeen fields.
 */
package app.core2;

import s5.h_2;

public final class AuthResult {
    public final boolean autoRenew;
    public final String currentSku;
    public final boolean ok;
    public final long proExpireAt;
    public final long proFirstStartAt;
    public final String proPurchaseType;
    public final String proSource;
    public final long proStartAt;
    public final String proState;
    public final long proVerifyAt;
    public final String token;
    public final String username;
    public final String memberType;
    public final String msg;
    public final boolean pro;
    public final String nickname;
    public final long nextChargeAt;

    /**
     * Bit 4 of defaults replaces token with "" and bit 0x1000 replaces nickname with ""; for
     * example, defaults = 0x1004 blanks both. Every other field gets a constant: empty strings,
     * false, zero longs and proState "ok".
     */
    public AuthResult(boolean ok, String msg, String token, String nickname, int defaults) {
        this(ok, msg, ((defaults & 4) == 0 ? token : ""), "", false, 0L, "", "", "", 0L, 0L, 0L, ((defaults & 0x1000) == 0 ? nickname : ""), false, "ok", 0L, "");
    }

    public AuthResult(boolean ok, String msg, String token, String username, boolean pro, long proExpireAt, String proSource, String proPurchaseType, String memberType, long proStartAt, long proVerifyAt, long proFirstStartAt, String nickname, boolean autoRenew, String proState, long nextChargeAt, String currentSku) {
        // Only token and nickname pass through h_2.e here; the other reference fields are stored
        // as given.
        h_2.e(token, "token");
        h_2.e(nickname, "nickname");
        this.ok = ok;
        this.msg = msg;
        this.token = token;
        this.username = username;
        this.pro = pro;
        this.proExpireAt = proExpireAt;
        this.proSource = proSource;
        this.proPurchaseType = proPurchaseType;
        this.memberType = memberType;
        this.proStartAt = proStartAt;
        this.proVerifyAt = proVerifyAt;
        this.proFirstStartAt = proFirstStartAt;
        this.nickname = nickname;
        this.autoRenew = autoRenew;
        this.proState = proState;
        this.nextChargeAt = nextChargeAt;
        this.currentSku = currentSku;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            // Primitive fields are compared with == and reference fields through h_2.a, in
            // constructor order, stopping at the first mismatch; currentSku is checked last.
            return other instanceof AuthResult ? this.ok == ((AuthResult)other).ok && h_2.a(this.msg, ((AuthResult)other).msg) && h_2.a(this.token, ((AuthResult)other).token) && h_2.a(this.username, ((AuthResult)other).username) && this.pro == ((AuthResult)other).pro && this.proExpireAt == ((AuthResult)other).proExpireAt && h_2.a(this.proSource, ((AuthResult)other).proSource) && h_2.a(this.proPurchaseType, ((AuthResult)other).proPurchaseType) && h_2.a(this.memberType, ((AuthResult)other).memberType) && this.proStartAt == ((AuthResult)other).proStartAt && this.proVerifyAt == ((AuthResult)other).proVerifyAt && this.proFirstStartAt == ((AuthResult)other).proFirstStartAt && h_2.a(this.nickname, ((AuthResult)other).nickname) && this.autoRenew == ((AuthResult)other).autoRenew && h_2.a(this.proState, ((AuthResult)other).proState) && this.nextChargeAt == ((AuthResult)other).nextChargeAt ? h_2.a(this.currentSku, ((AuthResult)other).currentSku) : false : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Nests the fields through c.m_2.e and c.m_2.f with 31 as the factor, ok innermost and
        // currentSku added last. Because currentSku.hashCode() is called directly, hashing needs a
        // non-null currentSku.
        return this.currentSku.hashCode() + c.m_2.e(this.nextChargeAt, c.m_2.f(this.proState,
                (Boolean.hashCode(this.autoRenew) + c.m_2.f(this.nickname, c.m_2.e(this.proFirstStartAt, c.m_2.e(this.proVerifyAt, c.m_2.e(this.proStartAt,
                c.m_2.f(this.memberType, c.m_2.f(this.proPurchaseType, c.m_2.f(this.proSource, c.m_2.e(this.proExpireAt,
                (Boolean.hashCode(this.pro) + c.m_2.f(this.username, c.m_2.f(this.token, c.m_2.f(this.msg, Boolean.hashCode(this.ok) * 31, 31), 31), 31)) * 31,
                31), 31), 31), 31), 31), 31), 31), 31)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Writes every field as name=value in constructor order, and c.m_2.o appends currentSku
        // and the closing parenthesis.
        StringBuilder builder = new StringBuilder("AuthResult(ok=");
        builder.append(this.ok);
        builder.append(", msg=");
        builder.append(this.msg);
        builder.append(", token=");
        builder.append(this.token);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", pro=");
        builder.append(this.pro);
        builder.append(", proExpireAt=");
        builder.append(this.proExpireAt);
        builder.append(", proSource=");
        builder.append(this.proSource);
        builder.append(", proPurchaseType=");
        builder.append(this.proPurchaseType);
        builder.append(", memberType=");
        builder.append(this.memberType);
        builder.append(", proStartAt=");
        builder.append(this.proStartAt);
        builder.append(", proVerifyAt=");
        builder.append(this.proVerifyAt);
        builder.append(", proFirstStartAt=");
        builder.append(this.proFirstStartAt);
        builder.append(", nickname=");
        builder.append(this.nickname);
        builder.append(", autoRenew=");
        builder.append(this.autoRenew);
        builder.append(", proState=");
        builder.append(this.proState);
        builder.append(", nextChargeAt=");
        builder.append(this.nextChargeAt);
        builder.append(", currentSku=");
        return c.m_2.o(builder, this.currentSku, ")");
    }

    /** Whether the call succeeded (ok), under the name Kotlin callers read. */
    public final boolean getSuccess() {
        return ok;
    }

    /** The server's message (msg), under the name Kotlin callers read. */
    public final String getMessage() {
        return msg;
    }
}
