/*
 * Executes one shared single-id statement with the same call order used across this package.
 * AccountItemDao.deleteAdapter passes kind 0, which reads the DAO's idStatement and database.
 * Every other kind reads them from a StateRegistry.
 */
package app.billing.query;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;

import java.util.concurrent.Callable;

/** Binds a row id to a shared statement and runs it; the owner is an AccountItemDao for kind 0, else a StateRegistry. */
public final class RowIdWrite implements Callable {
    public final int kind;
    public final long rowId;
    public final Object owner;

    public RowIdWrite(Object owner, long rowId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.rowId = rowId;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // The cast throws ClassCastException if the owner does not match the kind it was
                // built with.
                AccountItemDao accountItemDao = (AccountItemDao) this.owner;
                AccountSqlStatement sharedStatement = accountItemDao.idStatement;
                q1.p_2 database = accountItemDao.database;
                v1.j statement = sharedStatement.a();
                statement.o(this.rowId, 1);
                try {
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
            default: {
                StateRegistry stateRegistry = (StateRegistry) this.owner;
                q1.p_2 database = (AppDatabase_Impl) stateRegistry.slots;
                // Here the statement comes from the registry's tags field, while
                // BillTextLongUpdate reads its statement from substates. Both read the database
                // from slots.
                AccountSqlStatement sharedStatement = (AccountSqlStatement) stateRegistry.tags;
                v1.j statement = sharedStatement.a();
                statement.o(this.rowId, 1);
                try {
                    database.c();
                    try {
                        // o() follows only a statement c() that did not throw. j() and then p()
                        // run on both paths.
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
    }
}
