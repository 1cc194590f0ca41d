/*
 * Declares five DAO contracts, one each for ledgers, accounts, account items, bills and budgets,
 * and each exposes the database its DAO was built with. Every method is a suspend query except
 * observe and observeBills, which return a Flow at once. The defaults carry no logic beyond small
 * conversions, so changing what a query does means changing the abstract method the DAO
 * implements; for example getAccounts, getByLedger and getAllAccounts all reach
 * getAccountsByLedger. Where a default converts, it does so after the query returns: it widens an
 * Int to a Long, maps a Boolean to a type number or rebuilds rows.
 */
package app.billing.query

import app.billing.query.BillWithCategory
import com.renmerel.billassistant.data.db.AppDatabase_Impl
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.data.db.entity.Bill
import com.renmerel.billassistant.data.db.entity.Budget
import com.renmerel.billassistant.data.db.entity.Ledger

/*
 * The DAOs are Java classes written in continuation-passing style (Object m(args, Continuation)).
 * Each implements one of these interfaces, so Kotlin callers reach those methods as suspend
 * functions. The default methods are the other names callers use for the same queries.
 */

interface LedgerDaoCalls {
    /**
     * LedgerDao meets this with getDb(), which returns the database passed to its constructor.
     */
    val db: AppDatabase_Impl
    suspend fun count(): Int
    suspend fun loadLedgers(): List<Ledger>
    suspend fun loadDeletedLedgers(): List<Ledger>
    suspend fun insertLedger(ledger: Ledger): Long
    suspend fun deleteLedger(id: Long)
    suspend fun restoreLedger(id: Long)
    suspend fun renameLedger(name: String, icon: String, id: Long)
    /**
     * Forwards with no check of its own; in LedgerDao this runs RecordUpdate with kind 0, the same
     * write as deleteLedger.
     */
    suspend fun removeLedger(id: Long) = deleteLedger(id)
}

interface AccountDaoCalls {
    val db: AppDatabase_Impl
    suspend fun transferBalance(accountId: Long, amount: Long)
    suspend fun getAccountsByLedger(ledgerId: Long): List<Account>
    suspend fun getAccountById(id: Long): Account?
    suspend fun insertAccount(account: Account): Long
    suspend fun getActiveAccounts(): List<Account>
    suspend fun findAccount(ledgerId: Long, name: String): Account?
    suspend fun sumAssets(ledgerId: Long): Long
    suspend fun sumPositiveAssets(ledgerId: Long): Long
    suspend fun sumLiabilities(ledgerId: Long): Long
    suspend fun updateAccount(id: Long, name: String, type: Int, balance: Long, bank: String, cardNo: String)
    suspend fun updateSortOrder(sortOrder: Int, id: Long)
    suspend fun setDeleted(id: Long, deleted: Boolean)
    suspend fun deleteAccountsInLedger(ledgerId: Long)
    suspend fun restoreAccountsInLedger(ledgerId: Long)
    /** A new account of the given type and opening balance; icon and color have no column. */
    suspend fun insertAccount(name: String, type: Int, balance: Long, icon: String, color: String, ledgerId: Long) =
        insertAccount(Account(name = name, type = type, balance = balance, ledgerId = ledgerId))
    /**
     * delta goes in as transferBalance's amount, with the account id first in both signatures.
     */
    suspend fun adjustBalance(accountId: Long, delta: Long) = transferBalance(accountId, delta)
    suspend fun getAccount(id: Long) = getAccountById(id)
    suspend fun getAccounts(ledgerId: Long) = getAccountsByLedger(ledgerId)
    suspend fun getByLedger(ledgerId: Long) = getAccountsByLedger(ledgerId)
    suspend fun getAllAccounts(ledgerId: Long) = getAccountsByLedger(ledgerId)
    /**
     * Unlike the ledger-keyed names above, getAll forwards to getActiveAccounts and takes no
     * ledgerId.
     */
    suspend fun getAll() = getActiveAccounts()
    suspend fun removeAccountsInLedger(ledgerId: Long) = deleteAccountsInLedger(ledgerId)
}

interface AccountItemDaoCalls {
    val db: AppDatabase_Impl
    suspend fun insert(accountItem: AccountItem): Long
    suspend fun findRootItem(name: String, type: Int): AccountItem?
    suspend fun getAll(): List<AccountItem>
    suspend fun getRootItems(type: Int): List<AccountItem>
    suspend fun getChildren(parentId: Long): List<AccountItem>
    suspend fun getMaxSortOrder(type: Int, parentId: Long): Int
    suspend fun update(accountItem: AccountItem)
    suspend fun loadItem(id: Long): AccountItem?
    suspend fun deleteAdapter(id: Long)
    suspend fun findByNameAndType(name: String, type: Int) = findRootItem(name, type)
    /**
     * getTopLevelByType, getByType and getVisibleAccounts all return getRootItems for the same
     * type, with no filter of their own.
     */
    suspend fun getTopLevelByType(type: Int) = getRootItems(type)
    suspend fun getByType(type: Int) = getRootItems(type)
    suspend fun getVisibleAccounts(type: Int) = getRootItems(type)
    /**
     * expense true picks root items of type 0 and false picks type 1; for example
     * getTopLevel(false) calls getRootItems(1).
     */
    suspend fun getTopLevel(expense: Boolean) = getRootItems(if (expense) 0 else 1)
    suspend fun getChildAccounts(parentId: Long) = getChildren(parentId)
}

