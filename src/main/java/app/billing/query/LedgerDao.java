/*
 * Serves the ledgers table to coroutine callers. Each read builds a q1.s_2 from fixed SQL with no
 * bound arguments and passes it to q1.b_2.c together with a new CancellationSignal and a
 * LedgerQuery. Each write passes a Callable to q1.b_2.d. The adapter and the three statements are
 * made once in the constructor and kept for every later write.
 */
package app.billing.query;

import android.os.CancellationSignal;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Ledger;

import java.util.List;

import kotlin.coroutines.Continuation;

import util.InsertAdapter;

/** The ledgers table: list, count, insert, rename, soft delete and restore. */
public final class LedgerDao implements LedgerDaoCalls {
    public final AppDatabase_Impl database;
    /**
     * LedgerInsertTask kind 3 calls its t() between database.c() and database.j() and returns the
     * new row id.
     */
    public final InsertAdapter insertAdapter;
    /** Kind 12: name, icon and id (BudgetUpdate binds them in that order). */
    public final AccountSqlStatement accountStatement;
    public final AccountSqlStatement softDeleteStatement;
    public final AccountSqlStatement restoreStatement;

    public LedgerDao(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 11);
        this.accountStatement = new AccountSqlStatement(database, 12);
        this.softDeleteStatement = new AccountSqlStatement(database, 13);
        this.restoreStatement = new AccountSqlStatement(database, 14);
    }

    @Override
    public final AppDatabase_Impl getDb() {
        return this.database;
    }

    /**
     * LedgerQuery kind 1 reads the count, while the lists use kind 0. COUNT(*) has no is_deleted
     * filter, so soft-deleted ledgers are counted too.
     */
    public final Object count(Continuation<? super Integer> continuation) {
        q1.s_2 query = q1.s_2.f("SELECT COUNT(*) FROM ledgers", 0);
        return q1.b_2.c(this.database, new CancellationSignal(), new LedgerQuery(this, query, 1), continuation);
    }

    public final Object loadLedgers(Continuation<? super List<Ledger>> continuation) {
        // Equal sort_order values fall back to id order, so the list order stays fixed; the
        // deleted list below sorts by id alone.
        q1.s_2 query = q1.s_2.f("SELECT * FROM ledgers WHERE is_deleted = 0 ORDER BY sort_order, id", 0);
        return q1.b_2.c(this.database, new CancellationSignal(), new LedgerQuery(this, query, 0), continuation);
    }

    public final Object loadDeletedLedgers(Continuation<? super List<Ledger>> continuation) {
        q1.s_2 query = q1.s_2.f("SELECT * FROM ledgers WHERE is_deleted = 1 ORDER BY id", 0);
        return q1.b_2.c(this.database, new CancellationSignal(), new LedgerQuery(this, query, 0), continuation);
    }

    public final Object insertLedger(Ledger ledger, Continuation<? super Long> continuation) {
        return q1.b_2.d(this.database, new LedgerInsertTask(this, 3, ledger), continuation);
    }

    public final Object deleteLedger(long id, Continuation<? super kotlin.Unit> continuation) {
        // Delete and restore share RecordUpdate and differ only in kind, 0 or 1.
        return q1.b_2.d(this.database, new RecordUpdate(this, id, 0), continuation);
    }

    public final Object restoreLedger(long id, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d(this.database, new RecordUpdate(this, id, 1), continuation);
    }

    public final Object renameLedger(String name, String icon, long id, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d(this.database, new BudgetUpdate(this, name, icon, id), continuation);
    }
}
