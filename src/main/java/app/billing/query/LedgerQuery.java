/*
 * Runs a query prepared for LedgerDao and maps the result by kind. Kind 0 and any value other than
 * 1 read every row into a list of Ledger objects, and kind 1 reads a single int. The database
 * comes from the owner's database field and the Cursor from m2.f_2.N(database, statement). Each
 * branch closes the cursor and calls statement.h() in finally, even when reading throws.
 */
package app.billing.query;

import android.database.Cursor;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Ledger;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LedgerQuery implements Callable {
    public final int kind;
    public final LedgerDao owner;
    public final q1.s_2 statement;

    /** For callers that acquire the RoomSQLiteQuery themselves. */
    public LedgerQuery(LedgerDao ledgerDao, androidx.room.RoomSQLiteQuery query, int i) {
        this(ledgerDao, new q1.s_2(query), i);
    }

    public LedgerQuery(LedgerDao ledgerDao, q1.s_2 query, int i) {
        this.kind = i;
        this.owner = ledgerDao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.owner.database;
                q1.s_2 query = this.statement;
                Cursor cursor = m2.f_2.N(appDatabase_Impl, query);
                try {
                    // Column positions are resolved by name once; is_deleted is read as an int,
                    // not a boolean, and passed to Ledger as is.
                    int idColumn = d2.y_2.u(cursor, "id");
                    int nameColumn = d2.y_2.u(cursor, "name");
                    int iconColumn = d2.y_2.u(cursor, "icon");
                    int sortOrderColumn = d2.y_2.u(cursor, "sort_order");
                    int deletedColumn = d2.y_2.u(cursor, "is_deleted");
                    // The list is presized from the row count and keeps cursor order; an empty
                    // result gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new Ledger(cursor.getLong(idColumn), cursor.getString(nameColumn), cursor.getString(iconColumn), cursor.getInt(sortOrderColumn), cursor.getInt(deletedColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.h();
                }
            case 1:
                AppDatabase_Impl appDatabase_Impl2 = (AppDatabase_Impl) this.owner.database;
                q1.s_2 query2 = this.statement;
                Cursor cursor2 = m2.f_2.N(appDatabase_Impl2, query2);
                // Starts at 0, so a query that returns no rows yields 0 instead of throwing.
                int i = 0;
                try {
                    if (cursor2.moveToFirst()) {
                        // Reads column 0 by position, so the wanted int must be the query's first
                        // selected column; any rows after the first are ignored.
                        i = cursor2.getInt(0);
                    }
                    return Integer.valueOf(i);
                } finally {
                    cursor2.close();
                    query2.h();
                }
            default:
                AppDatabase_Impl appDatabase_Impl3 = (AppDatabase_Impl) this.owner.database;
                q1.s_2 query3 = this.statement;
                Cursor cursor3 = m2.f_2.N(appDatabase_Impl3, query3);
                try {
                    int idColumn3 = d2.y_2.u(cursor3, "id");
                    int nameColumn3 = d2.y_2.u(cursor3, "name");
                    int iconColumn3 = d2.y_2.u(cursor3, "icon");
                    int sortOrderColumn3 = d2.y_2.u(cursor3, "sort_order");
                    int deletedColumn3 = d2.y_2.u(cursor3, "is_deleted");
                    // Same mapping as kind 0; the two branches must stay in step if the Ledger
                    // columns change.
                    ArrayList arrayList2 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        arrayList2.add(new Ledger(cursor3.getLong(idColumn3), cursor3.getString(nameColumn3), cursor3.getString(iconColumn3), cursor3.getInt(sortOrderColumn3), cursor3.getInt(deletedColumn3)));
                    }
                    return arrayList2;
                } finally {
                    cursor3.close();
                    query3.h();
                }
        }
    }
}
