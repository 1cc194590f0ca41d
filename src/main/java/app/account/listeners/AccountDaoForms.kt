/*
 * Rewrites one account row, matched by id, with a raw UPDATE on the app database inside a
 * transaction on the IO dispatcher; the DAO it extends is never called.
 */
package app.account.listeners

import app.billing.query.AccountDao
import app.tasks.AppContextHolder
import com.renmerel.billassistant.data.db.entity.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes every editable field of an account (its balance and ledger stay as stored). */
suspend fun AccountDao.updateAccount(account: Account) = withContext(Dispatchers.IO) {
    val db = AppContextHolder.database()
    db.runInTransaction {
        // Columns outside the SET list keep their stored values, and an id with no row updates
        // nothing.
        db.openHelper.writableDatabase.execSQL(
            "UPDATE accounts SET name = ?, bank = ?, card_no = ?, type = ?, include_assets = ?, bill_day = ?, due_day = ?, credit_limit = ?, pending_pay = ? WHERE id = ?",
            arrayOf<Any?>(account.name, account.bank, account.cardNo, account.type, account.includeAssets, account.billDay,
                account.dueDay, account.creditLimit, account.pendingPay, account.id))
    }
}
