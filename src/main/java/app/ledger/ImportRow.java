/*
 * Immutable record of one parsed bill line: date and time text, a category and sub-category, an
 * account, amount and fee as ints, an income flag, a remark and a target account. equals, hashCode
 * and toString all cover the ten fields in declaration order.
 */
package app.ledger;

import app.task.PrefsHelper;

import s5.h_2;

public final class ImportRow {
    public final String date;
    public final String time;
    public final String category;
    public final String subCategory;
    public final String account;
    public final int amountCents;
    public final boolean income;
    public final String remark;
    public final String toAccount;
    public final int feeCents;

    /**
     * Only the seven String parameters go through h_2.e. amountCents and feeCents are stored with
     * whatever sign they have, and income is taken as given, not derived from the amount's sign.
     */
    public ImportRow(String date, String time, String category, String subCategory,
                     String account, int amountCents, boolean income,
                     String remark, String toAccount, int feeCents) {
        h_2.e(date, "date");
        h_2.e(time, "time");
        h_2.e(category, "category");
        h_2.e(subCategory, "subCategory");
        h_2.e(account, "account");
        h_2.e(remark, "remark");
        h_2.e(toAccount, "toAccount");
        this.date = date;
        this.time = time;
        this.category = category;
        this.subCategory = subCategory;
        this.account = account;
        this.amountCents = amountCents;
        this.income = income;
        this.remark = remark;
        this.toAccount = toAccount;
        this.feeCents = feeCents;
    }

    /**
     * Compares all ten fields, so two rows that differ only in feeCents, say 0 and 50, are
     * unequal.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImportRow)) return false;
        ImportRow o = (ImportRow) other;
        if (!h_2.a(date, o.date)) return false;
        if (!h_2.a(time, o.time)) return false;
        if (!h_2.a(category, o.category)) return false;
        if (!h_2.a(subCategory, o.subCategory)) return false;
        if (!h_2.a(account, o.account)) return false;
        if (amountCents != o.amountCents) return false;
        if (income != o.income) return false;
        if (!h_2.a(remark, o.remark)) return false;
        if (!h_2.a(toAccount, o.toAccount)) return false;
        if (feeCents != o.feeCents) return false;
        return true;
    }

    /**
     * Mixes the same ten fields in the same order as equals, so equal rows always get equal
     * hashes.
     */
    public final int hashCode() {
        int i = date.hashCode() * 31;
        int i2 = PrefsHelper.f(time, i, 31);
        int i3 = PrefsHelper.f(category, i2, 31);
        int i4 = PrefsHelper.f(subCategory, i3, 31);
        int i5 = PrefsHelper.f(account, i4, 31);
        int i6 = PrefsHelper.d(amountCents, i5, 31);
        int i7 = (Boolean.hashCode(income) + i6) * 31;
        int i8 = PrefsHelper.f(remark, i7, 31);
        int i9 = PrefsHelper.f(toAccount, i8, 31);
        int i10 = Integer.hashCode(feeCents) + i9;
        return i10;
    }

    public final String toString() {
        return "ImportRow(date=" + date + ", time=" + time + ", category=" + category + ", subCategory=" + subCategory + ", account=" + account + ", amountCents=" + amountCents + ", income=" + income + ", remark=" + remark + ", toAccount=" + toAccount + ", feeCents=" + feeCents + ")";
    }
}
