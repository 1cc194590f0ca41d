/*
 * Immutable value describing a bill preset: its name, amount, category id and name, and whether it
 * is an expense. Equality is by value over those five fields.
 */
package app.core2;

import app.task.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BillTemplate {
    public final String name;
    public final int amount;
    public final long categoryId;
    public final String categoryName;
    public final boolean expense;
    /** The amount (cents) under the name the quick-bill sheet reads. */
    public final int amountCents;

    /**
     * A null name or categoryName throws at once. amountCents is a copy of amount, so the two
     * never differ.
     */
    public BillTemplate(String name, int amount, long categoryId, String categoryName, boolean expense) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        this.name = name;
        this.amount = amount;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.expense = expense;
        this.amountCents = amount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillTemplate)) {
            return false;
        }
        BillTemplate billTemplate = (BillTemplate) obj;
        if (!Intrinsics.areEqual(this.name, billTemplate.name)) {
            return false;
        }
        // amountCents is left out of the comparison, which stays consistent because it always
        // equals amount.
        if (this.amount != billTemplate.amount) {
            return false;
        }
        if (this.categoryId != billTemplate.categoryId) {
            return false;
        }
        return Intrinsics.areEqual(this.categoryName, billTemplate.categoryName) && this.expense == billTemplate.expense;
    }

    @Override
    public final int hashCode() {
        // Uses the same five fields as equals, so equal templates hash equally. The name hash
        // times 31 is folded with amount, categoryId and categoryName through PrefsHelper, and
        // then Boolean.hashCode of expense (1231 or 1237) is added.
        return Boolean.hashCode(this.expense) + PrefsHelper.combineStringHash(this.categoryName, PrefsHelper.combineLongHash(this.categoryId, PrefsHelper.combineIntHash(this.amount, this.name.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "BillTemplate(name=" + this.name + ", amount=" + this.amount + ", categoryId=" + this.categoryId + ", categoryName=" + this.categoryName + ", isExpense=" + this.expense + ")";
    }

    public final boolean isExpense() {
        return this.expense;
    }
}
