package app.billing.query;

import android.os.CancellationSignal;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Account;

import common.QueryBinding;
import kotlin.coroutines.Continuation;
import l5.c_2;
import q1.b_2;
import q1.s_2;
import storage.EntityAdapter;
import storage.SqlStatement;

public final class AccountDao {
    public final AppDatabase_Impl database;
    public final EntityAdapter adapter;
    public final SqlStatement statement23;
    public final SqlStatement statement24;
    public final SqlStatement statement25;
    public final SqlStatement statement26;
    public final SqlStatement statement27;
    public final SqlStatement statement28;
    public final SqlStatement statement29;
    public final AccountSqlStatement balanceUpdateStatement;
    public final SqlStatement statement20;
    public final SqlStatement statement21;
    public final SqlStatement statement22;

    public AccountDao(AppDatabase_Impl database) {
        this.database = database;
        adapter = new EntityAdapter(database, 7);
        statement23 = new SqlStatement(database, 23);
        statement24 = new SqlStatement(database, 24);
        statement25 = new SqlStatement(database, 25);
        statement26 = new SqlStatement(database, 26);
        statement27 = new SqlStatement(database, 27);
        statement28 = new SqlStatement(database, 28);
        statement29 = new SqlStatement(database, 29);
        // Kind 0 is the "balance = balance + ?" update.
        balanceUpdateStatement = new AccountSqlStatement(database, 0);
        statement20 = new SqlStatement(database, 20);
        statement21 = new SqlStatement(database, 21);
        statement22 = new SqlStatement(database, 22);
    }

    public final Object transferBalance(long accountId, long amount, c_2 continuation) {
        // The task takes amount before accountId, the reverse of this method's parameter order.
        AccountBalanceTask task = new AccountBalanceTask(this, amount, accountId, 1);
        return b_2.d(database, task, continuation);
    }

    public final Object getAccountsByLedger(long ledgerId, Continuation continuation) {
        // Soft-deleted accounts are excluded. Ordering by id after sort_order keeps accounts with
        // equal sort_order in a stable order.
        s_2 query = s_2.f("SELECT * FROM accounts WHERE is_deleted = 0 AND ledger_id = ? ORDER BY sort_order, id", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, ledgerId);
        // Kind 1 yields a possibly empty list and releases the query at the end of its call.
        AccountQueryTask task = new AccountQueryTask(this, query, 1);
        return b_2.c(database, signal, task, continuation);
    }

    public final Object getAccountById(long id, c_2 continuation) {
        s_2 query = s_2.f("SELECT * FROM accounts WHERE id = ? AND is_deleted = 0", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, id);
        // Kind 3 yields null when no undeleted account has this id.
        AccountQueryTask task = new AccountQueryTask(this, query, 3);
        return b_2.c(database, signal, task, continuation);
    }

    public final Object insertAccount(Account account, c_2 continuation) {
        AccountWriteTask task = new AccountWriteTask(this, 0, account);
        return b_2.d(database, task, continuation);
    }
}
