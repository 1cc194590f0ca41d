/*
 * Immutable value holding one category's fee total and bill count together with its id, name, type
 * and optional parent name. It is compared and hashed over all six fields.
 */
package app.billing.query;

import app.task.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryStats {
    public final long acctitemId;
    public final String acctitemName;
    public final int billCount;
    public final String parentName;
    public final int totalFee;
    public final int type;

    public CategoryStats(long acctitemId, String acctitemName, int type, String parentName, int totalFee, int billCount) {
        // acctitemName must be non-null, while parentName may be null.
        Intrinsics.checkNotNullParameter(acctitemName, "acctitemName");
        this.acctitemId = acctitemId;
        this.acctitemName = acctitemName;
        this.type = type;
        this.parentName = parentName;
        this.totalFee = totalFee;
        this.billCount = billCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryStats)) {
            return false;
        }
        CategoryStats categoryStats = (CategoryStats) obj;
        // Fields are compared in the constructor's order, and the method returns false at the
        // first mismatch; areEqual counts two null parent names as equal.
        if (this.acctitemId != categoryStats.acctitemId || !Intrinsics.areEqual(this.acctitemName, categoryStats.acctitemName) || this.type != categoryStats.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentName, categoryStats.parentName)) {
            return false;
        }
        return this.totalFee == categoryStats.totalFee && this.billCount == categoryStats.billCount;
    }

    @Override
    public final int hashCode() {
        // The id's hash times 31 seeds a chain that folds in acctitemName, type, parentName (0
        // when null) and totalFee, with billCount added last. Int overflow simply wraps, so equal
        // objects still get equal hashes.
        int hashCode = Long.hashCode(this.acctitemId) * 31;
        int typeHash = PrefsHelper.mixIntHash(this.type, PrefsHelper.mixStringHash(this.acctitemName, hashCode, 31), 31);
        String str = this.parentName;
        return Integer.hashCode(this.billCount) + PrefsHelper.mixIntHash(this.totalFee, (typeHash + (str == null ? 0 : str.hashCode())) * 31, 31);
    }

    @Override
    public final String toString() {
        return "CategoryStats(acctitemId=" + this.acctitemId + ", acctitemName=" + this.acctitemName + ", type=" + this.type + ", parentName=" + this.parentName + ", totalFee=" + this.totalFee + ", billCount=" + this.billCount + ")";
    }
}
