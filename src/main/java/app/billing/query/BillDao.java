/*
 * Gathers the bills reads and writes. Reads bind their arguments into a SQL query and pass it,
 * with a CursorQueryCallable selector, to q1.b_2.c, or to q1.b_2.a for observe. Writes pass an id
 * into BillRowIdWrite, or the bill into AccountSyncContinuation, for q1.b_2.d. The list reads join
 * each bill to its acctitem category, that category's parent and its from and to accounts. Every
 * read only counts bills with is_deleted = 0.
 */
package app.billing.query;

import android.os.CancellationSignal;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Bill;

import app.task.PrefsHelper;
import java.util.List;

import kotlin.coroutines.Continuation;
import util.InsertAdapter;

public final class BillDao implements BillDaoCalls {
    /**
     * Statements by kind, each run by BillRowIdWrite with a single id: 3 for softDeleteBill, 5 for
     * restoreBill, 6 for softDeleteBillsOfItem, 8 for deleteBillsInLedger and 9 for
     * restoreBillsInLedger. Kind 7 takes a text and an id through BillTextUpdate.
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
        this.textIdStatement = new AccountSqlStatement(appDatabase_Impl, 7);
        this.idStatement8 = new AccountSqlStatement(appDatabase_Impl, 8);
        this.idStatement9 = new AccountSqlStatement(appDatabase_Impl, 9);
    }

    public final Object insert(Bill bill, Continuation<? super Long> continuation) {
        return q1.b_2.d(this.database, new AccountSyncContinuation(this, 1, bill), continuation);
    }

    public final Object getLedgerBills(long ledgerId, Continuation<? super List<BillWithCategory>> continuation) {
        // Only bills whose from or to account exists with type 6 are kept. A missing account joins
        // as NULL, and NULL = 6 is not true, so a bill with no type-6 account on either side drops
        // out.
        q1.s_2 query = q1.s_2.f("\n        SELECT b.*, a.name AS acctitem_name, a.type, ap.name AS parent_name,\n               fa.name AS from_account_name, ta.name AS to_account_name,\n               fa.type AS from_account_type, ta.type AS to_account_type\n        FROM bills b\n        LEFT JOIN acctitem a ON b.acctitem_id = a._id\n        LEFT JOIN acctitem ap ON a.parent_id = ap._id\n        LEFT JOIN accounts fa ON b.from_account_id = fa.id\n        LEFT JOIN accounts ta ON b.to_account_id = ta.id\n        WHERE b.is_deleted = 0 AND b.ledger_id = ? AND (fa.type = 6 OR ta.type = 6)\n        ORDER BY b.bill_date DESC, b.bill_time DESC\n    ", 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 1, ledgerId);
        return q1.b_2.c(this.database, signal, new CursorQueryCallable(this, query, 19), continuation);
    }

    public final Object sumFeeForDatePrefix(String datePrefix, long ledgerId, Continuation<? super Integer> continuation) {
        // INNER JOIN drops bills whose acctitem row is missing. The bound prefix plus '%' matches
        // every bill_date that starts with it, and any % or _ inside the prefix also acts as a
        // wildcard. COALESCE turns a period with no matching expense into 0 rather than NULL. Fees
        // of 150 and 250 give 400.
        q1.s_2 query = q1.s_2.f("\n        SELECT COALESCE(SUM(b.fee), 0)\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = 0 AND b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n    ", 2);
        query.t(datePrefix, 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 2, ledgerId);
        return q1.b_2.c(this.database, signal, new CursorQueryCallable(this, query, 8), continuation);
    }

    /**
     * Columns and joins shared by several reads. It ends in a newline, so each caller's appended
     * WHERE clause stays separated from ta.id.
     */
    private static final String BILL_ROWS = "\n        SELECT b.*, a.name AS acctitem_name, a.type, ap.name AS parent_name,\n               fa.name AS from_account_name, ta.name AS to_account_name,\n               fa.type AS from_account_type, ta.type AS to_account_type\n        FROM bills b\n        LEFT JOIN acctitem a ON b.acctitem_id = a._id\n        LEFT JOIN acctitem ap ON a.parent_id = ap._id\n        LEFT JOIN accounts fa ON b.from_account_id = fa.id\n        LEFT JOIN accounts ta ON b.to_account_id = ta.id\n";

    @Override
    public final AppDatabase_Impl getDb() {
        return this.database;
    }

