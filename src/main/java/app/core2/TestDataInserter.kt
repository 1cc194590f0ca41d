/*
 * Inserts a fixed set of sample bills for user 1 and moves account 1's balance to match each one.
 * It runs as a suspend function value, so a caller can launch it directly as a coroutine block. A
 * check on the month's fee sum stops a second insert, and category leaves are picked from the item
 * tree before any bill is written.
 */
package app.core2

import android.util.Log
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.data.db.entity.Bill
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class TestDataInserter(
    private val db: AppDatabase
) : suspend (CoroutineScope) -> Unit {
    /** The launched-block form TestDataReceiver starts. */
    constructor(db: AppDatabase, cont: Continuation<*>?) : this(db)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // A positive sum for the hard-coded month means bills already exist there, so nothing is
        // inserted.
        val existing = db.budgetDao().sumFeeByMonth("2026-07", 1)
        if (existing > 0) return

        val expenseLeaves = mutableListOf<AccountItem>()
        val incomeLeaves = mutableListOf<AccountItem>()

        // First child of each top-level item: type 0 for expenses, type 1 for income
        for (parent in db.accountItemDao().getTopLevelByType(0)) {
            db.accountItemDao().getChildren(parent.id).firstOrNull()?.let { expenseLeaves.add(it) }
        }
        for (parent in db.accountItemDao().getTopLevelByType(1)) {
            db.accountItemDao().getChildren(parent.id).firstOrNull()?.let { incomeLeaves.add(it) }
        }

        // With no expense leaf, no row can be given a category, so the method writes nothing.
        if (expenseLeaves.isEmpty()) return

        val testBills = listOf(
            listOf("2026-07-25", "09:00", 32000, "本月话费", true),
            listOf("2026-07-26", "08:30", 4500, "早餐+午餐", true),
            listOf("2026-07-27", "14:00", 12800, "超市购物", true),
            listOf("2026-07-28", "18:00", 5800, "公交地铁", true),
            listOf("2026-07-29", "12:30", 12600, "聚餐", true),
            listOf("2026-07-30", "20:00", 9500, "电费", true),
            listOf("2026-07-31", "09:30", 150000, "7月工资", false),
            listOf("2026-07-31", "19:00", 6800, "晚餐外卖", true)
        )

        val accountDao = db.accountDao()

        // Each row holds date, time, amount, remark and an expense flag, read back by position
        // with casts.
        for (i in testBills.indices) {
            val row = testBills[i]
            val billDate = row[0] as String
            val billTime = row[1] as String
            val amount = row[2] as Int
            val remark = row[3] as String
            val isExpense = row[4] as Boolean

            if (isExpense) {
                // Expense rows rotate through the leaves by index: with three leaves, the row at
                // index 7 uses leaf 7 % 3 = 1.
                val leaf = expenseLeaves[i % expenseLeaves.size]
                db.budgetDao().insertBill(
                    Bill(
                        accountItemId = leaf.id,
                        fromAccountId = 1,
                        toAccountId = null,
                        cost = amount,
                        date = billDate,
                        time = billTime,
                        remark = remark,
                        userId = 1
                    )
                )
                // Expenses subtract the amount from account 1, and income adds it below.
                accountDao.transferBalance(1, -amount.toLong())
            } else {
                // Income uses the first income leaf, or the first expense leaf when no income item
                // has a child.
                val leaf = incomeLeaves.firstOrNull() ?: expenseLeaves[0]
                db.budgetDao().insertBill(
                    Bill(
                        accountItemId = leaf.id,
                        fromAccountId = null,
                        toAccountId = 1,
                        cost = amount,
                        date = billDate,
                        time = billTime,
                        remark = remark,
                        userId = 1
                    )
                )
                accountDao.transferBalance(1, amount.toLong())
            }
        }

        Log.i("TestData", "Inserted ${testBills.size} test bills")
    }
}
