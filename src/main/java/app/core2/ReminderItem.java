/*
 * An immutable reminder holding id, title, an amount in cents, a due date, advanceDays, a note and
 * a notifiedDue value, compared, hashed and printed over all seven fields.
 */
package app.core2;

import app.task.PrefsHelper;

public final class ReminderItem {
    public final int advanceDays;
    /**
     * As an int of cents it holds at most 2147483647, about 21.4 million whole units.
     */
    public final int amountCents;

    public final String dueDate;

    public final String id;

    public final String note;

    public final String notifiedDue;

    public final String title;

    /**
     * title and note get no check here and may be stored as null; id, dueDate and notifiedDue go
     * through s5.h_2.e first.
     */
    public ReminderItem(String id, String title, int amountCents, String dueDate, int advanceDays, String note, String notifiedDue) {
        s5.h_2.e(id, "id");
        s5.h_2.e(dueDate, "dueDate");
        s5.h_2.e(notifiedDue, "notifiedDue");
        this.id = id;
        this.title = title;
        this.amountCents = amountCents;
        this.dueDate = dueDate;
        this.advanceDays = advanceDays;
        this.note = note;
        this.notifiedDue = notifiedDue;
    }

    /**
     * Fields are compared in declaration order; the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderItem)) {
            return false;
        }
        ReminderItem reminderItem = (ReminderItem) obj;
        if (!s5.h_2.a(this.id, reminderItem.id)) {
            return false;
        }
        if (!s5.h_2.a(this.title, reminderItem.title)) {
            return false;
        }
        if (this.amountCents != reminderItem.amountCents) {
            return false;
        }
        if (!s5.h_2.a(this.dueDate, reminderItem.dueDate)) {
            return false;
        }
        if (this.advanceDays != reminderItem.advanceDays) {
            return false;
        }
        if (!s5.h_2.a(this.note, reminderItem.note)) {
            return false;
        }
        return s5.h_2.a(this.notifiedDue, reminderItem.notifiedDue);
    }

    @Override
    public final int hashCode() {
        // id and notifiedDue are dereferenced directly, so either being null makes hashCode throw;
        // title, dueDate and note go through PrefsHelper.hashCombine.
        return this.notifiedDue.hashCode() + PrefsHelper.hashCombine(this.note, PrefsHelper.hashCombineInt(this.advanceDays, PrefsHelper.hashCombine(this.dueDate, PrefsHelper.hashCombineInt(this.amountCents, PrefsHelper.hashCombine(this.title, this.id.hashCode() * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReminderItem(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", amountCents=");
        sb.append(this.amountCents);
        sb.append(", dueDate=");
        sb.append(this.dueDate);
        sb.append(", advanceDays=");
        sb.append(this.advanceDays);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", notifiedDue=");
        // The notifiedDue value and the closing parenthesis are appended by
        // PrefsHelper.appendWithSuffix, whose result is the finished text.
        return PrefsHelper.appendWithSuffix(sb, this.notifiedDue, ")");
    }
}
