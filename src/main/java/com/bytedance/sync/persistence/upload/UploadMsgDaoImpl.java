/*
 * Stores and reads upload log rows in the t_upload_synclog table through a Room database. The
 * constructor builds one insert adapter, one update adapter and two shared delete statements, and
 * the write methods reuse them for the object's lifetime. Each write runs in its own transaction,
 * which commits only if the statement returns without throwing. Each read binds its arguments into
 * a pooled query, maps every result row into a new UploadMsg, and closes the cursor and releases
 * the query in a finally block. queryMsgs and both queryUploadMsgByDeviceInfo forms select only
 * rows whose cursor is zero or less, while the two sync-id queries and deleteAckData touch only
 * rows with a positive cursor.
 */
package com.bytedance.sync.persistence.upload;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.protocal.Bucket;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UploadMsgDaoImpl implements UploadMsgDao {
    /**
     * Database shared by every method; the write methods open and end transactions on it, and the
     * reads run their queries against it directly.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUploadMsg;

    /**
     * Built once in the constructor; it matches rows by id and is used only by update.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUploadMsg;

    /**
     * Pooled statement that deleteAckData takes with acquire and must hand back with release after
     * each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAckData;

    /**
     * Pooled statement for deleteMsgWhichBusinessNotExist, with the same acquire and release rule.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteMsgWhichBusinessNotExist;

    public UploadMsgDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadMsg = new EntityInsertionAdapter<UploadMsg>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, which for an integer primary key lets SQLite
                // choose the row id. OR ABORT makes a conflict throw, so insert leaves its
                // transaction uncommitted.
                return "INSERT OR ABORT INTO `t_upload_synclog`(`id`,`business_id`,`sync_id`,`cursor`,`data`,`did`,`uid`,`bucket`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final UploadMsg value) {
                // Bind positions 1 to 8 follow the column order in the INSERT text, so adding or
                // reordering a column means changing both together.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.businessId);
                stmt.bindLong(3, value.syncId);
                stmt.bindLong(4, value.cursor);
                // Null data, did or uid is bound as SQL NULL, and the read methods turn NULL back
                // into null fields.
                if (value.data == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, value.data);
                }
                if (value.did == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.did);
                }
                if (value.uid == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.uid);
                }
                // The bucket is stored as the long that BucketConverter.converterDate returns, and
                // the reads rebuild it with revertDate.
                stmt.bindLong(8, BucketConverter.converterDate(value.bucket));
            }
        };
        this.__updateAdapterOfUploadMsg = new EntityDeletionOrUpdateAdapter<UploadMsg>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is rewritten for the row whose id equals the
                // message's id. OR REPLACE means that if the new values break a uniqueness rule,
                // the rows in conflict are deleted rather than the update failing.
                return "UPDATE OR REPLACE `t_upload_synclog` SET `id` = ?,`business_id` = ?,`sync_id` = ?,`cursor` = ?,`data` = ?,`did` = ?,`uid` = ?,`bucket` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final UploadMsg value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.businessId);
                stmt.bindLong(3, value.syncId);
                stmt.bindLong(4, value.cursor);
                if (value.data == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, value.data);
                }
                if (value.did == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.did);
                }
                if (value.uid == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.uid);
                }
                stmt.bindLong(8, BucketConverter.converterDate(value.bucket));
                // Position 9 feeds the WHERE clause, so a message whose id matches no row changes
                // nothing and adds 0 to the total.
                stmt.bindLong(9, value.id);
            }
        };
        this.__preparedStmtOfDeleteAckData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes rows of one sync id whose cursor lies in the range from just above 0 up
                // to and including maxCursor. For example, with maxCursor 5, cursors 1 to 5 are
                // deleted, while rows with cursor 0, a negative cursor or cursor 6 stay.
                final String _query = "DELETE FROM t_upload_synclog WHERE sync_id = ? AND cursor > 0 AND cursor <=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMsgWhichBusinessNotExist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every upload row whose business_id does not appear in t_business. If
                // t_business has no rows, the whole upload table is emptied.
                final String _query = "DELETE FROM t_upload_synclog WHERE t_upload_synclog.business_id not in (SELECT distinct business_id from t_business) ";
                return _query;
            }
        };
    }

    @Override
    public void insert(final UploadMsg uploadMsg) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // row back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadMsg.insert(uploadMsg);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final List<UploadMsg> msgs) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per message and returns the number of rows
            // changed. An empty list gives 0, and a failure partway rolls back the whole batch.
            _total += __updateAdapterOfUploadMsg.handleMultiple(msgs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public void deleteAckData(final long synId, final long maxCursor) {
        // The statement is taken before the transaction starts and given back in the finally
        // block, so it returns to the pool on every path.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAckData.acquire();
        __db.beginTransaction();
        try {
            // Index 1 is the sync_id placeholder and index 2 is the upper cursor bound, following
            // their order in the DELETE text.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, synId);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, maxCursor);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release runs after endTransaction, so the statement is not handed back while the
            // transaction is still open.
            __preparedStmtOfDeleteAckData.release(_stmt);
        }
    }

    @Override
    public void deleteMsgWhichBusinessNotExist() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgWhichBusinessNotExist.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMsgWhichBusinessNotExist.release(_stmt);
        }
    }

    @Override
    public List<UploadMsg> queryMsgs(final int limit) {
        // Returns rows whose cursor is zero or less, oldest id first, at most limit of them. A
        // limit of 0 yields an empty list, and in SQLite a negative LIMIT means no cap.
        final String _sql = "SELECT * FROM t_upload_synclog WHERE cursor <= 0 ORDER BY id ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // limit is bound as a parameter rather than joined into the SQL text, so the same query
        // text is reused.
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once per query rather than once per row, and
            // getColumnIndexOrThrow throws if the table lacks a named column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            // The list is sized to the row count up front, so it does not grow while rows are
            // added.
            final List<UploadMsg> _result = new ArrayList<UploadMsg>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadMsg _item;
                _item = new UploadMsg();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.cursor = _cursor.getLong(_cursorIndexOfCursor);
                // getBlob and getString return null for NULL columns, the reverse of the null
                // binding done on insert.
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                // The stored bucket value is read with getInt and turned back into a Bucket
                // through BucketConverter.
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if mapping throws, and
            // the query must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UploadMsg> queryDistributeMsgsWithSyncId(long syncId, int limit) {
        // Returns rows of one sync id with a positive cursor, lowest cursor first and at most
        // limit of them, which are the rows deleteAckData can later remove.
        final String _sql = "SELECT * FROM t_upload_synclog WHERE cursor > 0 AND sync_id=? ORDER BY cursor ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Index 1 is sync_id and index 2 is LIMIT.
        _statement.bindLong(_argIndex, syncId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final List<UploadMsg> _result = new ArrayList<UploadMsg>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadMsg _item;
                _item = new UploadMsg();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.cursor = _cursor.getLong(_cursorIndexOfCursor);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UploadMsg> queryDistributeMsgs(long syncId, int limit) {
        // The SQL matches queryDistributeMsgsWithSyncId except for the case of one keyword, so
        // both methods return the same rows for the same arguments.
        final String _sql = "SELECT * FROM t_upload_synclog WHERE cursor > 0 and sync_id=? ORDER BY cursor ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, syncId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final List<UploadMsg> _result = new ArrayList<UploadMsg>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadMsg _item;
                _item = new UploadMsg();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.cursor = _cursor.getLong(_cursorIndexOfCursor);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String did, String uid, int limit) {
        // Returns rows with cursor zero or less for one did and uid, limited to businesses that
        // t_business lists under the given bucket, oldest id first.
        final String _sql = "SELECT * FROM t_upload_synclog WHERE cursor <= 0 and did = ? and uid = ? and business_id in (SELECT distinct business_id from t_business where bucket=?) ORDER BY id ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null did or uid is bound as NULL, and in SQL "did = NULL" is never true, so a null
        // argument yields an empty list.
        if (did == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, did);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 3;
        // The bucket goes through the same converter used on insert, so it compares against
        // t_business.bucket in its stored numeric form.
        _statement.bindLong(_argIndex, BucketConverter.converterDate(bucket));
        _argIndex = 4;
        // Index 4 is LIMIT, the last placeholder in the SQL text.
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final List<UploadMsg> _result = new ArrayList<UploadMsg>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadMsg _item;
                _item = new UploadMsg();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.cursor = _cursor.getLong(_cursorIndexOfCursor);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String did, int limit) {
        // Same filter as the four-argument form without the uid condition, so it returns rows for
        // every uid on the device.
        final String _sql = "SELECT * FROM t_upload_synclog WHERE cursor <= 0 and did = ? and business_id in (SELECT distinct business_id from t_business where bucket=?) ORDER BY id ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // As in the four-argument form, a null did matches no row.
        if (did == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, did);
        }
        _argIndex = 2;
        // Index 2 holds the converted bucket for the t_business subquery, and index 3 holds LIMIT.
        _statement.bindLong(_argIndex, BucketConverter.converterDate(bucket));
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
            final int _cursorIndexOfSyncId = _cursor.getColumnIndexOrThrow("sync_id");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("cursor");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
            final List<UploadMsg> _result = new ArrayList<UploadMsg>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadMsg _item;
                _item = new UploadMsg();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item.syncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.cursor = _cursor.getLong(_cursorIndexOfCursor);
                _item.data = _cursor.getBlob(_cursorIndexOfData);
                _item.did = _cursor.getString(_cursorIndexOfDid);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.bucket = BucketConverter.revertDate(_cursor.getInt(_cursorIndexOfBucket));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released here on both normal return and
            // exception.
            _cursor.close();
            _statement.release();
        }
    }
}
