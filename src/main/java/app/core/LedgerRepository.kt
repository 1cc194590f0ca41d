/*
 * Gives the screens one entry point over five DAOs for bills, categories, accounts, budgets,
 * ledgers and their totals. Most methods forward to a single DAO call. The methods that write
 * bills also update account balances after the bill step: the source account loses the fee and the
 * destination account gains it, and a null side is skipped. Ledger deletion runs as separate calls
 * on each table in a fixed order.
 */
package app.core

import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.Bill
import com.renmerel.billassistant.data.db.entity.Budget
import app.billing.query.AccountDao
import app.billing.query.AccountItemDao
import dao.BillDao
import app.billing.query.BillWithCategory
import app.billing.query.LedgerDao
import app.billing.query.StateRegistry
import kotlinx.coroutines.flow.Flow

class LedgerRepository(
    val accountItemDao: AccountItemDao,
    val billDao: BillDao,
    val budgetDao: StateRegistry,
    val accountDao: AccountDao,
    val ledgerDao: LedgerDao
) {

    suspend fun deleteAccountItem(id: Long) = accountItemDao.deleteAdapter(id)

    /** Soft-deletes the bills booked on a category that is being deleted (the category tree's callers pass its id). */
    suspend fun deleteBillsInLedger(acctitemId: Long) = billDao.softDeleteBillsOfItem(acctitemId)

    // ── AccountItem ──
    suspend fun getAccountItem(id: Long) = accountItemDao.loadItem(id)

    // ── Bills ──
    fun observeBills(startDate: String, endDate: String, ledgerId: Long, accountId: Long): Flow<List<BillWithCategory>> =
        billDao.observe(startDate, endDate, ledgerId, accountId)

    /**
     * The parameters take accountId before ledgerId, but the DAO is called with ledgerId first, so
     * callers must follow this method's order.
     */
    suspend fun getBillsInRange(startDate: String, endDate: String, accountId: Long, ledgerId: Long): List<BillWithCategory> =
        billDao.loadBills(startDate, endDate, ledgerId, accountId)

    /**
     * Returns null when the DAO finds no date for the ledger.
     */
    suspend fun getEarliestBillDate(ledgerId: Long): String? =
        billDao.loadFirstString(ledgerId)

    /**
     * Builds a Bill from the fields, inserts it and returns the DAO's new id, then moves the fee
     * between the accounts. For example, fee 500 from account 1 to account 2 lowers account 1 by
     * 500 and raises account 2 by 500. With only fromAccountId set, only account 1 drops.
     */
    suspend fun insertBill(
        acctitemId: Long?, fee: Int, billDate: String,
        billTime: String, billMemo: String, fromAccountId: Long?, toAccountId: Long?,
        includeStats: Int, includeBudget: Int, ledgerId: Long
    ): Long {
        val bill = Bill(
            ledgerId = ledgerId,
            acctitemId = acctitemId,
            billDate = billDate,
            billTime = billTime,
            billMemo = billMemo,
            fee = fee,
            fromAccountId = fromAccountId,
            toAccountId = toAccountId,
            includeStats = includeStats,
            includeBudget = includeBudget
        )
        val id = billDao.insertBill(bill)
        // The fee is widened to Long before negating, to match the balance type used by
        // adjustBalance.
        fromAccountId?.let { accountDao.adjustBalance(it, -fee.toLong()) }
        toAccountId?.let { accountDao.adjustBalance(it, fee.toLong()) }
        return id
    }

    suspend fun deleteBill(id: Long) = billDao.deleteAdapter(id)

    /**
     * Undoes revertBalanceChange by restoring the soft-deleted bill and reapplying the transfer.
     * The amount is not read from the bill, so it must equal the fee originally applied or
     * balances drift.
     */
    suspend fun applyBalanceChange(billId: Long, fromAccountId: Long?, toAccountId: Long?, amount: Int) {
        billDao.restoreBill(billId)
        fromAccountId?.let { accountDao.adjustBalance(it, -amount.toLong()) }
        toAccountId?.let { accountDao.adjustBalance(it, amount.toLong()) }
    }

    /**
     * Soft-deletes the bill and hands the amount back: the source regains it and the destination
     * loses it.
     */
    suspend fun revertBalanceChange(billId: Long, fromAccountId: Long?, toAccountId: Long?, amount: Int) {
        billDao.softDeleteBill(billId)
        fromAccountId?.let { accountDao.adjustBalance(it, amount.toLong()) }
        toAccountId?.let { accountDao.adjustBalance(it, -amount.toLong()) }
    }

    /**
     * Buckets bills by an account name and sums every bucket. A bill whose source type is 6 adds
     * its fee and any other bill subtracts it, so grouping does not change the result. For
     * example, a 300 bill from type 6 and a 100 bill from type 1 give 300 − 100 = 200.
     */
    suspend fun getNetBalance(ledgerId: Long): Long {
        val bills = billDao.loadBillsWithCategory(ledgerId)
        return bills.groupBy { bill ->
            when (bill.fromAccountType) {
                6 -> bill.fromAccountName ?: "未知"
                else -> bill.toAccountName ?: "未知"
            }
        }.values.sumOf { groupBills ->
            groupBills.sumOf { if (it.fromAccountType == 6) it.fee.toLong() else -it.fee.toLong() }
        }
    }

    /**
     * Same balance update as insertBill, but for a Bill the caller has already built, using that
     * bill's own fee and account ids.
     */
    suspend fun applyBillBalances(bill: Bill): Long {
        val id = billDao.insertBill(bill)
        bill.fromAccountId?.let { accountDao.adjustBalance(it, -bill.fee.toLong()) }
        bill.toAccountId?.let { accountDao.adjustBalance(it, bill.fee.toLong()) }
        return id
    }

    // ── Budgets ──
    suspend fun getBudget(billDate: String, ledgerId: Long): Budget? =
        budgetDao.queryBudgetsByDate(billDate, ledgerId, 0L)

    suspend fun insertBudget(budget: Budget) = budgetDao.insertBudget(budget)

    // ── Stats ──
    suspend fun getTotalAssets(ledgerId: Long): Long = accountDao.sumAssets(ledgerId)

    suspend fun getMonthlyExpenses(billDate: String, ledgerId: Long) =
        billDao.loadMonthlyExpenseTotals(billDate, ledgerId)

    suspend fun getMonthlyIncomes(billDate: String, ledgerId: Long) =
        billDao.loadMonthlyIncomeTotals(billDate, ledgerId)

    suspend fun getExpenseTotalByMonth(billDate: String, ledgerId: Long): Long =
        billDao.sumExpenseByMonth(billDate, ledgerId)

    suspend fun getIncomeTotalByMonth(billDate: String, ledgerId: Long): Long =
        billDao.sumIncomeByMonth(billDate, ledgerId)

    suspend fun getExpenseBudgetSpent(billDate: String, ledgerId: Long, acctitemId: Long): Long =
        billDao.sumExpenseByCategory(billDate, ledgerId, acctitemId)

    /**
     * Looks up the account by ledger and name first. Only on a miss does it insert a type 6
     * account that is left out of assets with sort number 999. It then reloads the account by the
     * new id, and the !! throws if that reload finds nothing.
     */
    suspend fun getOrCreateAccount(name: String, ledgerId: Long): Account {
        accountDao.findAccount(ledgerId, name)?.let { return it }
        // Create the account and load it back by its new id
        val account = Account(
            name = name,
            includeAssets = 0,
            sortNumber = 999,
            ledgerId = ledgerId,
            type = 6
        )
        val id = accountDao.insertAccount(account)
        return accountDao.getAccount(id)!!
    }

    // ── Accounts ──
    fun observeAccounts(ledgerId: Long): Flow<List<Account>> =
        accountDao.loadAccounts(ledgerId)

    suspend fun insertAccount(ledgerId: Long, name: String, parentId: Int, state: Long, icon: String, color: String) =
        accountDao.insertAccount(name, parentId, state, icon, color, ledgerId)

    // ── Ledgers ──
    suspend fun getLedgers() = ledgerDao.loadLedgers()

    /**
     * Removes the ledger row, then its accounts, bills and budgets in that order. If a step
     * throws, the later tables are left untouched.
     */
    suspend fun deleteLedger(id: Long) {
        ledgerDao.deleteLedger(id)
        accountDao.deleteAccountsInLedger(id)
        billDao.deleteBillsInLedger(id)
        budgetDao.deleteBudgetsInLedger(id)
    }

    /**
     * Unlike deleteLedger, this uses the remove variants and leaves budgets in place.
     */
    suspend fun removeLedger(id: Long) {
        ledgerDao.removeLedger(id)
        accountDao.removeAccountsInLedger(id)
        billDao.removeBillsInLedger(id)
    }

    // ── Totals the screens show ──
    /** Total assets: the positive balances of the accounts counted in assets. */
    suspend fun getTotalAmount(ledgerId: Long): Long = accountDao.sumPositiveAssets(ledgerId)

    /** Total liabilities: what those accounts owe; the account page shows total minus this as net worth. */
    suspend fun getIncomeAmount(ledgerId: Long): Long = accountDao.sumLiabilities(ledgerId)

    /**
     * Converts the DAO's sum to Long for the screens.
     */
    suspend fun getBudgetUsedAmount(billDate: String, ledgerId: Long): Long =
        billDao.sumBudgetFeeForDatePrefix(billDate, ledgerId).toLong()

    /**
     * Same query as getExpenseBudgetSpent, kept under the name the screens use.
     */
    suspend fun getCategoryExpense(billDate: String, ledgerId: Long, acctitemId: Long): Long =
        getExpenseBudgetSpent(billDate, ledgerId, acctitemId)

    /**
     * The leading 0 here, and the 1 in getAccountMonthlyIncome, are the only difference between
     * the two month-total queries.
     */
    suspend fun getAccountMonthlyExpense(startMonth: String, ledgerId: Long) =
        billDao.loadMonthTotalsSince(0, startMonth, ledgerId)

    suspend fun getAccountMonthlyIncome(startMonth: String, ledgerId: Long) =
        billDao.loadMonthTotalsSince(1, startMonth, ledgerId)

    suspend fun updateAccount(id: Long, name: String, type: Int, balance: Long, bank: String, cardNo: String) =
        accountDao.updateAccount(id, name, type, balance, bank, cardNo)
}
