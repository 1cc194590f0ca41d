package app.billing.query;

import java.util.concurrent.Callable;

/**
 * Write block on the accounts table, run in a transaction. Kind 0 retires a debt counterparty
 * whose records were all removed: the account is soft-deleted.
 */
public final class AccountBalanceBlock implements Callable<Object> {
    public final AccountDao dao;
    public final long accountId;
    public final int kind;

    public AccountBalanceBlock(AccountDao dao, long accountId, int kind) {
        this.dao = dao;
        this.accountId = accountId;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return new AccountWriteTask(this.dao, 24, this.accountId).call();
    }
}
