package y3;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The schema migrations of AppDatabase. Kind 0 (13 to 14) adds the credit-card columns of
 * accounts (bill day, due day, pending repayment, credit limit); kind 1 (14 to 15) adds the
 * account creation time. A column that is already there is left as it is.
 */
public final class AccountSyncContinuation extends Migration {
    public final int kind;

    public AccountSyncContinuation(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.kind) {
            case 0:
                addAccountColumn(db, "bill_day");
                addAccountColumn(db, "due_day");
                addAccountColumn(db, "pending_pay");
                addAccountColumn(db, "credit_limit");
                return;
            default:
                addAccountColumn(db, "created_at");
                return;
        }
    }

    private static void addAccountColumn(SupportSQLiteDatabase db, String column) {
        Cursor cursor = db.query("PRAGMA table_info(`accounts`)");
        try {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        db.execSQL("ALTER TABLE `accounts` ADD COLUMN `" + column + "` INTEGER NOT NULL DEFAULT 0");
    }
}
