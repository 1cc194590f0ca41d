package app.tasks;

import android.database.Cursor;

/** The cursor facade under the name AccountQueryTask imports: the same as d2.y_2 (CursorUtil). */
public final class y_2 {
    private y_2() {
    }

    public static int u(Cursor cursor, String name) {
        return d2.y_2.u(cursor, name);
    }
}
