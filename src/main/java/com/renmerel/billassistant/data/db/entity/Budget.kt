package com.renmerel.billassistant.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows default to ledger 1 and categoryId 0 when these are omitted.
 */
@Entity(tableName = "budgets")
data class Budget(
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val budget: Int,
    @ColumnInfo(name = "bill_date")
    val month: String,
    @ColumnInfo(name = "category_id")
    val categoryId: Long = 0,
    @ColumnInfo(name = "ledger_id")
    val ledgerId: Long = 1
) {
    /** A budget row by category id under the name the budget dialogs pass it. */
    constructor(budget: Int, month: String, typeId: Long, ledgerId: Long) :
        this(budget = budget, month = month, categoryId = typeId, ledgerId = ledgerId)
}
