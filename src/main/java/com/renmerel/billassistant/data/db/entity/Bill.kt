/*
 * Maps one bill row of the bills table through Room. The amount is an Int fee, and the date and
 * time are kept as separate strings. The item link and both transfer account ids are nullable, so
 * a row may carry any mix of them. The secondary constructor takes ledgerId first and renames
 * acctitemId and billMemo onto their properties.
 */
package com.renmerel.billassistant.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bill built from the required fields alone counts in stats and budget, is marked not deleted,
 * and belongs to ledger 1. The secondary constructor always leaves isDeleted at 0.
 */
@Entity(tableName = "bills")
data class Bill(
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "acctitem_id")
    val accountItemId: Long? = null,
    @ColumnInfo(name = "from_account_id")
    val fromAccountId: Long? = null,   // 转账来源账户id
    @ColumnInfo(name = "to_account_id")
    val toAccountId: Long? = null,     // 转账目标账户id
    val fee: Int,
    @ColumnInfo(name = "bill_date")
    val billDate: String,
    @ColumnInfo(name = "bill_time")
    val billTime: String,
    val remark: String = "",
    @ColumnInfo(name = "include_budget")
    val includeBudget: Int = 1,
    @ColumnInfo(name = "include_stats")
    val includeStats: Int = 1,
    @ColumnInfo(name = "is_deleted")
    val isDeleted: Int = 0,            // 0=正常，1=已删除
    @ColumnInfo(name = "ledger_id")
    val ledgerId: Long = 1
)
{
    /** LedgerRepository.insertBill's form: acctitemId is accountItemId, billMemo is remark. */
    constructor(
        ledgerId: Long, acctitemId: Long?, billDate: String, billTime: String, billMemo: String, fee: Int,
        fromAccountId: Long?, toAccountId: Long?, includeStats: Int, includeBudget: Int
    ) : this(
        accountItemId = acctitemId, fromAccountId = fromAccountId, toAccountId = toAccountId, fee = fee, billDate = billDate,
        billTime = billTime, remark = billMemo, includeBudget = includeBudget, includeStats = includeStats, ledgerId = ledgerId
    )
}
