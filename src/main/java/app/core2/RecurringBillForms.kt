package app.core2

import java.util.Calendar
import java.util.UUID

/**
 * The form RecurringBillActivity builds a new bill with. Id 0 means "new": the bill gets a fresh
 * UUID. The bill starts active and recording by itself, and is next due on the first day from
 * today that fits its cycle: day [cycleDay] of the month (monthly, yearly; clipped to the month's
 * length) or weekday [cycleDay] (weekly, 1 = Monday ... 7 = Sunday). [lastExecuted] has no field.
 */
fun RecurringBill(id: Int, name: String, amount: Long, cycle: String, cycleDay: Int, categoryId: Long, categoryName: String,
                  isExpense: Boolean, accountId: Long, lastExecuted: String, ledgerId: Long, remindDays: Int): RecurringBill {
    val billId = if (id == 0) UUID.randomUUID().toString() else id.toString()
    return RecurringBill(billId, name, amount.toInt(), categoryId, categoryName, accountId, cycle, cycleDay,
        firstDueDate(cycle, cycleDay, Calendar.getInstance()), isExpense, true, true, remindDays, ledgerId)
}

/** The first date on or after [today] (yyyy-MM-dd) that fits the cycle and cycle day. */
fun firstDueDate(cycle: String, cycleDay: Int, today: Calendar): String {
    val cal = today.clone() as Calendar
    if (cycle == "weekly") {
        // Calendar counts Sunday as 1; the cycle day counts Monday as 1.
        val target = cycleDay.coerceIn(1, 7) % 7 + 1
        while (cal.get(Calendar.DAY_OF_WEEK) != target) cal.add(Calendar.DAY_OF_MONTH, 1)
    } else {
        val day = cycleDay.coerceIn(1, 31)
        if (cal.get(Calendar.DAY_OF_MONTH) > minOf(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.add(Calendar.MONTH, 1)
        }
        cal.set(Calendar.DAY_OF_MONTH, minOf(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
    }
    return RecurringBillStore.dateFormat.format(cal.time)
}
