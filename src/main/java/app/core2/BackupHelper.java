/*
 * Dumps the app's bill tables and its app_settings preferences into one JSON object, encrypts that
 * JSON with AES for export, and restores such an object back into the database. createBackup reads
 * each listed table through a raw query and stores each row as a JSON object keyed by column, then
 * adds the settings and the keys of long settings. restoreBackup reverses this inside one
 * transaction: it clears the tables, re-inserts rows through insertRow, resets the autoincrement
 * counters and rewrites the preferences, then reseeds defaults. describeBackup turns a backup
 * object into a short summary for display.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.account.listeners.ItemMapper;
import app.settings.callbacks.RestoreBackupCoroutine;
import app.tasks.AppContextHolder;

import com.renmerel.billassistant.data.db.AppDatabase;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BackupHelper {
    /**
     * Tables read by createBackup and refilled by restoreBackup, which also walks them again to
     * reset sqlite_sequence.
     */
    public static final List backupTables = g5.l_2.l0(
            new String[]{"ledgers", "accounts", "acctitem", "bills", "budgets"});

    /**
     * Delegates to describeBackup unchanged.
     */
    public static String describe(JSONObject obj) {
        return describeBackup(obj);
    }

    public static JSONObject createBackup(Context context) throws JSONException {
        // Queries the writable database with raw SQL, so every column of each table is captured
        // without naming the schema.
        SupportSQLiteDatabase v1InnerDb = AppDatabase.ioLimiter.get(context).getOpenHelper().getWritableDatabase();

        JSONObject obj = new JSONObject();
        // magic, ver and created form the header; describeBackup reads created back and treats a
        // missing value as 0.
        obj.put("magic", "BILLASSIST_BACKUP");
        obj.put("ver", 1);
        obj.put("created", System.currentTimeMillis());

        for (String table : (List<String>) backupTables) {
            // SELECT * keeps whatever columns the table has, so the JSON keys follow the live
            // schema.
            Cursor cursor = v1InnerDb.query("SELECT * FROM " + table);
            JSONArray rows = new JSONArray();
            try {
                String[] cols = cursor.getColumnNames();
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (String col : cols) {
                        int idx = cursor.getColumnIndex(col);
                        if (cursor.isNull(idx)) {
                            row.put(col, JSONObject.NULL);
                        } else if (cursor.getType(idx) == Cursor.FIELD_TYPE_BLOB) {
                            // BLOB contents are not exported; the marker string makes insertRow
                            // leave the column out on restore, so it falls back to the column
                            // default.
                            row.put(col, "BLOB");
                        } else {
                            // Every other value, numbers included, is stored as a string, e.g. a
                            // REAL amount 12.5 becomes "12.5".
                            row.put(col, cursor.getString(idx));
                        }
                    }
                    rows.put(row);
                }
            } finally {
                // Closed in finally so a JSON failure partway through a table does not leak the
                // cursor.
                cursor.close();
            }
            obj.put(table, rows);
        }

        JSONObject settings = new JSONObject();
        SharedPreferences prefs =
                AppContextHolder.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // JSON keeps no number type, so the keys of long values are listed for the restore.
        JSONArray longKeys = new JSONArray();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Values keep the types they were saved with; Integer and Long both become plain JSON
            // numbers, hence the list of long keys.
            settings.put(entry.getKey(), entry.getValue());
            if (entry.getValue() instanceof Long) longKeys.put(entry.getKey());
        }
        obj.put("settings", settings);
        obj.put("settings_long", longKeys);

        return obj;
    }

    public static byte[] encryptBackup(String pwd, JSONObject jsonobject)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key is the MD5 of the password; the IV reuses the same bytes
        byte[] digest = MessageDigest.getInstance("MD5").digest(pwd.getBytes(Charsets.UTF_8));
        // Copying 16 bytes keeps the whole MD5 digest, which is the length an AES block needs for
        // the IV.
        byte[] iv = Arrays.copyOf(digest, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE, and a 16-byte key selects AES-128; the same password
        // always yields the same key and IV, so only the password is needed to decrypt.
        cipher.init(1, new SecretKeySpec(digest, "AES"), new IvParameterSpec(iv));
        String jsonStr = jsonobject.toString();

        // Returns raw ciphertext with PKCS5 padding, e.g. a 20-byte JSON string encrypts to 32
        // bytes.
        return cipher.doFinal(jsonStr.getBytes(Charsets.UTF_8));
    }

    /**
     * Inserts one backup row by binding values as arguments; columns it skips take their defaults.
     */
    public static void insertRow(SupportSQLiteDatabase db, String tableName, JSONObject row) throws JSONException {
        List cols = new ArrayList();
        List vals = new ArrayList();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String col = keys.next();
            Object val = row.get(col);
            // JSON null and the "BLOB" marker from createBackup are both left out entirely rather
            // than bound.
            if (val != JSONObject.NULL && !Intrinsics.areEqual(val, "BLOB")) {
                cols.add(col);
                if (val instanceof Boolean) {
                    // SQLite has no boolean type, so true and false are bound as 1 and 0.
                    val = (Boolean) val ? 1 : 0;
                }
                vals.add(val);
            }
        }

        // Column names come from the backup file, so they are quoted as identifiers
        List quotedCols = new ArrayList();
        for (Object col : cols) {
            // Embedded double quotes are doubled, e.g. a"b becomes "a""b".
            quotedCols.add("\"" + ((String) col).replace("\"", "\"\"") + "\"");
        }

        // cols and vals are appended together, so each placeholder position binds the value at the
        // same index.
        String placeholders = g5.k_2.x0(cols, ",", new ItemMapper(8), 30);
        String colList = g5.k_2.x0(quotedCols, ",", null, 62);

        // tableName is concatenated unquoted; restoreBackup passes only names from backupTables.
        String sql = "INSERT INTO " + tableName + " (" + colList + ") VALUES (" + placeholders + ")";
        db.execSQL(sql, vals.toArray(new Object[0]));
    }

    public static Object restoreBackup(Context context,
                                       JSONObject obj,
                                       kotlin.coroutines.Continuation<? super Unit> continuation) throws JSONException {
        final List tables = backupTables;
        final SupportSQLiteDatabase v1InnerDb =
                AppDatabase.ioLimiter.get(context).getOpenHelper().getWritableDatabase();

        // Everything up to setTransactionSuccessful runs in one transaction, so a failed insert or
        // malformed row rolls back the deletes and the old data stays.
        v1InnerDb.beginTransaction();
        try {
            // All five tables are emptied before any insert, so a table absent from the backup
            // ends up empty.
            v1InnerDb.execSQL("DELETE FROM bills");
            v1InnerDb.execSQL("DELETE FROM budgets");
            v1InnerDb.execSQL("DELETE FROM acctitem");
            v1InnerDb.execSQL("DELETE FROM accounts");
            v1InnerDb.execSQL("DELETE FROM ledgers");

            for (String tableName : (List<String>) tables) {
                JSONArray rows = obj.optJSONArray(tableName);
                // A missing array leaves that table empty instead of failing the restore.
                if (rows == null) {
                    continue;
                }

                int len = rows.length();
                for (int i = 0; i < len; i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // Rows are inserted table by table in the iteration order of backupTables.
                    BackupHelper.insertRow(v1InnerDb, tableName, row);
                }
            }

            // Reset the AUTOINCREMENT counters to the restored maximum ids
            for (String table : (List<String>) tables) {
                String idCol;
                // Switches on the name's hash and confirms with equals: acctitem, bills and
                // budgets key on _id, and every other table keys on id.
                switch (table.hashCode()) {
                    case -2132880986:
                        if (table.equals("acctitem")) {
                            idCol = "_id";
                        } else {
                            idCol = "id";
                        }
                        break;
                    case 93740364:
                        if (table.equals("bills")) {
                            idCol = "_id";
                        } else {
                            idCol = "id";
                        }
                        break;
                    case 226179534:
                        if (table.equals("budgets")) {
                            idCol = "_id";
                        } else {
                            idCol = "id";
                        }
                        break;
                    default:
                        idCol = "id";
                }
                // If the restored bills reach _id 42, seq becomes 42 and the next insert gets 43;
                // tables with no sqlite_sequence row are untouched because of the WHERE clause.
                v1InnerDb.execSQL(
                        "UPDATE sqlite_sequence SET seq = (SELECT MAX(" + idCol + ") " +
                                "FROM " + table + ") WHERE name = ?",
                        new String[]{table});
            }

            // A backup without settings still clears the stored preferences below.
            JSONObject settings = obj.optJSONObject("settings");
            if (settings == null) {
                settings = new JSONObject();
            }

            SharedPreferences prefs =
                    AppContextHolder.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Clearing first means keys missing from the backup do not survive the restore.
            editor.clear();
            JSONArray longKeyArray = obj.optJSONArray("settings_long");
            List<String> longKeys = new ArrayList<>();
            for (int i = 0; longKeyArray != null && i < longKeyArray.length(); i++) longKeys.add(longKeyArray.optString(i));

            Iterator<String> sKeys = settings.keys();
            while (sKeys.hasNext()) {
                String k = sKeys.next();
                Object v = settings.get(k);
                // Null values are skipped, so the clear above removes those keys.
                if (Intrinsics.areEqual(v, JSONObject.NULL))
                    continue;
                // A long setting (ledger id, times) read back as a small number stays a long.
                if (longKeys.contains(k) && v instanceof Number) {
                    editor.putLong(k, ((Number) v).longValue());
                    continue;
                }
                // Whole numbers arrive as Integer or Long and the Double branch narrows to float;
                // values that match no branch, such as a Float or a nested object, are written in
                // their string form.
                if (v instanceof Boolean) {
                    editor.putBoolean(k, (Boolean) v);
                } else if (v instanceof Integer) {
                    editor.putInt(k, (Integer) v);
                } else if (v instanceof Long) {
                    editor.putLong(k, (Long) v);
                } else if (v instanceof Double) {
                    editor.putFloat(k, ((Double) v).floatValue());
                } else {
                    editor.putString(k, v.toString());
                }
            }
            // apply writes the preferences asynchronously and is not part of the database
            // transaction.
            editor.apply();

            v1InnerDb.setTransactionSuccessful();
        } finally {
            v1InnerDb.endTransaction();
        }

        // Runs after the transaction has ended; if seedDefaults suspends, the marker is returned
        // so the caller's continuation resumes later.
        Object result = AppDatabase.ioLimiter.get(context).seedDefaults(continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }

    /** Restores and reseeds on the calling thread (callers run it on the IO dispatcher). */
    public static Object restoreBackup(Context context, JSONObject obj) throws InterruptedException {
        // runBlocking holds the calling thread until both the restore and the seeding finish.
        return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> {
                    try {
                        return restoreBackup(context, obj, cont);
                    } catch (JSONException e) {
                        // The lambda cannot throw the checked JSONException, so it is rewrapped
                        // with the same message and cause.
                        throw new IllegalArgumentException(e.getMessage(), e);
                    }
                });
    }

    public static String describeBackup(JSONObject obj) {
        // optLong gives 0 when created is missing, which formats as the epoch in the device time
        // zone.
        long created = obj.optLong("created");
        JSONArray bills = obj.optJSONArray("bills");
        int billsCount = bills != null ? bills.length() : 0;
        JSONArray ledgers = obj.optJSONArray("ledgers");
        int ledgersCount = ledgers != null ? ledgers.length() : 0;
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(created));
        // Two lines: the backup time, then the ledger and bill counts, each 0 when its array is
        // missing.
        return "备份时间：" + timeStr + "\n账本：" + ledgersCount + " 个，账单：" + billsCount + " 条";
    }
}
