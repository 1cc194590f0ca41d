/*
 * Performs the acctitem writes that AccountItemDao.insert and update pass to q1.b_2.d. The
 * adapters and the database are read from the DAO's public fields. Kind 0 returns the Long
 * produced by the insert adapter; every other kind returns f5.h_2.a.
 */
package app.billing.query;

import com.renmerel.billassistant.data.db.entity.AccountItem;

import java.util.concurrent.Callable;

import util.UpdateAdapter;

/** Writes an acctitem row in a transaction: kind 0 inserts it, any other kind updates it. */
public final class AccountItemWrite implements Callable {
    public final int kind;
    public final AccountItemDao dao;
    public final AccountItem item;

    public AccountItemWrite(AccountItemDao accountItemDao, AccountItem accountItem, int kind) {
        this.kind = kind;
        this.dao = accountItemDao;
        this.item = accountItem;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                q1.p_2 database = this.dao.database;
                database.c();
                try {
                    // The Long from insertAdapter.t is what insert passes on to its Long
                    // continuation.
                    Long rowId = this.dao.insertAdapter.t(this.item);
                    // o() is reached only if the write did not throw. j() in the finally runs on
                    // both paths.
                    database.o();
                    return rowId;
                } finally {
                    database.j();
                }
            }
            default: {
                q1.p_2 database = this.dao.database;
                database.c();
                try {
                    UpdateAdapter updateAdapter = this.dao.updateAdapter;
                    AccountItem accountItem = this.item;
                    // The statement comes from updateAdapter.a() and goes back through p() in the
                    // inner finally. That happens before o() or j(), even when r() or c() throws.
                    v1.j statement = updateAdapter.a();
                    try {
                        updateAdapter.r(statement, accountItem);
                        statement.c();
                    } finally {
                        updateAdapter.p(statement);
                    }
                    database.o();
                    return f5.h_2.a;
                } finally {
                    database.j();
                }
            }
        }
    }
}
