/*
 * Value type describing one bill layout as lists of header names, one list per column plus a
 * fingerprint list, and ColumnSpecs builds the fixed instances. equals, hashCode and toString all
 * cover the same thirteen fields in the same order, so two specs built from equal lists compare
 * equal.
 */
package app.ledger;

import java.util.List;

import s5.h_2;

public final class ColumnSpec {
    public final List fingerprint;
    public final List date;
    public final List time;
    public final List amount;
    public final List type;
    public final List category;
    public final List subCategory;
    public final List account;
    public final List ledger;
    public final List remark;
    /**
     * Not a constructor parameter: the constructor sets it to true, so every instance carries the
     * same value.
     */
    public final boolean negativeMeansExpense;
    public final List inAccount;
    public final List fee;

    /**
     * Stores each list as passed. Parameter order matches field order except that inAccount and
     * fee come after remark, while negativeMeansExpense is never passed in.
     */
    public ColumnSpec(List fingerprint, List date, List time, List amount, List type,
                      List category, List subCategory, List account, List ledger,
                      List remark, List inAccount, List fee) {
        this.fingerprint = fingerprint;
        this.date = date;
        this.time = time;
        this.amount = amount;
        this.type = type;
        this.category = category;
        this.subCategory = subCategory;
        this.account = account;
        this.ledger = ledger;
        this.remark = remark;
        this.negativeMeansExpense = true;
        this.inAccount = inAccount;
        this.fee = fee;
    }

    /**
     * Identity short-circuits to true; otherwise every list field and the flag must match, which
     * keeps equals in step with hashCode below.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ColumnSpec) {
                ColumnSpec o = (ColumnSpec) other;
                if (h_2.a(fingerprint, o.fingerprint) && h_2.a(date, o.date) && h_2.a(time, o.time) && h_2.a(amount, o.amount) && h_2.a(type, o.type) && h_2.a(category, o.category) && h_2.a(subCategory, o.subCategory) && h_2.a(account, o.account) && h_2.a(ledger, o.ledger) && h_2.a(remark, o.remark) && negativeMeansExpense == o.negativeMeansExpense && h_2.a(inAccount, o.inAccount) && h_2.a(fee, o.fee)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds each field in declaration order with a multiply-by-31 chain. hashCode is called
        // directly on each list field, so every list field must be non-null when a spec is hashed.
        int i = fingerprint.hashCode() * 31;
        int i2 = (date.hashCode() + i) * 31;
        int i3 = (time.hashCode() + i2) * 31;
        int i4 = (amount.hashCode() + i3) * 31;
        int i5 = (type.hashCode() + i4) * 31;
        int i6 = (category.hashCode() + i5) * 31;
        int i7 = (subCategory.hashCode() + i6) * 31;
        int i8 = (account.hashCode() + i7) * 31;
        int i9 = (ledger.hashCode() + i8) * 31;
        int i10 = (remark.hashCode() + i9) * 31;
        int i11 = (Boolean.hashCode(negativeMeansExpense) + i10) * 31;
        int i12 = (inAccount.hashCode() + i11) * 31;
        int i13 = fee.hashCode() + i12;
        return i13;
    }

    public final String toString() {
        return "ColumnSpec(fingerprint=" + fingerprint + ", date=" + date + ", time=" + time + ", amount=" + amount + ", type=" + type + ", category=" + category + ", subCategory=" + subCategory + ", account=" + account + ", ledger=" + ledger + ", remark=" + remark + ", negativeMeansExpense=" + negativeMeansExpense + ", inAccount=" + inAccount + ", fee=" + fee + ")";
    }
}
