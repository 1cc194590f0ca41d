package app.support;

import androidx.work.Logger;

public abstract class WorkDbPathHelper {

    public static final String TAG;
    // Suffixes of the SQLite side files that belong to a database file.
    public static final String[] DATABASE_FILE_SUFFIXES;

    static {
        // Log tag built with the shared prefix from Logger.
        String strTagWithPrefix = Logger.tagWithPrefix("WrkDbPathHelper");
        TAG = strTagWithPrefix;
        DATABASE_FILE_SUFFIXES = new String[]{"-journal", "-shm", "-wal"};
    }
}
