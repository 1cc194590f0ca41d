package app.billing.query;

import android.os.CancellationSignal;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Bill;

import app.task.PrefsHelper;
import util.InsertAdapter;

public final class BillDao {
    /**
     * Each idStatementN field is a shared statement that BillRowIdWrite binds with a single id. N
     * matches the kind passed to AccountSqlStatement.
     */
    public final AccountSqlStatement idStatement3;
    public final InsertAdapter insertAdapter;
    public final AccountSqlStatement idStatement5;
    public final AccountSqlStatement idStatement6;
    public final AccountSqlStatement textIdStatement;
    public final AccountSqlStatement idStatement8;
    public final AccountSqlStatement idStatement9;
    public final AppDatabase_Impl database;

    public BillDao(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new InsertAdapter(appDatabase_Impl, 9);
        // statements of kinds 2 and 4 are built but not kept
        new AccountSqlStatement(appDatabase_Impl, 2);
        this.idStatement3 = new AccountSqlStatement(appDatabase_Impl, 3);
        new AccountSqlStatement(appDatabase_Impl, 4);
        this.idStatement5 = new AccountSqlStatement(appDatabase_Impl, 5);
        this.idStatement6 = new AccountSqlStatement(appDatabase_Impl, 6);
        // Kind 7 is the statement BillTextUpdate binds with a text at 1 and an id at 2.
        this.textIdStatement = new AccountSqlStatement(appDatabase_Impl, 7);
        this.idStatement8 = new AccountSqlStatement(appDatabase_Impl, 8);
        this.idStatement9 = new AccountSqlStatement(appDatabase_Impl, 9);
    }

    public final Object insert(Bill bill, l5.c_2 continuation) {
        return q1.b_2.d(this.database, new AccountSyncContinuation(this, 1, bill), continuation);
    }

    public final Object getLedgerBills(long ledgerId, l5.c_2 continuation) {
        // The LEFT JOINs keep bills whose item, parent item or account has no match, leaving those
        // names and types null. The type = 6 test on fa or ta still drops a bill unless at least
        // one joined account has type 6. Bills with is_deleted set are left out, and results come
        // newest first by bill_date, then bill_time.
        q1.s_2 query = q1.s_2.f("\n        SELECT b.*, a.name AS acctitem_name, a.type, ap.name AS parent_name,\n               fa.name AS from_account_name, ta.name AS to_account_name,\n               fa.type AS from_account_type, ta.type AS to_account_type\n        FROM bills b\n        LEFT JOIN acctitem a ON b.acctitem_id = a._id\n        LEFT JOIN acctitem ap ON a.parent_id = ap._id\n        LEFT JOIN accounts fa ON b.from_account_id = fa.id\n        LEFT JOIN accounts ta ON b.to_account_id = ta.id\n        WHERE b.is_deleted = 0 AND b.ledger_id = ? AND (fa.type = 6 OR ta.type = 6)\n        ORDER BY b.bill_date DESC, b.bill_time DESC\n    ", 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 1, ledgerId);
        return q1.b_2.c(this.database, signal, new CursorQueryCallable(this, query, 19), continuation);
    }

    public final Object sumFeeForDatePrefix(String datePrefix, long ledgerId, l5.h_2 continuation) {
        // The INNER JOIN drops bills with no matching acctitem. Only type 0 items with
        // include_stats = 1 are summed. LIKE ? || '%' matches every bill_date that begins with
        // datePrefix, and a % or _ inside the prefix also acts as a wildcard. COALESCE gives 0
        // when nothing matches.
        q1.s_2 query = q1.s_2.f("\n        SELECT COALESCE(SUM(b.fee), 0)\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = 0 AND b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n    ", 2);
        query.t(datePrefix, 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 2, ledgerId);
        return q1.b_2.c(this.database, signal, new CursorQueryCallable(this, query, 8), continuation);
    }
}
