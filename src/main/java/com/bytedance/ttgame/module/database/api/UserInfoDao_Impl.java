/*
 * Stores and reads account records in the `user_info` table through Room. Writes go through two
 * adapters built once in the constructor: an INSERT OR REPLACE that binds all 39 columns of a
 * UserInfoData, and a DELETE keyed on `user_id` alone. Each write runs in its own transaction on
 * the shared RoomDatabase. Two readers run the same query, newest `login_time` first, and map
 * every row back into a UserInfoData field by field: one returns LiveData that reruns on table
 * changes, the other runs once on the calling thread. Three object columns pass through
 * ConnectListConverter, ConnectListNewConverter and PassInfoConverter, whose to-string and
 * from-string methods must agree for records to round-trip.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements UserInfoDao. All state lives in three final fields set in the constructor, so calls
 * share no per-call state beyond what the database and adapters keep.
 */
public final class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Shared database handle. Every method uses it for transactions, raw queries or invalidation
   * tracking, and both adapters are bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and its binder. The adapter prepares the statement and reuses it across
   * inserts, calling bind once per entity to fill the 39 placeholders.
   */
  private final EntityInsertionAdapter<UserInfoData> __insertionAdapterOfUserInfoData;

  /**
   * Binds only the key column, so any other field of the entity passed to deleteAccount has no
   * effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<UserInfoData> __deletionAdapterOfUserInfoData;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are created eagerly against the same database, so a DAO instance is usable as
    // soon as construction returns.
    this.__insertionAdapterOfUserInfoData = new EntityInsertionAdapter<UserInfoData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing one on a primary-key or unique
        // constraint replaces it instead of failing, so saving the same account again updates it.
        // The column order here fixes placeholder positions 1 to 39 in bind. A new column must be
        // added in both places at the same index, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `user_info` (`user_id`,`nickname`,`encrypted_nickname`,`avatar_url`,`eternal_avatar`,`token`,`is_verified`,`user_type`,`is_pay`,`is_bound`,`login_time`,`has_pwd`,`mobile`,`sdk_open_id`,`tt_user_id`,`email`,`aweme_name`,`toutiao_name`,`can_bind_visitor`,`login_way`,`connect_infos`,`connect_infos_new`,`aweme_sec_platform_uid`,`uuid`,`multi_bind_status`,`conflict_user_id`,`conflict_pass_nickname`,`is_sc_login`,`is_cloud_game_login`,`account_code`,`encrypted`,`huoshan_name`,`xigua_name`,`taptap_name`,`cancel_logoff`,`aweme_is_new`,`toutiao_is_new`,`need_parent_verify`,`pass_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        // SQLite placeholders are 1-based, so `user_id`, the first column listed, takes index 1.
        stmt.bindLong(1, value.userId);
        // Nullable strings are checked first because Android's bindString rejects null; SQL NULL
        // has to be bound explicitly. The same pattern repeats for every nullable string column
        // below.
        if (value.nickname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickname);
        }
        if (value.encryptedNickname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.encryptedNickname);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatarUrl);
        }
        if (value.eternalAvatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eternalAvatar);
        }
        if (value.token == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.token);
        }
        // Booleans are stored as integers 1 or 0. The readers turn any nonzero value back into
        // true, so a stored 2 would also read as true.
        final int _tmp;
        _tmp = value.isVerified ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // The int user type is widened to long for binding and read back with getInt.
        stmt.bindLong(8, value.userType);
        final int _tmp_1;
        _tmp_1 = value.isPay ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBound ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // This value is the sort key for both history queries; larger values come first in their
        // results.
        stmt.bindLong(11, value.loginTime);
        final int _tmp_3;
        _tmp_3 = value.hasPwd ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        if (value.mobile == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.mobile);
        }
        if (value.sdkOpenId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.sdkOpenId);
        }
        // `tt_user_id` is a primitive long, so it is always bound and never takes the null branch.
        stmt.bindLong(15, value.ttUserId);
        if (value.email == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.email);
        }
        if (value.awemeName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.awemeName);
        }
        if (value.toutiaoName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.toutiaoName);
        }
        final int _tmp_4;
        _tmp_4 = value.canBindVisitor ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        // The login way is an int, bound directly with no mapping to or from another type.
        stmt.bindLong(20, value.loginWay);
        final String _tmp_5;
        // The connection list is turned into a single string by the converter. If the converter
        // returns null, SQL NULL is stored, and the readers hand that null back to
        // stringToconnectInfoDataList.
        _tmp_5 = ConnectListConverter.connectInfoDataListToString(value.connect_infos);
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        final String _tmp_6;
        // This column has its own converter pair, separate from the one above, so the two columns
        // can use different string formats without affecting each other.
        _tmp_6 = ConnectListNewConverter.connectInfoDataListToString(value.connect_infos_new);
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        if (value.awemeSecPlatformUid == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.awemeSecPlatformUid);
        }
        if (value.uuid == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.uuid);
        }
        final int _tmp_7;
        _tmp_7 = value.multiBindStatus ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        // The conflict user id is a long bound as is. It is not nullable, so the field's default
        // value is stored when nothing was set.
        stmt.bindLong(26, value.conflictUserId);
        if (value.conflictPassNickName == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.conflictPassNickName);
        }
        // These two fields are ints, not booleans, so they are stored unchanged and any value,
        // such as 2, round-trips exactly.
        stmt.bindLong(28, value.isScLogin);
        stmt.bindLong(29, value.isCloudGameLogin);
        if (value.accountCode == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.accountCode);
        }
        final int _tmp_8;
        _tmp_8 = value.encrypted ? 1 : 0;
        // Placeholder 31 takes the `encrypted` flag as 1 or 0, matching the column list order
        // above.
        stmt.bindLong(31, _tmp_8);
        if (value.huoshanName == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.huoshanName);
        }
        if (value.xiguaName == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.xiguaName);
        }
        if (value.taptapName == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.taptapName);
        }
        final int _tmp_9;
        _tmp_9 = value.cancelLogoff ? 1 : 0;
        stmt.bindLong(35, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isAwemeNew ? 1 : 0;
        stmt.bindLong(36, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isToutiaoNew ? 1 : 0;
        stmt.bindLong(37, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.needParentVerify ? 1 : 0;
        stmt.bindLong(38, _tmp_12);
        final String _tmp_13;
        // The pass-info object is stored as the string fromMyObject produces. The readers rebuild
        // it with toMyObject, so those two methods must stay inverse for the object to survive a
        // save and load.
        _tmp_13 = PassInfoConverter.fromMyObject(value.passInfoData);
        if (_tmp_13 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, _tmp_13);
        }
      }
    };
    // The second adapter serves deletes. Its handle method returns the number of rows the
    // statement changed.
    this.__deletionAdapterOfUserInfoData = new EntityDeletionOrUpdateAdapter<UserInfoData>(__db) {
      @Override
      public String createQuery() {
        // Matches on `user_id` only, so at most the rows holding that id are removed. An id with
        // no row deletes nothing.
        return "DELETE FROM `user_info` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        // Only the key is bound; the rest of the entity is ignored.
        stmt.bindLong(1, value.userId);
      }
    };
  }

  @Override
  public void insertUserInfo(final UserInfoData userInfoData) {
    // Room check that refuses this blocking call when the thread is inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing. setTransactionSuccessful is reached only if
    // insert returns normally, so an exception from binding or a converter makes endTransaction
    // roll back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfoData.insert(userInfoData);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing when the transaction was marked successful and rolling back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAccount(final UserInfoData clearAccountData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Starts at zero and adds the handle result. With one entity, the total is exactly that
      // single statement's row count.
      int _total = 0;
      _total +=__deletionAdapterOfUserInfoData.handle(clearAccountData);
      __db.setTransactionSuccessful();
      // The return sits inside try, so the finally block still runs endTransaction and commits
      // before the count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserInfoData>> getHistoryAccount() {
    final String _sql = "select * from user_info order by login_time desc";
    // Zero bind arguments, since the SQL has no placeholders. This one statement serves every
    // rerun of the callable, so it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only `user_info` is watched, so changes to other tables do not trigger a reload. The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_info"}, false, new Callable<List<UserInfoData>>() {
      @Override
      public List<UserInfoData> call() throws Exception {
        // Runs the select afresh each time the LiveData recomputes, so each emitted list reflects
        // the table at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row, so the column
          // order of `select *` does not matter. getColumnIndexOrThrow throws if a column is
          // missing, for example on a schema without `pass_info`.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfEncryptedNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_nickname");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfEternalAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "eternal_avatar");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pay");
          final int _cursorIndexOfIsBound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bound");
          final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "login_time");
          final int _cursorIndexOfHasPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "has_pwd");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_open_id");
          final int _cursorIndexOfTtUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tt_user_id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAwemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_name");
          final int _cursorIndexOfToutiaoName = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_name");
          final int _cursorIndexOfCanBindVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "can_bind_visitor");
          final int _cursorIndexOfLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "login_way");
          final int _cursorIndexOfConnectInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos");
          final int _cursorIndexOfConnectInfosNew = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos_new");
          final int _cursorIndexOfAwemeSecPlatformUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_sec_platform_uid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
          final int _cursorIndexOfConflictUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_user_id");
          final int _cursorIndexOfConflictPassNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_pass_nickname");
          final int _cursorIndexOfIsScLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sc_login");
          final int _cursorIndexOfIsCloudGameLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_game_login");
          final int _cursorIndexOfAccountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_code");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfHuoshanName = CursorUtil.getColumnIndexOrThrow(_cursor, "huoshan_name");
          final int _cursorIndexOfXiguaName = CursorUtil.getColumnIndexOrThrow(_cursor, "xigua_name");
          final int _cursorIndexOfTaptapName = CursorUtil.getColumnIndexOrThrow(_cursor, "taptap_name");
          final int _cursorIndexOfCancelLogoff = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_logoff");
          final int _cursorIndexOfIsAwemeNew = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_is_new");
          final int _cursorIndexOfIsToutiaoNew = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_is_new");
          final int _cursorIndexOfNeedParentVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "need_parent_verify");
          final int _cursorIndexOfPassInfoData = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_info");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<UserInfoData> _result = new ArrayList<UserInfoData>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and reports
          // whether a row remains.
          while(_cursor.moveToNext()) {
            final UserInfoData _item;
            // Every row gets a fresh instance, so records in the returned list never share
            // objects.
            _item = new UserInfoData();
            _item.userId = _cursor.getLong(_cursorIndexOfUserId);
            // Checking isNull first keeps SQL NULL as Java null rather than relying on what
            // getString returns for a null column.
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _item.nickname = null;
            } else {
              _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            }
            if (_cursor.isNull(_cursorIndexOfEncryptedNickname)) {
              _item.encryptedNickname = null;
            } else {
              _item.encryptedNickname = _cursor.getString(_cursorIndexOfEncryptedNickname);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfEternalAvatar)) {
              _item.eternalAvatar = null;
            } else {
              _item.eternalAvatar = _cursor.getString(_cursorIndexOfEternalAvatar);
            }
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _item.token = null;
            } else {
              _item.token = _cursor.getString(_cursorIndexOfToken);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
            // Mirrors the 1/0 encoding used in bind: any nonzero integer becomes true.
            _item.isVerified = _tmp != 0;
            _item.userType = _cursor.getInt(_cursorIndexOfUserType);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
            _item.isPay = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBound);
            _item.isBound = _tmp_2 != 0;
            _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasPwd);
            _item.hasPwd = _tmp_3 != 0;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _item.mobile = null;
            } else {
              _item.mobile = _cursor.getString(_cursorIndexOfMobile);
            }
            if (_cursor.isNull(_cursorIndexOfSdkOpenId)) {
              _item.sdkOpenId = null;
            } else {
              _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
            }
            _item.ttUserId = _cursor.getLong(_cursorIndexOfTtUserId);
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.email = null;
            } else {
              _item.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfAwemeName)) {
              _item.awemeName = null;
            } else {
              _item.awemeName = _cursor.getString(_cursorIndexOfAwemeName);
            }
            if (_cursor.isNull(_cursorIndexOfToutiaoName)) {
              _item.toutiaoName = null;
            } else {
              _item.toutiaoName = _cursor.getString(_cursorIndexOfToutiaoName);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanBindVisitor);
            _item.canBindVisitor = _tmp_4 != 0;
            _item.loginWay = _cursor.getInt(_cursorIndexOfLoginWay);
            // The converter columns are first read into a local string with null preserved,
            // leaving it to the converter to decide what a stored NULL becomes.
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConnectInfos)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfConnectInfos);
            }
            // Whatever stringToconnectInfoDataList returns, including for null input, is assigned
            // directly to the field.
            _item.connect_infos = ConnectListConverter.stringToconnectInfoDataList(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfConnectInfosNew)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfConnectInfosNew);
            }
            _item.connect_infos_new = ConnectListNewConverter.stringToconnectInfoDataList(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfAwemeSecPlatformUid)) {
              _item.awemeSecPlatformUid = null;
            } else {
              _item.awemeSecPlatformUid = _cursor.getString(_cursorIndexOfAwemeSecPlatformUid);
            }
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _item.uuid = null;
            } else {
              _item.uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfMultiBindStatus);
            _item.multiBindStatus = _tmp_7 != 0;
            _item.conflictUserId = _cursor.getLong(_cursorIndexOfConflictUserId);
            if (_cursor.isNull(_cursorIndexOfConflictPassNickName)) {
              _item.conflictPassNickName = null;
            } else {
              _item.conflictPassNickName = _cursor.getString(_cursorIndexOfConflictPassNickName);
            }
            // Read with getInt and kept as int, matching how bind stored them, so no boolean
            // mapping happens here.
            _item.isScLogin = _cursor.getInt(_cursorIndexOfIsScLogin);
            _item.isCloudGameLogin = _cursor.getInt(_cursorIndexOfIsCloudGameLogin);
            if (_cursor.isNull(_cursorIndexOfAccountCode)) {
              _item.accountCode = null;
            } else {
              _item.accountCode = _cursor.getString(_cursorIndexOfAccountCode);
            }
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEncrypted);
            _item.encrypted = _tmp_8 != 0;
            if (_cursor.isNull(_cursorIndexOfHuoshanName)) {
              _item.huoshanName = null;
            } else {
              _item.huoshanName = _cursor.getString(_cursorIndexOfHuoshanName);
            }
            if (_cursor.isNull(_cursorIndexOfXiguaName)) {
              _item.xiguaName = null;
            } else {
              _item.xiguaName = _cursor.getString(_cursorIndexOfXiguaName);
            }
            if (_cursor.isNull(_cursorIndexOfTaptapName)) {
              _item.taptapName = null;
            } else {
              _item.taptapName = _cursor.getString(_cursorIndexOfTaptapName);
            }
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfCancelLogoff);
            _item.cancelLogoff = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAwemeNew);
            _item.isAwemeNew = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsToutiaoNew);
            _item.isToutiaoNew = _tmp_11 != 0;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfNeedParentVerify);
            _item.needParentVerify = _tmp_12 != 0;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPassInfoData)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfPassInfoData);
            }
            // Rebuilds the pass-info object from the stored string, the inverse of fromMyObject
            // used in bind.
            _item.passInfoData = PassInfoConverter.toMyObject(_tmp_13);
            // Rows are appended in cursor order, so the list runs from the newest `login_time` to
            // the oldest. Rows with equal times come in whatever order SQLite yields.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when a converter throws partway
          // through a row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UserInfoData> getHistoryAccountByThread() {
    final String _sql = "select * from user_info order by login_time desc";
    // Unlike the LiveData version, the statement here belongs to this one call and is released in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as the write methods: the query runs synchronously on this thread.
    __db.assertNotSuspendingTransaction();
    // No transaction is opened, since a single select needs none.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row mapping below matches getHistoryAccount line for line. A change to a column or
      // converter has to be made in both readers, or they return different records for the same
      // row.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEncryptedNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_nickname");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfEternalAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "eternal_avatar");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pay");
      final int _cursorIndexOfIsBound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bound");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "login_time");
      final int _cursorIndexOfHasPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "has_pwd");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_open_id");
      final int _cursorIndexOfTtUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tt_user_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAwemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_name");
      final int _cursorIndexOfToutiaoName = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_name");
      final int _cursorIndexOfCanBindVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "can_bind_visitor");
      final int _cursorIndexOfLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "login_way");
      final int _cursorIndexOfConnectInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos");
      final int _cursorIndexOfConnectInfosNew = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos_new");
      final int _cursorIndexOfAwemeSecPlatformUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_sec_platform_uid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
      final int _cursorIndexOfConflictUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_user_id");
      final int _cursorIndexOfConflictPassNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_pass_nickname");
      final int _cursorIndexOfIsScLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sc_login");
      final int _cursorIndexOfIsCloudGameLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_game_login");
      final int _cursorIndexOfAccountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_code");
      final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
      final int _cursorIndexOfHuoshanName = CursorUtil.getColumnIndexOrThrow(_cursor, "huoshan_name");
      final int _cursorIndexOfXiguaName = CursorUtil.getColumnIndexOrThrow(_cursor, "xigua_name");
      final int _cursorIndexOfTaptapName = CursorUtil.getColumnIndexOrThrow(_cursor, "taptap_name");
      final int _cursorIndexOfCancelLogoff = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_logoff");
      final int _cursorIndexOfIsAwemeNew = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_is_new");
      final int _cursorIndexOfIsToutiaoNew = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_is_new");
      final int _cursorIndexOfNeedParentVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "need_parent_verify");
      final int _cursorIndexOfPassInfoData = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_info");
      // Presized to the row count. No rows gives an empty list.
      final List<UserInfoData> _result = new ArrayList<UserInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfoData _item;
        _item = new UserInfoData();
        // The key column is read without a null check because userId is a primitive long.
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _item.nickname = null;
        } else {
          _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        }
        if (_cursor.isNull(_cursorIndexOfEncryptedNickname)) {
          _item.encryptedNickname = null;
        } else {
          _item.encryptedNickname = _cursor.getString(_cursorIndexOfEncryptedNickname);
        }
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _item.avatarUrl = null;
        } else {
          _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        if (_cursor.isNull(_cursorIndexOfEternalAvatar)) {
          _item.eternalAvatar = null;
        } else {
          _item.eternalAvatar = _cursor.getString(_cursorIndexOfEternalAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        } else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
        // Any nonzero stored value reads as true, as in the LiveData reader.
        _item.isVerified = _tmp != 0;
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
        _item.isPay = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBound);
        _item.isBound = _tmp_2 != 0;
        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasPwd);
        _item.hasPwd = _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _item.mobile = null;
        } else {
          _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        }
        if (_cursor.isNull(_cursorIndexOfSdkOpenId)) {
          _item.sdkOpenId = null;
        } else {
          _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
        }
        _item.ttUserId = _cursor.getLong(_cursorIndexOfTtUserId);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfAwemeName)) {
          _item.awemeName = null;
        } else {
          _item.awemeName = _cursor.getString(_cursorIndexOfAwemeName);
        }
        if (_cursor.isNull(_cursorIndexOfToutiaoName)) {
          _item.toutiaoName = null;
        } else {
          _item.toutiaoName = _cursor.getString(_cursorIndexOfToutiaoName);
        }
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCanBindVisitor);
        _item.canBindVisitor = _tmp_4 != 0;
        _item.loginWay = _cursor.getInt(_cursorIndexOfLoginWay);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConnectInfos)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfConnectInfos);
        }
        // The list stored by connectInfoDataListToString is rebuilt here from the raw string or
        // null.
        _item.connect_infos = ConnectListConverter.stringToconnectInfoDataList(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfConnectInfosNew)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfConnectInfosNew);
        }
        // Uses the separate converter for the newer column, matching the one used in bind.
        _item.connect_infos_new = ConnectListNewConverter.stringToconnectInfoDataList(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfAwemeSecPlatformUid)) {
          _item.awemeSecPlatformUid = null;
        } else {
          _item.awemeSecPlatformUid = _cursor.getString(_cursorIndexOfAwemeSecPlatformUid);
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfMultiBindStatus);
        _item.multiBindStatus = _tmp_7 != 0;
        _item.conflictUserId = _cursor.getLong(_cursorIndexOfConflictUserId);
        if (_cursor.isNull(_cursorIndexOfConflictPassNickName)) {
          _item.conflictPassNickName = null;
        } else {
          _item.conflictPassNickName = _cursor.getString(_cursorIndexOfConflictPassNickName);
        }
        // Both stay ints, so values beyond 0 and 1 come back unchanged.
        _item.isScLogin = _cursor.getInt(_cursorIndexOfIsScLogin);
        _item.isCloudGameLogin = _cursor.getInt(_cursorIndexOfIsCloudGameLogin);
        if (_cursor.isNull(_cursorIndexOfAccountCode)) {
          _item.accountCode = null;
        } else {
          _item.accountCode = _cursor.getString(_cursorIndexOfAccountCode);
        }
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEncrypted);
        _item.encrypted = _tmp_8 != 0;
        if (_cursor.isNull(_cursorIndexOfHuoshanName)) {
          _item.huoshanName = null;
        } else {
          _item.huoshanName = _cursor.getString(_cursorIndexOfHuoshanName);
        }
        if (_cursor.isNull(_cursorIndexOfXiguaName)) {
          _item.xiguaName = null;
        } else {
          _item.xiguaName = _cursor.getString(_cursorIndexOfXiguaName);
        }
        if (_cursor.isNull(_cursorIndexOfTaptapName)) {
          _item.taptapName = null;
        } else {
          _item.taptapName = _cursor.getString(_cursorIndexOfTaptapName);
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfCancelLogoff);
        _item.cancelLogoff = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAwemeNew);
        _item.isAwemeNew = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsToutiaoNew);
        _item.isToutiaoNew = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfNeedParentVerify);
        _item.needParentVerify = _tmp_12 != 0;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPassInfoData)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfPassInfoData);
        }
        // Pass-info string back to an object through toMyObject, the inverse of the write path.
        _item.passInfoData = PassInfoConverter.toMyObject(_tmp_13);
        _result.add(_item);
      }
      // The list is ordered newest `login_time` first, and each record is freshly built.
      return _result;
    } finally {
      // The cursor is closed first, then the statement is released. Both steps run even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no converter instances need to be supplied to the database. The
   * three converters used here are called through static methods on their classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
