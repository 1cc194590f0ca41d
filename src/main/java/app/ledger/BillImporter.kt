/*
 * Writes parsed import rows into one ledger and returns counts, the date range and error messages.
 * Each row becomes one bill, or a transfer bill plus an optional fee bill. Each bill also adjusts
 * account balances. Accounts are looked up by trimmed name and categories by direction and parent,
 * and both are created when missing. Lookups and creations go through in-memory caches, so
 * repeated names hit the database once. Rows run in order, and a failing row is counted and
 * skipped without stopping the loop.
 */
package app.ledger

import app.task.PrefsHelper
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.data.db.entity.Bill
import app.tasks.AppContextHolder
import q1.CoroutineScopeHelper
import q1.RoomSqlQuery
import app.billing.query.AccountItemQuery
import kotlin.math.abs

/**
 * 把解析出来的 [ImportRow] 写进数据库。
 *
 * 设计要点：
 *  - **账本**：所有写入都挂在调用方传入的 [ledgerId] 上。
 *  - **自动创建**：账户、分类如果不存在就按名自动建。
 *  - **余额**：收支和转账都通过 `transferBalance` 更新账户余额；转账不挂分类。
 *  - 单行失败只记入错误，不影响其它行。
 */
object BillImporter {

    /**
     * 把 [rows] 全部写入账本 [ledgerId]，返回导入摘要。
     */
    suspend fun summarize(rows: List<ImportRow>, ledgerId: Long): ImportResult {
        // The database and its three DAOs are fetched once and shared by the local helpers and the
        // row loop.
        val database = AppContextHolder.database()
        val accountDao = database.accountDao()
        val itemDao = database.accountItemDao()
        val billDao = database.billDao()
        // 进度回调（当前始终为空）
        val onProgress: ((Int, Int) -> Unit)? = null

        // 账户缓存：当前账本下 name -> Account
        val accountsByName = LinkedHashMap(accountDao.getAccountsByLedger(ledgerId).associateBy { it.name })
        // New accounts are placed after the highest existing sort order, e.g. existing 1 and 4
        // give 5. An empty ledger starts at 1.
        var nextSort = accountsByName.values.maxOfOrNull { it.sortOrder }?.plus(1) ?: 1

        var createdAccounts = 0
        var createdCategories = 0

        // 分类缓存：一级 "1|方向|名称"、二级 "2|方向|父id|名称" -> 分类 id，不存在时按需创建
        val categoryIdCache = HashMap<String, Long>()

        var ok = 0
        var fail = 0
        var dateMin = ""
        var dateMax = ""
        val errors = mutableListOf<String>()

        // Trims the name and maps blank to "未指定", so " 现金" and "现金" resolve to the same account.
        // It creates the account on a miss.
        suspend fun ensureAccountId(name: String): Long {
            val n = name.trim().ifBlank { "未指定" }
            val existing = accountsByName[n]
            if (existing != null) return existing.id
            val account = Account(name = n, type = 0, sortOrder = nextSort, ledgerId = ledgerId)
            val id = accountDao.insertAccount(account)
            nextSort++
            createdAccounts++
            accountsByName[n] = Account(id = id, name = n, type = 0, ledgerId = ledgerId)
            return id
        }

        // Returns the parent category id when subCategory is blank, otherwise the child id. A
        // blank category falls back to "其他收入" for direction 1 or "其他支出" otherwise.
        suspend fun ensureAccountItem(direction: Int, category: String, subCategory: String): Long {
            val parentName = category.trim().ifBlank { if (direction == 1) "其他收入" else "其他支出" }
            val parentKey = "1|$direction|$parentName"
            // The key includes direction, so one name used for both income and expense yields two
            // separate parent categories.
            val parentId = categoryIdCache.getOrPut(parentKey) {
                val existing = itemDao.findByNameAndType(parentName, direction)
                existing?.id ?: run {
                    createdCategories++
                    itemDao.insert(
                        AccountItem(
                            natureType = direction,
                            parentId = 0,
                            name = parentName,
                            sortOrder = itemDao.getMaxSortOrder(direction, 0) + 1
                        )
                    )
                }
            }
            val subName = subCategory.trim()
            if (subName.isBlank()) return parentId
            // The key includes parentId, so identical child names under different parents stay
            // distinct.
            val subKey = "2|$direction|$parentId|$subName"
            return categoryIdCache.getOrPut(subKey) {
                // The lookup matches on name and parent_id only. The parent already fixes the
                // direction, so natureType is not filtered.
                val q = RoomSqlQuery.create(
                    "SELECT * FROM acctitem WHERE name = ? AND parent_id = ? LIMIT 1", 2
                )
                q.bindString(subName, 1)
                val existing = CoroutineScopeHelper.execute(
                    itemDao.database, PrefsHelper.bindLongWithSignal(q, 2, parentId),
                    AccountItemQuery(itemDao, q, 3)
                )
                existing?.id ?: run {
                    createdCategories++
                    itemDao.insert(
                        AccountItem(
                            natureType = direction,
                            parentId = parentId,
                            name = subName,
                            sortOrder = itemDao.getMaxSortOrder(direction, parentId) + 1
                        )
                    )
                }
            }
        }

        // Accounts and categories created for a row stay in the caches and database even if that
        // row later throws.
        rows.forEachIndexed { index, row ->
            try {
                if (row.toAccount.isNotBlank()) {
                    // 转账：记一条 Bill（accountBalanceId/Income），并做双向余额变更
                    val from = ensureAccountId(row.account)
                    val to = ensureAccountId(row.toAccount)
                    // The Long copy is used only for balance deltas. The bill stores the original
                    // amountCents.
                    val amt = row.amountCents.toLong()
                    billDao.insertBill(
                        Bill(
                            accountItemId = null,
                            accountBalanceId = from, accountIncomeId = to,
                            amount = row.amountCents, date = row.date, time = row.time,
                            remark = if (row.remark.isBlank()) "转账" else row.remark,
                            ledgerId = ledgerId
                        )
                    )
                    // Money moves out of the source account and into the target, so a transfer
                    // leaves the total across both unchanged.
                    accountDao.transferBalance(from, -amt)
                    accountDao.transferBalance(to, amt)
                    // 转账手续费（独立计收入/支出，不影响转账金额；0 表示无费用时跳过）
                    if (row.feeCents != 0) {
                        // For example, feeCents = -150 gives a "转账优惠" income child under "其他收入".
                        // It records amount 150 and raises the source balance by 150.
                        val feeIsExpense = row.feeCents > 0          // 正=手续费(支出)，负=优惠(收入)
                        val feeCatName = if (feeIsExpense) "转账手续费" else "转账优惠"
                        val feeAmt = abs(row.feeCents)
                        val feeCatId = ensureAccountItem(if (feeIsExpense) 0 else 1, "", feeCatName)
                        billDao.insertBill(
                            Bill(
                                accountItemId = feeCatId,
                                accountBalanceId = if (feeIsExpense) from else null,
                                accountIncomeId = if (feeIsExpense) null else from,
                                amount = feeAmt, date = row.date, time = row.time,
                                remark = feeCatName, ledgerId = ledgerId
                            )
                        )
                        accountDao.transferBalance(from, if (feeIsExpense) -feeAmt.toLong() else feeAmt.toLong())
                    }
                } else {
                    // 普通收支：源侧账户
                    val accName = row.account.trim().ifBlank { "未指定" }
                    // Repeats ensureAccountId's lookup-or-create, sharing its cache, sort counter
                    // and creation count.
                    val accId = (
                        accountsByName[accName]?.id ?: run {
                            val acc = Account(name = accName, type = 0, sortOrder = nextSort, ledgerId = ledgerId)
                            val id = accountDao.insertAccount(acc)
                            nextSort++
                            createdAccounts++
                            accountsByName[accName] = Account(id = id, name = accName, type = 0, ledgerId = ledgerId)
                            id
                        }
                    )
                    val direction = if (row.income) 1 else 0
                    val itemId = ensureAccountItem(direction, row.category, row.subCategory)
                    val amt = row.amountCents.toLong()
                    billDao.insertBill(
                        Bill(
                            accountItemId = itemId,
                            accountBalanceId = if (row.income) null else accId,
                            accountIncomeId = if (row.income) accId else null,
                            amount = row.amountCents, date = row.date, time = row.time,
                            remark = row.remark, ledgerId = ledgerId
                        )
                    )
                    // Income raises the account balance and expense lowers it by the same amount.
                    accountDao.transferBalance(accId, if (row.income) amt else -amt)
                }
                // Dates are compared as strings. Only successful rows widen the range, and both
                // bounds stay empty if none succeed.
                if (dateMin.isEmpty() || row.date < dateMin) dateMin = row.date
                if (dateMax.isEmpty() || row.date > dateMax) dateMax = row.date
                ok++
            } catch (e: Exception) {
                // Every failure is counted, but only the first 20 messages are kept.
                fail++
                if (errors.size < 20) errors.add("${row.date}: ${e.message ?: "写入失败"}")
            }
            if (onProgress != null && (index % 200 == 0 || index == rows.lastIndex)) {
                onProgress(index + 1, rows.size)
            }
        }
        // The arguments are passed positionally, so their order must match ImportResult's
        // parameters.
        return ImportResult(ok, fail, createdAccounts, createdCategories, dateMin, dateMax, errors)
    }
}

