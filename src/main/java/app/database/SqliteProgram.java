/*
 * Binds values by index to a closable statement; bindLong and bindString take the value first and
 * the index second, unlike the other three.
 */
package app.database;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(long value, int index);

    void bindNull(int index);

    void bindString(String value, int index);
}
