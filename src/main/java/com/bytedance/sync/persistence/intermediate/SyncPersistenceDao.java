/*
 * Stores and reads sync data in three SQLite tables through Room: t_synclog holds received log
 * rows, t_cursor holds the server, client and report positions for each sync id, and t_snapshot
 * holds snapshots. The constructor builds one insert, delete or update statement object per kind
 * of write, each tied to the same RoomDatabase. Each write method acquires or uses its statement,
 * binds arguments and runs it inside its own transaction. Each query binds into a pooled
 * RoomSQLiteQuery and maps cursor rows back into SyncLog or SyncCursor objects. Bucket, consume
 * type, status and data type are stored as integers through the converter classes on write and
 * turned back on read.
 */
package com.bytedance.sync.persistence.intermediate;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.persistence.converter.ConsumeTypeConverter;
import com.bytedance.sync.persistence.converter.DataTypeConverter;
import com.bytedance.sync.persistence.converter.StatusConverter;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.ConsumeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public or protected method below overrides one from SyncOperations; insertSyncLogAndAck and
 * updateSnapshotAndDeleteSyncLog hand their logic back to the superclass and only add the
 * transaction around it.
 */
public class SyncPersistenceDao extends SyncOperations {
    /**
     * Shared by every adapter and statement built in the constructor; all transactions and queries
     * in this class run on it.
     */
    private final RoomDatabase database;
    /**
     * Writes whole SyncLog rows with INSERT OR REPLACE, so a row that collides with an existing
     * key replaces the old row instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSyncLog;
    /**
     * Inserts cursor rows with INSERT OR IGNORE, so a colliding row keeps its stored values and
     * the new ones are dropped; later position changes go through the prepared UPDATE statements
     * instead.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSyncCursor;
    private final EntityInsertionAdapter __insertionAdapterOfSyncSnapshot;
    /**
     * Deletes log rows matched only by their sync_id and sync_cursor pair; the other fields of the
     * passed SyncLog play no part.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSyncLog;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands out the same statement; callers
     * must release it after use so the next acquire can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSyncId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadAckLog;
    private final SharedSQLiteStatement __preparedStmtOfUpdateClientCursor;
    private final SharedSQLiteStatement __preparedStmtOfUpdateServerCursor;
    private final SharedSQLiteStatement __preparedStmtOfUpdateReportCursorWithDid;
    private final SharedSQLiteStatement __preparedStmtOfUpdateReportCursor;

    public SyncPersistenceDao(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfSyncLog = new EntityInsertionAdapter<SyncLog>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_synclog`(`sync_id`,`sync_cursor`,`bucket`,`user_id`,`did`,`business`,`data`,`md5`,`consume_type`,`status`,`data_type`,`ts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncLog value) {
                // Argument positions are 1-based and must follow the column list in createQuery;
                // the null checks send missing strings and the data blob to bindNull rather than
                // bindString or bindBlob.
                stmt.bindLong(1, value.syncId);
                stmt.bindLong(2, value.syncCursor);
                // The enum-like fields are stored as integers; the same converters turn them back
                // in the query methods, so changing a converter's mapping changes how existing
                // rows read back.
                stmt.bindLong(3, BucketConverter.converterDate(value.bucket));
                if (value.userId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userId);
                }

                if (value.did == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.did);
                }

                stmt.bindLong(6, value.business);
                if (value.data == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindBlob(7, value.data);
                }

                if (value.md5 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.md5);
                }

                stmt.bindLong(9, ConsumeTypeConverter.converterDate(value.consumeType));
                stmt.bindLong(10, StatusConverter.converterStatus(value.status));
                stmt.bindLong(11, DataTypeConverter.converterDate(value.dataType));
                stmt.bindLong(12, value.ts);
            }
        };
        this.__insertionAdapterOfSyncCursor = new EntityInsertionAdapter<SyncCursor>(__db) {
            @Override
            public String createQuery() {
                // A row already present for the same key is left as it was, so inserting a cursor
                // never resets its stored positions.
                return "INSERT OR IGNORE INTO `t_cursor`(`sync_id`,`bucket`,`did`,`uid`,`server_cursor`,`client_cursor`,`report_cursor`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncCursor value) {
                stmt.bindLong(1, value.syncId);
                stmt.bindLong(2, BucketConverter.converterDate(value.bucket));
                if (value.did == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.did);
                }

                if (value.uid == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.uid);
                }

                stmt.bindLong(5, value.serverCursor);
                stmt.bindLong(6, value.clientCursor);
                stmt.bindLong(7, value.reportCursor);
            }
        };
        this.__insertionAdapterOfSyncSnapshot = new EntityInsertionAdapter<SyncSnapshot>(__db) {
            @Override
            public String createQuery() {
                // Snapshots replace any colliding row, so writing a snapshot again for the same
                // key overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `t_snapshot`(`sync_id`,`business_id`,`user_id`,`did`,`sync_cursor`,`data`,`notified`,`bucket`,`data_type`,`ts`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncSnapshot value) {
                stmt.bindLong(1, value.syncId);
                stmt.bindLong(2, value.businessId);
                if (value.userId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.userId);
                }

                if (value.did == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.did);
                }

                // The snapshot's cursor field fills the sync_cursor column and notified is stored
                // as a plain integer.
                stmt.bindLong(5, value.cursor);
                if (value.data == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, value.data);
                }

                stmt.bindLong(7, value.notified);
                stmt.bindLong(8, BucketConverter.converterDate(value.bucket));
                stmt.bindLong(9, DataTypeConverter.converterDate(value.dataType));
                stmt.bindLong(10, value.ts);
            }
        };
        this.__deletionAdapterOfSyncLog = new EntityDeletionOrUpdateAdapter<SyncLog>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `t_synclog` WHERE `sync_id` = ? AND `sync_cursor` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncLog value) {
                stmt.bindLong(1, value.syncId);
                stmt.bindLong(2, value.syncCursor);
            }
        };
        this.__preparedStmtOfDeleteSyncId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM t_synclog WHERE sync_id == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteDownloadAckLog = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Resets the server and client positions of a sync id to 0 while leaving the row,
                // its identity columns and report_cursor in place.
                String _query = "UPDATE t_cursor SET server_cursor = 0,client_cursor = 0 WHERE sync_id = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateClientCursor = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The client_cursor < ? guard lets the update only move the position forward; an
                // equal or smaller value changes nothing.
                String _query = "UPDATE t_cursor SET client_cursor = ? WHERE sync_id = ? AND client_cursor < ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateServerCursor = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Besides the server position this overwrites did, uid and bucket, so the row
                // takes the identity passed with the latest call.
                String _query = "UPDATE t_cursor SET server_cursor = ?,did=?,uid=?,bucket=? WHERE sync_id = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateReportCursorWithDid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape as the server update above but for report_cursor, which may be set to
                // NULL here.
                String _query = "UPDATE t_cursor SET report_cursor = ?,did=?,uid=?,bucket=? WHERE sync_id = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateReportCursor = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE t_cursor SET report_cursor = ? WHERE sync_id = ? ";
                return _query;
            }
        };
    }

    @Override
    public void insertSyncLogs(SyncLog... logs) {
        // Begin, mark successful, end in finally: if the insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the whole batch, so either every log is written
        // or none.
        this.database.beginTransaction();

        try {
            this.__insertionAdapterOfSyncLog.insert(logs);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public long insertCursor(SyncCursor cursor) {
        this.database.beginTransaction();

        long rowId;
        try {
            // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row because a
            // colliding one exists.
            long _result = this.__insertionAdapterOfSyncCursor.insertAndReturnId(cursor);
            this.database.setTransactionSuccessful();
            rowId = _result;
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    @Override
    public long insertOrReplaceSnapshot(SyncSnapshot snapshot) {
        this.database.beginTransaction();

        long rowId;
        try {
            // With INSERT OR REPLACE a colliding snapshot row is removed and this one inserted, so
            // the id returned belongs to the new row.
            long result = this.__insertionAdapterOfSyncSnapshot.insertAndReturnId(snapshot);
            this.database.setTransactionSuccessful();
            rowId = result;
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    @Override
    public int deleteSyncLog(SyncLog[] logs) {
        this.database.beginTransaction();

        int deletedCount;
        try {
            // handleMultiple runs the delete once per log and sums the changed rows; logs with no
            // matching row add 0, so the count can be below logs.length, and an empty array gives
            // 0.
            int _total = 0 + this.__deletionAdapterOfSyncLog.handleMultiple(logs);
            this.database.setTransactionSuccessful();
            deletedCount = _total;
        } finally {
            this.database.endTransaction();
        }

        return deletedCount;
    }

    @Override
    public void insertSyncLogAndAck(SyncCursor cursor, SyncLog... logs) {
        // Opens one outer transaction around the superclass's steps; any transactions those steps
        // open nest inside it, and nothing commits until this one ends successfully, so an
        // exception in any step rolls all of them back.
        database.beginTransaction();
        try {
            super.insertSyncLogAndAck(cursor, logs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public boolean updateSnapshotAndDeleteSyncLog(SyncSnapshot snapshot, SyncLog[] logs) {
        database.beginTransaction();
        try {
            // Returning inside try still runs the finally block, which commits because success was
            // already marked.
            final boolean result = super.updateSnapshotAndDeleteSyncLog(snapshot, logs);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteSyncId(long syncId) {
        // The statement is acquired before the transaction and released after it ends, in finally,
        // so it goes back for reuse even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteSyncId.acquire();
        this.database.beginTransaction();

        try {
            _stmt.bindLong(1, syncId);
            // Removes every log row of this sync id; the matching t_cursor row is not touched.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteSyncId.release(_stmt);
        }

    }

    @Override
    public void deleteDownloadAckLog(long syncId) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDownloadAckLog.acquire();
        this.database.beginTransaction();

        try {
            _stmt.bindLong(1, syncId);
            // Changes zero rows when no cursor row exists for syncId, without raising an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteDownloadAckLog.release(_stmt);
        }

    }

    @Override
    public long updateClientCursor(long syncId, long cursor) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateClientCursor.acquire();
        this.database.beginTransaction();

        long _result2;
        try {
            // cursor is bound twice, once as the new value and once for the client_cursor < ?
            // guard. Example: stored 10 and cursor 12 updates the row and returns 1; cursor 8 or
            // 10 leaves it at 10 and returns 0.
            _stmt.bindLong(1, cursor);
            _stmt.bindLong(2, syncId);
            _stmt.bindLong(3, cursor);
            // executeUpdateDelete returns the number of rows changed, which is widened to long for
            // the caller.
            _result2 = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateClientCursor.release(_stmt);
        }

        return _result2;
    }

    @Override
    protected void updateServerCursor(String did, String uid, long syncId, Bucket bucket, long serverCursor) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateServerCursor.acquire();
        this.database.beginTransaction();

        try {
            _stmt.bindLong(1, serverCursor);
            // A null did or uid is written as SQL NULL, which the did = ? and uid = ? lookups
            // further down will never match.
            if (did == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, did);
            }

            if (uid == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, uid);
            }

            // Bucket goes through the same converter as on insert so that
            // queryCursorWithDidAndUid, which compares the converted value, finds this row.
            _stmt.bindLong(4, BucketConverter.converterDate(bucket));
            _stmt.bindLong(5, syncId);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateServerCursor.release(_stmt);
        }

    }

    @Override
    protected void updateReportCursorWithDid(String did, String uid, long syncId, Bucket bucket, Long reportCursor) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateReportCursorWithDid.acquire();
        this.database.beginTransaction();

        try {
            // reportCursor is a boxed Long; null writes SQL NULL into report_cursor instead of a
            // number.
            if (reportCursor == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, reportCursor);
            }

            if (did == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, did);
            }

            if (uid == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, uid);
            }

            _stmt.bindLong(4, BucketConverter.converterDate(bucket));
            _stmt.bindLong(5, syncId);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateReportCursorWithDid.release(_stmt);
        }

    }

    @Override
    public void updateReportCursor(long syncId, long reportCursor) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateReportCursor.acquire();
        this.database.beginTransaction();

        try {
            // Unlike updateClientCursor there is no guard, so the report position can move
            // backwards to any value passed.
            _stmt.bindLong(1, reportCursor);
            _stmt.bindLong(2, syncId);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateReportCursor.release(_stmt);
        }

    }

    @Override
    public List<SyncLog> getAllSyncLog(int limit) {
        // Reads across all sync ids, lowest sync_cursor first; in SQLite a negative LIMIT means no
        // limit, and 0 returns an empty list.
        String _sql = "SELECT * FROM t_synclog ORDER BY sync_cursor ASC LIMIT ?";
        // The pooled query is sized for one argument and is released in finally, after the cursor
        // is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        Cursor _cursor = this.database.query(_statement);

        List<SyncLog> logs;
        try {
            // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow
            // throws if a column is absent, before any row is read.
            int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
            int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            int _cursorIndexOfBusiness = _cursor.getColumnIndexOrThrow("business");
            int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            int _cursorIndexOfConsumeType = _cursor.getColumnIndexOrThrow("consume_type");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
            int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
            // Sized from getCount; when no rows match the method returns an empty list, not null.
            List<SyncLog> _result = 
                    new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                SyncLog _item = new SyncLog();
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.syncCursor = _cursor.getLong(_cursorIndexOfSyncCursor);
                // Each stored integer goes back through the converter that wrote it.
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.business = _cursor.getLong(_cursorIndexOfBusiness);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.md5 = _cursor.getString(_cursorIndexOfMd5);
                _item.consumeType = ConsumeTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfConsumeType));
                _item.status = StatusConverter.revertStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.dataType = DataTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfDataType));
                _item.ts = _cursor.getLong(_cursorIndexOfTs);
                _result.add(_item);
            }

            logs = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return logs;
    }

    @Override
    public List<SyncLog> querySyncLogWithSyncId(long syncId, int limit, int offset) {
        // Rows are sorted by business, then by sync_cursor, both ascending, and paged with LIMIT
        // and OFFSET. Example: limit 50 with offset 100 returns sorted rows 101 to 150; an offset
        // past the end gives an empty list.
        String _sql = "SELECT * FROM t_synclog WHERE sync_id = ? ORDER BY business, sync_cursor ASC LIMIT ? offset ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, syncId);
        ++_argIndex;
        _statement.bindLong(_argIndex, limit);
        ++_argIndex;
        _statement.bindLong(_argIndex, offset);
        Cursor _cursor = this.database.query(_statement);

        List<SyncLog> logs;
        try {
            int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
            int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            int _cursorIndexOfBusiness = _cursor.getColumnIndexOrThrow("business");
            int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            int _cursorIndexOfConsumeType = _cursor.getColumnIndexOrThrow("consume_type");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
            int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
            List<SyncLog> _result = 
                    new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                SyncLog _item = new SyncLog();
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.syncCursor = _cursor.getLong(_cursorIndexOfSyncCursor);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.business = _cursor.getLong(_cursorIndexOfBusiness);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.md5 = _cursor.getString(_cursorIndexOfMd5);
                _item.consumeType = ConsumeTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfConsumeType));
                _item.status = StatusConverter.revertStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.dataType = DataTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfDataType));
                _item.ts = _cursor.getLong(_cursorIndexOfTs);
                _result.add(_item);
            }

            logs = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return logs;
    }

    @Override
    public List<SyncLog> querySyncLogByDidAndBusinessAsc(String did, String uid, long business, ConsumeType consumeType) {
        String _sql = "SELECT * FROM t_synclog WHERE did=? AND user_id = ? AND business = ? AND consume_type = ? ORDER BY sync_cursor ASC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null did or uid is bound as NULL, and since did = NULL is never true in SQL, such a
        // call returns an empty list rather than rows whose columns are NULL.
        if (did == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, did);
        }

        ++_argIndex;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }

        ++_argIndex;
        _statement.bindLong(_argIndex, business);
        ++_argIndex;
        // The consume type is converted to its stored integer so it compares with the consume_type
        // column.
        _statement.bindLong(_argIndex, ConsumeTypeConverter.converterDate(consumeType));
        Cursor _cursor = this.database.query(_statement);

        List<SyncLog> logs;
        try {
            int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
            int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            int _cursorIndexOfBusiness = _cursor.getColumnIndexOrThrow("business");
            int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            int _cursorIndexOfConsumeType = _cursor.getColumnIndexOrThrow("consume_type");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
            int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
            List<SyncLog> _result = 
                    new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                SyncLog _item = new SyncLog();
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.syncCursor = _cursor.getLong(_cursorIndexOfSyncCursor);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.business = _cursor.getLong(_cursorIndexOfBusiness);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.md5 = _cursor.getString(_cursorIndexOfMd5);
                _item.consumeType = ConsumeTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfConsumeType));
                _item.status = StatusConverter.revertStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.dataType = DataTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfDataType));
                _item.ts = _cursor.getLong(_cursorIndexOfTs);
                _result.add(_item);
            }

            logs = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return logs;
    }

    @Override
    public SyncCursor queryCursorLog(String syncId) {
        String _sql = "SELECT * FROM t_cursor WHERE sync_id == ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // syncId arrives as a String and is bound as text against the sync_id column; a null
        // syncId binds NULL, which matches no row.
        if (syncId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, syncId);
        }

        Cursor _cursor = this.database.query(_statement);

        SyncCursor syncCursor;
        try {
            int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfServerCursor = _cursor.getColumnIndexOrThrow("server_cursor");
            int _cursorIndexOfClientCursor = _cursor.getColumnIndexOrThrow("client_cursor");
            int _cursorIndexOfReportCursor = _cursor.getColumnIndexOrThrow("report_cursor");
            SyncCursor _result;
            // Only the first row is mapped; when none matches, null is returned, so callers must
            // check for it.
            if (_cursor.moveToFirst()) {
                _result = new SyncCursor();
                _result.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _result.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.did = _cursor.getString(_cursorIndexOfDid);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.serverCursor = _cursor.getLong(_cursorIndexOfServerCursor);
                _result.clientCursor = _cursor.getLong(_cursorIndexOfClientCursor);
                _result.reportCursor = _cursor.getLong(_cursorIndexOfReportCursor);
            } else {
                _result = null;
            }

            syncCursor = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return syncCursor;
    }

    @Override
    public List<SyncCursor> queryCursorByDid(String did) {
        // did == NULL never holds in SQL, so a null did yields an empty list.
        String _sql = "SELECT * FROM t_cursor WHERE did == ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (did == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, did);
        }

        Cursor _cursor = this.database.query(_statement);

        List<SyncCursor> cursors;
        try {
            int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfServerCursor = _cursor.getColumnIndexOrThrow("server_cursor");
            int _cursorIndexOfClientCursor = _cursor.getColumnIndexOrThrow("client_cursor");
            int _cursorIndexOfReportCursor = _cursor.getColumnIndexOrThrow("report_cursor");
            List<SyncCursor> _result = 
                    new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                SyncCursor _item = new SyncCursor();
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.serverCursor = _cursor.getLong(_cursorIndexOfServerCursor);
                _item.clientCursor = _cursor.getLong(_cursorIndexOfClientCursor);
                _item.reportCursor = _cursor.getLong(_cursorIndexOfReportCursor);
                _result.add(_item);
            }

            cursors = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return cursors;
    }

    @Override
    public long queryReportCursor(String syncId) {
        // Only report_cursor is selected, so the value is read by column index 0.
        String _sql = "SELECT report_cursor FROM t_cursor WHERE sync_id=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (syncId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, syncId);
        }

        Cursor _cursor = this.database.query(_statement);

        long reportCursor;
        try {
            long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // With no matching row this returns 0, which callers cannot tell apart from a
                // stored report_cursor of 0.
                _result = 0L;
            }

            reportCursor = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return reportCursor;
    }

    @Override
    public SyncCursor queryCursorWithDidAndUid(Bucket bucket, String did, String uid) {
        // Bucket, did and uid must all match; a null did or uid binds NULL and matches nothing.
        String _sql = "SELECT * from t_cursor WHERE bucket = ? AND did=? AND uid=? ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, BucketConverter.converterDate(bucket));
        ++_argIndex;
        if (did == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, did);
        }

        ++_argIndex;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }

        Cursor _cursor = this.database.query(_statement);

        SyncCursor syncCursor;
        try {
            int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfServerCursor = _cursor.getColumnIndexOrThrow("server_cursor");
            int _cursorIndexOfClientCursor = _cursor.getColumnIndexOrThrow("client_cursor");
            int _cursorIndexOfReportCursor = _cursor.getColumnIndexOrThrow("report_cursor");
            SyncCursor _result;
            // Without ORDER BY, which of several matching rows comes first is not defined; only
            // that one is returned, and null when none match.
            if (_cursor.moveToFirst()) {
                _result = new SyncCursor();
                _result.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _result.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.did = _cursor.getString(_cursorIndexOfDid);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.serverCursor = _cursor.getLong(_cursorIndexOfServerCursor);
                _result.clientCursor = _cursor.getLong(_cursorIndexOfClientCursor);
                _result.reportCursor = _cursor.getLong(_cursorIndexOfReportCursor);
            } else {
                _result = null;
            }

            syncCursor = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return syncCursor;
    }
}
