package com.renmerel.billassistant.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows default to ledger 1 and categoryId 0 when these are omitted.
 */
@Entity(tableName = "budget")
data class Budget(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val budget: Int,
    val month: String,
    val categoryId: Long = 0,
    val ledgerId: Long = 1
)
