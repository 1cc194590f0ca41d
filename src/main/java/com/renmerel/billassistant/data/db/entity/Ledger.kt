package com.renmerel.billassistant.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 账本实体：名称、图标、排序与删除标记。
 */
@Entity(tableName = "ledgers")
data class Ledger(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val icon: String = "📒",
    val sortOrder: Int = 0,
    val isDeleted: Int = 0
)
