package com.renmerel.billassistant.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "account")
data class Account(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val bank: String = "",
    val cardNo: String = "",
    val type: Int = 0,             // 2 和 7 为信用类账户（见 isCredit）
    val balance: Long = 0,
    val sortOrder: Int = 0,
    val includeAssets: Int = 1,    // 1=计入总资产 0=不计入
    val isDeleted: Int = 0,
    val ledgerId: Long = 1,
    val billDay: Int = 0,          // 账单日，0=未设置
    val dueDay: Int = 0,           // 还款日，0=未设置
    val pendingPay: Long = 0,      // 待还
    val creditLimit: Long = 0,     // 授信额度
    val createdAt: Long = 0        // 创建时间戳
) {
    /**
     * Types 2 and 7 both count as credit accounts; every other type value, including the default
     * 0, counts as non-credit.
     */
    val isCredit: Boolean get() = type == 7 || type == 2
}
