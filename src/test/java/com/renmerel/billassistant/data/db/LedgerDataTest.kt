/*
 * Runs the data layer on a Robolectric device. One test class opens the app database, seeds it,
 * and drives a LedgerRepository built from its DAOs. The other builds a version-13 database file
 * by hand and opens it so the app's migrations run. Each data test starts from a database opened
 * and seeded in setup and closed in teardown. AppDatabase.INSTANCE is cleared in teardown so the
 * next test does not get the closed one back. Amounts are whole integers, and balances, totals and
 * budgets are checked after inserts, soft deletes, restores and ledger deletion.
 */
package com.renmerel.billassistant.data.db

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.core.LedgerRepository
import com.renmerel.billassistant.data.db.entity.Budget
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The data layer as the app opens it: AppDatabase's own entry, seeding, and the repository over its DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LedgerDataTest {
    private lateinit var db: AppDatabase
    private lateinit var repo: LedgerRepository

    @Before
    fun open() {
        // Teardown nulls AppDatabase.INSTANCE, so each setup gets a newly opened database instead
        // of the one the previous test closed.
        db = AppDatabase.ioLimiter.getInstance(RuntimeEnvironment.getApplication())
        repo = LedgerRepository(db.accountItemDao(), db.billDao(), db.recordDao(), db.accountDao(), db.ledgerDao())
        // Seeding runs before every test, so each test starts with ledger 1, its single cash
        // account at balance 0, and the default categories; the tests rely on these ids and on
        // that zero balance.
        runBlocking { db.seedDefaults() }
    }

    @After
    fun close() {
        db.close()
        AppDatabase.INSTANCE = null
    }

    /**
     * Reads the stored balance afresh each time; the !! makes a missing account fail the test at
     * once.
     */
    private suspend fun balance(id: Long) = repo.accountDao.getAccountById(id)!!.balance

    @Test
    fun seedsDefaultsOnFirstStartAndNotTwice() = runBlocking {
        val items = repo.accountItemDao.getAll()
        val ledgers = repo.getLedgers()
        assertEquals(listOf("默认账本"), ledgers.map { it.name })
        val cash = repo.accountDao.getAccountsByLedger(ledgers[0].id)
        assertEquals(listOf("现金"), cash.map { it.name })
        assertNotNull(repo.accountItemDao.findByNameAndType("其他收入", 1))
        val food = repo.accountItemDao.findByNameAndType("餐饮", 0)!!
        assertTrue(repo.accountItemDao.getChildren(food.id).isNotEmpty())

        // A second seeding must add nothing: the category, ledger and active-account counts stay
        // as they were after the first run.
        db.seedDefaults()
        assertEquals(items.size, repo.accountItemDao.getAll().size)
        assertEquals(1, repo.getLedgers().size)
        assertEquals(1, repo.accountDao.getActiveAccounts().size)
    }

    @Test
    fun transferMovesBalancesAndSoftDeleteRestoreReappliesThem() = runBlocking {
        val cash = repo.accountDao.getAccountsByLedger(1)[0].id
        // The bank account opens at 10,000 in ledger 1; cash is the seeded account at 0.
        val bank = repo.insertAccount(1, "银行卡", 1, 10_000, "", "")
        // A transfer of 2,500 from cash to bank: both accounts are named and no category is given.
        val billId = repo.insertBill(null, 2_500, "2026-07-03", "09:30", "存钱", cash, bank, 1, 1, 1)
        // Cash goes 0 − 2,500 = −2,500 and bank goes 10,000 + 2,500 = 12,500; total assets are
        // their sum, 10,000.
        assertEquals(-2_500L, balance(cash))
        assertEquals(12_500L, balance(bank))
        assertEquals(12_500L, repo.getTotalAmount(1))
        assertEquals(2_500L, repo.getIncomeAmount(1))
        assertEquals(10_000L, repo.getTotalAssets(1))
        // Passing -1 in the account slot matches bills of any account; the ledger id comes last.
        assertEquals(listOf("存钱"), repo.getBillsInRange("2026-07-01", "2026-07-31", -1, 1).map { it.remark })

        // revertBalanceChange undoes both sides of the transfer and hides the bill from range
        // queries, as a soft delete does.
        repo.revertBalanceChange(billId, cash, bank, 2_500)
        assertEquals(0L, balance(cash))
        assertEquals(10_000L, balance(bank))
        assertTrue(repo.getBillsInRange("2026-07-01", "2026-07-31", -1, 1).isEmpty())

        // applyBalanceChange is the restore path: the balances return to their transferred values
        // and the bill is found again, also when filtered by its destination account.
        repo.applyBalanceChange(billId, cash, bank, 2_500)
        assertEquals(-2_500L, balance(cash))
        assertEquals(12_500L, balance(bank))
        assertEquals(1, repo.getBillsInRange("2026-07-01", "2026-07-31", bank, 1).size)
    }

    @Test
    fun budgetsByMonthAndCategory() = runBlocking {
        val food = repo.accountItemDao.findByNameAndType("餐饮", 0)!!
        val lunch = repo.accountItemDao.getChildren(food.id).first { it.name == "午餐" }
        val salary = repo.accountItemDao.findByNameAndType("工资", 1)!!
        // Two overall budgets (category 0) are stored for the same month and ledger. The second,
        // 120,000, is the one read back, and getBudgetsOfMonth still lists category 0 only once.
        repo.insertBudget(Budget(budget = 100_000, month = "2026-07", categoryId = 0, ledgerId = 1))
        repo.insertBudget(Budget(budget = 120_000, month = "2026-07", categoryId = 0, ledgerId = 1))
        repo.insertBudget(Budget(budget = 30_000, month = "2026-07", categoryId = food.id, ledgerId = 1))
        val cash = repo.accountDao.getAccountsByLedger(1)[0].id
        // Lunch is a child of food, so its 1,800 counts toward food's category expense; the August
        // lunch lies outside the month.
        repo.insertBill(lunch.id, 1_800, "2026-07-05", "12:00", "", cash, null, 1, 1, 1)
        // This 700 bill passes 0 in the next-to-last argument. It counts in July's expense total
        // (1,800 + 700 = 2,500) but not in budget use or in food's category expense, which are
        // both 1,800.
        repo.insertBill(food.id, 700, "2026-07-06", "08:00", "", cash, null, 1, 0, 1)
        repo.insertBill(lunch.id, 900, "2026-08-01", "12:00", "", cash, null, 1, 1, 1)
        // Income goes to cash as the destination with no source account; it shows up only in the
        // income total.
        repo.insertBill(salary.id, 500_000, "2026-07-10", "10:00", "", null, cash, 1, 1, 1)

        assertEquals(120_000, repo.getBudget("2026-07", 1)!!.budget)
        assertEquals(30_000, repo.budgetDao.getBudget("2026-07", 1, food.id)!!.budget)
        assertEquals(listOf(0L, food.id), repo.budgetDao.getBudgetsOfMonth("2026-07", 1).map { it.categoryId })
        assertEquals(null, repo.getBudget("2026-08", 1))
        assertEquals(2_500L, repo.getExpenseTotalByMonth("2026-07", 1))
        assertEquals(1_800L, repo.getBudgetUsedAmount("2026-07", 1))
        assertEquals(1_800L, repo.getCategoryExpense("2026-07", 1, food.id))
        assertEquals(500_000L, repo.getIncomeTotalByMonth("2026-07", 1))

        // Called with lunch's id, it removes the lunch bills, which leaves July's expense at 700.
        repo.deleteBillsInLedger(lunch.id)
        assertEquals(700L, repo.getExpenseTotalByMonth("2026-07", 1))
    }

    @Test
    fun queriesAreFilteredByLedger() = runBlocking {
        val cash = repo.accountDao.getAccountsByLedger(1)[0].id
        // A second ledger with its own account; each bill passes its ledger id as the last
        // argument.
        val second = repo.ledgerDao.insertLedger(com.renmerel.billassistant.data.db.entity.Ledger(name = "旅行"))
        val wallet = repo.insertAccount(second, "旅行钱包", 0, 0, "", "")
        repo.insertBill(null, 100, "2026-07-01", "10:00", "a", cash, null, 1, 1, 1)
        repo.insertBill(null, 200, "2026-07-02", "10:00", "b", wallet, null, 1, 1, second)

        assertEquals(listOf("b"), repo.getBillsInRange("2026-07-01", "2026-07-31", -1, second).map { it.remark })
        // observeBills takes the ledger before the account, the reverse of getBillsInRange; its
        // first emission is enough here.
        assertEquals(listOf("a"), repo.observeBills("2026-07-01", "2026-07-31", 1, -1).first().map { it.remark })
        assertEquals(listOf("旅行钱包"), repo.observeAccounts(second).first().map { it.name })
        assertEquals("2026-07-02", repo.getEarliestBillDate(second))

        // Deleting the second ledger removes it from the list and its bills from range queries.
        repo.deleteLedger(second)
        assertEquals(listOf("默认账本"), repo.getLedgers().map { it.name })
        assertTrue(repo.getBillsInRange("2026-07-01", "2026-07-31", -1, second).isEmpty())
    }
}

