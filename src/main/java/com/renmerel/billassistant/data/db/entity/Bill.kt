package com.renmerel.billassistant.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * All three id links are nullable and default to null; rows default to ledger 1.
 */
@Entity(tableName = "bill")
data class Bill(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val accountItemId: Long? = null,
    val fromAccountId: Long? = null,   // 转账来源账户id
    val toAccountId: Long? = null,     // 转账目标账户id
    val fee: Int,
    val billDate: String,
    val billTime: String,
    val remark: String = "",
    val includeBudget: Int = 1,
    val includeStats: Int = 1,
    val isDeleted: Int = 0,            // 0=正常，1=已删除
    val ledgerId: Long = 1
)
