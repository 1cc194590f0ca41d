/*
 * BillDao's softDeleteBill, restoreBill, softDeleteBillsOfItem, deleteBillsInLedger and
 * restoreBillsInLedger pass kinds 0 to 4, in that order. Those kinds map to idStatement3, 5, 6, 8
 * and 9, and any other kind also gets idStatement9. Each branch takes a statement from the shared
 * AccountSqlStatement and binds the id at slot 1. It then nests the database calls inside a
 * finally that hands the statement back.
 */
package app.billing.query;

import java.util.concurrent.Callable;

/** Binds a row id to one of BillDao's id statements, chosen by kind, and runs it in a transaction. */
public final class BillRowIdWrite implements Callable {
    public final int kind;
    public final BillDao dao;
    /**
     * Bound at slot 1 only. Depending on kind it holds a bill id, an acctitem id or a ledger id.
     */
    public final long rowId;

    public BillRowIdWrite(BillDao billDao, long rowId, int kind) {
        this.kind = kind;
        this.dao = billDao;
        this.rowId = rowId;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BillDao billDao = this.dao;
                AccountSqlStatement sharedStatement = billDao.idStatement3;
                q1.p_2 database = billDao.database;
                // a() is called and the id is bound before the try, so p() in the outer finally
                // always receives this same statement.
                v1.j statement = sharedStatement.a();
                statement.o(this.rowId, 1);
                try {
                    // The inner try orders the calls: c(), then the statement's c(), then o() only
                    // if that did not throw. j() runs on both paths, and only after it does the
                    // outer finally call p().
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
            case 1: {
                BillDao billDao = this.dao;
                // Kind 1, from restoreBill, differs from kind 0 only in using idStatement5.
                AccountSqlStatement sharedStatement = billDao.idStatement5;
                q1.p_2 database = billDao.database;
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
            case 2: {
                BillDao billDao = this.dao;
                // Kind 2 binds an acctitem id rather than a bill id into idStatement6.
                AccountSqlStatement sharedStatement = billDao.idStatement6;
                q1.p_2 database = billDao.database;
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
            case 3: {
                BillDao billDao = this.dao;
                // Kind 3 binds a ledger id into idStatement8.
                AccountSqlStatement sharedStatement = billDao.idStatement8;
                q1.p_2 database = billDao.database;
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
                BillDao billDao = this.dao;
                // Reached by kind 4 from restoreBillsInLedger, and by any kind not listed above,
                // including negative ones.
                AccountSqlStatement sharedStatement = billDao.idStatement9;
                q1.p_2 database = billDao.database;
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
        }
    }
}
