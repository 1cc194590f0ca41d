/*
 * Opens and manages the app's SQLite database through Room. Each row of TABLES gives a table name,
 * its CREATE statement and then its column names, and that array drives creation, dropping, schema
 * validation and clearing. createOpenHelper wires these steps into a RoomOpenHelper with schema
 * version 15 and a fixed identity hash, and onOpen connects the invalidation tracker built by
 * createInvalidationTracker. The five DAO getters each build their DAO at most once and share this
 * database instance.
 */
package com.renmerel.billassistant.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.billing.query.AccountDao;
import app.billing.query.AccountItemDao;
import app.billing.query.BillDao;
import app.billing.query.LedgerDao;
import app.billing.query.StateRegistry;

/** The Room implementation of AppDatabase, written the way Room's generator writes it. */
public final class AppDatabase_Impl extends AppDatabase {
    /** The five tables as the DAOs' SQL reads them, column by column. */
    static final String[][] TABLES = {
        {"ledgers", "CREATE TABLE IF NOT EXISTS `ledgers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)",
            "id", "name", "icon", "sort_order", "is_deleted"},
        {"accounts", "CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `bank` TEXT NOT NULL, `card_no` TEXT NOT NULL, `type` INTEGER NOT NULL, `balance` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `include_assets` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `ledger_id` INTEGER NOT NULL, `bill_day` INTEGER NOT NULL, `due_day` INTEGER NOT NULL, `pending_pay` INTEGER NOT NULL, `credit_limit` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)",
            "id", "name", "bank", "card_no", "type", "balance", "sort_order", "include_assets", "is_deleted", "ledger_id", "bill_day", "due_day", "pending_pay", "credit_limit", "created_at"},
        {"acctitem", "CREATE TABLE IF NOT EXISTS `acctitem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort_order` INTEGER NOT NULL)",
            "_id", "type", "parent_id", "name", "sort_order"},
        {"bills", "CREATE TABLE IF NOT EXISTS `bills` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `acctitem_id` INTEGER, `from_account_id` INTEGER, `to_account_id` INTEGER, `fee` INTEGER NOT NULL, `bill_date` TEXT NOT NULL, `bill_time` TEXT NOT NULL, `remark` TEXT NOT NULL, `include_budget` INTEGER NOT NULL, `include_stats` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `ledger_id` INTEGER NOT NULL)",
            "_id", "acctitem_id", "from_account_id", "to_account_id", "fee", "bill_date", "bill_time", "remark", "include_budget", "include_stats", "is_deleted", "ledger_id"},
        {"budgets", "CREATE TABLE IF NOT EXISTS `budgets` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `budget` INTEGER NOT NULL, `bill_date` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `ledger_id` INTEGER NOT NULL)",
            "_id", "budget", "bill_date", "category_id", "ledger_id"},
    };

    /**
     * Written into room_master_table when the tables are created and passed to RoomOpenHelper as
     * both the identity hash and the legacy hash; Room compares the stored value with this one on
     * open, so changing it makes an existing file fail that check.
     */
    static final String IDENTITY_HASH = "b1a55157a0d3c0de5c4e3a15d00b1e15";

    /**
     * volatile lets the unlocked first read in each getter see a fully constructed DAO once
     * another thread has published it.
     */
    private volatile LedgerDao _ledgerDao;
    private volatile StateRegistry _recordDao;
    private volatile AccountDao _accountDao;
    private volatile AccountItemDao _accountItemDao;
    private volatile BillDao _billDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 15 is the schema version Room compares with the version stored in the file to decide
        // whether migration is needed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Index 1 of each row is the CREATE statement; IF NOT EXISTS keeps a rerun from
                // failing on tables that already exist.
                for (String[] table : TABLES) {
                    db.execSQL(table[1]);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed key leaves exactly one hash row, however often this
                // runs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String[] table : TABLES) {
                    // Index 0 is the table name, quoted with backticks; the callbacks below run
                    // only after every table is gone.
                    db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
                }
                // mCallbacks is read once into a local and null-checked, because it stays null
                // when no callback was registered.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and callbacks run, so both already see the
                // open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            /** Each table must exist with every column the SQL reads. */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Validation checks only that the expected columns are present: subList(2, length)
                // skips the name and the SQL, and containsAll lets extra columns pass, while
                // types, nullability and keys are not compared. A bills table missing remark fails
                // here, with a message naming bills and the expected column set.
                for (String[] table : TABLES) {
                    TableInfo found = TableInfo.read(db, table[0]);
                    Set<String> expected = new HashSet<>(Arrays.asList(table).subList(2, table.length));
                    if (!found.columns.keySet().containsAll(expected)) {
                        return new RoomOpenHelper.ValidationResult(false, table[0] + "(" + table[1] + ").\n Expected columns: " + expected + "\n Found:\n" + found);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the Room configuration, and the open helper factory there
        // decides the SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final Map<String, String> _shadowTablesMap = new HashMap<>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<>(0);
        // These five names are written by hand rather than read from TABLES, so a table added
        // there must be added here too, or no observer hears of writes to it; the empty maps mean
        // there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ledgers", "accounts", "acctitem", "bills", "budgets");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes run in one transaction, so a failure leaves every table as it was; the
            // CREATE statements declare no foreign keys, so the delete order does not matter.
            super.beginTransaction();
            for (String[] table : TABLES) {
                _db.execSQL("DELETE FROM `" + table[0] + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs whether or not the deletes succeeded, and the checkpoint and
            // VACUUM follow it; VACUUM is skipped while an outer transaction is still open,
            // because SQLite rejects VACUUM inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No type converters, auto-migration specs or auto migrations are declared, so this and the
     * next two methods return empty collections.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<>();
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        return Collections.emptyList();
    }

    /**
     * Double-checked creation: the unlocked read serves later calls cheaply, and the second check
     * inside the lock stops two racing threads from each building a DAO.
     */
    @Override
    public LedgerDao ledgerDao() {
        if (_ledgerDao != null) {
            return _ledgerDao;
        }
        synchronized (this) {
            if (_ledgerDao == null) {
                _ledgerDao = new LedgerDao(this);
            }
            return _ledgerDao;
        }
    }

    /**
     * Same lazy, locked creation as ledgerDao, as are the next three getters.
     */
    @Override
    public StateRegistry recordDao() {
        if (_recordDao != null) {
            return _recordDao;
        }
        synchronized (this) {
            if (_recordDao == null) {
                _recordDao = new StateRegistry(this);
            }
            return _recordDao;
        }
    }

    @Override
    public AccountDao accountDao() {
        if (_accountDao != null) {
            return _accountDao;
        }
        synchronized (this) {
            if (_accountDao == null) {
                _accountDao = new AccountDao(this);
            }
            return _accountDao;
        }
    }

    @Override
    public AccountItemDao accountItemDao() {
        if (_accountItemDao != null) {
            return _accountItemDao;
        }
        synchronized (this) {
            if (_accountItemDao == null) {
                _accountItemDao = new AccountItemDao(this);
            }
            return _accountItemDao;
        }
    }

    @Override
    public BillDao billDao() {
        if (_billDao != null) {
            return _billDao;
        }
        synchronized (this) {
            if (_billDao == null) {
                _billDao = new BillDao(this);
            }
            return _billDao;
        }
    }
}
