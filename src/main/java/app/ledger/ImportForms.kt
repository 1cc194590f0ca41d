package app.ledger

import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.data.db.entity.Bill

/** The bill form BillImporter builds: accountBalanceId is the paying account, accountIncomeId the receiving one. */
fun Bill(
    accountItemId: Long?, accountBalanceId: Long?, accountIncomeId: Long?, amount: Int,
    date: String, time: String, remark: String, ledgerId: Long
) = Bill(
    accountItemId = accountItemId, fromAccountId = accountBalanceId, toAccountId = accountIncomeId, fee = amount,
    billDate = date, billTime = time, remark = remark, ledgerId = ledgerId
)

/** The category form BillImporter builds: natureType is the type (0 expense, 1 income). */
fun AccountItem(natureType: Int, parentId: Long, name: String, sortOrder: Int) =
    AccountItem(type = natureType, parentId = parentId, name = name, sortOrder = sortOrder)
