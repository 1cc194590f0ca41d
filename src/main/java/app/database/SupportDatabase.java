package app.database;

import java.io.Closeable;

/**
 * Closeable provider of the writable database, with a write-ahead logging switch.
 */
public interface SupportDatabase extends Closeable {
    androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
