/*
 * Gives suspend-style access to the acctitem table. Each read builds a SQL query, binds its
 * arguments and passes it to q1.b_2.c inside an AccountItemQuery, whose kind decides how the
 * cursor is read. Each write passes the item to q1.b_2.d inside an AccountItemWrite, or the id
 * inside a RowIdWrite. Those callables read the database and the three statement helpers back
 * through this object's public fields.
 */
package app.billing.query;

import android.os.CancellationSignal;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.AccountItem;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.task.PrefsHelper;
import util.InsertAdapter;
import util.UpdateAdapter;

public final class AccountItemDao implements AccountItemDaoCalls {
    public final InsertAdapter insertAdapter;
    public final UpdateAdapter updateAdapter;
    /**
     * The single-id statement that RowIdWrite kind 0 binds the row id into when deleteAdapter
     * runs.
     */
    public final AccountSqlStatement idStatement;
    public final AppDatabase_Impl database;

    public AccountItemDao(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new InsertAdapter(appDatabase_Impl, 8);
        this.updateAdapter = new UpdateAdapter(appDatabase_Impl, 1);
        this.idStatement = new AccountSqlStatement(appDatabase_Impl, 1);
    }

    public final Object insert(AccountItem accountItem, Continuation<? super Long> continuation) {
        return q1.b_2.d(this.database, new AccountItemWrite(this, accountItem, 0), continuation);
    }

    public final Object findRootItem(String name, int type, Continuation<? super AccountItem> continuation) {
        // Only a top-level row (parent_id 0) with this exact name and type matches. LIMIT 1 has no
        // ORDER BY, so among duplicates any one row may come back. Kind 2 turns an empty result
        // into null.
        q1.s_2 query = q1.s_2.f("SELECT * FROM acctitem WHERE name = ? AND type = ? AND parent_id = 0 LIMIT 1", 2);
        query.t(name, 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 2, type);
        return q1.b_2.c(this.database, signal, new AccountItemQuery(this, query, 2), continuation);
    }

    public final Object getAll(Continuation<? super List<AccountItem>> continuation) {
        // There is no argument to bind, so a fresh CancellationSignal is passed. Rows sort by
        // type, then sort_order, and _id breaks ties: two items with sort_order 3 and _id 9 and 4
        // come back as 4, then 9.
        return q1.b_2.c(this.database, new CancellationSignal(), new AccountItemQuery(this, q1.s_2.f("SELECT * FROM acctitem ORDER BY type, sort_order, _id", 0), 6), continuation);
    }

    public final Object getRootItems(int type, Continuation<? super List<AccountItem>> continuation) {
        q1.s_2 query = q1.s_2.f("SELECT * FROM acctitem WHERE parent_id = 0 AND type = ? ORDER BY sort_order, _id", 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 1, type);
        return q1.b_2.c(this.database, signal, new AccountItemQuery(this, query, 7), continuation);
    }

    public final Object getChildren(long parentId, Continuation<? super List<AccountItem>> continuation) {
        q1.s_2 query = q1.s_2.f("SELECT * FROM acctitem WHERE parent_id = ? ORDER BY sort_order, _id", 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 1, parentId);
        return q1.b_2.c(this.database, signal, new AccountItemQuery(this, query, 0), continuation);
    }

    public final Object getMaxSortOrder(int type, long parentId, Continuation<? super Integer> continuation) {
        // COALESCE makes an empty group read as 0. Siblings with sort_order 1, 2 and 5 give 5, and
        // no siblings give 0. Kind 4 also falls back to 0 if the cursor has no row.
        q1.s_2 query = q1.s_2.f("SELECT COALESCE(MAX(sort_order), 0) FROM acctitem WHERE type = ? AND parent_id = ?", 2);
        query.o(type, 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 2, parentId);
        return q1.b_2.c(this.database, signal, new AccountItemQuery(this, query, 4), continuation);
    }

    @Override
    public final AppDatabase_Impl getDb() {
        return this.database;
    }

    public final Object update(AccountItem accountItem, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d(this.database, new AccountItemWrite(this, accountItem, 1), continuation);
    }

    public final Object loadItem(long id, Continuation<? super AccountItem> continuation) {
        q1.s_2 query = q1.s_2.f("SELECT * FROM acctitem WHERE _id = ?", 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 1, id);
        // Kind 1 reads the first row, or gives null when no row has this _id.
        return q1.b_2.c(this.database, signal, new AccountItemQuery(this, query, 1), continuation);
    }

    public final Object deleteAdapter(long id, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d(this.database, new RowIdWrite(this, id, 0), continuation);
    }
}
