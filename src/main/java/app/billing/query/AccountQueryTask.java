/*
 * Turns one bound account query into the result its kind asks for. Kinds 0, 1, 2, 4 and 5 build a
 * list of Account from every row. Kind 3 and every unlisted kind (AccountDao passes 8) build one
 * Account or null from the first row, while kind 6 returns an int and kind 7 a long from the first
 * column, or 0 with no row. AccountDao makes a task per request, handing over itself and an
 * already bound statement. Every branch closes its cursor in finally, and all but kind 0 then call
 * h() on the statement; kind 0 leaves that to finalize().
 */
package app.billing.query;

import android.database.Cursor;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Account;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.tasks.y_2;
import m2.f_2;
import q1.s_2;

public final class AccountQueryTask implements Callable {
    /**
     * Chooses the branch in both call() and finalize(); it is final, so a task keeps one result
     * shape for its whole life.
     */
    public final int kind;
    /**
     * The bound query shared by every call() on this task; for kinds other than 0 it has h()
     * called in the finally of each call().
     */
    public final s_2 statement;
    /**
     * Only its database field is read, once in each branch of call().
     */
    public final AccountDao dao;

    /** For callers that acquire the RoomSQLiteQuery themselves. */
    public AccountQueryTask(AccountDao dao, androidx.room.RoomSQLiteQuery sql, int kind) {
        // Wraps the query in a new s_2 and delegates, so both constructors end with the same three
        // fields set.
        this(dao, new s_2(sql), kind);
    }

    /**
     * No binding happens here; AccountDao binds its arguments before it constructs the task.
     */
    public AccountQueryTask(AccountDao dao, s_2 sql, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = sql;
    }

