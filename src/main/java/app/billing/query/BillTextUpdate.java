/*
 * Executes BillDao's textIdStatement, built with kind 7, for one text and one row id.
 */
package app.billing.query;

import java.util.concurrent.Callable;

/** Binds a text and a row id to BillDao's text statement and runs it in a transaction. */
public final class BillTextUpdate implements Callable {
    public final BillDao dao;
    public final String text;
    public final long rowId;

    public BillTextUpdate(BillDao billDao, String text, long rowId) {
        this.dao = billDao;
        this.text = text;
        this.rowId = rowId;
    }

    @Override
    public final Object call() {
        BillDao billDao = this.dao;
        AccountSqlStatement sharedStatement = billDao.textIdStatement;
        q1.p_2 database = billDao.database;
        v1.j statement = sharedStatement.a();
        // The text goes to slot 1 and the row id to slot 2, both before the try, so p() in the
        // outer finally returns this same bound statement.
        statement.t(this.text, 1);
        statement.o(this.rowId, 2);
        try {
            // Same ordering as BillRowIdWrite: o() only after a statement c() that did not throw,
            // then j() and p() on both paths.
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
