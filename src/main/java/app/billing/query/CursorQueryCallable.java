/*
 * Runs one Room query on the database held by dbHolder and turns the cursor rows into a result
 * whose shape depends on the int selector, which also decides when the query is released.
 * Selectors 0, 1, 2, 14, 18 and any unlisted value map rows by column name into BillWithCategory
 * lists; 3, 4 and 5 map rows by position into CategoryStats; 6, 7, 15 and 17 into DailyTrend; 8 to
 * 13 return one Integer and 16 one String. Every path closes its cursor in a finally block. For 1,
 * 2, 3 and 18 the query outlives call() and finalize() releases it; all other selectors release it
 * inside call().
 */
package app.billing.query;

import android.database.Cursor;


import com.renmerel.billassistant.data.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import dbutil.CollatorUtils;
import sqlquery.RoomSqlQuery;

/**
 * Runs one of several Room cursor queries, chosen by {@code selector}.
 *
 * Variants that do not release the query in {@link #call()} release it in {@link #finalize()}.
 */
public final class CursorQueryCallable implements Callable<Object> {

  /**
   * Set once at construction, so an instance always takes the same branch both in call() and in
   * finalize(). Any value without its own case, negative or above 18, falls into the default
   * branch of both switches.
   */
  public final int selector;
  /**
   * Only its database field is read; every path hands that database to CollatorUtils.query to open
   * the cursor.
   */
  public final BillDao dbHolder;
  /**
   * The single query that every call() on this instance runs. Depending on selector, it is
   * released either at the end of call() or in finalize(), and the two switches must agree on
   * which.
   */
  public final RoomSqlQuery query;

  /** For callers that acquire the RoomSQLiteQuery themselves. */
  public CursorQueryCallable(BillDao dbHolder, androidx.room.RoomSQLiteQuery query, int selector) {
    // Wraps the androidx query in a RoomSqlQuery and delegates, so both constructors end with the
    // same three fields set.
    this(dbHolder, new RoomSqlQuery(query), selector);
  }

  /**
   * Stores the arguments as given, with no checks. A null dbHolder shows up only later, as a
   * NullPointerException when call() reads dbHolder.database.
   */
  public CursorQueryCallable(BillDao dbHolder, RoomSqlQuery query, int selector) {
    this.selector = selector;
    this.dbHolder = dbHolder;
    this.query = query;
  }

  /**
   * Runs on the garbage collector's schedule, not the caller's, so for selectors 1, 2, 3 and 18
   * the query stays unreleased from the end of call() until the instance is collected. For every
   * other selector, call() has already released the query, and this method only reaches Object's
   * finalize, which does nothing.
   */
  @Override
  public void finalize() throws Throwable {
    // These four cases must match exactly the call() branches that skip query.release(). If a
    // selector is added to one list and not the other, its query is either released twice or never
    // released.
    switch (selector) {
      case 1:
      case 2:
      case 3:
      case 18:
        // This is the only release for these selectors. Their call() paths close the cursor but
        // keep the query, so repeated call() invocations can reuse it.
        query.release();
        break;
      default:
        // Reached for selectors whose call() path already released the query, so nothing is
        // released here.
        super.finalize();
        break;
    }
  }

