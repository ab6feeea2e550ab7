/*
 * Implements BusinessDao by hand with Room's runtime helpers, building SQL and binding parameters
 * directly. The constructor prepares an insertion adapter, a deletion adapter and a shared delete
 * statement tied to one RoomDatabase. The write methods run these inside beginTransaction and
 * endTransaction, committing only when setTransactionSuccessful is reached. The read methods map
 * each cursor row to a BusinessInfo, converting the stored integer bucket and consume type back
 * through the converters, and close the cursor and release the query in finally.
 */
package com.bytedance.sync.persistence.business;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.persistence.converter.ConsumeTypeConverter;

import java.util.ArrayList;
import java.util.List;

public class RoomBusinessDao implements BusinessDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBusinessInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBusinessInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBusinessId;

  public RoomBusinessDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusinessInfo = new EntityInsertionAdapter<BusinessInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_business`(`business_id`,`bucket`,`consume_type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessInfo value) {
        // Parameter indexes are 1-based and follow the column order in createQuery; the enums are
        // stored as the integers the converters return.
        stmt.bindLong(1, value.businessId);
        stmt.bindLong(2, BucketConverter.converterDate(value.bucket));
        stmt.bindLong(3, ConsumeTypeConverter.converterDate(value.consumeType));
      }
    };
    this.__deletionAdapterOfBusinessInfo = new EntityDeletionOrUpdateAdapter<BusinessInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_business` WHERE `business_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessInfo value) {
        // Only the primary key is bound, so deletion matches on business_id alone and ignores the
        // other fields.
        stmt.bindLong(1, value.businessId);
      }
    };
    // The shared statement is compiled once and reused, so acquire and release must be paired
    // around each use.
    this.__preparedStmtOfDeleteByBusinessId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_business WHERE business_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(BusinessInfo... infos) {
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the whole batch.
      __insertionAdapterOfBusinessInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BusinessInfo info) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBusinessInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByBusinessId(String businessId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBusinessId.acquire();
    __db.beginTransaction();
    try {
      // A null id binds SQL NULL, and business_id = NULL matches no row, so nothing is deleted.
      if (businessId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, businessId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement is handed back even if the delete
      // threw.
      __preparedStmtOfDeleteByBusinessId.release(_stmt);
    }
  }

  @Override
  public List<BusinessInfo> getAll() {
    final String _sql = "SELECT * FROM t_business";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; a missing column throws instead of
      // reading wrong data.
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfConsumeType = _cursor.getColumnIndexOrThrow("consume_type");
      // getCount only sizes the list; rows are then read one by one until moveToNext returns
      // false.
      final List<BusinessInfo> _result = new ArrayList<BusinessInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BusinessInfo _item;
        _item = new BusinessInfo();
        _item.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBucket);
        _item.bucket = BucketConverter.revertDate(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfConsumeType);
        _item.consumeType = ConsumeTypeConverter.revertDate(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BusinessInfo> loadAllByIds(Long[] businessIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_business WHERE business_id IN (");
    // A null array throws here, and an empty one leaves the IN list empty;
    // RoomSyncStorage.queryBusinessInfo returns early on empty input, so that caller never reaches
    // this with no ids.
    final int _inputSize = businessIds.length;
    // For three ids the SQL becomes IN (?,?,?), and the loop below binds indexes 1 to 3 in array
    // order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : businessIds) {
      // A null element binds SQL NULL, which matches no business_id.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfConsumeType = _cursor.getColumnIndexOrThrow("consume_type");
      final List<BusinessInfo> _result = new ArrayList<BusinessInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BusinessInfo _item_1;
        _item_1 = new BusinessInfo();
        _item_1.businessId = _cursor.getLong(_cursorIndexOfBusinessId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBucket);
        _item_1.bucket = BucketConverter.revertDate(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfConsumeType);
        _item_1.consumeType = ConsumeTypeConverter.revertDate(_tmp_1);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
