/*
 * Subclasses pass up the schema version that the open helper brings a stored database to.
 */
package q1;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** Hands on to androidx.sqlite.db.SupportSQLiteOpenHelper.Callback. */
public abstract class r_2 extends SupportSQLiteOpenHelper.Callback {
    public r_2(int version) {
        super(version);
    }
}