  /**
   * Maps every row to a BillWithCategory and then releases the query. A second call() on the same
   * instance would run a query that has already been released. An empty result gives an empty
   * list, never null.
   */
  private Object loadBills() {
    // The database is read once into a local and passed to CollatorUtils.query below.
    AppDatabase_Impl __db = dbHolder.database;
    // A local alias of the field, the same object that the finally block releases.
    RoomSqlQuery query = this.query;
    // The cursor is opened before the try block. If opening throws, the finally block is never
    // entered, and this method neither closes a cursor nor releases the query.
    Cursor __cursor = CollatorUtils.query(__db, query);
    final ArrayList<BillWithCategory> _result;
    try {
      // All seventeen column indexes are resolved by name once, before the loop, so each row reads
      // by index. The SQL may order its select list freely, as long as every one of these names is
      // present.
      int _cursorIndexOfId = AppContextHolder.getColumnIndexOrThrow(__cursor, "_id");
      int _cursorIndexOfAcctitemId = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_id");
      int _cursorIndexOfFromAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_id");
      int _cursorIndexOfToAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_id");
      int _cursorIndexOfFee = AppContextHolder.getColumnIndexOrThrow(__cursor, "fee");
      int _cursorIndexOfBillDate = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_date");
      int _cursorIndexOfBillTime = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_time");
      int _cursorIndexOfRemark = AppContextHolder.getColumnIndexOrThrow(__cursor, "remark");
      int _cursorIndexOfIncludeBudget = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_budget");
      int _cursorIndexOfIncludeStats = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_stats");
      int _cursorIndexOfAcctitemName = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_name");
      int _cursorIndexOfType = AppContextHolder.getColumnIndexOrThrow(__cursor, "type");
      int _cursorIndexOfParentName = AppContextHolder.getColumnIndexOrThrow(__cursor, "parent_name");
      int _cursorIndexOfFromAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_name");
      int _cursorIndexOfToAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_name");
      int _cursorIndexOfFromAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_type");
      int _cursorIndexOfToAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_type");
      // Presized from getCount(), so the list does not regrow while rows are added. A cursor with
      // no rows yields an empty list of capacity zero.
      final ArrayList<BillWithCategory> __result = new ArrayList<BillWithCategory>(__cursor.getCount());
      // The cursor starts before the first row, and moveToNext() returns false after the last one.
      // Each row is therefore mapped exactly once, and an empty cursor skips the loop.
      while (__cursor.moveToNext()) {
        final BillWithCategory _item;
        final long _tmpId;
        // _id, fee, include_budget and include_stats are read with no isNull check, so the query
        // is expected to give them values. These columns map to primitive parameters of
        // BillWithCategory.
        _tmpId = __cursor.getLong(_cursorIndexOfId);
        // Nullable id columns are checked with isNull before getLong, so SQL NULL becomes a null
        // Long rather than a number. For example, acctitem_id NULL gives null and acctitem_id 12
        // gives Long 12.
        final Long _tmpAcctitemId;
        if (__cursor.isNull(_cursorIndexOfAcctitemId)) {
          _tmpAcctitemId = null;
        } else {
          _tmpAcctitemId = __cursor.getLong(_cursorIndexOfAcctitemId);
        }
        final Long _tmpFromAccountId;
        if (__cursor.isNull(_cursorIndexOfFromAccountId)) {
          _tmpFromAccountId = null;
        } else {
          _tmpFromAccountId = __cursor.getLong(_cursorIndexOfFromAccountId);
        }
        final Long _tmpToAccountId;
        if (__cursor.isNull(_cursorIndexOfToAccountId)) {
          _tmpToAccountId = null;
        } else {
          _tmpToAccountId = __cursor.getLong(_cursorIndexOfToAccountId);
        }
        final int _tmpFee;
        // fee is read as a primitive int, so this mapping cannot represent a NULL fee as null.
        _tmpFee = __cursor.getInt(_cursorIndexOfFee);
        final String _tmpBillDate;
        // bill_date, bill_time and remark go through getString with no isNull check, unlike the
        // joined name columns below. Whatever the cursor gives for NULL is passed straight to the
        // constructor.
        _tmpBillDate = __cursor.getString(_cursorIndexOfBillDate);
        final String _tmpBillTime;
        _tmpBillTime = __cursor.getString(_cursorIndexOfBillTime);
        final String _tmpRemark;
        _tmpRemark = __cursor.getString(_cursorIndexOfRemark);
        final int _tmpIncludeBudget;
        _tmpIncludeBudget = __cursor.getInt(_cursorIndexOfIncludeBudget);
        final int _tmpIncludeStats;
        _tmpIncludeStats = __cursor.getInt(_cursorIndexOfIncludeStats);
        final String _tmpAcctitemName;
        // The joined columns from acctitem_name onward are all null-checked, so a bill whose
        // category or accounts are absent from the join still maps, with those fields null.
        if (__cursor.isNull(_cursorIndexOfAcctitemName)) {
          _tmpAcctitemName = null;
        } else {
          _tmpAcctitemName = __cursor.getString(_cursorIndexOfAcctitemName);
        }
        final Integer _tmpType;
        // type and the two account types are boxed into Integer so that NULL stays distinct from
        // 0.
        if (__cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = __cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpParentName;
        if (__cursor.isNull(_cursorIndexOfParentName)) {
          _tmpParentName = null;
        } else {
          _tmpParentName = __cursor.getString(_cursorIndexOfParentName);
        }
        final String _tmpFromAccountName;
        if (__cursor.isNull(_cursorIndexOfFromAccountName)) {
          _tmpFromAccountName = null;
        } else {
          _tmpFromAccountName = __cursor.getString(_cursorIndexOfFromAccountName);
        }
        final String _tmpToAccountName;
        if (__cursor.isNull(_cursorIndexOfToAccountName)) {
          _tmpToAccountName = null;
        } else {
          _tmpToAccountName = __cursor.getString(_cursorIndexOfToAccountName);
        }
        final Integer _tmpFromAccountType;
        if (__cursor.isNull(_cursorIndexOfFromAccountType)) {
          _tmpFromAccountType = null;
        } else {
          _tmpFromAccountType = __cursor.getInt(_cursorIndexOfFromAccountType);
        }
        final Integer _tmpToAccountType;
        if (__cursor.isNull(_cursorIndexOfToAccountType)) {
          _tmpToAccountType = null;
        } else {
          _tmpToAccountType = __cursor.getInt(_cursorIndexOfToAccountType);
        }
        // The argument order must match the BillWithCategory constructor: the ids, fee, date, time,
        // remark, the two include flags, and then the joined name and type columns.
        _item = new BillWithCategory(_tmpId,_tmpAcctitemId,_tmpFromAccountId,_tmpToAccountId,_tmpFee,_tmpBillDate,_tmpBillTime,_tmpRemark,_tmpIncludeBudget,_tmpIncludeStats,_tmpAcctitemName,_tmpType,_tmpParentName,_tmpFromAccountName,_tmpToAccountName,_tmpFromAccountType,_tmpToAccountType);
        // Rows are appended in cursor order, so the list keeps whatever ordering the SQL imposes.
        __result.add(_item);
      }
      // Assigned only after the loop finishes. If any row throws, nothing is returned, and the
      // finally block still runs.
      _result = __result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even when mapping
      // throws partway through.
      __cursor.close();
      query.release();
    }
    return _result;
  }

  /**
   * Gives the same BillWithCategory mapping as loadBills(), but leaves the query unreleased so that
   * call() can run again. Selectors 1 and 2 use this, and finalize() releases their query.
   */
  private Object loadBillsWithoutRelease() {
    // Uses the fields directly, without local copies, and reads the same query object the other
    // paths use.
    Cursor __cursor = CollatorUtils.query(dbHolder.database, query);
    final ArrayList<BillWithCategory> _result;
    try {
      // Same seventeen names as loadBills. Any change to the bill column list has to be made here,
      // in loadBills, in case 18 and in the default branch alike, because each repeats the
      // lookups.
      int _cursorIndexOfId = AppContextHolder.getColumnIndexOrThrow(__cursor, "_id");
      int _cursorIndexOfAcctitemId = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_id");
      int _cursorIndexOfFromAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_id");
      int _cursorIndexOfToAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_id");
      int _cursorIndexOfFee = AppContextHolder.getColumnIndexOrThrow(__cursor, "fee");
      int _cursorIndexOfBillDate = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_date");
      int _cursorIndexOfBillTime = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_time");
      int _cursorIndexOfRemark = AppContextHolder.getColumnIndexOrThrow(__cursor, "remark");
      int _cursorIndexOfIncludeBudget = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_budget");
      int _cursorIndexOfIncludeStats = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_stats");
      int _cursorIndexOfAcctitemName = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_name");
      int _cursorIndexOfType = AppContextHolder.getColumnIndexOrThrow(__cursor, "type");
      int _cursorIndexOfParentName = AppContextHolder.getColumnIndexOrThrow(__cursor, "parent_name");
      int _cursorIndexOfFromAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_name");
      int _cursorIndexOfToAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_name");
      int _cursorIndexOfFromAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_type");
      int _cursorIndexOfToAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_type");
      // Same presizing as loadBills: an empty cursor gives an empty list, never null.
      final ArrayList<BillWithCategory> __result = new ArrayList<BillWithCategory>(__cursor.getCount());
      while (__cursor.moveToNext()) {
        final BillWithCategory _item;
        final long _tmpId;
        // _id is read as a primitive long with no null check, matching loadBills.
        _tmpId = __cursor.getLong(_cursorIndexOfId);
        final Long _tmpAcctitemId;
        if (__cursor.isNull(_cursorIndexOfAcctitemId)) {
          _tmpAcctitemId = null;
        } else {
          _tmpAcctitemId = __cursor.getLong(_cursorIndexOfAcctitemId);
        }
        final Long _tmpFromAccountId;
        if (__cursor.isNull(_cursorIndexOfFromAccountId)) {
          _tmpFromAccountId = null;
        } else {
          _tmpFromAccountId = __cursor.getLong(_cursorIndexOfFromAccountId);
        }
        final Long _tmpToAccountId;
        if (__cursor.isNull(_cursorIndexOfToAccountId)) {
          _tmpToAccountId = null;
        } else {
          _tmpToAccountId = __cursor.getLong(_cursorIndexOfToAccountId);
        }
        final int _tmpFee;
        _tmpFee = __cursor.getInt(_cursorIndexOfFee);
        final String _tmpBillDate;
        _tmpBillDate = __cursor.getString(_cursorIndexOfBillDate);
        final String _tmpBillTime;
        _tmpBillTime = __cursor.getString(_cursorIndexOfBillTime);
        final String _tmpRemark;
        _tmpRemark = __cursor.getString(_cursorIndexOfRemark);
        final int _tmpIncludeBudget;
        _tmpIncludeBudget = __cursor.getInt(_cursorIndexOfIncludeBudget);
        final int _tmpIncludeStats;
        _tmpIncludeStats = __cursor.getInt(_cursorIndexOfIncludeStats);
        final String _tmpAcctitemName;
        if (__cursor.isNull(_cursorIndexOfAcctitemName)) {
          _tmpAcctitemName = null;
        } else {
          _tmpAcctitemName = __cursor.getString(_cursorIndexOfAcctitemName);
        }
        final Integer _tmpType;
        if (__cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = __cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpParentName;
        if (__cursor.isNull(_cursorIndexOfParentName)) {
          _tmpParentName = null;
        } else {
          _tmpParentName = __cursor.getString(_cursorIndexOfParentName);
        }
        final String _tmpFromAccountName;
        if (__cursor.isNull(_cursorIndexOfFromAccountName)) {
          _tmpFromAccountName = null;
        } else {
          _tmpFromAccountName = __cursor.getString(_cursorIndexOfFromAccountName);
        }
        final String _tmpToAccountName;
        if (__cursor.isNull(_cursorIndexOfToAccountName)) {
          _tmpToAccountName = null;
        } else {
          _tmpToAccountName = __cursor.getString(_cursorIndexOfToAccountName);
        }
        final Integer _tmpFromAccountType;
        if (__cursor.isNull(_cursorIndexOfFromAccountType)) {
          _tmpFromAccountType = null;
        } else {
          _tmpFromAccountType = __cursor.getInt(_cursorIndexOfFromAccountType);
        }
        final Integer _tmpToAccountType;
        if (__cursor.isNull(_cursorIndexOfToAccountType)) {
          _tmpToAccountType = null;
        } else {
          _tmpToAccountType = __cursor.getInt(_cursorIndexOfToAccountType);
        }
        // The constructor argument order is the same as in loadBills, so both methods produce
        // identical objects from identical rows.
        _item = new BillWithCategory(_tmpId,_tmpAcctitemId,_tmpFromAccountId,_tmpToAccountId,_tmpFee,_tmpBillDate,_tmpBillTime,_tmpRemark,_tmpIncludeBudget,_tmpIncludeStats,_tmpAcctitemName,_tmpType,_tmpParentName,_tmpFromAccountName,_tmpToAccountName,_tmpFromAccountType,_tmpToAccountType);
        __result.add(_item);
      }
      _result = __result;
    } finally {
      // Only the cursor is closed. The query remains usable for another call() and is released by
      // finalize().
      __cursor.close();
    }
    return _result;
  }

  /**
   * Returns column 0 of the first row as a String, or null when there is no row or that value is
   * NULL. Any further rows or columns are ignored. Like loadBills, it releases the query in its
   * finally block.
   */
  private Object loadFirstString() {
    AppDatabase_Impl __db = dbHolder.database;
    RoomSqlQuery query = this.query;
    Cursor __cursor = CollatorUtils.query(__db, query);
    try {
      final String _result;
      // The && short-circuits, so isNull is checked only when a first row exists. For example, a
      // first value "x" returns "x", a NULL value returns null, and an empty cursor returns null.
      if (__cursor.moveToFirst() && !__cursor.isNull(0)) {
        _result = __cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      __cursor.close();
      // The release sits in finally, so it also runs when getString throws.
      query.release();
    }
  }

  /**
   * Returns the chosen mapping's result typed only as Object. The caller must cast to what its
   * selector produces: an ArrayList of BillWithCategory, CategoryStats or DailyTrend, an Integer,
   * or a String that may be null. The only checked exception this method could throw is removed
   * from its signature.
   */
  @Override
  public Object call() {
    switch (selector) {
      case 0: {
        // Selectors 0 and 14 share loadBills, which releases the query when it finishes.
        return loadBills();
      }
      case 1: {
        // Selectors 1 and 2 share the non-releasing bill mapping and differ in no step shown here.
        // finalize() releases their query.
        return loadBillsWithoutRelease();
      }
      case 2: {
        return loadBillsWithoutRelease();
      }
      case 3: {
        // Selector 3 maps CategoryStats but only closes the cursor. Its query is released in
        // finalize(), which is why 3 appears in that method's release list.
        Cursor __cursor = CollatorUtils.query(dbHolder.database, query);
        final ArrayList<CategoryStats> _result;
        try {
          // Presized from the row count. With no rows, the loop is skipped and an empty list is
          // returned.
          final ArrayList<CategoryStats> __result = new ArrayList<CategoryStats>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final CategoryStats _item;
            final long _item_acctitemId;
            // CategoryStats columns are read by position 0 to 5, not by name. The SQL select list
            // must yield the id, name, count, parent name, total fee and row count in exactly this
            // order; reordering it would shift values into the wrong fields.
            _item_acctitemId = __cursor.getLong(0);
            final String _item_acctitemName;
            _item_acctitemName = __cursor.getString(1);
            final int _item_count;
            _item_count = __cursor.getInt(2);
            final String _item_parentName;
            // Of the six columns, only column 3 is checked for NULL. For example, a row (7,
            // "Food", 3, NULL, 1500, 3) becomes CategoryStats(7, "Food", 3, null, 1500, 3).
            if (__cursor.isNull(3)) {
              _item_parentName = null;
            } else {
              _item_parentName = __cursor.getString(3);
            }
            final int _item_totalFee;
            _item_totalFee = __cursor.getInt(4);
            final int _item_rowCount;
            _item_rowCount = __cursor.getInt(5);
            _item = new CategoryStats(_item_acctitemId,_item_acctitemName,_item_count,_item_parentName,_item_totalFee,_item_rowCount);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          // The cursor is closed, but the query is deliberately left for finalize().
          __cursor.close();
        }
        return _result;
      }
      // Selector 4 uses the same positional CategoryStats mapping as case 3, but releases the
      // query in its finally block, so finalize() leaves it alone.
      case 4: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        final ArrayList<CategoryStats> _result;
        try {
          final ArrayList<CategoryStats> __result = new ArrayList<CategoryStats>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final CategoryStats _item;
            final long _item_acctitemId;
            _item_acctitemId = __cursor.getLong(0);
            final String _item_acctitemName;
            _item_acctitemName = __cursor.getString(1);
            final int _item_count;
            _item_count = __cursor.getInt(2);
            final String _item_parentName;
            if (__cursor.isNull(3)) {
              _item_parentName = null;
            } else {
              _item_parentName = __cursor.getString(3);
            }
            final int _item_totalFee;
            _item_totalFee = __cursor.getInt(4);
            final int _item_rowCount;
            _item_rowCount = __cursor.getInt(5);
            _item = new CategoryStats(_item_acctitemId,_item_acctitemName,_item_count,_item_parentName,_item_totalFee,_item_rowCount);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          __cursor.close();
          // Released here after the cursor is closed, even if a row fails to map.
          query.release();
        }
        return _result;
      }
      // Selector 5 runs exactly the steps of case 4, including the release at the end.
      case 5: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        final ArrayList<CategoryStats> _result;
        try {
          final ArrayList<CategoryStats> __result = new ArrayList<CategoryStats>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final CategoryStats _item;
            final long _item_acctitemId;
            _item_acctitemId = __cursor.getLong(0);
            final String _item_acctitemName;
            _item_acctitemName = __cursor.getString(1);
            final int _item_count;
            _item_count = __cursor.getInt(2);
            final String _item_parentName;
            if (__cursor.isNull(3)) {
              _item_parentName = null;
            } else {
              _item_parentName = __cursor.getString(3);
            }
            final int _item_totalFee;
            _item_totalFee = __cursor.getInt(4);
            final int _item_rowCount;
            _item_rowCount = __cursor.getInt(5);
            _item = new CategoryStats(_item_acctitemId,_item_acctitemName,_item_count,_item_parentName,_item_totalFee,_item_rowCount);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          __cursor.close();
          query.release();
        }
        return _result;
      }
      // DailyTrend rows are read by position: column 0 as the date string and column 1 as an int
      // total, neither checked for NULL. A row (d, 250) becomes DailyTrend(d, 250).
      case 6: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        final ArrayList<DailyTrend> _result;
        try {
          final ArrayList<DailyTrend> __result = new ArrayList<DailyTrend>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final DailyTrend _item;
            final String _item_date;
            _item_date = __cursor.getString(0);
            final int _item_totalFee;
            _item_totalFee = __cursor.getInt(1);
            _item = new DailyTrend(_item_date,_item_totalFee);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          __cursor.close();
          query.release();
        }
        return _result;
      }
      // Selector 7 runs the same DailyTrend mapping and release as case 6.
      case 7: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        final ArrayList<DailyTrend> _result;
        try {
          final ArrayList<DailyTrend> __result = new ArrayList<DailyTrend>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final DailyTrend _item;
            final String _item_date;
            _item_date = __cursor.getString(0);
            final int _item_totalFee;
            _item_totalFee = __cursor.getInt(1);
            _item = new DailyTrend(_item_date,_item_totalFee);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          __cursor.close();
          query.release();
        }
        return _result;
      }
      // Reads a single int from column 0 of the first row and boxes it into an Integer. When the
      // query returns no row, the result is 0, so an empty result and a real zero look the same to
      // the caller; a first value of 42 returns 42.
      case 8: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        try {
          final Integer _result;
          // Only the first row is read; any later rows are ignored.
          if (__cursor.moveToFirst()) {
            final int _tmp;
            _tmp = __cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          __cursor.close();
          query.release();
        }
      }
      // Selector 9 runs the same single-int read as case 8, with 0 for no row.
      case 9: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        try {
          final Integer _result;
          if (__cursor.moveToFirst()) {
            final int _tmp;
            _tmp = __cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          __cursor.close();
          query.release();
        }
      }
      // Same single-int read as case 8.
      case 10: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        try {
          final Integer _result;
          if (__cursor.moveToFirst()) {
            final int _tmp;
            _tmp = __cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          __cursor.close();
          query.release();
        }
      }
      // Same single-int read as case 8.
      case 11: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        try {
          final Integer _result;
          if (__cursor.moveToFirst()) {
            final int _tmp;
            _tmp = __cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          __cursor.close();
          query.release();
        }
      }
      // Same single-int read as case 8.
      case 12: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        try {
          final Integer _result;
          if (__cursor.moveToFirst()) {
            final int _tmp;
            _tmp = __cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          __cursor.close();
          query.release();
        }
      }
      // Same single-int read as case 8, and the last of the six selectors that share it.
      case 13: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        try {
          final Integer _result;
          if (__cursor.moveToFirst()) {
            final int _tmp;
            _tmp = __cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          __cursor.close();
          query.release();
        }
      }
      case 14: {
        // Takes the same path as selector 0.
        return loadBills();
      }
      // Selector 15 runs the same DailyTrend mapping and release as case 6.
      case 15: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        final ArrayList<DailyTrend> _result;
        try {
          final ArrayList<DailyTrend> __result = new ArrayList<DailyTrend>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final DailyTrend _item;
            final String _item_date;
            _item_date = __cursor.getString(0);
            final int _item_totalFee;
            _item_totalFee = __cursor.getInt(1);
            _item = new DailyTrend(_item_date,_item_totalFee);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          __cursor.close();
          query.release();
        }
        return _result;
      }
      case 16: {
        // The only selector that returns a String, which is null when no value is found.
        return loadFirstString();
      }
      // Selector 17 runs the same DailyTrend mapping and release as case 6.
      case 17: {
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        final ArrayList<DailyTrend> _result;
        try {
          final ArrayList<DailyTrend> __result = new ArrayList<DailyTrend>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final DailyTrend _item;
            final String _item_date;
            _item_date = __cursor.getString(0);
            final int _item_totalFee;
            _item_totalFee = __cursor.getInt(1);
            _item = new DailyTrend(_item_date,_item_totalFee);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          __cursor.close();
          query.release();
        }
        return _result;
      }
      case 18: {
        // Selector 18 maps the full BillWithCategory row set, like loadBillsWithoutRelease, and
        // likewise leaves the query for finalize().
        Cursor __cursor = CollatorUtils.query(dbHolder.database, query);
        final ArrayList<BillWithCategory> _result;
        try {
          // The same seventeen column names as loadBills, resolved before the loop.
          int _cursorIndexOfId = AppContextHolder.getColumnIndexOrThrow(__cursor, "_id");
          int _cursorIndexOfAcctitemId = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_id");
          int _cursorIndexOfFromAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_id");
          int _cursorIndexOfToAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_id");
          int _cursorIndexOfFee = AppContextHolder.getColumnIndexOrThrow(__cursor, "fee");
          int _cursorIndexOfBillDate = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_date");
          int _cursorIndexOfBillTime = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_time");
          int _cursorIndexOfRemark = AppContextHolder.getColumnIndexOrThrow(__cursor, "remark");
          int _cursorIndexOfIncludeBudget = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_budget");
          int _cursorIndexOfIncludeStats = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_stats");
          int _cursorIndexOfAcctitemName = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_name");
          int _cursorIndexOfType = AppContextHolder.getColumnIndexOrThrow(__cursor, "type");
          int _cursorIndexOfParentName = AppContextHolder.getColumnIndexOrThrow(__cursor, "parent_name");
          int _cursorIndexOfFromAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_name");
          int _cursorIndexOfToAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_name");
          int _cursorIndexOfFromAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_type");
          int _cursorIndexOfToAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_type");
          final ArrayList<BillWithCategory> __result = new ArrayList<BillWithCategory>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final BillWithCategory _item;
            final long _tmpId;
            // Primitive and nullable columns are handled exactly as in loadBills, so each row
            // produces the same object that loadBills would.
            _tmpId = __cursor.getLong(_cursorIndexOfId);
            final Long _tmpAcctitemId;
            if (__cursor.isNull(_cursorIndexOfAcctitemId)) {
              _tmpAcctitemId = null;
            } else {
              _tmpAcctitemId = __cursor.getLong(_cursorIndexOfAcctitemId);
            }
            final Long _tmpFromAccountId;
            if (__cursor.isNull(_cursorIndexOfFromAccountId)) {
              _tmpFromAccountId = null;
            } else {
              _tmpFromAccountId = __cursor.getLong(_cursorIndexOfFromAccountId);
            }
            final Long _tmpToAccountId;
            if (__cursor.isNull(_cursorIndexOfToAccountId)) {
              _tmpToAccountId = null;
            } else {
              _tmpToAccountId = __cursor.getLong(_cursorIndexOfToAccountId);
            }
            final int _tmpFee;
            _tmpFee = __cursor.getInt(_cursorIndexOfFee);
            final String _tmpBillDate;
            _tmpBillDate = __cursor.getString(_cursorIndexOfBillDate);
            final String _tmpBillTime;
            _tmpBillTime = __cursor.getString(_cursorIndexOfBillTime);
            final String _tmpRemark;
            _tmpRemark = __cursor.getString(_cursorIndexOfRemark);
            final int _tmpIncludeBudget;
            _tmpIncludeBudget = __cursor.getInt(_cursorIndexOfIncludeBudget);
            final int _tmpIncludeStats;
            _tmpIncludeStats = __cursor.getInt(_cursorIndexOfIncludeStats);
            final String _tmpAcctitemName;
            if (__cursor.isNull(_cursorIndexOfAcctitemName)) {
              _tmpAcctitemName = null;
            } else {
              _tmpAcctitemName = __cursor.getString(_cursorIndexOfAcctitemName);
            }
            final Integer _tmpType;
            if (__cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = __cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpParentName;
            if (__cursor.isNull(_cursorIndexOfParentName)) {
              _tmpParentName = null;
            } else {
              _tmpParentName = __cursor.getString(_cursorIndexOfParentName);
            }
            final String _tmpFromAccountName;
            if (__cursor.isNull(_cursorIndexOfFromAccountName)) {
              _tmpFromAccountName = null;
            } else {
              _tmpFromAccountName = __cursor.getString(_cursorIndexOfFromAccountName);
            }
            final String _tmpToAccountName;
            if (__cursor.isNull(_cursorIndexOfToAccountName)) {
              _tmpToAccountName = null;
            } else {
              _tmpToAccountName = __cursor.getString(_cursorIndexOfToAccountName);
            }
            final Integer _tmpFromAccountType;
            if (__cursor.isNull(_cursorIndexOfFromAccountType)) {
              _tmpFromAccountType = null;
            } else {
              _tmpFromAccountType = __cursor.getInt(_cursorIndexOfFromAccountType);
            }
            final Integer _tmpToAccountType;
            if (__cursor.isNull(_cursorIndexOfToAccountType)) {
              _tmpToAccountType = null;
            } else {
              _tmpToAccountType = __cursor.getInt(_cursorIndexOfToAccountType);
            }
            // The arguments follow the same constructor order as the other bill mappings.
            _item = new BillWithCategory(_tmpId,_tmpAcctitemId,_tmpFromAccountId,_tmpToAccountId,_tmpFee,_tmpBillDate,_tmpBillTime,_tmpRemark,_tmpIncludeBudget,_tmpIncludeStats,_tmpAcctitemName,_tmpType,_tmpParentName,_tmpFromAccountName,_tmpToAccountName,_tmpFromAccountType,_tmpToAccountType);
            __result.add(_item);
          }
          _result = __result;
        } finally {
          // Only the cursor is closed here; finalize() releases the query for selector 18.
          __cursor.close();
        }
        return _result;
      }
      // Any selector not listed above maps BillWithCategory rows and releases the query here.
      // finalize() does not release the query for these selectors, so it is released exactly once.
      default: {
        // This branch runs the same steps as loadBills, from local copies of the database and
        // query through to the release.
        AppDatabase_Impl __db = dbHolder.database;
        RoomSqlQuery query = this.query;
        Cursor __cursor = CollatorUtils.query(__db, query);
        final ArrayList<BillWithCategory> _result;
        try {
          int _cursorIndexOfId = AppContextHolder.getColumnIndexOrThrow(__cursor, "_id");
          int _cursorIndexOfAcctitemId = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_id");
          int _cursorIndexOfFromAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_id");
          int _cursorIndexOfToAccountId = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_id");
          int _cursorIndexOfFee = AppContextHolder.getColumnIndexOrThrow(__cursor, "fee");
          int _cursorIndexOfBillDate = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_date");
          int _cursorIndexOfBillTime = AppContextHolder.getColumnIndexOrThrow(__cursor, "bill_time");
          int _cursorIndexOfRemark = AppContextHolder.getColumnIndexOrThrow(__cursor, "remark");
          int _cursorIndexOfIncludeBudget = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_budget");
          int _cursorIndexOfIncludeStats = AppContextHolder.getColumnIndexOrThrow(__cursor, "include_stats");
          int _cursorIndexOfAcctitemName = AppContextHolder.getColumnIndexOrThrow(__cursor, "acctitem_name");
          int _cursorIndexOfType = AppContextHolder.getColumnIndexOrThrow(__cursor, "type");
          int _cursorIndexOfParentName = AppContextHolder.getColumnIndexOrThrow(__cursor, "parent_name");
          int _cursorIndexOfFromAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_name");
          int _cursorIndexOfToAccountName = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_name");
          int _cursorIndexOfFromAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "from_account_type");
          int _cursorIndexOfToAccountType = AppContextHolder.getColumnIndexOrThrow(__cursor, "to_account_type");
          // Presized from the row count. An unlisted selector whose query returns no rows still
          // gets an empty list.
          final ArrayList<BillWithCategory> __result = new ArrayList<BillWithCategory>(__cursor.getCount());
          while (__cursor.moveToNext()) {
            final BillWithCategory _item_2;
            final long _tmpId;
            _tmpId = __cursor.getLong(_cursorIndexOfId);
            final Long _tmpAcctitemId;
            if (__cursor.isNull(_cursorIndexOfAcctitemId)) {
              _tmpAcctitemId = null;
            } else {
              _tmpAcctitemId = __cursor.getLong(_cursorIndexOfAcctitemId);
            }
            final Long _tmpFromAccountId;
            if (__cursor.isNull(_cursorIndexOfFromAccountId)) {
              _tmpFromAccountId = null;
            } else {
              _tmpFromAccountId = __cursor.getLong(_cursorIndexOfFromAccountId);
            }
            final Long _tmpToAccountId;
            if (__cursor.isNull(_cursorIndexOfToAccountId)) {
              _tmpToAccountId = null;
            } else {
              _tmpToAccountId = __cursor.getLong(_cursorIndexOfToAccountId);
            }
            final int _tmpFee;
            _tmpFee = __cursor.getInt(_cursorIndexOfFee);
            final String _tmpBillDate;
            _tmpBillDate = __cursor.getString(_cursorIndexOfBillDate);
            final String _tmpBillTime;
            _tmpBillTime = __cursor.getString(_cursorIndexOfBillTime);
            final String _tmpRemark;
            _tmpRemark = __cursor.getString(_cursorIndexOfRemark);
            final int _tmpIncludeBudget;
            _tmpIncludeBudget = __cursor.getInt(_cursorIndexOfIncludeBudget);
            final int _tmpIncludeStats;
            _tmpIncludeStats = __cursor.getInt(_cursorIndexOfIncludeStats);
            final String _tmpAcctitemName;
            if (__cursor.isNull(_cursorIndexOfAcctitemName)) {
              _tmpAcctitemName = null;
            } else {
              _tmpAcctitemName = __cursor.getString(_cursorIndexOfAcctitemName);
            }
            final Integer _tmpType;
            if (__cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = __cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpParentName;
            if (__cursor.isNull(_cursorIndexOfParentName)) {
              _tmpParentName = null;
            } else {
              _tmpParentName = __cursor.getString(_cursorIndexOfParentName);
            }
            final String _tmpFromAccountName;
            if (__cursor.isNull(_cursorIndexOfFromAccountName)) {
              _tmpFromAccountName = null;
            } else {
              _tmpFromAccountName = __cursor.getString(_cursorIndexOfFromAccountName);
            }
            final String _tmpToAccountName;
            if (__cursor.isNull(_cursorIndexOfToAccountName)) {
              _tmpToAccountName = null;
            } else {
              _tmpToAccountName = __cursor.getString(_cursorIndexOfToAccountName);
            }
            final Integer _tmpFromAccountType;
            if (__cursor.isNull(_cursorIndexOfFromAccountType)) {
              _tmpFromAccountType = null;
            } else {
              _tmpFromAccountType = __cursor.getInt(_cursorIndexOfFromAccountType);
            }
            final Integer _tmpToAccountType;
            if (__cursor.isNull(_cursorIndexOfToAccountType)) {
              _tmpToAccountType = null;
            } else {
              _tmpToAccountType = __cursor.getInt(_cursorIndexOfToAccountType);
            }
            // Built with the same argument order as in loadBills.
            _item_2 = new BillWithCategory(_tmpId,_tmpAcctitemId,_tmpFromAccountId,_tmpToAccountId,_tmpFee,_tmpBillDate,_tmpBillTime,_tmpRemark,_tmpIncludeBudget,_tmpIncludeStats,_tmpAcctitemName,_tmpType,_tmpParentName,_tmpFromAccountName,_tmpToAccountName,_tmpFromAccountType,_tmpToAccountType);
            __result.add(_item_2);
          }
          _result = __result;
        } finally {
          __cursor.close();
          // The release happens here in finally, so it still runs if opening succeeded but a row
          // failed to map.
          query.release();
        }
        return _result;
      }
    }
  }
}
