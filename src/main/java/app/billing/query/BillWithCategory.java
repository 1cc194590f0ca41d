package app.billing.query;

import app.task.PrefsHelper;

/**
 * One row of getLedgerBills: the bill's own columns plus names and types from the joined acctitem
 * and accounts. The boxed fields are null wherever a LEFT JOIN found no row.
 */
public final class BillWithCategory {
    public final int fee;
    public final int include_stats;
    public final long _id;
    public final String from_account_name;
    public final Long from_account_id;
    public final Long to_account_id;
    public final String acctitem_name;
    public final Integer type;
    public final String parent_name;
    public final Integer from_account_type;
    public final Integer to_account_type;
    public final Long acctitem_id;
    public final int include_budget;
    public final String bill_date;
    public final String bill_time;
    public final String remark;
    public final String to_account_name;

    public BillWithCategory(long _id, Long acctitem_id, Long from_account_id, Long to_account_id, int fee, String bill_date, String bill_time, String remark, int include_budget, int include_stats, String acctitem_name, Integer type, String parent_name, String from_account_name, String to_account_name, Integer from_account_type, Integer to_account_type) {
        // Only these three strings pass through s5.h_2.e. The boxed ids and the joined names and
        // types are stored as given, so they may be null.
        s5.h_2.e(bill_date, "bill_date");
        s5.h_2.e(bill_time, "bill_time");
        s5.h_2.e(remark, "remark");
        this._id = _id;
        this.acctitem_id = acctitem_id;
        this.from_account_id = from_account_id;
        this.to_account_id = to_account_id;
        this.fee = fee;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.remark = remark;
        this.include_budget = include_budget;
        this.include_stats = include_stats;
        this.acctitem_name = acctitem_name;
        this.type = type;
        this.parent_name = parent_name;
        this.from_account_name = from_account_name;
        this.to_account_name = to_account_name;
        this.from_account_type = from_account_type;
        this.to_account_type = to_account_type;
    }

    /**
     * Compares all seventeen fields: primitives with != and objects through s5.h_2.a. Any field
     * added here must also be added to hashCode, or equal objects may hash differently.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BillWithCategory)) {
            return false;
        }
        BillWithCategory other = (BillWithCategory) o;
        if (this._id != other._id) {
            return false;
        }
        if (!s5.h_2.a(this.acctitem_id, other.acctitem_id)) {
            return false;
        }
        if (!s5.h_2.a(this.from_account_id, other.from_account_id)) {
            return false;
        }
        if (!s5.h_2.a(this.to_account_id, other.to_account_id)) {
            return false;
        }
        if (this.fee != other.fee) {
            return false;
        }
        if (!s5.h_2.a(this.bill_date, other.bill_date)) {
            return false;
        }
        if (!s5.h_2.a(this.bill_time, other.bill_time)) {
            return false;
        }
        if (!s5.h_2.a(this.remark, other.remark)) {
            return false;
        }
        if (this.include_budget != other.include_budget) {
            return false;
        }
        if (this.include_stats != other.include_stats) {
            return false;
        }
        if (!s5.h_2.a(this.acctitem_name, other.acctitem_name)) {
            return false;
        }
        if (!s5.h_2.a(this.type, other.type)) {
            return false;
        }
        if (!s5.h_2.a(this.parent_name, other.parent_name)) {
            return false;
        }
        if (!s5.h_2.a(this.from_account_name, other.from_account_name)) {
            return false;
        }
        if (!s5.h_2.a(this.to_account_name, other.to_account_name)) {
            return false;
        }
        if (!s5.h_2.a(this.from_account_type, other.from_account_type)) {
            return false;
        }
        if (!s5.h_2.a(this.to_account_type, other.to_account_type)) {
            return false;
        }
        return true;
    }

    /**
     * Lists every field in constructor order, and null fields print as null.
     */
    @Override
    public final String toString() {
        return "BillWithCategory(_id=" + this._id + ", acctitem_id=" + this.acctitem_id + ", from_account_id=" + this.from_account_id + ", to_account_id=" + this.to_account_id + ", fee=" + this.fee + ", bill_date=" + this.bill_date + ", bill_time=" + this.bill_time + ", remark=" + this.remark + ", include_budget=" + this.include_budget + ", include_stats=" + this.include_stats + ", acctitem_name=" + this.acctitem_name + ", type=" + this.type + ", parent_name=" + this.parent_name + ", from_account_name=" + this.from_account_name + ", to_account_name=" + this.to_account_name + ", from_account_type=" + this.from_account_type + ", to_account_type=" + this.to_account_type + ")";
    }

    /**
     * Folds the fields in constructor order with multiplier 31, counting a null as 0. For example,
     * _id = 1 gives Long.hashCode(1) = 1, times 31 = 31, before acctitem_id is added.
     */
    @Override
    public final int hashCode() {
        int result = Long.hashCode(this._id) * 31;
        result = (result + (this.acctitem_id == null ? 0 : this.acctitem_id.hashCode())) * 31;
        result = (result + (this.from_account_id == null ? 0 : this.from_account_id.hashCode())) * 31;
        result = (result + (this.to_account_id == null ? 0 : this.to_account_id.hashCode())) * 31;
        result = PrefsHelper.mixIntHash(this.fee, result, 31);
        result = PrefsHelper.mixStringHash(this.bill_date, result, 31);
        result = PrefsHelper.mixStringHash(this.bill_time, result, 31);
        result = PrefsHelper.mixStringHash(this.remark, result, 31);
        result = PrefsHelper.mixIntHash(this.include_budget, result, 31);
        result = PrefsHelper.mixIntHash(this.include_stats, result, 31);
        result = (result + (this.acctitem_name == null ? 0 : this.acctitem_name.hashCode())) * 31;
        result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
        result = (result + (this.parent_name == null ? 0 : this.parent_name.hashCode())) * 31;
        result = (result + (this.from_account_name == null ? 0 : this.from_account_name.hashCode())) * 31;
        result = (result + (this.to_account_name == null ? 0 : this.to_account_name.hashCode())) * 31;
        result = (result + (this.from_account_type == null ? 0 : this.from_account_type.hashCode())) * 31;
        // The last field is added without a further multiply by 31.
        return result + (this.to_account_type != null ? this.to_account_type.hashCode() : 0);
    }
}