    /** The ledger's bills between two dates (inclusive), of one account or, with -1, of all. */
    private q1.s_2 rangeQuery(String startDate, String endDate, long ledgerId, long accountId) {
        // The account id is bound three times because each ? takes its own value. A -1 at slot 4
        // makes the whole OR true, so every bill in the range matches. Any other id matches bills
        // where that account is the from or the to side. Dates compare as text, with both ends
        // included.
        q1.s_2 query = q1.s_2.f(BILL_ROWS + "        WHERE b.is_deleted = 0 AND b.ledger_id = ? AND b.bill_date >= ? AND b.bill_date <= ?\n          AND (? = -1 OR b.from_account_id = ? OR b.to_account_id = ?)\n        ORDER BY b.bill_date DESC, b.bill_time DESC\n", 6);
        query.o(ledgerId, 1);
        query.t(startDate, 2);
        query.t(endDate, 3);
        query.o(accountId, 4);
        query.o(accountId, 5);
        query.o(accountId, 6);
        return query;
    }

    public final kotlinx.coroutines.flow.Flow<List<BillWithCategory>> observe(String startDate, String endDate, long ledgerId, long accountId) {
        // The three names are the tables this query reads. Selector 1 is used here, while
        // loadBills uses selector 0 for the same query.
        return q1.b_2.a(this.database, new String[]{"bills", "acctitem", "accounts"}, new CursorQueryCallable(this, rangeQuery(startDate, endDate, ledgerId, accountId), 1));
    }

    public final Object loadBills(String startDate, String endDate, long ledgerId, long accountId, Continuation<? super List<BillWithCategory>> continuation) {
        return q1.b_2.c(this.database, new CancellationSignal(), new CursorQueryCallable(this, rangeQuery(startDate, endDate, ledgerId, accountId), 0), continuation);
    }

    public final Object getBillsByAccount(long accountId, Continuation<? super List<BillWithCategory>> continuation) {
        // There is no ledger filter: this account's bills from every ledger come back newest
        // first. They are read with the same selector 19 as getLedgerBills.
        q1.s_2 query = q1.s_2.f(BILL_ROWS + "        WHERE b.is_deleted = 0 AND (b.from_account_id = ? OR b.to_account_id = ?)\n        ORDER BY b.bill_date DESC, b.bill_time DESC\n", 2);
        query.o(accountId, 1);
        query.o(accountId, 2);
        return q1.b_2.c(this.database, new CancellationSignal(), new CursorQueryCallable(this, query, 19), continuation);
    }

    public final Object loadFirstString(long ledgerId, Continuation<? super String> continuation) {
        // MIN over no rows still yields one row holding NULL, so a ledger with no live bills
        // leaves selector 16 a null to read.
        q1.s_2 query = q1.s_2.f("SELECT MIN(bill_date) FROM bills WHERE is_deleted = 0 AND ledger_id = ?", 1);
        CancellationSignal signal = PrefsHelper.bindLongForSignal(query, 1, ledgerId);
        return q1.b_2.c(this.database, signal, new CursorQueryCallable(this, query, 16), continuation);
    }

    /** One month's fee sum of the given category type (0 expense, 1 income), read as one int. */
    private Object sumForDatePrefix(int type, String include, String datePrefix, long ledgerId, int selector, Continuation<? super Integer> continuation) {
        // The include flag is a column name spliced into the SQL text, because a ? can only stand
        // for a value. The callers below pass only the literal names include_stats and
        // include_budget.
        q1.s_2 query = q1.s_2.f("\n        SELECT COALESCE(SUM(b.fee), 0)\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = ? AND b.is_deleted = 0 AND b." + include + " = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n    ", 3);
        query.o(type, 1);
        query.t(datePrefix, 2);
        query.o(ledgerId, 3);
        return q1.b_2.c(this.database, new CancellationSignal(), new CursorQueryCallable(this, query, selector), continuation);
    }

    public final Object sumIncomeForDatePrefix(String datePrefix, long ledgerId, Continuation<? super Integer> continuation) {
        return sumForDatePrefix(1, "include_stats", datePrefix, ledgerId, 9, continuation);
    }

    public final Object sumBudgetFeeForDatePrefix(String datePrefix, long ledgerId, Continuation<? super Integer> continuation) {
        return sumForDatePrefix(0, "include_budget", datePrefix, ledgerId, 12, continuation);
    }

