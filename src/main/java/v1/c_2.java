package v1;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Stands for androidx.sqlite.db.SupportSQLiteDatabase. */
public interface c_2 extends SupportSQLiteDatabase {
}
