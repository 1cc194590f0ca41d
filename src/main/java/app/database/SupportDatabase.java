/*
 * Closable database handle that hands out a writable database and toggles write-ahead logging.
 */
package app.database;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    v1.c_2 getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
