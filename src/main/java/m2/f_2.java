package m2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Hands on to androidx.room.util.DBUtil: N = query(db, query, false, null). */
public abstract class f_2 {
    public static Cursor N(RoomDatabase db, SupportSQLiteQuery query) {
        return DBUtil.query(db, query, false, null);
    }
}
