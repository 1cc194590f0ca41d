/*
 * Turns rows of the budgets table into Budget objects for the budget DAO in StateRegistry. Kind 0
 * yields the first row or null, and any other kind yields every row as a list. Both paths get a
 * Cursor from m2.f_2.N(database, statement), then close it and call statement.h() in finally, even
 * when reading throws.
 */
package app.billing.query;

import android.database.Cursor;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Budget;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BudgetQuery implements Callable {
    public final int kind;
    public final StateRegistry owner;
    public final q1.s_2 statement;

    /** For callers that acquire the RoomSQLiteQuery themselves. */
    public BudgetQuery(StateRegistry stateRegistry, androidx.room.RoomSQLiteQuery query, int i) {
        this(stateRegistry, new q1.s_2(query), i);
    }

    public BudgetQuery(StateRegistry stateRegistry, q1.s_2 query, int i) {
        this.kind = i;
        this.owner = stateRegistry;
        this.statement = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The owner must come from the StateRegistry(AppDatabase_Impl) constructor,
                // because the Signature constructor puts a Signature in slots and this cast would
                // then throw ClassCastException.
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.owner.slots;
                q1.s_2 query = this.statement;
                Cursor cursor = m2.f_2.N(appDatabase_Impl, query);
                try {
                    // Column positions are looked up by name once, before any row is read, so they
                    // stay right even if SELECT * returns the columns in another order.
                    int idColumn = d2.y_2.u(cursor, "_id");
                    int budgetColumn = d2.y_2.u(cursor, "budget");
                    int billDateColumn = d2.y_2.u(cursor, "bill_date");
                    int categoryIdColumn = d2.y_2.u(cursor, "category_id");
                    int ledgerIdColumn = d2.y_2.u(cursor, "ledger_id");
                    Budget budget = null;
                    // Only the first row is read and any further rows are ignored; with no rows
                    // the result stays null.
                    if (cursor.moveToFirst()) {
                        budget = new Budget(cursor.getLong(idColumn), cursor.getInt(budgetColumn), cursor.getString(billDateColumn), cursor.getLong(categoryIdColumn), cursor.getLong(ledgerIdColumn));
                    }
                    return budget;
                } finally {
                    cursor.close();
                    query.h();
                }
            default:
                AppDatabase_Impl appDatabase_Impl2 = (AppDatabase_Impl) this.owner.slots;
                q1.s_2 query2 = this.statement;
                Cursor cursor2 = m2.f_2.N(appDatabase_Impl2, query2);
                try {
                    int idColumn2 = d2.y_2.u(cursor2, "_id");
                    int budgetColumn2 = d2.y_2.u(cursor2, "budget");
                    int billDateColumn2 = d2.y_2.u(cursor2, "bill_date");
                    int categoryIdColumn2 = d2.y_2.u(cursor2, "category_id");
                    int ledgerIdColumn2 = d2.y_2.u(cursor2, "ledger_id");
                    // The list is presized from the row count and filled in cursor order, so for
                    // getBudgetsOfMonth it follows category_id; no rows give an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList.add(new Budget(cursor2.getLong(idColumn2), cursor2.getInt(budgetColumn2), cursor2.getString(billDateColumn2), cursor2.getLong(categoryIdColumn2), cursor2.getLong(ledgerIdColumn2)));
                    }
                    return arrayList;
                } finally {
                    cursor2.close();
                    query2.h();
                }
        }
    }
}
