/*
 * Room database behind the sync storage: it creates and validates five tables (business, snapshot,
 * sync log, cursor and upload log), tracks writes to them, wipes them on demand and hands out one
 * lazily built DAO of each kind. Room calls createOpenHelper to build the helper; its
 * RoomOpenHelper delegate creates the schema on a fresh file, checks it after a migration and, on
 * open, records the database and starts the invalidation tracker before user callbacks run. All
 * four DAO getters lock on this instance, and each DAO is constructed with this database.
 */
package com.bytedance.sync.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bytedance.sync.persistence.business.BusinessDao;
import com.bytedance.sync.persistence.business.RoomBusinessDao;
import com.bytedance.sync.persistence.intermediate.SyncOperations;
import com.bytedance.sync.persistence.intermediate.SyncPersistenceDao;
import com.bytedance.sync.persistence.snapshot.SnapshotDao;
import com.bytedance.sync.persistence.snapshot.SnapshotDaoImpl;
import com.bytedance.sync.persistence.upload.UploadMsgDao;
import com.bytedance.sync.persistence.upload.UploadMsgDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class SyncDatabaseImpl extends SyncDatabase {
    /**
     * Each DAO field is volatile so that a reference written inside the synchronized block of its
     * getter is seen fully built by threads reading it on the unlocked fast path.
     */
    private volatile BusinessDao cachedBusinessDao;

    private volatile SnapshotDao cachedSnapshotDao;

    private volatile SyncOperations cachedSyncLogDao;

    private volatile UploadMsgDao cachedUploadDao;

    /**
     * Builds the SQLite open helper with the factory held in Room's configuration, the file name
     * from configuration.name and a RoomOpenHelper as the open callback.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Factory _openHelperFactory = configuration.sqliteOpenHelperFactory;
        // The delegate declares schema version 1; the two strings passed after it are the identity
        // hash and the legacy hash, which RoomOpenHelper checks against room_master_table on open
        // so a file written with a different schema is not reused silently.
        final SupportSQLiteOpenHelper _helper = _openHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs only on a fresh file; IF NOT EXISTS keeps each statement harmless if a table is
            // already present.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_business` (`business_id` INTEGER NOT NULL, `bucket` INTEGER, `consume_type` INTEGER, PRIMARY KEY(`business_id`))");
                // t_snapshot has a composite key, so there is one row per sync_id and business_id
                // pair and inserting the same pair again conflicts instead of adding a row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_snapshot` (`sync_id` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `user_id` TEXT, `did` TEXT, `sync_cursor` INTEGER NOT NULL, `data` BLOB, `notified` INTEGER NOT NULL, `bucket` INTEGER, `data_type` INTEGER, `ts` INTEGER NOT NULL, PRIMARY KEY(`sync_id`, `business_id`))");
                // t_synclog is keyed by sync_id plus sync_cursor, so two logs with the same sync
                // id are told apart only by their cursor.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_synclog` (`sync_id` INTEGER NOT NULL, `sync_cursor` INTEGER NOT NULL, `bucket` INTEGER, `user_id` TEXT, `did` TEXT, `business` INTEGER NOT NULL, `data` BLOB, `md5` TEXT, `consume_type` INTEGER, `status` INTEGER, `data_type` INTEGER, `ts` INTEGER NOT NULL, PRIMARY KEY(`sync_id`, `sync_cursor`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_cursor` (`sync_id` INTEGER NOT NULL, `bucket` INTEGER, `did` TEXT, `uid` TEXT, `server_cursor` INTEGER NOT NULL, `client_cursor` INTEGER NOT NULL, `report_cursor` INTEGER NOT NULL, PRIMARY KEY(`sync_id`))");
                // Only t_upload_synclog has a generated key; AUTOINCREMENT means SQLite never
                // reuses an id, even after the highest rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_upload_synclog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `business_id` INTEGER NOT NULL, `sync_id` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `data` BLOB, `did` TEXT, `uid` TEXT, `bucket` INTEGER)");
                // room_master_table keeps the schema identity hash in a single row with id 42;
                // INSERT OR REPLACE overwrites that row rather than adding a second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c9a3517b89cec458f6a2dd46eec677ae\")");
            }

            // Drops the five data tables but leaves room_master_table, which is rewritten when
            // createAllTables recreates the schema.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `t_business`");
                _db.execSQL("DROP TABLE IF EXISTS `t_snapshot`");
                _db.execSQL("DROP TABLE IF EXISTS `t_synclog`");
                _db.execSQL("DROP TABLE IF EXISTS `t_cursor`");
                _db.execSQL("DROP TABLE IF EXISTS `t_upload_synclog`");
            }

            // Forwards onCreate to every registered callback in registration order; mCallbacks is
            // null when none were added.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored and the invalidation tracker initialised before the
                // callbacks run, so a callback that queries or observes tables finds the tracker
                // ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // After a migration, compares the expected shape of each table with what
            // TableInfo.read finds in the file and throws IllegalStateException at the first
            // mismatch, printing both the expected and the found schema.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The map capacity equals the column count; each Column takes name, SQL type, NOT
                // NULL flag and primary-key position, where 0 means the column is not in the key.
                final HashMap<String, TableInfo.Column> _columnsBusiness = new HashMap<String, TableInfo.Column>(3);
                _columnsBusiness.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 1));
                _columnsBusiness.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                _columnsBusiness.put("consume_type", new TableInfo.Column("consume_type", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBusiness = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBusiness = new HashSet<TableInfo.Index>(0);
                // No foreign keys or indices are expected, so an index added to the file outside
                // this schema also makes the comparison fail.
                final TableInfo _infoBusiness = new TableInfo("t_business", _columnsBusiness, _foreignKeysBusiness, _indicesBusiness);
                final TableInfo _existingBusiness = TableInfo.read(_db, "t_business");
                if (!_infoBusiness.equals(_existingBusiness)) {
                    throw new IllegalStateException("Migration didn't properly handle t_business(com.bytedance.sync.persistence.business.BusinessDB).\n"
                            + " Expected:\n" + _infoBusiness + "\n"
                            + " Found:\n" + _existingBusiness);
                }
                final HashMap<String, TableInfo.Column> _columnsSnapshot = new HashMap<String, TableInfo.Column>(10);
                // sync_id has key position 1 and business_id position 2, mirroring PRIMARY
                // KEY(sync_id, business_id) in createAllTables; swapping the positions would fail
                // validation.
                _columnsSnapshot.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 1));
                _columnsSnapshot.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 2));
                _columnsSnapshot.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                _columnsSnapshot.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                _columnsSnapshot.put("sync_cursor", new TableInfo.Column("sync_cursor", "INTEGER", true, 0));
                _columnsSnapshot.put("data", new TableInfo.Column("data", "BLOB", false, 0));
                _columnsSnapshot.put("notified", new TableInfo.Column("notified", "INTEGER", true, 0));
                _columnsSnapshot.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                _columnsSnapshot.put("data_type", new TableInfo.Column("data_type", "INTEGER", false, 0));
                _columnsSnapshot.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSnapshot = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSnapshot = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSnapshot = new TableInfo("t_snapshot", _columnsSnapshot, _foreignKeysSnapshot, _indicesSnapshot);
                final TableInfo _existingSnapshot = TableInfo.read(_db, "t_snapshot");
                if (!_infoSnapshot.equals(_existingSnapshot)) {
                    throw new IllegalStateException("Migration didn't properly handle t_snapshot(com.bytedance.sync.persistence.snapshot.Snapshot).\n"
                            + " Expected:\n" + _infoSnapshot + "\n"
                            + " Found:\n" + _existingSnapshot);
                }
                // Twelve t_synclog columns, of which sync_id, sync_cursor, business and ts are NOT
                // NULL, matching the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsSynclog = new HashMap<String, TableInfo.Column>(12);
                _columnsSynclog.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 1));
                _columnsSynclog.put("sync_cursor", new TableInfo.Column("sync_cursor", "INTEGER", true, 2));
                _columnsSynclog.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                _columnsSynclog.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                _columnsSynclog.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                _columnsSynclog.put("business", new TableInfo.Column("business", "INTEGER", true, 0));
                _columnsSynclog.put("data", new TableInfo.Column("data", "BLOB", false, 0));
                _columnsSynclog.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
                _columnsSynclog.put("consume_type", new TableInfo.Column("consume_type", "INTEGER", false, 0));
                _columnsSynclog.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
                _columnsSynclog.put("data_type", new TableInfo.Column("data_type", "INTEGER", false, 0));
                _columnsSynclog.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSynclog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSynclog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSynclog = new TableInfo("t_synclog", _columnsSynclog, _foreignKeysSynclog, _indicesSynclog);
                final TableInfo _existingSynclog = TableInfo.read(_db, "t_synclog");
                if (!_infoSynclog.equals(_existingSynclog)) {
                    throw new IllegalStateException("Migration didn't properly handle t_synclog(com.bytedance.sync.persistence.intermediate.SyncLog).\n"
                            + " Expected:\n" + _infoSynclog + "\n"
                            + " Found:\n" + _existingSynclog);
                }
                final HashMap<String, TableInfo.Column> _columnsCursor = new HashMap<String, TableInfo.Column>(7);
                _columnsCursor.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 1));
                _columnsCursor.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                _columnsCursor.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                _columnsCursor.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
                _columnsCursor.put("server_cursor", new TableInfo.Column("server_cursor", "INTEGER", true, 0));
                _columnsCursor.put("client_cursor", new TableInfo.Column("client_cursor", "INTEGER", true, 0));
                _columnsCursor.put("report_cursor", new TableInfo.Column("report_cursor", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCursor = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCursor = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCursor = new TableInfo("t_cursor", _columnsCursor, _foreignKeysCursor, _indicesCursor);
                final TableInfo _existingCursor = TableInfo.read(_db, "t_cursor");
                if (!_infoCursor.equals(_existingCursor)) {
                    throw new IllegalStateException("Migration didn't properly handle t_cursor(com.bytedance.sync.persistence.intermediate.AckLog).\n"
                            + " Expected:\n" + _infoCursor + "\n"
                            + " Found:\n" + _existingCursor);
                }
                final HashMap<String, TableInfo.Column> _columnsUploadSynclog = new HashMap<String, TableInfo.Column>(8);
                // The generated id is described only as an INTEGER NOT NULL key at position 1;
                // AUTOINCREMENT is not part of the compared TableInfo.
                _columnsUploadSynclog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUploadSynclog.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 0));
                _columnsUploadSynclog.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 0));
                _columnsUploadSynclog.put("cursor", new TableInfo.Column("cursor", "INTEGER", true, 0));
                _columnsUploadSynclog.put("data", new TableInfo.Column("data", "BLOB", false, 0));
                _columnsUploadSynclog.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                _columnsUploadSynclog.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
                _columnsUploadSynclog.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadSynclog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadSynclog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadSynclog = new TableInfo("t_upload_synclog", _columnsUploadSynclog, _foreignKeysUploadSynclog, _indicesUploadSynclog);
                final TableInfo _existingUploadSynclog = TableInfo.read(_db, "t_upload_synclog");
                if (!_infoUploadSynclog.equals(_existingUploadSynclog)) {
                    throw new IllegalStateException("Migration didn't properly handle t_upload_synclog(com.bytedance.sync.persistence.upload.UploadItem).\n"
                            + " Expected:\n" + _infoUploadSynclog + "\n"
                            + " Found:\n" + _existingUploadSynclog);
                }
            }
        }, "c9a3517b89cec458f6a2dd46eec677ae", "d0d16a8dc81a410cdce8cde480ec408f")).build());
        // The helper does not open the file by itself; the callbacks above run when the database
        // is first opened through it.
        return _helper;
    }

    /**
     * Registers the five data tables with the tracker so observers are told when a write touches
     * any of them; a table left out here would never trigger an invalidation.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "t_business","t_snapshot","t_synclog","t_cursor","t_upload_synclog");
    }

    /**
     * Deletes every row of all five data tables in one transaction: either all are emptied or, if
     * a statement throws, the transaction ends without being marked successful and is rolled back.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed, since the
        // deletes and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `t_business`");
            _db.execSQL("DELETE FROM `t_snapshot`");
            _db.execSQL("DELETE FROM `t_synclog`");
            _db.execSQL("DELETE FROM `t_cursor`");
            _db.execSQL("DELETE FROM `t_upload_synclog`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even after a failure; the full checkpoint moves write-ahead log
            // pages into the main file, and the returned cursor is closed at once because only the
            // side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection; otherwise it rebuilds the file to
            // return the freed space.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation: the unlocked read returns an existing DAO cheaply, and the
     * second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    @Override
    public BusinessDao businessDao() {
        if (cachedBusinessDao != null) {
            return cachedBusinessDao;
        } else {
            synchronized(this) {
                if(cachedBusinessDao == null) {
                    cachedBusinessDao = new RoomBusinessDao(this);
                }
                return cachedBusinessDao;
            }
        }
    }

    /**
     * Same pattern as businessDao on the same monitor, so building one DAO briefly blocks callers
     * that are building another.
     */
    @Override
    public SnapshotDao snapshotDao() {
        if (cachedSnapshotDao != null) {
            return cachedSnapshotDao;
        } else {
            synchronized(this) {
                if(cachedSnapshotDao == null) {
                    cachedSnapshotDao = new SnapshotDaoImpl(this);
                }
                return cachedSnapshotDao;
            }
        }
    }

    @Override
    public SyncOperations syncLogDao() {
        if (cachedSyncLogDao != null) {
            return cachedSyncLogDao;
        } else {
            synchronized(this) {
                if(cachedSyncLogDao == null) {
                    cachedSyncLogDao = new SyncPersistenceDao(this);
                }
                return cachedSyncLogDao;
            }
        }
    }

    /**
     * Creates UploadMsgDaoImpl once and then returns that same instance to every caller.
     */
    @Override
    public UploadMsgDao uploadDao() {
        if (cachedUploadDao != null) {
            return cachedUploadDao;
        } else {
            synchronized(this) {
                if(cachedUploadDao == null) {
                    cachedUploadDao = new UploadMsgDaoImpl(this);
                }
                return cachedUploadDao;
            }
        }
    }
}
