/*
 * Binds a bill date, a category name and a ledger id at positions 1 to 3 of a statement taken from
 * the LedgerDao's accountStatement, calls statement.c() on it, and returns Unit.INSTANCE.
 */
package app.billing.query;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class BudgetUpdate implements Callable {
    public final String billDate;
    public final String categoryName;
    public final LedgerDao owner;
    public final long ledgerId;

    public BudgetUpdate(LedgerDao ledgerDao, String billDate, String categoryName, long ledgerId) {
        this.owner = ledgerDao;
        this.billDate = billDate;
        this.categoryName = categoryName;
        this.ledgerId = ledgerId;
    }

    @Override
    public final Object call() {
        LedgerDao ledgerDao = this.owner;
        d2.z_2 sharedStatement = (AccountSqlStatement) ledgerDao.accountStatement;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) ledgerDao.database;
        v1.j statement = sharedStatement.a();
        statement.t(this.billDate, 1);
        statement.t(this.categoryName, 2);
        statement.o(this.ledgerId, 3);
        try {
            appDatabase_Impl.c();
            try {
                statement.c();
                // appDatabase_Impl.o() is reached only if statement.c() returns normally, while
                // j() runs on every path once c() has been called.
                appDatabase_Impl.o();
                return Unit.INSTANCE;
            } finally {
                appDatabase_Impl.j();
            }
        } finally {
            // The statement obtained from sharedStatement.a() is handed back here on every path,
            // including when the inner block throws.
            sharedStatement.p(statement);
        }
    }
}
