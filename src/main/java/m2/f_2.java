package m2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Reader;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.TextStreamsKt;

/**
 * Hands on to androidx.room.util.DBUtil: N = query(db, query, false, null); and to kotlin:
 * C = CollectionsKt.listOf(element), j = ComparisonsKt.compareValues, P = TextStreamsKt.readText.
 */
public abstract class f_2 {
    public static Cursor N(RoomDatabase db, SupportSQLiteQuery query) {
        return DBUtil.query(db, query, false, null);
    }

    public static List C(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static int j(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static String P(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
