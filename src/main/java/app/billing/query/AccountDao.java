/*
 * Gives coroutine callers reads and writes on the accounts table. Each read builds a query, binds
 * its arguments and passes an AccountQueryTask to b_2.c, or to b_2.a for the observed list. Each
 * write passes an AccountWriteTask or AccountBalanceTask to b_2.d. The kind number given to
 * AccountQueryTask picks how its cursor is read, so each query must match its kind: a row list,
 * one row or null, or one summed number. Every read filters on is_deleted = 0, so rows with any
 * other is_deleted value stay hidden.
 */
package app.billing.query;

import android.os.CancellationSignal;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Account;

import common.QueryBinding;
import java.util.List;

import kotlin.coroutines.Continuation;
import l5.c_2;
import q1.b_2;
import q1.s_2;
import storage.EntityAdapter;
import storage.SqlStatement;

public final class AccountDao implements AccountDaoCalls {
    public final AppDatabase_Impl database;
    public final EntityAdapter adapter;
    public final SqlStatement statement23;
    public final SqlStatement statement24;
    public final SqlStatement statement25;
    public final SqlStatement statement26;
    public final SqlStatement statement27;
    public final SqlStatement statement28;
    public final SqlStatement statement29;
    /**
     * Kind 0 of AccountSqlStatement adds the first bound value to the balance of the row whose id
     * is bound second, so a balance of 1000 with -250 bound becomes 750.
     */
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
        balanceUpdateStatement = new AccountSqlStatement(database, 0);
        statement20 = new SqlStatement(database, 20);
        statement21 = new SqlStatement(database, 21);
        statement22 = new SqlStatement(database, 22);
    }

    /**
     * AccountBalanceTask receives amount before accountId, the reverse of this method's parameter
     * order.
     */
    public final Object transferBalance(long accountId, long amount, Continuation<? super kotlin.Unit> continuation) {
        AccountBalanceTask task = new AccountBalanceTask(this, amount, accountId, 1);
        return b_2.d(database, task, continuation);
    }

    /**
     * Kind 1 returns every matching row as a list, which is empty for an unknown ledger. ORDER BY
     * sort_order, id puts rows with equal sort_order in ascending id.
     */
    public final Object getAccountsByLedger(long ledgerId, Continuation<? super List<Account>> continuation) {
        s_2 query = s_2.f("SELECT * FROM accounts WHERE is_deleted = 0 AND ledger_id = ? ORDER BY sort_order, id", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, ledgerId);
        AccountQueryTask task = new AccountQueryTask(this, query, 1);
        return b_2.c(database, signal, task, continuation);
    }

    /**
     * Kind 3 reads only the first row, giving null when the id is absent or the row's is_deleted
     * is not 0.
     */
    public final Object getAccountById(long id, Continuation<? super Account> continuation) {
        s_2 query = s_2.f("SELECT * FROM accounts WHERE id = ? AND is_deleted = 0", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, id);
        AccountQueryTask task = new AccountQueryTask(this, query, 3);
        return b_2.c(database, signal, task, continuation);
    }

    public final Object insertAccount(Account account, Continuation<? super Long> continuation) {
        AccountWriteTask task = new AccountWriteTask(this, 0, account);
        return b_2.d(database, task, continuation);
    }

    @Override
    public final AppDatabase_Impl getDb() {
        return database;
    }

    /** Observes the ledger's accounts; kind 0 keeps its query until the flow's callable is gone. */
    public final kotlinx.coroutines.flow.Flow<List<Account>> loadAccounts(long ledgerId) {
        // Uses the same SQL as getAccountsByLedger, but binds it once here with no
        // CancellationSignal. The table list holds only accounts, the one table the query reads.
        s_2 query = s_2.f("SELECT * FROM accounts WHERE is_deleted = 0 AND ledger_id = ? ORDER BY sort_order, id", 1);
        query.o(ledgerId, 1);
        return b_2.a(database, new String[]{"accounts"}, new AccountQueryTask(this, query, 0));
    }

    public final Object getActiveAccounts(Continuation<? super List<Account>> continuation) {
        // The query has no placeholders, so 0 goes to s_2.f and nothing is bound; rows from every
        // ledger are returned.
        s_2 query = s_2.f("SELECT * FROM accounts WHERE is_deleted = 0 ORDER BY sort_order, id", 0);
        return b_2.c(database, new CancellationSignal(), new AccountQueryTask(this, query, 2), continuation);
    }

    public final Object findAccount(long ledgerId, String name, Continuation<? super Account> continuation) {
        // ledgerId pairs with index 1 and name with index 2, their placeholder order. LIMIT 1
        // keeps the lowest id when names repeat, and kind 8 falls to the default branch, which
        // returns that row or null.
        s_2 query = s_2.f("SELECT * FROM accounts WHERE ledger_id = ? AND name = ? AND is_deleted = 0 ORDER BY id LIMIT 1", 2);
        query.o(ledgerId, 1);
        query.t(name, 2);
        return b_2.c(database, new CancellationSignal(), new AccountQueryTask(this, query, 8), continuation);
    }

    /** Sum of the balances that count toward the ledger's assets. */
    /** Sum of the balances that count toward the ledger's assets (net worth). */
    public final Object sumAssets(long ledgerId, Continuation<? super Long> continuation) {
        // With counted balances 500, -200 and 300 this gives 600, sumPositiveAssets gives 800 and
        // sumLiabilities gives 200. Because all three share one WHERE clause, this result equals
        // the second minus the third.
        return sumBalances("balance", ledgerId, continuation);
    }

    /** The asset side: the positive balances of the counted accounts. */
    public final Object sumPositiveAssets(long ledgerId, Continuation<? super Long> continuation) {
        return sumBalances("CASE WHEN balance > 0 THEN balance ELSE 0 END", ledgerId, continuation);
    }

    /** The debt side: what the counted accounts with a negative balance owe. */
    public final Object sumLiabilities(long ledgerId, Continuation<? super Long> continuation) {
        // Negates each negative balance, so a balance of -200 contributes 200.
        return sumBalances("CASE WHEN balance < 0 THEN -balance ELSE 0 END", ledgerId, continuation);
    }

    /**
     * term is written into the SQL text, while ledgerId fills the one placeholder. COALESCE turns
     * the NULL that SUM gives over no matching rows into 0, and kind 7 returns that value as a
     * Long.
     */
    private Object sumBalances(String term, long ledgerId, Continuation<? super Long> continuation) {
        s_2 query = s_2.f("SELECT COALESCE(SUM(" + term + "), 0) FROM accounts WHERE is_deleted = 0 AND include_assets = 1 AND ledger_id = ?", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, ledgerId);
        return b_2.c(database, signal, new AccountQueryTask(this, query, 7), continuation);
    }

    /**
     * The task gets id last, after cardNo, unlike this method's parameter order.
     */
    public final Object updateAccount(long id, String name, int type, long balance, String bank, String cardNo, Continuation<? super kotlin.Unit> continuation) {
        return b_2.d(database, new AccountWriteTask(this, 22, name, type, balance, bank, cardNo, id), continuation);
    }

    public final Object updateSortOrder(int sortOrder, long id, Continuation<? super kotlin.Unit> continuation) {
        return b_2.d(database, new AccountWriteTask(this, 21, sortOrder, id), continuation);
    }

    /**
     * true passes 24 and false passes 25, each with the same id.
     */
    public final Object setDeleted(long id, boolean deleted, Continuation<? super kotlin.Unit> continuation) {
        return b_2.d(database, new AccountWriteTask(this, deleted ? 24 : 25, id), continuation);
    }

    public final Object deleteAccountsInLedger(long ledgerId, Continuation<? super kotlin.Unit> continuation) {
        return b_2.d(database, new AccountWriteTask(this, 26, ledgerId), continuation);
    }

    public final Object restoreAccountsInLedger(long ledgerId, Continuation<? super kotlin.Unit> continuation) {
        return b_2.d(database, new AccountWriteTask(this, 27, ledgerId), continuation);
    }
}
