/*
 * Declares the Room database with its DAOs and a single process-wide instance, and seeds default
 * rows. getInstance opens the file once and applies the 13→14 and 14→15 migrations. seedDefaults
 * fills account items, a ledger and an account only where the count shows none. The one exception
 * is an existing item table, which only gets the single extra income item if it is missing, so
 * repeated calls add no duplicates.
 */
package com.renmerel.billassistant.data.db

import android.content.Context
import android.os.CancellationSignal
import androidx.room.Room
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.data.db.entity.Ledger
import q1.b_2
import q1.p_2
import q1.s_2
import y3.AccountSyncContinuation
import y3.DefaultAccounts
import app.billing.query.AccountDao
import app.billing.query.AccountItemDao
import app.billing.query.AccountItemQuery
import app.billing.query.AccountQueryTask
import app.billing.query.BillDao
import app.billing.query.LedgerDao
import app.billing.query.LedgerInsertTask
import app.billing.query.StateRegistry

abstract class AppDatabase : p_2() {

    abstract fun ledgerDao(): LedgerDao

    abstract fun recordDao(): StateRegistry

    abstract fun accountDao(): AccountDao

    abstract fun accountItemDao(): AccountItemDao

    abstract fun billDao(): BillDao

    /** The bill DAO under the name BillAssistantApp, TestDataInserter and BillReminders use for it. */
    fun budgetDao(): BillDao = billDao()

    companion object {
        // Volatile so the unlocked first read in getInstance sees an instance published by another
        // thread.
        @Volatile
        @JvmField
        var INSTANCE: AppDatabase? = null

        @JvmField
        val MIGRATION_14_15 = AccountSyncContinuation(14, 15, 1)

        @JvmField
        val MIGRATION_13_14 = AccountSyncContinuation(13, 14, 0)

        /** Java callers reach the companion as AppDatabase.ioLimiter. */
        @JvmField
        val ioLimiter = this

        /** The one database instance of the process, opened on first use. */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase = INSTANCE ?: synchronized(this) {
            // Checked again inside the lock so two threads racing on first use build only one
            // database. The application context keeps the instance from holding an activity.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "bill_assistant.db")
                .addMigrations(MIGRATION_13_14, MIGRATION_14_15)
                .build()
                .also { INSTANCE = it }
        }

        @JvmStatic
        fun get(context: Context): AppDatabase = getInstance(context)
    }

    suspend fun seedDefaults() {
        val accountItemDao = accountItemDao()
        val itemCountQuery = s_2.f("SELECT COUNT(*) FROM acctitem", 0)
        // Counts the item rows with a fresh cancellation signal; the result is cast to Int.
        val itemCount = b_2.c(accountItemDao.db, CancellationSignal(), AccountItemQuery(accountItemDao, itemCountQuery, 5)) as Int
        if (itemCount == 0) {
            val zeroMap = DefaultAccounts.typeZero
            val oneMap = DefaultAccounts.typeOne
            // sortOrder keeps counting across both maps, so the top-level items of type 1 are
            // numbered after those of type 0. Sub-items restart at 0 within each parent.
            var sortOrder = 0

            for ((typeCode, categories) in listOf(0 to zeroMap, 1 to oneMap)) {
                for ((parentName, subNames) in categories) {
                    // insert returns the new row id, which becomes the parentId of that parent's
                    // sub-items.
                    val parentId = accountItemDao.insert(
                        AccountItem(type = typeCode, parentId = 0L, name = parentName, sortOrder = sortOrder++)
                    )
                    subNames.forEachIndexed { subOrder, subName ->
                        accountItemDao.insert(
                            AccountItem(type = typeCode, parentId = parentId, name = subName, sortOrder = subOrder)
                        )
                    }
                }
            }
        } else {
            try {
                // On an existing table, the income item is looked up by name with type 1 and added
                // with sortOrder 99 only when absent.
                val existing = accountItemDao.findByNameAndType("其他收入", 1)
                if (existing == null) {
                    accountItemDao.insert(AccountItem(type = 1, parentId = 0L, name = "其他收入", sortOrder = 99))
                }
            } catch (e: Exception) {
                // Adding the extra income item is best-effort; seeding goes on
            }
        }

        val ledgerDao = ledgerDao()
        // The default ledger is inserted only when the ledger table is empty.
        if (ledgerDao.count() == 0) {
            b_2.d(ledgerDao.db, LedgerInsertTask(ledgerDao, 3, Ledger(name = "默认账本", sortOrder = 0)))
        }

        val accountDao = accountDao()
        val accountCountQuery = s_2.f("SELECT COUNT(*) FROM accounts WHERE is_deleted = 0", 0)
        // Only accounts with is_deleted = 0 are counted, so a table holding only deleted accounts
        // still gets the default account.
        val accountCount = b_2.c(accountDao.db, CancellationSignal(), AccountQueryTask(accountDao, accountCountQuery, 6)) as Int
        if (accountCount == 0) {
            accountDao.insertAccount(Account(
                name = "现金",
                initialBalanceCents = 0,
                isDefault = 1,
                sortOrder = 1L,
                type = 0
            ))
        }
    }
}