interface BillDaoCalls {
    val db: AppDatabase_Impl
    suspend fun insert(bill: Bill): Long
    suspend fun getLedgerBills(ledgerId: Long): List<BillWithCategory>
    suspend fun sumFeeForDatePrefix(datePrefix: String, ledgerId: Long): Int
    suspend fun sumIncomeForDatePrefix(datePrefix: String, ledgerId: Long): Int
    suspend fun sumBudgetFeeForDatePrefix(datePrefix: String, ledgerId: Long): Int
    suspend fun sumExpenseByCategory(datePrefix: String, ledgerId: Long, acctitemId: Long): Long
    suspend fun loadBills(startDate: String, endDate: String, ledgerId: Long, accountId: Long): List<BillWithCategory>
    suspend fun loadFirstString(ledgerId: Long): String?
    suspend fun getBillsByAccount(accountId: Long): List<BillWithCategory>
    suspend fun loadMonthlyExpenseTotals(datePrefix: String, ledgerId: Long): List<DailyTrend>
    suspend fun loadMonthlyIncomeTotals(datePrefix: String, ledgerId: Long): List<DailyTrend>
    suspend fun loadMonthTotalsSince(type: Int, startMonth: String, ledgerId: Long): List<DailyTrend>
    suspend fun softDeleteBill(id: Long)
    suspend fun restoreBill(id: Long)
    suspend fun softDeleteBillsOfItem(acctitemId: Long)
    suspend fun deleteBillsInLedger(ledgerId: Long)
    suspend fun restoreBillsInLedger(ledgerId: Long)
    /**
     * Not suspend: the Flow comes back at once and delivers lists only as it is collected;
     * observeBills below returns this same Flow.
     */
    fun observe(startDate: String, endDate: String, ledgerId: Long, accountId: Long): kotlinx.coroutines.flow.Flow<List<BillWithCategory>>
    fun observeBills(startDate: String, endDate: String, ledgerId: Long, accountId: Long) = observe(startDate, endDate, ledgerId, accountId)
    suspend fun insertBill(bill: Bill) = insert(bill)
    /**
     * In this interface deleteAdapter soft-deletes a bill by id; AccountItemDaoCalls declares the
     * same name as an abstract method that its DAO supplies.
     */
    suspend fun deleteAdapter(id: Long) = softDeleteBill(id)
    suspend fun removeBillsInLedger(ledgerId: Long) = deleteBillsInLedger(ledgerId)
    suspend fun loadBillsWithCategory(ledgerId: Long) = getLedgerBills(ledgerId)
    /** The debt screens' rows: type is the from-side account's type, 6 where the counterparty lent (a borrow-in). */
    suspend fun getBillsByLedger(ledgerId: Long) = getLedgerBills(ledgerId).map { BillWithCategory(it.billId, it.acctitemId, it.fromAccountId, it.toAccountId, it.fee, it.billDate,
        it.billTime, it.remark, it.includeBudget, it.includeStats, it.acctitemName, it.fromAccountType, it.parentName, it.fromAccountName, it.toAccountName, it.fromAccountType, it.toAccountType) }
    /**
     * sumFeeByMonth keeps the Int sum, while sumExpenseByMonth and getExpenseTotalByMonth return
     * the same sumFeeForDatePrefix result widened with toLong; toLong only widens the Int the
     * query already produced.
     */
    suspend fun sumFeeByMonth(datePrefix: String, ledgerId: Long) = sumFeeForDatePrefix(datePrefix, ledgerId)
    suspend fun sumExpenseByMonth(datePrefix: String, ledgerId: Long) = sumFeeForDatePrefix(datePrefix, ledgerId).toLong()
    suspend fun getExpenseTotalByMonth(datePrefix: String, ledgerId: Long) = sumFeeForDatePrefix(datePrefix, ledgerId).toLong()
    /**
     * Income sums are widened the same way from sumIncomeForDatePrefix.
     */
    suspend fun sumIncomeByMonth(datePrefix: String, ledgerId: Long) = sumIncomeForDatePrefix(datePrefix, ledgerId).toLong()
}

interface BudgetDaoCalls {
    val db: AppDatabase_Impl
    suspend fun queryBudgetsByDate(billDate: String, ledgerId: Long, categoryId: Long): Budget?
    suspend fun getBudgetsOfMonth(billDate: String, ledgerId: Long): List<Budget>
    suspend fun insertBudget(budget: Budget): Long
    /**
     * Keyed by the same date, ledger and category triple as the lookup above, in the same order.
     */
    suspend fun deleteBudgetRecord(billDate: String, ledgerId: Long, categoryId: Long)
    suspend fun deleteBudgetsInLedger(ledgerId: Long)
    /**
     * Same three keys as queryBudgetsByDate in the same order, returning null where that query
     * does.
     */
    suspend fun getBudget(billDate: String, ledgerId: Long, categoryId: Long) = queryBudgetsByDate(billDate, ledgerId, categoryId)
}
