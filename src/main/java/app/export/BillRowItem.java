/*
 * Wraps one bill as a list row item; rows compare by passing their bills to s5.h_2.a and hash by
 * the bill's own hashCode, so a row needs a non-null bill before hashing.
 */
package app.export;

import app.billing.query.BillWithCategory;

public final class BillRowItem extends BillListItem {
    public final BillWithCategory bill;

    public BillRowItem(BillWithCategory billWithCategory) {
        this.bill = billWithCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillRowItem)) {
            return false;
        }
        BillRowItem billRowItem = (BillRowItem) obj;
        return s5.h_2.a(this.bill, billRowItem.bill);
    }

    @Override
    public final int hashCode() {
        return this.bill.hashCode();
    }

    @Override
    public final String toString() {
        return "BillRow(bill=" + this.bill + ")";
    }
}
