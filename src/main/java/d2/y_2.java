/*
 * Finds a column's index by name via Room's CursorUtil, throwing instead of returning -1 when
 * absent.
 */
package d2;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Hands on to androidx.room.util.CursorUtil: u = getColumnIndexOrThrow. */
public final class y_2 {
    private y_2() {
    }

    public static int u(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