    /** A month's budget-counted expense of one category and its sub-categories. */
    public final Object sumExpenseByCategory(String datePrefix, long ledgerId, long acctitemId, Continuation<? super Long> continuation) {
        // A bill counts when its category is the given item or a direct child of it. A
        // grandchild's parent_id points at the child, so its bills are not summed. acctitemId is
        // bound twice, at slots 3 and 4.
        q1.s_2 query = q1.s_2.f("\n        SELECT COALESCE(SUM(b.fee), 0)\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = 0 AND b.is_deleted = 0 AND b.include_budget = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n          AND (a._id = ? OR a.parent_id = ?)\n    ", 4);
        query.t(datePrefix, 1);
        query.o(ledgerId, 2);
        query.o(acctitemId, 3);
        query.o(acctitemId, 4);
        return q1.b_2.c(this.database, new CancellationSignal(), new CursorQueryCallable(this, query, 10), continuation);
    }

    /** Daily fee totals of one month for category type 0 (selector 6) or 1 (selector 7). */
    private Object dailyTotals(int type, String datePrefix, long ledgerId, Continuation<? super List<DailyTrend>> continuation) {
        // GROUP BY bill_date yields one row per date that has bills. Days with no bills are absent
        // from the list rather than listed as 0.
        q1.s_2 query = q1.s_2.f("\n        SELECT b.bill_date AS date, SUM(b.fee) AS totalFee\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = ? AND b.is_deleted = 0 AND b.include_stats = 1 AND b.bill_date LIKE ? || '%' AND b.ledger_id = ?\n        GROUP BY b.bill_date ORDER BY b.bill_date\n    ", 3);
        query.o(type, 1);
        query.t(datePrefix, 2);
        query.o(ledgerId, 3);
        // Only the two callers below reach this method, with type 0 or 1, so the selector is 6 or
        // 7.
        return q1.b_2.c(this.database, new CancellationSignal(), new CursorQueryCallable(this, query, 6 + type), continuation);
    }

    public final Object loadMonthlyExpenseTotals(String datePrefix, long ledgerId, Continuation<? super List<DailyTrend>> continuation) {
        return dailyTotals(0, datePrefix, ledgerId, continuation);
    }

    public final Object loadMonthlyIncomeTotals(String datePrefix, long ledgerId, Continuation<? super List<DailyTrend>> continuation) {
        return dailyTotals(1, datePrefix, ledgerId, continuation);
    }

    /** Fee totals per month ("yyyy-MM") from startMonth on, for category type 0 or 1. */
    public final Object loadMonthTotalsSince(int type, String startMonth, long ledgerId, Continuation<? super List<DailyTrend>> continuation) {
        // substr(b.bill_date, 1, 7) keeps the first seven characters, which both group the bills
        // and are compared as text with startMonth at slot 2. ORDER BY 1 sorts by that first
        // output column in ascending order. Months with no bills are missing from the list.
        q1.s_2 query = q1.s_2.f("\n        SELECT substr(b.bill_date, 1, 7) AS date, SUM(b.fee) AS totalFee\n        FROM bills b\n        INNER JOIN acctitem a ON b.acctitem_id = a._id\n        WHERE a.type = ? AND b.is_deleted = 0 AND b.include_stats = 1 AND substr(b.bill_date, 1, 7) >= ? AND b.ledger_id = ?\n        GROUP BY substr(b.bill_date, 1, 7) ORDER BY 1\n    ", 3);
        query.o(type, 1);
        query.t(startMonth, 2);
        query.o(ledgerId, 3);
        return q1.b_2.c(this.database, new CancellationSignal(), new CursorQueryCallable(this, query, 15), continuation);
    }

    public final Object softDeleteBill(long id, Continuation<? super kotlin.Unit> continuation) {
        // Kind 0 makes BillRowIdWrite run idStatement3 with this id.
        return q1.b_2.d(this.database, new BillRowIdWrite(this, id, 0), continuation);
    }

    public final Object restoreBill(long id, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d(this.database, new BillRowIdWrite(this, id, 1), continuation);
    }

    /** Soft-deletes the bills of one category (acctitem). */
    public final Object softDeleteBillsOfItem(long acctitemId, Continuation<? super kotlin.Unit> continuation) {
        // Kind 2 runs idStatement6 with the acctitem id in its single bound slot.
        return q1.b_2.d(this.database, new BillRowIdWrite(this, acctitemId, 2), continuation);
    }

    public final Object deleteBillsInLedger(long ledgerId, Continuation<? super kotlin.Unit> continuation) {
        // Kinds 3 and 4 bind the ledger id into idStatement8 and idStatement9.
        return q1.b_2.d(this.database, new BillRowIdWrite(this, ledgerId, 3), continuation);
    }

    public final Object restoreBillsInLedger(long ledgerId, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d(this.database, new BillRowIdWrite(this, ledgerId, 4), continuation);
    }
}
