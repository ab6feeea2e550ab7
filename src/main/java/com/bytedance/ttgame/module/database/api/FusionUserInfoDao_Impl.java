/*
 * Implements FusionUserInfoDao on a Room database. An insertion adapter writes FusionUserInfoData
 * objects into the six columns of fusion_userinfo, and two queries read them back, either by
 * channel_userId or the whole table. Nullable strings are stored as SQL NULL and the encrypted
 * flag as the integer 1 or 0. The insert runs in its own transaction. Each query builds one new
 * object per cursor row and closes the cursor and releases the pooled query in a finally block.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FusionUserInfoDao_Impl implements FusionUserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FusionUserInfoData> __insertionAdapterOfFusionUserInfoData;

  public FusionUserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery once and calls bind for each entity, so the column order of
    // the placeholders must match the bind indexes 1 to 6.
    this.__insertionAdapterOfFusionUserInfoData = new EntityInsertionAdapter<FusionUserInfoData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key constraint replaces the
        // existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `fusion_userinfo` (`channel_userId`,`sdkOpenId`,`accessToken`,`create_time`,`encrypted`,`store_region`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FusionUserInfoData value) {
        // A null field goes through bindNull, so the column stores SQL NULL rather than a string.
        if (value.channelUserId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.channelUserId);
        }
        if (value.sdkOpenId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sdkOpenId);
        }
        if (value.accessToken == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accessToken);
        }
        if (value.createTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createTime);
        }
        final int _tmp;
        // The boolean is stored as an integer: true binds 1 and false binds 0.
        _tmp = value.encrypted ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.storeRegion == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.storeRegion);
        }
      }
    };
  }

  @Override
  public void insert(final FusionUserInfoData fusion) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping the insert this way makes it atomic. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFusionUserInfoData.insert(fusion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FusionUserInfoData> getFusionUserInfo(final String channelUserId) {
    final String _sql = "select * from fusion_userinfo WHERE channel_userId = ?";
    // Takes a pooled query with room for one bind argument. It must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelUserId binds SQL NULL. Because NULL = NULL is never true in SQL, that call
    // returns an empty list, not the rows whose channel_userId is null.
    if (channelUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result.
      final int _cursorIndexOfChannelUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_userId");
      final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkOpenId");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
      final int _cursorIndexOfStoreRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "store_region");
      final List<FusionUserInfoData> _result = new ArrayList<FusionUserInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FusionUserInfoData _item;
        _item = new FusionUserInfoData();
        if (_cursor.isNull(_cursorIndexOfChannelUserId)) {
          _item.channelUserId = null;
        } else {
          _item.channelUserId = _cursor.getString(_cursorIndexOfChannelUserId);
        }
        if (_cursor.isNull(_cursorIndexOfSdkOpenId)) {
          _item.sdkOpenId = null;
        } else {
          _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
        }
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _item.accessToken = null;
        } else {
          _item.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
        // Any non-zero integer reads back as true.
        _item.encrypted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfStoreRegion)) {
          _item.storeRegion = null;
        } else {
          _item.storeRegion = _cursor.getString(_cursorIndexOfStoreRegion);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally frees both even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FusionUserInfoData> getAllFusionUserInfo() {
    // Uses the same row mapping as getFusionUserInfo, but with no WHERE clause and no bind
    // arguments, so it returns every row, or an empty list for an empty table.
    final String _sql = "select * from fusion_userinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_userId");
      final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkOpenId");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
      final int _cursorIndexOfStoreRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "store_region");
      final List<FusionUserInfoData> _result = new ArrayList<FusionUserInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FusionUserInfoData _item;
        _item = new FusionUserInfoData();
        if (_cursor.isNull(_cursorIndexOfChannelUserId)) {
          _item.channelUserId = null;
        } else {
          _item.channelUserId = _cursor.getString(_cursorIndexOfChannelUserId);
        }
        if (_cursor.isNull(_cursorIndexOfSdkOpenId)) {
          _item.sdkOpenId = null;
        } else {
          _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
        }
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _item.accessToken = null;
        } else {
          _item.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
        _item.encrypted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfStoreRegion)) {
          _item.storeRegion = null;
        } else {
          _item.storeRegion = _cursor.getString(_cursorIndexOfStoreRegion);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every mapped field is a string or a boolean stored as an
  // integer, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