/** A version-13 database file is carried to version 15 by the app's own migrations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationTest {
    @Test
    fun upgradesVersion13() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("bill_assistant.db").apply { parentFile?.mkdirs() }, null).use { old ->
            AppDatabase_Impl.TABLES.forEach { old.execSQL(it[1]) }
            old.execSQL("ALTER TABLE accounts RENAME TO accounts_v15")
            old.execSQL("CREATE TABLE accounts (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `bank` TEXT NOT NULL, `card_no` TEXT NOT NULL, `type` INTEGER NOT NULL, `balance` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `include_assets` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `ledger_id` INTEGER NOT NULL)")
            old.execSQL("DROP TABLE accounts_v15")
            // One old row, type 7 with balance -300, must survive the migration unchanged.
            old.execSQL("INSERT INTO accounts (name, bank, card_no, type, balance, sort_order, include_assets, is_deleted, ledger_id) VALUES ('信用卡', '', '', 7, -300, 0, 1, 0, 1)")
            // Setting the file to version 13 makes the open below run the app's migrations from
            // 13.
            old.version = 13
        }
        // Opening through ioLimiter.get applies the migrations. The migrated row keeps its
        // balance, and fields with no old column read 0.
        val db = AppDatabase.ioLimiter.get(app)
        try {
            val card = db.accountDao().getAccountsByLedger(1).single()
            assertEquals(-300L, card.balance)
            assertEquals(0, card.billDay)
            assertEquals(0L, card.createdAt)
        } finally {
            db.close()
            // Cleared so that later tests open their own instance.
            AppDatabase.INSTANCE = null
        }
    }
}
