package app.core2

import java.util.Calendar
import java.util.UUID

/**
 * The form RecurringBillActivity builds a new bill with. Id 0 means "new": the bill gets a fresh
 * UUID. The bill starts active and recording by itself; its first due date follows the rule of the
 * app's other save path (BillSaveListener). [lastExecuted] has no field.
 */
fun RecurringBill(id: Int, name: String, amount: Long, cycle: String, cycleDay: Int, categoryId: Long, categoryName: String,
                  isExpense: Boolean, accountId: Long, lastExecuted: String, ledgerId: Long, remindDays: Int): RecurringBill {
    val billId = if (id == 0) UUID.randomUUID().toString() else id.toString()
    return RecurringBill(billId, name, amount.toInt(), categoryId, categoryName, accountId, cycle, cycleDay,
        firstDueDate(cycle, cycleDay, Calendar.getInstance()), isExpense, true, true, remindDays, ledgerId)
}

/**
 * The first due date after [now] (yyyy-MM-dd): monthly, day [cycleDay] (1 to 28) of this month or,
 * once that has come, of the next; weekly, the next weekday [cycleDay] (1 = Monday ... 7 = Sunday),
 * a week ahead when that is today; any other cycle, today.
 */
fun firstDueDate(cycle: String, cycleDay: Int, now: Calendar): String {
    val cal = now.clone() as Calendar
    if (cycle == "monthly") {
        cal.set(Calendar.DAY_OF_MONTH, cycleDay.coerceIn(1, 28))
        if (!cal.after(now)) cal.add(Calendar.MONTH, 1)
    } else if (cycle == "weekly") {
        // Calendar counts Sunday as 1; the cycle day counts Monday as 1.
        val target = if (cycleDay != 7) cycleDay + 1 else 1
        val daysAhead = (target - cal.get(Calendar.DAY_OF_WEEK) + 7) % 7
        cal.add(Calendar.DAY_OF_MONTH, if (daysAhead != 0) daysAhead else 7)
    }
    return RecurringBillStore.dateFormat.format(cal.time)
}
