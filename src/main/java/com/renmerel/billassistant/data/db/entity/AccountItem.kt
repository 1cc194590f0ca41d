package com.renmerel.billassistant.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign a new id on insert.
 */
@Entity(tableName = "account_item")
data class AccountItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: Int,
    val parentId: Long = 0,
    val name: String,
    val sortOrder: Int = 0
)
