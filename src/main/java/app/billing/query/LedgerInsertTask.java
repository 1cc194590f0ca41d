package app.billing.query;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;
import com.renmerel.billassistant.data.db.entity.Budget;

import java.util.concurrent.Callable;

/**
 * Inserts a row in a transaction and returns its row id. Kind 3: a Ledger through the LedgerDao's
 * adapter. Any other kind: a Budget through the budget registry, replacing the budget of the same
 * month, ledger and category.
 */
public final class LedgerInsertTask implements Callable {
    public final int kind;
    public final Object owner;
    public final Object entity;

    public LedgerInsertTask(Object owner, int kind, Object entity) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 3: {
                LedgerDao ledgerDao = (LedgerDao) this.owner;
                AppDatabase_Impl database = ledgerDao.database;
                database.c();
                try {
                    Long rowId = ledgerDao.insertAdapter.t(this.entity);
                    database.o();
                    return rowId;
                } finally {
                    database.j();
                }
            }
            default: {
                StateRegistry registry = (StateRegistry) this.owner;
                AppDatabase_Impl database = (AppDatabase_Impl) registry.slots;
                Budget budget = (Budget) this.entity;
                database.c();
                try {
                    new BillTextLongUpdate(registry, budget.getMonth(), budget.getLedgerId(), budget.getCategoryId()).call();
                    Long rowId = ((util.InsertAdapter) registry.index).t(budget);
                    database.o();
                    return rowId;
                } finally {
                    database.j();
                }
            }
        }
    }
}
