/*
 * Maps one row of the acctitem table, with the key in column _id. An id of 0 lets Room generate
 * it, and parentId defaults to 0.
 */
package com.renmerel.billassistant.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "acctitem")
data class AccountItem(
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: Int,
    @ColumnInfo(name = "parent_id")
    val parentId: Long = 0,
    val name: String,
    @ColumnInfo(name = "sort_order")
    val sortOrder: Int = 0
)
