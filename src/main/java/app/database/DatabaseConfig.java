/*
 * Immutable bundle of a Context, a database name, an r_2 callback and two boolean flags. Only
 * callback goes through h_2.e; the rest are stored as given.
 */
package app.database;

import android.content.Context;

import q1.r_2;

import s5.h_2;

public final class DatabaseConfig {
    public final r_2 callback;
    public final Context context;
    public final boolean lenient;
    public final String name;
    public final boolean persistent;

    public DatabaseConfig(Context context, String name, r_2 callback, boolean lenient, boolean persistent) {
        h_2.e(callback, "callback");
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.lenient = lenient;
        this.persistent = persistent;
    }
}
