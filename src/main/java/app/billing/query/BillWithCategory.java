/*
 * Holds one row of BillDao's joined bill reads. It carries the bill's own columns plus the
 * category name and type, the parent category's name, and the from and to accounts' names and
 * types. Ids and joined values that can be missing are boxed Long, Integer or String fields that
 * may be null, while the fee and the two flags are plain ints. Equality, hashing and the text form
 * cover the same seventeen fields, so two rows are equal only when every value matches.
 */
package app.billing.query;

import app.task.PrefsHelper;

public final class BillWithCategory {
    public final int fee;
    /**
     * include_stats and include_budget arrive as ints. BillDao's sums count a bill only where the
     * matching flag equals 1.
     */
    public final int includeStats;
    public final long billId;
    public final String fromAccountName;
    public final Long fromAccountId;
    public final Long toAccountId;
    public final String acctitemName;
    public final Integer type;
    public final String parentName;
    public final Integer fromAccountType;
    public final Integer toAccountType;
    public final Long acctitemId;
    public final int includeBudget;
    public final String billDate;
    public final String billTime;
    public final String remark;
    public final String toAccountName;

    /** The fee (cents) under the name the bill list reads. */
    public final int getAmount() {
        return this.fee;
    }

    /** The category item's name under the name the bill list reads. */
    public final String getCategoryName() {
        return this.acctitemName;
    }

    /**
     * Parameter names mirror the column names and aliases the BillDao join selects, such as
     * acctitem_name, parent_name and from_account_type. The type parameter receives the category's
     * a.type.
     */
    public BillWithCategory(long _id, Long acctitem_id, Long from_account_id, Long to_account_id, int fee, String bill_date, String bill_time, String remark, int include_budget, int include_stats, String acctitem_name, Integer type, String parent_name, String from_account_name, String to_account_name, Integer from_account_type, Integer to_account_type) {
        // Only bill_date, bill_time and remark are passed to s5.h_2.e with their names. The boxed
        // values get no such call.
        s5.h_2.e(bill_date, "bill_date");
        s5.h_2.e(bill_time, "bill_time");
        s5.h_2.e(remark, "remark");
        this.billId = _id;
        this.acctitemId = acctitem_id;
        this.fromAccountId = from_account_id;
        this.toAccountId = to_account_id;
        this.fee = fee;
        this.billDate = bill_date;
        this.billTime = bill_time;
        this.remark = remark;
        this.includeBudget = include_budget;
        this.includeStats = include_stats;
        this.acctitemName = acctitem_name;
        this.type = type;
        this.parentName = parent_name;
        this.fromAccountName = from_account_name;
        this.toAccountName = to_account_name;
        this.fromAccountType = from_account_type;
        this.toAccountType = to_account_type;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any object that is not a BillWithCategory, including null, is unequal.
        if (!(o instanceof BillWithCategory)) {
            return false;
        }
        BillWithCategory other = (BillWithCategory) o;
        // Primitive fields compare with != and the rest through s5.h_2.a, in constructor order.
        // The first difference returns false.
        if (this.billId != other.billId) {
            return false;
        }
        if (!s5.h_2.a(this.acctitemId, other.acctitemId)) {
            return false;
        }
        if (!s5.h_2.a(this.fromAccountId, other.fromAccountId)) {
            return false;
        }
        if (!s5.h_2.a(this.toAccountId, other.toAccountId)) {
            return false;
        }
        if (this.fee != other.fee) {
            return false;
        }
        if (!s5.h_2.a(this.billDate, other.billDate)) {
            return false;
        }
        if (!s5.h_2.a(this.billTime, other.billTime)) {
            return false;
        }
        if (!s5.h_2.a(this.remark, other.remark)) {
            return false;
        }
        if (this.includeBudget != other.includeBudget) {
            return false;
        }
        if (this.includeStats != other.includeStats) {
            return false;
        }
        if (!s5.h_2.a(this.acctitemName, other.acctitemName)) {
            return false;
        }
        if (!s5.h_2.a(this.type, other.type)) {
            return false;
        }
        if (!s5.h_2.a(this.parentName, other.parentName)) {
            return false;
        }
        if (!s5.h_2.a(this.fromAccountName, other.fromAccountName)) {
            return false;
        }
        if (!s5.h_2.a(this.toAccountName, other.toAccountName)) {
            return false;
        }
        if (!s5.h_2.a(this.fromAccountType, other.fromAccountType)) {
            return false;
        }
        if (!s5.h_2.a(this.toAccountType, other.toAccountType)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Labels use the database column names, such as _id and acctitem_id, rather than the Java
        // field names.
        return "BillWithCategory(_id=" + this.billId + ", acctitem_id=" + this.acctitemId + ", from_account_id=" + this.fromAccountId + ", to_account_id=" + this.toAccountId + ", fee=" + this.fee + ", bill_date=" + this.billDate + ", bill_time=" + this.billTime + ", remark=" + this.remark + ", include_budget=" + this.includeBudget + ", include_stats=" + this.includeStats + ", acctitem_name=" + this.acctitemName + ", type=" + this.type + ", parent_name=" + this.parentName + ", from_account_name=" + this.fromAccountName + ", to_account_name=" + this.toAccountName + ", from_account_type=" + this.fromAccountType + ", to_account_type=" + this.toAccountType + ")";
    }

    /**
     * Folds the fields in constructor order with multiplier 31, counting a null as 0. For example,
     * billId = 1 gives Long.hashCode(1) = 1, times 31 = 31, before acctitemId is added.
     */
    @Override
    public final int hashCode() {
        // Each field's hash is added and the total is multiplied by 31 before the next field
        // joins, so field order changes the result. Any field added to equals must be added here
        // too, so that equal objects keep equal hashes.
        int result = Long.hashCode(this.billId) * 31;
        result = (result + (this.acctitemId == null ? 0 : this.acctitemId.hashCode())) * 31;
        result = (result + (this.fromAccountId == null ? 0 : this.fromAccountId.hashCode())) * 31;
        result = (result + (this.toAccountId == null ? 0 : this.toAccountId.hashCode())) * 31;
        result = PrefsHelper.mixIntHash(this.fee, result, 31);
        result = PrefsHelper.mixStringHash(this.billDate, result, 31);
        result = PrefsHelper.mixStringHash(this.billTime, result, 31);
        result = PrefsHelper.mixStringHash(this.remark, result, 31);
        result = PrefsHelper.mixIntHash(this.includeBudget, result, 31);
        result = PrefsHelper.mixIntHash(this.includeStats, result, 31);
        result = (result + (this.acctitemName == null ? 0 : this.acctitemName.hashCode())) * 31;
        result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
        result = (result + (this.parentName == null ? 0 : this.parentName.hashCode())) * 31;
        result = (result + (this.fromAccountName == null ? 0 : this.fromAccountName.hashCode())) * 31;
        result = (result + (this.toAccountName == null ? 0 : this.toAccountName.hashCode())) * 31;
        result = (result + (this.fromAccountType == null ? 0 : this.fromAccountType.hashCode())) * 31;
        // The last field is added without a further multiplication, and a null toAccountType adds
        // 0.
        return result + (this.toAccountType != null ? this.toAccountType.hashCode() : 0);
    }
}
