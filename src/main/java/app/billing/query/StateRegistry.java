package app.billing.query;

import android.os.CancellationSignal;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Budget;

import java.util.List;

import kotlin.coroutines.Continuation;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * The four untyped fields take different roles depending on the constructor and the caller. They
 * can hold a crypto object or the budget DAO's database, adapter and statements. Each method casts
 * the fields to the types its own role needs, so calling it on an instance built for another role
 * throws ClassCastException.
 */
public final class StateRegistry implements BudgetDaoCalls {
    public Object slots;
    public Object index;
    public Object pending;
    public Object tags;
    public Object substates;

    public StateRegistry() {
    }

    /** The budget DAO: slots the database, index the budget insert adapter, tags and substates the deletes. */
    public StateRegistry(AppDatabase_Impl database) {
        this.slots = database;
        this.index = new util.InsertAdapter(database, 10);
        this.tags = new AccountSqlStatement(database, 11);
        this.substates = new AccountSqlStatement(database, 10);
    }

    public StateRegistry(Signature signature) {
        this.slots = signature;
    }

    public StateRegistry(Mac mac) {
        this.pending = mac;
    }

    public StateRegistry(Cipher cipher) {
        this.index = cipher;
    }

    public final Object queryBudgetsByDate(String billDate, long ledgerId, long categoryId, Continuation<? super Budget> continuation) {
        // Bind indexes are 1-based and follow placeholder order: bill date, then ledger, then
        // category.
        q1.s_2 query = q1.s_2.f("SELECT * FROM budgets WHERE bill_date = ? AND ledger_id = ? AND category_id = ?", 3);
        query.t(billDate, 1);
        query.o(ledgerId, 2);
        query.o(categoryId, 3);
        return q1.b_2.c((AppDatabase_Impl) this.slots, new CancellationSignal(), new BudgetQuery(this, query, 0), continuation);
    }

    @Override
    public final AppDatabase_Impl getDb() {
        return (AppDatabase_Impl) this.slots;
    }

    public final AppDatabase_Impl getDatabase() {
        return (AppDatabase_Impl) this.slots;
    }

    public final Object getBudgetsOfMonth(String billDate, long ledgerId, Continuation<? super List<Budget>> continuation) {
        q1.s_2 query = q1.s_2.f("SELECT * FROM budgets WHERE bill_date = ? AND ledger_id = ? ORDER BY category_id", 2);
        query.t(billDate, 1);
        query.o(ledgerId, 2);
        return q1.b_2.c((AppDatabase_Impl) this.slots, new CancellationSignal(), new BudgetQuery(this, query, 1), continuation);
    }

    /** Stores the budget, replacing the one of the same month, ledger and category. */
    public final Object insertBudget(Budget budget, Continuation<? super Long> continuation) {
        return q1.b_2.d((AppDatabase_Impl) this.slots, new LedgerInsertTask(this, 10, budget), continuation);
    }

    public final Object deleteBudgetRecord(String billDate, long ledgerId, long categoryId, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d((AppDatabase_Impl) this.slots, new BillTextLongUpdate(this, billDate, ledgerId, categoryId), continuation);
    }

    public final Object deleteBudgetsInLedger(long ledgerId, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d((AppDatabase_Impl) this.slots, new RowIdWrite(this, ledgerId, 1), continuation);
    }
}
