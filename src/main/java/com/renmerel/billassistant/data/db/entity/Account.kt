/*
 * Maps one row of the accounts table through Room, with @ColumnInfo giving the snake_case column
 * name wherever it differs from the property. The two secondary constructors take the argument
 * shapes their callers use and pass them to the primary constructor, which fills every other
 * column from its defaults. isCredit classifies a row by its type.
 */
package com.renmerel.billassistant.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id of 0 lets Room generate the key on insert. An Account built without a ledgerId lands in
 * ledger 1 and counts toward total assets.
 */
@Entity(tableName = "accounts")
data class Account(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val bank: String = "",
    @ColumnInfo(name = "card_no")
    val cardNo: String = "",
    val type: Int = 0,             // 2 和 7 为信用类账户（见 isCredit）
    val balance: Long = 0,
    @ColumnInfo(name = "sort_order")
    val sortOrder: Int = 0,
    @ColumnInfo(name = "include_assets")
    val includeAssets: Int = 1,    // 1=计入总资产 0=不计入
    @ColumnInfo(name = "is_deleted")
    val isDeleted: Int = 0,
    @ColumnInfo(name = "ledger_id")
    val ledgerId: Long = 1,
    @ColumnInfo(name = "bill_day")
    val billDay: Int = 0,          // 账单日，0=未设置
    @ColumnInfo(name = "due_day")
    val dueDay: Int = 0,           // 还款日，0=未设置
    @ColumnInfo(name = "pending_pay")
    val pendingPay: Long = 0,      // 待还
    @ColumnInfo(name = "credit_limit")
    val creditLimit: Long = 0,     // 授信额度
    @ColumnInfo(name = "created_at")
    val createdAt: Long = 0        // 创建时间戳
) {
    /**
     * This has a getter and no backing field, so no column is stored for it. For example, type 7
     * gives true and the default type 0 gives false.
     */
    val isCredit: Boolean get() = type == 7 || type == 2

    /** The seeded cash account's form: opening balance in cents; isDefault has no column. */
    constructor(name: String, initialBalanceCents: Long, isDefault: Int, sortOrder: Long, type: Int) :
        this(name = name, balance = initialBalanceCents, sortOrder = sortOrder.toInt(), type = type)

    /** A debt counterparty's form (LedgerRepository.getOrCreateAccount): sortNumber is sortOrder. */
    constructor(name: String, includeAssets: Int, sortNumber: Int, ledgerId: Long, type: Int) :
        this(name = name, includeAssets = includeAssets, sortOrder = sortNumber, ledgerId = ledgerId, type = type)
}
