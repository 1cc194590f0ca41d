package app.bill.work

import app.billing.query.BillWithCategory

/*
 * A bill row under the names the bill copy (BackgroundTask2 kind 2) reads: amount is the fee,
 * categoryId the category, accountId the paying account, note the remark. A row keeps no status
 * of its own, so it reads as 0.
 */
val BillWithCategory.amount: Int get() = fee
val BillWithCategory.categoryId: Long? get() = acctitemId
val BillWithCategory.accountId: Long? get() = fromAccountId
val BillWithCategory.note: String get() = remark
val BillWithCategory.status: Int get() = 0
