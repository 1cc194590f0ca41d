/*
 * Holds a user's invite code, how many people it invited, a day count, whether an email is bound
 * and whether the user redeemed another code, as an immutable value compared and hashed over those
 * five fields.
 */
package app.core2;

import app.task.PrefsHelper;

public final class InviteInfo {

    public final String code;
    public final int days;
    public final boolean emailBound;
    public final int invitedCount;
    public final boolean selfRedeemed;
    /** Whether this account has already redeemed a friend's code (selfRedeemed). */
    public final boolean alreadyUsed;

    /**
     * Parameter order (code, invitedCount, days, emailBound, selfRedeemed) differs from the order
     * the fields are declared in.
     */
    public InviteInfo(String code, int invitedCount, int days, boolean emailBound, boolean selfRedeemed) {
        this.code = code;
        this.invitedCount = invitedCount;
        this.days = days;
        this.emailBound = emailBound;
        this.selfRedeemed = selfRedeemed;
        // alreadyUsed always mirrors selfRedeemed, so leaving it out of equals, hashCode and
        // toString loses nothing.
        this.alreadyUsed = selfRedeemed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InviteInfo)) {
            return false;
        }
        InviteInfo inviteInfo = (InviteInfo) obj;
        if (!s5.h_2.a(this.code, inviteInfo.code)) {
            return false;
        }
        if (this.invitedCount != inviteInfo.invitedCount) {
            return false;
        }
        if (this.days != inviteInfo.days) {
            return false;
        }
        if (this.emailBound != inviteInfo.emailBound) {
            return false;
        }
        return this.selfRedeemed == inviteInfo.selfRedeemed;
    }

    @Override
    public final int hashCode() {
        // code is dereferenced directly, so a null code makes hashCode throw; the fold order is
        // code, invitedCount, days, emailBound, selfRedeemed.
        int iHashCombineInt = PrefsHelper.hashCombineInt(this.days, PrefsHelper.hashCombineInt(this.invitedCount, this.code.hashCode() * 31, 31), 31);
        int hash = (Boolean.hashCode(this.emailBound) + iHashCombineInt) * 31;
        return Boolean.hashCode(this.selfRedeemed) + hash;
    }

    @Override
    public final String toString() {
        return "InviteInfo(code=" + this.code + ", invitedCount=" + this.invitedCount + ", days=" + this.days + ", emailBound=" + this.emailBound + ", selfRedeemed=" + this.selfRedeemed + ")";
    }
}
