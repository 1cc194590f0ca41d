package app.billing.query;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** The cursor outline the query package calls: hands on to androidx.room.util.CursorUtil. */
final class AppContextHolder {
    private AppContextHolder() {
    }

    static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
