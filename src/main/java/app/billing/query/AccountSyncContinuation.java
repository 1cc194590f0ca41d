package app.billing.query;

import com.renmerel.billassistant.data.db.entity.Bill;

import java.util.concurrent.Callable;

/** Kind 1: inserts a bill through the BillDao's adapter in a transaction and returns its row id. */
public final class AccountSyncContinuation implements Callable {
    public final int kind;
    public final BillDao dao;
    public final Bill bill;

    public AccountSyncContinuation(BillDao dao, int kind, Bill bill) {
        this.kind = kind;
        this.dao = dao;
        this.bill = bill;
    }

    @Override
    public final Object call() {
        q1.p_2 database = this.dao.database;
        database.c();
        try {
            Long rowId = this.dao.insertAdapter.t(this.bill);
            database.o();
            return rowId;
        } finally {
            database.j();
        }
    }
}
