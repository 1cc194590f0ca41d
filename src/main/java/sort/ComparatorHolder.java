package sort;

import java.util.Comparator;

import app.core2.ReminderItem;

/** Comparators the screens sort with; the kind selects the order. Kind 5: reminders by due date, earliest first. */
public final class ComparatorHolder implements Comparator {
    public final int kind;

    public ComparatorHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 5:
                // Due dates are yyyy-MM-dd, so text order is date order.
                return ((ReminderItem) a).dueDate.compareTo(((ReminderItem) b).dueDate);
            default:
                throw new IllegalStateException("no order for kind " + kind);
        }
    }
}
