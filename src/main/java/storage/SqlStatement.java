package storage;

import androidx.room.RoomDatabase;

/**
 * The account write statements of AccountDao, by kind 20 to 29 (AccountSqlStatement holds 0 to 14).
 */
public final class SqlStatement extends d2.z_2 {
    public final int kind;

    public SqlStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String n() {
        switch (this.kind) {
            case 20:
                return "UPDATE accounts SET balance = ? WHERE id = ?";
            case 21:
                return "UPDATE accounts SET sort_order = ? WHERE id = ?";
            case 22:
                return "UPDATE accounts SET name = ?, type = ?, balance = ?, bank = ?, card_no = ? WHERE id = ?";
            case 23:
                return "UPDATE accounts SET name = ? WHERE id = ?";
            case 24:
                return "UPDATE accounts SET is_deleted = 1 WHERE id = ?";
            case 25:
                return "UPDATE accounts SET is_deleted = 0 WHERE id = ?";
            case 26:
                return "UPDATE accounts SET is_deleted = 1 WHERE ledger_id = ? AND is_deleted = 0";
            case 27:
                return "UPDATE accounts SET is_deleted = 0 WHERE ledger_id = ? AND is_deleted = 1";
            case 28:
                return "UPDATE accounts SET pending_pay = ? WHERE id = ?";
            default:
                return "UPDATE accounts SET pending_pay = pending_pay + ? WHERE id = ?";
        }
    }
}
