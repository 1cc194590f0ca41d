package app.core2

import com.renmerel.billassistant.data.db.entity.Bill

/** The bill form TestDataInserter builds: cost is the fee, date/time the bill's, userId the ledger. */
fun Bill(
    accountItemId: Long?, fromAccountId: Long?, toAccountId: Long?, cost: Int,
    date: String, time: String, remark: String, userId: Long
) = Bill(
    accountItemId = accountItemId, fromAccountId = fromAccountId, toAccountId = toAccountId, fee = cost,
    billDate = date, billTime = time, remark = remark, ledgerId = userId
)
