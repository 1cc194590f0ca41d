/*
 * Carries nine immutable values for a redeem option: the flags enabled and can, the int settings
 * cost, days, coolDays and needAdopted, a reason string and the lastAt and nextAt timestamps.
 * Equality, hashing and printing cover all nine fields in declaration order.
 */
package app.core2;

import kotlin.jvm.internal.Intrinsics;

public final class RedeemInfo {
    public final boolean enabled;
    public final int cost;
    public final int days;
    public final int coolDays;
    public final int needAdopted;
    public final boolean can;
    public final String reason;
    public final long lastAt;
    public final long nextAt;

    /**
     * Arguments map one to one onto the fields in declaration order.
     */
    public RedeemInfo(boolean enabled, int cost, int days, int coolDays, int needAdopted, boolean can, String reason, long lastAt, long nextAt) {
        this.enabled = enabled;
        this.cost = cost;
        this.days = days;
        this.coolDays = coolDays;
        this.needAdopted = needAdopted;
        this.can = can;
        this.reason = reason;
        this.lastAt = lastAt;
        this.nextAt = nextAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RedeemInfo)) {
            return false;
        }
        RedeemInfo redeemInfo = (RedeemInfo) obj;
        // Any single differing field makes the objects unequal; reason goes through areEqual, so
        // two null reasons count as equal, while the eight primitive fields are compared directly.
        if (this.enabled != redeemInfo.enabled || this.cost != redeemInfo.cost || this.days != redeemInfo.days || this.coolDays != redeemInfo.coolDays || this.needAdopted != redeemInfo.needAdopted || this.can != redeemInfo.can || !Intrinsics.areEqual(this.reason, redeemInfo.reason) || this.lastAt != redeemInfo.lastAt || this.nextAt != redeemInfo.nextAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains enabled, cost, days, coolDays, needAdopted, can, reason and lastAt with
        // multiplier 31 and adds the nextAt hash last, so objects equal under equals hash alike.
        return Long.hashCode(this.nextAt) + app.task.PrefsHelper.hashLong(this.lastAt, app.task.PrefsHelper.hashString(this.reason, (Boolean.hashCode(this.can) + app.task.PrefsHelper.hashInt(this.needAdopted, app.task.PrefsHelper.hashInt(this.coolDays, app.task.PrefsHelper.hashInt(this.days, app.task.PrefsHelper.hashInt(this.cost, Boolean.hashCode(this.enabled) * 31, 31), 31), 31), 31)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "RedeemInfo(enabled=" + this.enabled + ", cost=" + this.cost + ", days=" + this.days + ", coolDays=" + this.coolDays + ", needAdopted=" + this.needAdopted + ", can=" + this.can + ", reason=" + this.reason + ", lastAt=" + this.lastAt + ", nextAt=" + this.nextAt + ")";
    }
}
