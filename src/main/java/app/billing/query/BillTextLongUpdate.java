/*
 * Executes the statement kept in a StateRegistry with one text and two ids. The statement is read
 * from the registry's substates field and the database from its slots field.
 */
package app.billing.query;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;

import java.util.concurrent.Callable;

/** Binds a text and two ids to a StateRegistry statement and runs it in a transaction. */
public final class BillTextLongUpdate implements Callable {
    public final StateRegistry registry;
    public final long firstId;
    public final long secondId;
    public final String text;

    public BillTextLongUpdate(StateRegistry stateRegistry, String text, long firstId, long secondId) {
        this.registry = stateRegistry;
        this.text = text;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public final Object call() {
        StateRegistry stateRegistry = this.registry;
        // Both casts throw ClassCastException if the registry holds other types in substates or
        // slots.
        AccountSqlStatement sharedStatement = (AccountSqlStatement) stateRegistry.substates;
        q1.p_2 database = (AppDatabase_Impl) stateRegistry.slots;
        v1.j statement = sharedStatement.a();
        statement.t(this.text, 1);
        statement.o(this.firstId, 2);
        statement.o(this.secondId, 3);
        try {
            // o() follows only a statement c() that did not throw. j() and then p() run on both
            // paths.
            database.c();
            try {
                statement.c();
                database.o();
                return f5.h_2.a;
            } finally {
                database.j();
            }
        } finally {
            sharedStatement.p(statement);
        }
    }
}
