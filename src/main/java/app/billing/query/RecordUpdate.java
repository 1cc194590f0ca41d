/*
 * Runs one of LedgerDao's one-parameter statements for a record id: kind 0 uses
 * softDeleteStatement and any other kind uses restoreStatement, and both return Unit.INSTANCE.
 * Each branch takes a statement with a(), binds the id at position 1, calls the database's c() and
 * then statement.c(). It calls o() only when that returns normally, then j(), and finally p() to
 * hand the statement back on every path.
 */
package app.billing.query;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class RecordUpdate implements Callable {
    /**
     * Only 0 is tested; every other value selects the restoreStatement branch.
     */
    public final int kind;
    public final LedgerDao owner;
    public final long recordId;

    public RecordUpdate(LedgerDao ledgerDao, long recordId, int i) {
        this.kind = i;
        this.owner = ledgerDao;
        this.recordId = recordId;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                LedgerDao ledgerDao = this.owner;
                d2.z_2 sharedStatement = (AccountSqlStatement) ledgerDao.softDeleteStatement;
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) ledgerDao.database;
                v1.j statement = sharedStatement.a();
                statement.o(this.recordId, 1);
                try {
                    appDatabase_Impl.c();
                    try {
                        statement.c();
                        appDatabase_Impl.o();
                        return Unit.INSTANCE;
                    } finally {
                        appDatabase_Impl.j();
                    }
                } finally {
                    sharedStatement.p(statement);
                }
            default:
                LedgerDao ledgerDao2 = this.owner;
                // Differs from kind 0 only in which shared statement is used; the id binding and
                // the call order are the same.
                d2.z_2 sharedStatement2 = (AccountSqlStatement) ledgerDao2.restoreStatement;
                AppDatabase_Impl appDatabase_Impl2 = (AppDatabase_Impl) ledgerDao2.database;
                v1.j statement2 = sharedStatement2.a();
                statement2.o(this.recordId, 1);
                try {
                    appDatabase_Impl2.c();
                    try {
                        statement2.c();
                        appDatabase_Impl2.o();
                        return Unit.INSTANCE;
                    } finally {
                        appDatabase_Impl2.j();
                    }
                } finally {
                    sharedStatement2.p(statement2);
                }
        }
    }
}
