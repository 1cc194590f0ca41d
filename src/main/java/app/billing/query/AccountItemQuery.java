/*
 * Runs one prepared acctitem query when call() is invoked and turns its cursor into a result.
 * AccountItemDao supplies the query and one kind per method: 0 for getChildren, 1 for loadItem, 2
 * for findRootItem, 4 for getMaxSortOrder and 6 for getAll. getRootItems passes 7, which falls
 * into the default branch. Every branch closes the cursor and calls h() on the query in a finally
 * block.
 */
package app.billing.query;

import android.database.Cursor;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.AccountItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads acctitem rows for {@link AccountItemDao}. The kind picks how the cursor is read:
 * 0, 6 and the default build a list, 1 to 3 read a single item, 4 and 5 read one int.
 */
public final class AccountItemQuery implements Callable {
    /**
     * Selects the switch branch in call(). Any value outside 0 to 6 takes the default,
     * list-building branch.
     */
    public final int kind;
    /**
     * Only its database field is read, to pass to m2.f_2.N together with the query.
     */
    public final AccountItemDao dao;
    /**
     * Arrives with its arguments already bound, since AccountItemDao binds them before building
     * this object.
     */
    public final q1.s_2 query;

    public AccountItemQuery(AccountItemDao accountItemDao, q1.s_2 roomSqlQuery, int kind) {
        this.kind = kind;
        this.dao = accountItemDao;
        this.query = roomSqlQuery;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    // The five index values are computed once from the column names, before any
                    // row is read, and reused for every row. Each AccountItem takes them in the
                    // order _id, type, parent_id, name, sort_order.
                    int idIndex = d2.y_2.u(cursor, "_id");
                    int typeIndex = d2.y_2.u(cursor, "type");
                    int parentIdIndex = d2.y_2.u(cursor, "parent_id");
                    int nameIndex = d2.y_2.u(cursor, "name");
                    int sortOrderIndex = d2.y_2.u(cursor, "sort_order");
                    // The list is sized to the row count up front, so an empty result gives an
                    // empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop stops after the last row.
                    while (cursor.moveToNext()) {
                        arrayList.add(new AccountItem(cursor.getLong(idIndex), cursor.getInt(typeIndex), cursor.getLong(parentIdIndex), cursor.getString(nameIndex), cursor.getInt(sortOrderIndex)));
                    }
                    return arrayList;
                } finally {
                    // Runs whether reading succeeds or throws, so the cursor is closed before h()
                    // is called on the query on both paths.
                    cursor.close();
                    query.h();
                }
            }
            case 1: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    int idIndex = d2.y_2.u(cursor, "_id");
                    int typeIndex = d2.y_2.u(cursor, "type");
                    int parentIdIndex = d2.y_2.u(cursor, "parent_id");
                    int nameIndex = d2.y_2.u(cursor, "name");
                    int sortOrderIndex = d2.y_2.u(cursor, "sort_order");
                    AccountItem accountItem;
                    // Only the first row is read and any further rows are ignored. An empty cursor
                    // yields null, which is what loadItem gets for an _id with no row.
                    if (cursor.moveToFirst()) {
                        accountItem = new AccountItem(cursor.getLong(idIndex), cursor.getInt(typeIndex), cursor.getLong(parentIdIndex), cursor.getString(nameIndex), cursor.getInt(sortOrderIndex));
                    } else {
                        accountItem = null;
                    }
                    return accountItem;
                } finally {
                    cursor.close();
                    query.h();
                }
            }
            case 2: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    int idIndex = d2.y_2.u(cursor, "_id");
                    int typeIndex = d2.y_2.u(cursor, "type");
                    int parentIdIndex = d2.y_2.u(cursor, "parent_id");
                    int nameIndex = d2.y_2.u(cursor, "name");
                    int sortOrderIndex = d2.y_2.u(cursor, "sort_order");
                    AccountItem accountItem;
                    // Same single-row read as kind 1. findRootItem relies on it returning null
                    // when no root item has that name and type.
                    if (cursor.moveToFirst()) {
                        accountItem = new AccountItem(cursor.getLong(idIndex), cursor.getInt(typeIndex), cursor.getLong(parentIdIndex), cursor.getString(nameIndex), cursor.getInt(sortOrderIndex));
                    } else {
                        accountItem = null;
                    }
                    return accountItem;
                } finally {
                    cursor.close();
                    query.h();
                }
            }
            case 3: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    int idIndex = d2.y_2.u(cursor, "_id");
                    int typeIndex = d2.y_2.u(cursor, "type");
                    int parentIdIndex = d2.y_2.u(cursor, "parent_id");
                    int nameIndex = d2.y_2.u(cursor, "name");
                    int sortOrderIndex = d2.y_2.u(cursor, "sort_order");
                    AccountItem accountItem;
                    // Reads the first row the same way as kinds 1 and 2, and returns null on an
                    // empty cursor.
                    if (cursor.moveToFirst()) {
                        accountItem = new AccountItem(cursor.getLong(idIndex), cursor.getInt(typeIndex), cursor.getLong(parentIdIndex), cursor.getString(nameIndex), cursor.getInt(sortOrderIndex));
                    } else {
                        accountItem = null;
                    }
                    return accountItem;
                } finally {
                    cursor.close();
                    query.h();
                }
            }
            case 4: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    // Reads column 0 of the first row. getMaxSortOrder's COALESCE query returns
                    // one row even when nothing matches, and a cursor with no row still yields 0
                    // here.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    query.h();
                }
            }
            case 5: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    // Same one-int read as kind 4, giving 0 when the cursor has no row.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    query.h();
                }
            }
            case 6: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    int idIndex = d2.y_2.u(cursor, "_id");
                    int typeIndex = d2.y_2.u(cursor, "type");
                    int parentIdIndex = d2.y_2.u(cursor, "parent_id");
                    int nameIndex = d2.y_2.u(cursor, "name");
                    int sortOrderIndex = d2.y_2.u(cursor, "sort_order");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // getAll's rows already arrive ordered by type, sort_order and _id, and the
                    // list keeps that order.
                    while (cursor.moveToNext()) {
                        arrayList.add(new AccountItem(cursor.getLong(idIndex), cursor.getInt(typeIndex), cursor.getLong(parentIdIndex), cursor.getString(nameIndex), cursor.getInt(sortOrderIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.h();
                }
            }
            default: {
                AppDatabase_Impl database = this.dao.database;
                q1.s_2 query = this.query;
                Cursor cursor = m2.f_2.N(database, query);
                try {
                    int idIndex = d2.y_2.u(cursor, "_id");
                    int typeIndex = d2.y_2.u(cursor, "type");
                    int parentIdIndex = d2.y_2.u(cursor, "parent_id");
                    int nameIndex = d2.y_2.u(cursor, "name");
                    int sortOrderIndex = d2.y_2.u(cursor, "sort_order");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // getRootItems passes kind 7 and lands here. The list keeps the query's
                    // sort_order, then _id order.
                    while (cursor.moveToNext()) {
                        arrayList.add(new AccountItem(cursor.getLong(idIndex), cursor.getInt(typeIndex), cursor.getLong(parentIdIndex), cursor.getString(nameIndex), cursor.getInt(sortOrderIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.h();
                }
            }
        }
    }
}
