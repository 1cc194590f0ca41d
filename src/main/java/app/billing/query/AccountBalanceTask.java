package app.billing.query;

import java.util.concurrent.Callable;

/**
 * Changes one account's balance in a transaction. Kind 1 adds amount to the balance (negative
 * lowers it); any other kind sets the balance to amount.
 */
public final class AccountBalanceTask implements Callable {
    public final int kind;
    public final AccountDao dao;
    public final long amount;
    public final long accountId;

    public AccountBalanceTask(AccountDao dao, long amount, long accountId, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.amount = amount;
        this.accountId = accountId;
    }

    @Override
    public final Object call() {
        d2.z_2 sharedStatement = this.kind == 1 ? this.dao.balanceUpdateStatement : this.dao.statement20;
        q1.p_2 database = this.dao.database;
        v1.j statement = sharedStatement.a();
        statement.o(this.amount, 1);
        statement.o(this.accountId, 2);
        return AccountWriteTask.execute(database, sharedStatement, statement);
    }
}
