package app.billing.query;

import com.renmerel.billassistant.data.db.entity.Account;

import java.util.concurrent.Callable;

import kotlin.Unit;

import storage.SqlStatement;

/**
 * Writes accounts in a transaction. Kind 0 inserts args[0] (an Account) and returns its row id;
 * kinds 20 to 29 run that SqlStatement of the dao with args bound in order (Number as a long,
 * String as text) and return Unit.
 */
public final class AccountWriteTask implements Callable {
    public final int kind;
    public final AccountDao dao;
    public final Object[] args;

    public AccountWriteTask(AccountDao dao, int kind, Object... args) {
        this.kind = kind;
        this.dao = dao;
        this.args = args;
    }

    @Override
    public final Object call() {
        q1.p_2 database = this.dao.database;
        if (this.kind == 0) {
            database.c();
            try {
                Long rowId = this.dao.adapter.t((Account) this.args[0]);
                database.o();
                return rowId;
            } finally {
                database.j();
            }
        }
        SqlStatement sharedStatement = statement();
        v1.j statement = sharedStatement.a();
        for (int i = 0; i < this.args.length; i++) {
            Object arg = this.args[i];
            if (arg instanceof Number) {
                statement.o(((Number) arg).longValue(), i + 1);
            } else {
                statement.t(String.valueOf(arg), i + 1);
            }
        }
        return execute(database, sharedStatement, statement);
    }

    /** Runs a bound shared statement in a transaction, then hands the statement back. */
    static Object execute(q1.p_2 database, d2.z_2 sharedStatement, v1.j statement) {
        try {
            database.c();
            try {
                statement.c();
                database.o();
                return Unit.INSTANCE;
            } finally {
                database.j();
            }
        } finally {
            sharedStatement.p(statement);
        }
    }

    private SqlStatement statement() {
        switch (this.kind) {
            case 20:
                return this.dao.statement20;
            case 21:
                return this.dao.statement21;
            case 22:
                return this.dao.statement22;
            case 23:
                return this.dao.statement23;
            case 24:
                return this.dao.statement24;
            case 25:
                return this.dao.statement25;
            case 26:
                return this.dao.statement26;
            case 27:
                return this.dao.statement27;
            case 28:
                return this.dao.statement28;
            default:
                return this.dao.statement29;
        }
    }
}
