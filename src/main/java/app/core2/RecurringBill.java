/*
 * A recurring bill: name, amount, category, account, cycle with its day, next due date, expense
 * flag, active and auto-record switches, reminder lead days and ledger. id, nextDate, active,
 * autoRecord and ledgerId are final, so nextDate and active change only through copy, which builds
 * a new bill; RecurringBillStore loads, saves and advances these bills.
 */
package app.core2;

import app.task.PrefsHelper;

public final class RecurringBill {

    /**
     * Mutable fields such as accountId, categoryName, amount, cycle and remindDays feed equals and
     * hashCode, so a bill must not be changed while it is held in a hash-based set or used as a
     * map key.
     */
    public long accountId;

    public String categoryName;
    public long categoryId;
    public int amount;
    public String name;

    public final String id;

    public boolean isExpense;

    /**
     * Kept as yyyy-MM-dd text; RecurringBillStore matches it against today's date by string
     * equality and parses it to advance it.
     */
    public final String nextDate;

    public int cycleDay;

    /**
     * RecurringBillStore.advanceBill moves the date only for the values weekly, monthly and
     * yearly.
     */
    public String cycle;
    public final boolean active;
    public final boolean autoRecord;
    /**
     * Read through getAdvanceDays; loadBills sets it to 0 when the stored entry lacks it.
     */
    public int remindDays;
    public final long ledgerId;

    /**
     * id is not checked here, but hashCode dereferences it, so a bill built with a null id throws
     * when hashed.
     */
    public RecurringBill(String id, String name, int amount, long categoryId, String categoryName, long accountId, String cycle, int cycleDay, String nextDate, boolean isExpense, boolean active, boolean autoRecord, int remindDays, long ledgerId) {
        s5.h_2.e(categoryName, "categoryName");
        s5.h_2.e(cycle, "cycle");
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.accountId = accountId;
        this.cycle = cycle;
        this.cycleDay = cycleDay;
        this.nextDate = nextDate;
        this.isExpense = isExpense;
        this.active = active;
        this.autoRecord = autoRecord;
        this.remindDays = remindDays;
        this.ledgerId = ledgerId;
    }

    /** copy under the name of Kotlin's default-argument copy, as the list's toggle calls it. */
    public static RecurringBill copy$default(RecurringBill recurringBill, String nextDate, boolean active, int mask) {
        return copy(recurringBill, nextDate, active, mask);
    }

    // A set bit in mask (256 for nextDate, 1024 for active) keeps the source bill's value instead of the argument.
    public static RecurringBill copy(RecurringBill recurringBill, String nextDate, boolean active, int mask) {
        // Every field other than nextDate and active is taken from the source bill whatever the
        // mask holds. Example: advanceBill passes 16127, which has the 1024 bit set and the 256
        // bit clear, so the new date is used while the passed false for active is ignored and the
        // bill keeps its own flag.
        String id = recurringBill.id;
        String name = recurringBill.name;
        int amount = recurringBill.amount;
        long categoryId = recurringBill.categoryId;
        String categoryName = recurringBill.categoryName;
        long accountId = recurringBill.accountId;
        String cycle = recurringBill.cycle;
        int cycleDay = recurringBill.cycleDay;
        String newNextDate = (mask & 256) != 0 ? recurringBill.nextDate : nextDate;
        boolean isExpense = recurringBill.isExpense;
        boolean newActive = (mask & 1024) != 0 ? recurringBill.active : active;
        boolean autoRecord = recurringBill.autoRecord;
        int remindDays = recurringBill.remindDays;
        long ledgerId = recurringBill.ledgerId;
        s5.h_2.e(categoryName, "categoryName");
        s5.h_2.e(cycle, "cycle");
        return new RecurringBill(id, name, amount, categoryId, categoryName, accountId, cycle, cycleDay, newNextDate, isExpense, newActive, autoRecord, remindDays, ledgerId);
    }

    /**
     * All fourteen fields are compared in declaration order; the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecurringBill)) {
            return false;
        }
        RecurringBill recurringBill = (RecurringBill) obj;
        if (!s5.h_2.a(this.id, recurringBill.id)) {
            return false;
        }
        if (!s5.h_2.a(this.name, recurringBill.name)) {
            return false;
        }
        if (this.amount != recurringBill.amount) {
            return false;
        }
        if (this.categoryId != recurringBill.categoryId) {
            return false;
        }
        if (!s5.h_2.a(this.categoryName, recurringBill.categoryName)) {
            return false;
        }
        if (this.accountId != recurringBill.accountId) {
            return false;
        }
        if (!s5.h_2.a(this.cycle, recurringBill.cycle)) {
            return false;
        }
        if (this.cycleDay != recurringBill.cycleDay) {
            return false;
        }
        if (!s5.h_2.a(this.nextDate, recurringBill.nextDate)) {
            return false;
        }
        if (this.isExpense != recurringBill.isExpense) {
            return false;
        }
        if (this.active != recurringBill.active) {
            return false;
        }
        if (this.autoRecord != recurringBill.autoRecord) {
            return false;
        }
        if (this.remindDays != recurringBill.remindDays) {
            return false;
        }
        return this.ledgerId == recurringBill.ledgerId;
    }

    @Override
    public final int hashCode() {
        // Fold order: id seeds the value, then name, amount, categoryId, categoryName, accountId,
        // cycle, cycleDay and nextDate; isExpense, active and autoRecord are each added and
        // multiplied by 31, then remindDays, and ledgerId is added last without a further
        // multiplication.
        String str = this.id;
        return Long.hashCode(this.ledgerId) + PrefsHelper.hashCombineInt(this.remindDays, (Boolean.hashCode(this.autoRecord) + ((Boolean.hashCode(this.active) + ((Boolean.hashCode(this.isExpense) + PrefsHelper.hashCombine(this.nextDate, PrefsHelper.hashCombineInt(this.cycleDay, PrefsHelper.hashCombine(this.cycle, PrefsHelper.hashCombineLong(this.accountId, PrefsHelper.hashCombine(this.categoryName, PrefsHelper.hashCombineLong(this.categoryId, PrefsHelper.hashCombineInt(this.amount, PrefsHelper.hashCombine(this.name, str.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31)) * 31)) * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        // Lists all fourteen fields in declaration order, ending with ledgerId.
        StringBuilder sb = new StringBuilder("RecurringBill(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", categoryName=");
        sb.append(this.categoryName);
        sb.append(", accountId=");
        sb.append(this.accountId);
        sb.append(", cycle=");
        sb.append(this.cycle);
        sb.append(", cycleDay=");
        sb.append(this.cycleDay);
        sb.append(", nextDate=");
        sb.append(this.nextDate);
        sb.append(", isExpense=");
        sb.append(this.isExpense);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(", autoRecord=");
        sb.append(this.autoRecord);
        sb.append(", remindDays=");
        sb.append(this.remindDays);
        sb.append(", ledgerId=");
        sb.append(this.ledgerId);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Getter-style access to the final active and autoRecord flags, which RecurringBillStore also
     * reads directly as fields.
     */
    public final boolean isActive() {
        return this.active;
    }

    public final boolean isAutoRecord() {
        return this.autoRecord;
    }

    /** Days before the due date the reminder starts (remindDays), under the name BillReminders reads. */
    public final int getAdvanceDays() {
        return this.remindDays;
    }
}
