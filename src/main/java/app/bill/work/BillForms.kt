package app.bill.work

import com.renmerel.billassistant.data.db.entity.Bill

/**
 * The bill form BackgroundTask2 builds when it copies a bill: categoryId is the category,
 * accountId the paying account, amount the fee, note the remark. type (the category's type) and
 * status have no column of their own.
 */
fun Bill(
    categoryId: Long?, accountId: Long?, toAccountId: Long?, amount: Int, date: String, time: String,
    note: String, @Suppress("UNUSED_PARAMETER") type: Int?, @Suppress("UNUSED_PARAMETER") status: Int, ledgerId: Long
) = Bill(
    accountItemId = categoryId, fromAccountId = accountId, toAccountId = toAccountId, fee = amount,
    billDate = date, billTime = time, remark = note, ledgerId = ledgerId
)