    @Override
    public final Object call() {
        switch (kind) {
            // List branch used by loadAccounts for its Flow; it is the only branch whose finally
            // leaves the statement alone, which finalize() balances.
            case 0:
                Cursor cursor1 = f_2.N(dao.database, statement);
                try {
                    // The ints returned here serve as column indexes for the Cursor getters below.
                    // All fifteen are fetched once, before the loop, so the loop itself never
                    // passes a column name.
                    int colId = y_2.u(cursor1, "id");
                    int colName = y_2.u(cursor1, "name");
                    int colBank = y_2.u(cursor1, "bank");
                    int colCardNo = y_2.u(cursor1, "card_no");
                    int colType = y_2.u(cursor1, "type");
                    int colBalance = y_2.u(cursor1, "balance");
                    int colSortOrder = y_2.u(cursor1, "sort_order");
                    int colIncludeAssets = y_2.u(cursor1, "include_assets");
                    int colIsDeleted = y_2.u(cursor1, "is_deleted");
                    int colLedgerId = y_2.u(cursor1, "ledger_id");
                    int colBillDay = y_2.u(cursor1, "bill_day");
                    int colDueDay = y_2.u(cursor1, "due_day");
                    int colPendingPay = y_2.u(cursor1, "pending_pay");
                    int colCreditLimit = y_2.u(cursor1, "credit_limit");
                    int colCreatedAt = y_2.u(cursor1, "created_at");
                    // Sizing the list to getCount() avoids regrowth, and an empty result gives an
                    // empty list, never null.
                    ArrayList<Account> result1 = new ArrayList<>(cursor1.getCount());
                    // The cursor starts before the first row, so the first moveToNext() lands on
                    // row one and the loop ends when it returns false.
                    while (cursor1.moveToNext()) {
                        long id = cursor1.getLong(colId);
                        String name = cursor1.getString(colName);
                        String bank = cursor1.getString(colBank);
                        String cardNo = cursor1.getString(colCardNo);
                        int type = cursor1.getInt(colType);
                        long balance = cursor1.getLong(colBalance);
                        int sortOrder = cursor1.getInt(colSortOrder);
                        int includeAssets = cursor1.getInt(colIncludeAssets);
                        int isDeleted = cursor1.getInt(colIsDeleted);
                        long ledgerId = cursor1.getLong(colLedgerId);
                        int billDay = cursor1.getInt(colBillDay);
                        int dueDay = cursor1.getInt(colDueDay);
                        long pendingPay = cursor1.getLong(colPendingPay);
                        long creditLimit = cursor1.getLong(colCreditLimit);
                        long createdAt = cursor1.getLong(colCreatedAt);
                        // The constructor takes its arguments by position: id, name, bank, cardNo,
                        // type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay,
                        // dueDay, pendingPay, creditLimit, createdAt. A change to that order must
                        // be matched in every branch of this switch.
                        result1.add(new Account(id, name, bank, cardNo, type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay, dueDay, pendingPay, creditLimit, createdAt));
                    }
                    // The list is returned from inside try, so the finally still closes the cursor
                    // before the caller sees it.
                    return result1;
                } finally {
                    // The cursor closes even when a getter or the Account constructor throws;
                    // unlike the other branches, the statement is not touched here.
                    cursor1.close();
                }
            // Row-list branch used by getAccountsByLedger, with the same mapping as kind 0 but
            // with h() called on the statement afterwards.
            case 1:
                AppDatabase_Impl db = dao.database;
                s_2 sql1 = statement;
                // The local sql1 is the same object as the statement field, so the finally below
                // acts on the task's own statement.
                Cursor cursor2 = f_2.N(db, sql1);
                try {
                    int colId = y_2.u(cursor2, "id");
                    int colName = y_2.u(cursor2, "name");
                    int colBank = y_2.u(cursor2, "bank");
                    int colCardNo = y_2.u(cursor2, "card_no");
                    int colType = y_2.u(cursor2, "type");
                    int colBalance = y_2.u(cursor2, "balance");
                    int colSortOrder = y_2.u(cursor2, "sort_order");
                    int colIncludeAssets = y_2.u(cursor2, "include_assets");
                    int colIsDeleted = y_2.u(cursor2, "is_deleted");
                    int colLedgerId = y_2.u(cursor2, "ledger_id");
                    int colBillDay = y_2.u(cursor2, "bill_day");
                    int colDueDay = y_2.u(cursor2, "due_day");
                    int colPendingPay = y_2.u(cursor2, "pending_pay");
                    int colCreditLimit = y_2.u(cursor2, "credit_limit");
                    int colCreatedAt = y_2.u(cursor2, "created_at");
                    ArrayList<Account> result2 = new ArrayList<>(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        long id = cursor2.getLong(colId);
                        String name = cursor2.getString(colName);
                        String bank = cursor2.getString(colBank);
                        String cardNo = cursor2.getString(colCardNo);
                        int type = cursor2.getInt(colType);
                        long balance = cursor2.getLong(colBalance);
                        int sortOrder = cursor2.getInt(colSortOrder);
                        int includeAssets = cursor2.getInt(colIncludeAssets);
                        int isDeleted = cursor2.getInt(colIsDeleted);
                        long ledgerId = cursor2.getLong(colLedgerId);
                        int billDay = cursor2.getInt(colBillDay);
                        int dueDay = cursor2.getInt(colDueDay);
                        long pendingPay = cursor2.getLong(colPendingPay);
                        long creditLimit = cursor2.getLong(colCreditLimit);
                        long createdAt = cursor2.getLong(colCreatedAt);
                        result2.add(new Account(id, name, bank, cardNo, type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay, dueDay, pendingPay, creditLimit, createdAt));
                    }
                    return result2;
                } finally {
                    cursor2.close();
                    // h() is called after close(), so the cursor is finished before the
                    // statement's h() runs; every branch that calls h() keeps this order.
                    sql1.h();
                }
            // Row-list branch used by getActiveAccounts, whose query has no placeholders; its code
            // matches kind 1.
            case 2:
                AppDatabase_Impl db2 = dao.database;
                s_2 sql2 = statement;
                Cursor cursor3 = f_2.N(db2, sql2);
                try {
                    int colId = y_2.u(cursor3, "id");
                    int colName = y_2.u(cursor3, "name");
                    int colBank = y_2.u(cursor3, "bank");
                    int colCardNo = y_2.u(cursor3, "card_no");
                    int colType = y_2.u(cursor3, "type");
                    int colBalance = y_2.u(cursor3, "balance");
                    int colSortOrder = y_2.u(cursor3, "sort_order");
                    int colIncludeAssets = y_2.u(cursor3, "include_assets");
                    int colIsDeleted = y_2.u(cursor3, "is_deleted");
                    int colLedgerId = y_2.u(cursor3, "ledger_id");
                    int colBillDay = y_2.u(cursor3, "bill_day");
                    int colDueDay = y_2.u(cursor3, "due_day");
                    int colPendingPay = y_2.u(cursor3, "pending_pay");
                    int colCreditLimit = y_2.u(cursor3, "credit_limit");
                    int colCreatedAt = y_2.u(cursor3, "created_at");
                    ArrayList<Account> result3 = new ArrayList<>(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        long id = cursor3.getLong(colId);
                        String name = cursor3.getString(colName);
                        String bank = cursor3.getString(colBank);
                        String cardNo = cursor3.getString(colCardNo);
                        int type = cursor3.getInt(colType);
                        long balance = cursor3.getLong(colBalance);
                        int sortOrder = cursor3.getInt(colSortOrder);
                        int includeAssets = cursor3.getInt(colIncludeAssets);
                        int isDeleted = cursor3.getInt(colIsDeleted);
                        long ledgerId = cursor3.getLong(colLedgerId);
                        int billDay = cursor3.getInt(colBillDay);
                        int dueDay = cursor3.getInt(colDueDay);
                        long pendingPay = cursor3.getLong(colPendingPay);
                        long creditLimit = cursor3.getLong(colCreditLimit);
                        long createdAt = cursor3.getLong(colCreatedAt);
                        result3.add(new Account(id, name, bank, cardNo, type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay, dueDay, pendingPay, creditLimit, createdAt));
                    }
                    return result3;
                } finally {
                    cursor3.close();
                    sql2.h();
                }
            // Single-row branch for getAccountById; only moveToFirst() is tried, so later rows are
            // ignored.
            case 3:
                AppDatabase_Impl db3 = dao.database;
                s_2 sql3 = statement;
                Cursor cursor4 = f_2.N(db3, sql3);
                try {
                    int colId = y_2.u(cursor4, "id");
                    int colName = y_2.u(cursor4, "name");
                    int colBank = y_2.u(cursor4, "bank");
                    int colCardNo = y_2.u(cursor4, "card_no");
                    int colType = y_2.u(cursor4, "type");
                    int colBalance = y_2.u(cursor4, "balance");
                    int colSortOrder = y_2.u(cursor4, "sort_order");
                    int colIncludeAssets = y_2.u(cursor4, "include_assets");
                    int colIsDeleted = y_2.u(cursor4, "is_deleted");
                    int colLedgerId = y_2.u(cursor4, "ledger_id");
                    int colBillDay = y_2.u(cursor4, "bill_day");
                    int colDueDay = y_2.u(cursor4, "due_day");
                    int colPendingPay = y_2.u(cursor4, "pending_pay");
                    int colCreditLimit = y_2.u(cursor4, "credit_limit");
                    int colCreatedAt = y_2.u(cursor4, "created_at");
                    // Stays null when the cursor is empty, as for an id that does not exist or
                    // whose row has is_deleted other than 0.
                    Account result4 = null;
                    if (cursor4.moveToFirst()) {
                        long id = cursor4.getLong(colId);
                        String name = cursor4.getString(colName);
                        String bank = cursor4.getString(colBank);
                        String cardNo = cursor4.getString(colCardNo);
                        int type = cursor4.getInt(colType);
                        long balance = cursor4.getLong(colBalance);
                        int sortOrder = cursor4.getInt(colSortOrder);
                        int includeAssets = cursor4.getInt(colIncludeAssets);
                        int isDeleted = cursor4.getInt(colIsDeleted);
                        long ledgerId = cursor4.getLong(colLedgerId);
                        int billDay = cursor4.getInt(colBillDay);
                        int dueDay = cursor4.getInt(colDueDay);
                        long pendingPay = cursor4.getLong(colPendingPay);
                        long creditLimit = cursor4.getLong(colCreditLimit);
                        long createdAt = cursor4.getLong(colCreatedAt);
                        result4 = new Account(id, name, bank, cardNo, type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay, dueDay, pendingPay, creditLimit, createdAt);
                    }
                    return result4;
                } finally {
                    cursor4.close();
                    sql3.h();
                }
            // Reads every row into a list, with the same mapping and cleanup as kind 1.
            case 4:
                AppDatabase_Impl db4 = dao.database;
                s_2 sql4 = statement;
                Cursor cursor5 = f_2.N(db4, sql4);
                try {
                    int colId = y_2.u(cursor5, "id");
                    int colName = y_2.u(cursor5, "name");
                    int colBank = y_2.u(cursor5, "bank");
                    int colCardNo = y_2.u(cursor5, "card_no");
                    int colType = y_2.u(cursor5, "type");
                    int colBalance = y_2.u(cursor5, "balance");
                    int colSortOrder = y_2.u(cursor5, "sort_order");
                    int colIncludeAssets = y_2.u(cursor5, "include_assets");
                    int colIsDeleted = y_2.u(cursor5, "is_deleted");
                    int colLedgerId = y_2.u(cursor5, "ledger_id");
                    int colBillDay = y_2.u(cursor5, "bill_day");
                    int colDueDay = y_2.u(cursor5, "due_day");
                    int colPendingPay = y_2.u(cursor5, "pending_pay");
                    int colCreditLimit = y_2.u(cursor5, "credit_limit");
                    int colCreatedAt = y_2.u(cursor5, "created_at");
                    ArrayList<Account> result5 = new ArrayList<>(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        long id = cursor5.getLong(colId);
                        String name = cursor5.getString(colName);
                        String bank = cursor5.getString(colBank);
                        String cardNo = cursor5.getString(colCardNo);
                        int type = cursor5.getInt(colType);
                        long balance = cursor5.getLong(colBalance);
                        int sortOrder = cursor5.getInt(colSortOrder);
                        int includeAssets = cursor5.getInt(colIncludeAssets);
                        int isDeleted = cursor5.getInt(colIsDeleted);
                        long ledgerId = cursor5.getLong(colLedgerId);
                        int billDay = cursor5.getInt(colBillDay);
                        int dueDay = cursor5.getInt(colDueDay);
                        long pendingPay = cursor5.getLong(colPendingPay);
                        long creditLimit = cursor5.getLong(colCreditLimit);
                        long createdAt = cursor5.getLong(colCreatedAt);
                        result5.add(new Account(id, name, bank, cardNo, type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay, dueDay, pendingPay, creditLimit, createdAt));
                    }
                    return result5;
                } finally {
                    cursor5.close();
                    sql4.h();
                }
            // Another full-list branch, matching kind 4 down to the h() call in finally.
            case 5:
                AppDatabase_Impl db5 = dao.database;
                s_2 sql5 = statement;
                Cursor cursor6 = f_2.N(db5, sql5);
                try {
                    int colId = y_2.u(cursor6, "id");
                    int colName = y_2.u(cursor6, "name");
                    int colBank = y_2.u(cursor6, "bank");
                    int colCardNo = y_2.u(cursor6, "card_no");
                    int colType = y_2.u(cursor6, "type");
                    int colBalance = y_2.u(cursor6, "balance");
                    int colSortOrder = y_2.u(cursor6, "sort_order");
                    int colIncludeAssets = y_2.u(cursor6, "include_assets");
                    int colIsDeleted = y_2.u(cursor6, "is_deleted");
                    int colLedgerId = y_2.u(cursor6, "ledger_id");
                    int colBillDay = y_2.u(cursor6, "bill_day");
                    int colDueDay = y_2.u(cursor6, "due_day");
                    int colPendingPay = y_2.u(cursor6, "pending_pay");
                    int colCreditLimit = y_2.u(cursor6, "credit_limit");
                    int colCreatedAt = y_2.u(cursor6, "created_at");
                    ArrayList<Account> result6 = new ArrayList<>(cursor6.getCount());
                    while (cursor6.moveToNext()) {
                        long id = cursor6.getLong(colId);
                        String name = cursor6.getString(colName);
                        String bank = cursor6.getString(colBank);
                        String cardNo = cursor6.getString(colCardNo);
                        int type = cursor6.getInt(colType);
                        long balance = cursor6.getLong(colBalance);
                        int sortOrder = cursor6.getInt(colSortOrder);
                        int includeAssets = cursor6.getInt(colIncludeAssets);
                        int isDeleted = cursor6.getInt(colIsDeleted);
                        long ledgerId = cursor6.getLong(colLedgerId);
                        int billDay = cursor6.getInt(colBillDay);
                        int dueDay = cursor6.getInt(colDueDay);
                        long pendingPay = cursor6.getLong(colPendingPay);
                        long creditLimit = cursor6.getLong(colCreditLimit);
                        long createdAt = cursor6.getLong(colCreatedAt);
                        result6.add(new Account(id, name, bank, cardNo, type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay, dueDay, pendingPay, creditLimit, createdAt));
                    }
                    return result6;
                } finally {
                    cursor6.close();
                    sql5.h();
                }
            // Scalar branch that returns the first column of the first row as an int, boxed to
            // Integer by the Object return type. An empty cursor also gives 0, so a zero value and
            // a missing row look the same.
            case 6:
                AppDatabase_Impl db6 = dao.database;
                s_2 sql6 = statement;
                Cursor cursor7 = f_2.N(db6, sql6);
                try {
                    // Column 0 is the first selected column whatever its name, so no column lookup
                    // is needed here.
                    if (cursor7.moveToFirst()) {
                        return cursor7.getInt(0);
                    }
                    return 0;
                } finally {
                    cursor7.close();
                    sql6.h();
                }
            // Scalar branch used by AccountDao.sumBalances; thanks to COALESCE that query yields
            // one row, so counted balances 500 and -200 give 300 and no counted rows give 0.
            case 7:
                AppDatabase_Impl db7 = dao.database;
                s_2 sql7 = statement;
                Cursor cursor8 = f_2.N(db7, sql7);
                try {
                    // The conditional widens 0 to long, so the boxed result is a Long in both
                    // outcomes, matching the Long continuation in AccountDao.
                    return cursor8.moveToFirst() ? cursor8.getLong(0) : 0;
                } finally {
                    cursor8.close();
                    sql7.h();
                }
            // Reached by kind 8 from findAccount and by any kind not listed above; it uses the
            // same single-row mapping as kind 3, so LIMIT 1 in that query and moveToFirst() here
            // both keep one row.
            default:
                AppDatabase_Impl db8 = dao.database;
                s_2 sql8 = statement;
                Cursor cursor = f_2.N(db8, sql8);
                try {
                    int colId = y_2.u(cursor, "id");
                    int colName = y_2.u(cursor, "name");
                    int colBank = y_2.u(cursor, "bank");
                    int colCardNo = y_2.u(cursor, "card_no");
                    int colType = y_2.u(cursor, "type");
                    int colBalance = y_2.u(cursor, "balance");
                    int colSortOrder = y_2.u(cursor, "sort_order");
                    int colIncludeAssets = y_2.u(cursor, "include_assets");
                    int colIsDeleted = y_2.u(cursor, "is_deleted");
                    int colLedgerId = y_2.u(cursor, "ledger_id");
                    int colBillDay = y_2.u(cursor, "bill_day");
                    int colDueDay = y_2.u(cursor, "due_day");
                    int colPendingPay = y_2.u(cursor, "pending_pay");
                    int colCreditLimit = y_2.u(cursor, "credit_limit");
                    int colCreatedAt = y_2.u(cursor, "created_at");
                    Account result = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(colId);
                        String name = cursor.getString(colName);
                        String bank = cursor.getString(colBank);
                        String cardNo = cursor.getString(colCardNo);
                        int type = cursor.getInt(colType);
                        long balance = cursor.getLong(colBalance);
                        int sortOrder = cursor.getInt(colSortOrder);
                        int includeAssets = cursor.getInt(colIncludeAssets);
                        int isDeleted = cursor.getInt(colIsDeleted);
                        long ledgerId = cursor.getLong(colLedgerId);
                        int billDay = cursor.getInt(colBillDay);
                        int dueDay = cursor.getInt(colDueDay);
                        long pendingPay = cursor.getLong(colPendingPay);
                        long creditLimit = cursor.getLong(colCreditLimit);
                        long createdAt = cursor.getLong(colCreatedAt);
                        result = new Account(id, name, bank, cardNo, type, balance, sortOrder, includeAssets, isDeleted, ledgerId, billDay, dueDay, pendingPay, creditLimit, createdAt);
                    }
                    return result;
                } finally {
                    // Closes the cursor before calling h(), the same order as the other branches.
                    cursor.close();
                    sql8.h();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            case 0:
                // Kind 0 does not release its statement after each call, so it is released here.
                statement.h();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
