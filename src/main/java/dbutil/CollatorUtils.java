package dbutil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Hands on to androidx.room.util.DBUtil (the same facade as m2.f_2.N). */
public final class CollatorUtils {
    private CollatorUtils() {
    }

    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query) {
        return m2.f_2.N(db, query);
    }
}
