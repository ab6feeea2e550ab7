/*
 * Implements the snapshot DAO over a Room database with fixed SQL against table t_snapshot. Each
 * delete goes through one shared compiled statement that is taken and handed back per call inside
 * a transaction. Each read binds its arguments to a pooled query, maps rows column by column into
 * SyncSnapshot objects, decodes bucket and data type through the converters, and in finally closes
 * the cursor and returns the query to the pool.
 */
package com.bytedance.sync.persistence.snapshot;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.persistence.converter.DataTypeConverter;

import java.util.ArrayList;
import java.util.List;

public class SnapshotDaoImpl implements SnapshotDao {
    /**
     * Database that runs every query here and owns the transaction used by deleteSyncId.
     */
    private final RoomDatabase __db;

    /**
     * Reusable DELETE statement; acquire hands out the compiled statement and release must give it
     * back so later calls can reuse it.
     */
    private final SharedSQLiteStatement __deletionAdapterOfSyncSnapshot;

    public SnapshotDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Room calls createQuery to build the SQL once; the single placeholder is bound per call
        // in deleteSyncId.
        this.__deletionAdapterOfSyncSnapshot = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM t_snapshot WHERE sync_id == ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteSyncId(long syncId) {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __deletionAdapterOfSyncSnapshot.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, syncId);
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw; otherwise endTransaction rolls the delete
            // back instead of committing it.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deletionAdapterOfSyncSnapshot.release(_stmt);
        }
    }

    @Override
    public SyncSnapshot querySnapshot(long syncId, long businessId) {
        // In SQLite == and = compare alike; both placeholders are filled by bindLong below.
        final String _sql = "SELECT * FROM t_snapshot WHERE sync_id == ? AND business_id = ? ";
        // The 2 is the number of bind slots; slots are numbered from 1, so syncId goes to slot 1
        // and businessId to slot 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, syncId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, businessId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name, so the column order of SELECT * does
            // not matter; a missing column throws before any row is read.
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfNotified = _cursor.getColumnIndexOrThrow("notified");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
            final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
            final SyncSnapshot _result;
            // Only the first row is read: further matches are ignored, and no match returns null
            // rather than an empty object.
            if (_cursor.moveToFirst()) {
                _result = new SyncSnapshot();
                _result.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _result.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.did = _cursor.getString(_cursorIndexOfDid);
                _result.cursor = _cursor.getLong(_cursorIndexOfCursor);
                _result.data = _cursor.getBlob(_cursorIndexOfData);
                _result.notified = _cursor.getLong(_cursorIndexOfNotified);
                // An unrecognised bucket int becomes Device and an unrecognised data type becomes
                // ORIGIN through the converters, so neither field is left null.
                _result.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.dataType = DataTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfDataType));
                _result.ts = _cursor.getLong(_cursorIndexOfTs);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the pooled query returned
            // on every path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SyncSnapshot> queryNotNotifiedSnapshots() {
        // Selects rows whose notified value differs from sync_cursor; for example notified 5 with
        // sync_cursor 7 is returned, and once notified reaches 7 the row drops out.
        final String _sql = "SELECT * FROM t_snapshot WHERE notified != sync_cursor";
        // No bind arguments, so zero slots are requested.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfNotified = _cursor.getColumnIndexOrThrow("notified");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
            final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
            // Presized to the row count so adding every row does not grow the list.
            final List<SyncSnapshot> _result = new ArrayList<SyncSnapshot>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once; no
            // matching rows gives an empty list, never null.
            while (_cursor.moveToNext()) {
                final SyncSnapshot _item;
                _item = new SyncSnapshot();
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.cursor = _cursor.getLong(_cursorIndexOfCursor);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.notified = _cursor.getLong(_cursorIndexOfNotified);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _item.dataType = DataTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfDataType));
                _item.ts = _cursor.getLong(_cursorIndexOfTs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SyncSnapshot> querySnapshot(long businessId) {
        // Returns all snapshots of one business across every sync id, unlike the two-argument
        // overload, which returns at most one.
        final String _sql = "SELECT * FROM t_snapshot WHERE business_id = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, businessId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfNotified = _cursor.getColumnIndexOrThrow("notified");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
            final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
            final List<SyncSnapshot> _result = new ArrayList<SyncSnapshot>(_cursor.getCount());
            // Same per-row mapping as queryNotNotifiedSnapshots; no match yields an empty list.
            while (_cursor.moveToNext()) {
                final SyncSnapshot _item;
                _item = new SyncSnapshot();
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.cursor = _cursor.getLong(_cursorIndexOfCursor);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.notified = _cursor.getLong(_cursorIndexOfNotified);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _item.dataType = DataTypeConverter.revertDate(_cursor.getInt(_cursorIndexOfDataType));
                _item.ts = _cursor.getLong(_cursorIndexOfTs);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled query are released here whether the loop completes or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
