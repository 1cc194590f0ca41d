/*
 * Callers pair c with j and call o before j only on success; without o, endTransaction rolls the
 * work back.
 */
package q1;

import androidx.room.RoomDatabase;

/** Hands on to androidx.room.RoomDatabase: c/o/j = beginTransaction/setTransactionSuccessful/endTransaction. */
public abstract class p_2 extends RoomDatabase {
    public final void c() {
        beginTransaction();
    }

    public final void o() {
        setTransactionSuccessful();
    }

    public final void j() {
        endTransaction();
    }
}
