package q1;

import androidx.room.RoomSQLiteQuery;

import sqlquery.RoomSqlQuery;

/** Hands on to androidx.room.RoomSQLiteQuery: f = acquire, t/o = bindString/bindLong (value first), h = release. */
public final class s_2 extends RoomSqlQuery {
    public s_2(RoomSQLiteQuery query) {
        super(query);
    }

    public static s_2 f(String sql, int argCount) {
        return new s_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /** The same as f, under RoomSQLiteQuery's own name. */
    public static s_2 acquire(String sql, int argCount) {
        return f(sql, argCount);
    }

    public final void t(String value, int index) {
        query.bindString(index, value);
    }

    /** bindString with the value first, as BillImporter calls it. */
    public final void bindString(String value, int index) {
        t(value, index);
    }

    public final void o(long value, int index) {
        query.bindLong(index, value);
    }

    public final void h() {
        release();
    }
}
