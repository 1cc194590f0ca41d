/*
 * Subclasses give their SQL through n, which createQuery returns; a hands back an acquired
 * statement inside a v1.j, and p releases that wrapper's statement so Room can hand the shared
 * statement out again.
 */
package d2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Hands on to androidx.room.SharedSQLiteStatement: n = createQuery, a = acquire, p = release. */
public abstract class z_2 extends SharedSQLiteStatement {
    public z_2(RoomDatabase database) {
        super(database);
    }

    public abstract String n();

    @Override
    protected final String createQuery() {
        return n();
    }

    public final v1.j a() {
        return new v1.j(acquire());
    }

    public final void p(v1.j statement) {
        release(statement.statement);
    }
}
