/*
 * Stores and reads rows of the Room table request_cloud as RequestCloudData objects. The
 * constructor builds one insertion adapter that turns each object into the 33 positional
 * parameters of an INSERT OR REPLACE statement, and insert runs that adapter inside a transaction.
 * getLast and getLastWithThread run the same query for the row with the highest id and copy its
 * columns into a new RequestCloudData, or return null when the table is empty. getLast wraps that
 * read in LiveData that runs again whenever request_cloud changes, while getLastWithThread reads
 * once on the calling thread. Booleans are stored as 0 or 1, and the three list fields are turned
 * into strings and back by ListConverter, so the write mapping and both read mappings must stay in
 * step.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the request_cloud table. It keeps no state of its own besides the database handle
 * and the prepared insertion adapter, so one instance can serve every caller of the database it
 * was built with.
 */
public final class RequestCloudDao_Impl implements RequestCloudDao {
    /**
     * Database shared by the insertion adapter, the transaction calls in insert, the invalidation
     * tracker behind getLast, and the direct query in getLastWithThread.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor and reused by every insert call, so the INSERT text and the
     * field-to-parameter mapping are set up a single time for each DAO instance.
     */
    private final EntityInsertionAdapter<RequestCloudData> insertionAdapter;

    /**
     * Stores the database and builds the insertion adapter. Nothing here touches the database yet,
     * so a DAO instance can be created before any table exists.
     */
    public RequestCloudDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Anonymous adapter with two parts. createQuery supplies the SQL, and bind fills its
        // placeholders for a single object each time the adapter inserts.
        this.insertionAdapter = new EntityInsertionAdapter<RequestCloudData>(roomDatabase) {
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or
                // primary key before the new row is written, so inserting an object with an id
                // already present overwrites that row instead of failing. The column list and the
                // 33 question marks are positional: the Nth column takes parameter N in bind, so
                // adding or reordering a column means changing this list, bind and both read
                // methods together.
                return "INSERT OR REPLACE INTO `request_cloud` (`id`,`logo_url`,`protocol`,`policy_url`,`protocol_url_version`,`policy_url_version`,`protocol_check`,`identity_type`,`little_helper`,`display_visitor`,`hide_login_way`,`login_list`,`one_key_conf`,`unlimited_visitor_status`,`multi_bind_status`,`to_resolve_domains`,`game_net_quality_report`,`zb_protocol_url`,`pass_emulator`,`is_can_unbind`,`bind_limit`,`gate_type`,`age_limit`,`display_visitor_conf`,`gate_cd`,`pass_emulator_payment`,`skin`,`identity_verify_type`,`identity_is_can_skip`,`SMS_channel_id`,`authentication_url`,`children_privacy_protection_url`,`sms_template_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds parameters by 1-based position in the same order as the column list. Nullable
            // strings become SQL NULL instead of a string value, booleans become 1 or 0, and int
            // fields are widened to long, because SQLite statements bind only long, double,
            // string, blob or null.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RequestCloudData requestCloudData) {
                // id is read as a primitive and bound unconditionally, so it can never be NULL
                // here. Whatever value the object holds, 0 included, is written as that row's id.
                supportSQLiteStatement.bindLong(1, (long) requestCloudData.id);
                if (requestCloudData.logoUrl == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, requestCloudData.logoUrl);
                }
                if (requestCloudData.protocolUrl == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, requestCloudData.protocolUrl);
                }
                if (requestCloudData.policyUrl == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, requestCloudData.policyUrl);
                }
                if (requestCloudData.protocolUrlVersion == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, requestCloudData.protocolUrlVersion);
                }
                if (requestCloudData.policyUrlVersion == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, requestCloudData.policyUrlVersion);
                }
                // The boolean is stored as an integer. For example, protocolCheck true binds 1 and
                // false binds 0, and both read methods turn any nonzero value back into true.
                supportSQLiteStatement.bindLong(7, requestCloudData.protocolCheck ? 1 : 0);
                supportSQLiteStatement.bindLong(8, (long) requestCloudData.identityType);
                if (requestCloudData.little_helper == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, requestCloudData.little_helper);
                }
                supportSQLiteStatement.bindLong(10, requestCloudData.display_visitor ? 1 : 0);
                // The integer list is flattened to one string by ListConverter before binding. A
                // null result is bound as SQL NULL, and both read methods pass that NULL back to
                // the converter as a null string.
                String integerListToString = ListConverter.integerListToString(requestCloudData.hide_login_way);
                if (integerListToString == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, integerListToString);
                }
                // Same flattening for loginList into column 12, login_list. It goes through its
                // own null check, so one list can be NULL while the other holds a value.
                String integerListToString2 = ListConverter.integerListToString(requestCloudData.loginList);
                if (integerListToString2 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, integerListToString2);
                }
                if (requestCloudData.oneKeyConf == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, requestCloudData.oneKeyConf);
                }
                supportSQLiteStatement.bindLong(14, requestCloudData.unlimited_visitor_status ? 1 : 0);
                supportSQLiteStatement.bindLong(15, requestCloudData.multi_bind_status ? 1 : 0);
                // The string list uses a separate converter pair, stringListToString here and
                // stringToStringList on read, so the two list kinds are never decoded with each
                // other's format.
                String stringListToString = ListConverter.stringListToString(requestCloudData.to_resolve_domains);
                if (stringListToString == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, stringListToString);
                }
                supportSQLiteStatement.bindLong(17, requestCloudData.game_net_quality_report ? 1 : 0);
                if (requestCloudData.zbProtocolUrl == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, requestCloudData.zbProtocolUrl);
                }
                supportSQLiteStatement.bindLong(19, requestCloudData.pass_emulator ? 1 : 0);
                supportSQLiteStatement.bindLong(20, requestCloudData.isCanUnbind ? 1 : 0);
                // bindLimit, gateType and ageLimit are plain ints and are written as they are,
                // with no range check. Any int value, negatives included, reaches the table
                // unchanged.
                supportSQLiteStatement.bindLong(21, (long) requestCloudData.bindLimit);
                supportSQLiteStatement.bindLong(22, (long) requestCloudData.gateType);
                supportSQLiteStatement.bindLong(23, (long) requestCloudData.ageLimit);
                supportSQLiteStatement.bindLong(24, requestCloudData.display_visitor_conf ? 1 : 0);
                supportSQLiteStatement.bindLong(25, (long) requestCloudData.gateCD);
                supportSQLiteStatement.bindLong(26, requestCloudData.pass_emulator_payment ? 1 : 0);
                if (requestCloudData.skin == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, requestCloudData.skin);
                }
                supportSQLiteStatement.bindLong(28, (long) requestCloudData.identityVerifyType);
                supportSQLiteStatement.bindLong(29, requestCloudData.identityIsCanSkip ? 1 : 0);
                // The column for this field is named SMS_channel_id, in upper case, and both read
                // methods look it up with exactly that spelling, so a rename must change all three
                // places.
                if (requestCloudData.SMS_channel_id == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, requestCloudData.SMS_channel_id);
                }
                if (requestCloudData.authentication_url == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, requestCloudData.authentication_url);
                }
                if (requestCloudData.children_privacy_protection_url == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, requestCloudData.children_privacy_protection_url);
                }
                if (requestCloudData.sms_template_id == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, requestCloudData.sms_template_id);
                }
            }
        };
    }

    /**
     * Inserts or replaces one row. All work runs inside an explicit transaction, so a failure
     * during bind or execute leaves the table as it was before the call.
     */
    public void insert(RequestCloudData requestCloudData) {
        // Room checks that the caller is not inside a transaction opened from a suspending
        // context, because mixing the two could run this blocking call on the wrong thread. It
        // throws before any transaction is opened.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(requestCloudData);
            // Marks the transaction to be committed. If the insert throws, this line is skipped,
            // and the endTransaction in finally rolls the write back.
            this.db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is always closed and the
            // database is not left locked by a transaction that never ends.
            this.db.endTransaction();
        }
    }

    /**
     * Returns LiveData that holds the newest row, or null when the table is empty. The query is
     * built once and kept for the life of the callable, because the invalidation tracker may run
     * call many times, once after each change to request_cloud.
     */
    public LiveData<RequestCloudData> getLast() {
        // ORDER BY id DESC with LIMIT 0,1 (offset 0, count 1) keeps only the row with the largest
        // id. For example, with ids 3, 7 and 5 stored, only the row with id 7 is returned. The 0
        // passed to acquire is the number of bound arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from request_cloud order by id desc limit 0,1", 0);
        // The table list tells the invalidation tracker which table to watch, so any insert into
        // request_cloud, including one from insert above, makes the LiveData run the callable
        // again. The false means the read is not wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"request_cloud"}, false, new Callable<RequestCloudData>() {
            // The shared query cannot be released after each call, because later recomputations
            // reuse it. It goes back to Room's pool only when the callable itself is
            // garbage-collected.
            protected void finalize() {
                acquire.release();
            }

            // Runs off the main thread on Room's query executor each time the LiveData is active
            // and the table has changed. A new cursor is opened on every run, while the query
            // object stays the same.
            public RequestCloudData call() {
                RequestCloudData requestCloudData;
                // The false means the cursor is returned as SQLite produced it, and the null means
                // no cancellation signal, so a run cannot be stopped partway through.
                Cursor query = DBUtil.query(RequestCloudDao_Impl.this.db, acquire, false, null);
                try {
                    // Column positions are looked up by name instead of assumed from SELECT *, so
                    // the mapping does not depend on the table's physical column order. A column
                    // missing from the table makes this throw before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logo_url");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "protocol");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "policy_url");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "protocol_url_version");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "policy_url_version");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "protocol_check");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "identity_type");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "little_helper");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "hide_login_way");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "login_list");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "one_key_conf");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "unlimited_visitor_status");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "multi_bind_status");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "to_resolve_domains");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "game_net_quality_report");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "zb_protocol_url");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_can_unbind");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "bind_limit");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "gate_type");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "age_limit");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor_conf");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "gate_cd");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator_payment");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "skin");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "identity_verify_type");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "identity_is_can_skip");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "SMS_channel_id");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "authentication_url");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "children_privacy_protection_url");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "sms_template_id");
                    // moveToFirst is false when the table has no rows, and in that case the
                    // LiveData value becomes null. Callers must handle a null value as well as a
                    // filled object.
                    if (query.moveToFirst()) {
                        RequestCloudData requestCloudData2 = new RequestCloudData();
                        // Each field is set from its matching column. Nullable string columns are
                        // first checked with isNull, so a stored NULL comes back as a null field
                        // and not as a string value.
                        requestCloudData2.id = query.getInt(columnIndexOrThrow);
                        if (query.isNull(columnIndexOrThrow2)) {
                            requestCloudData2.logoUrl = null;
                        } else {
                            requestCloudData2.logoUrl = query.getString(columnIndexOrThrow2);
                        }
                        if (query.isNull(columnIndexOrThrow3)) {
                            requestCloudData2.protocolUrl = null;
                        } else {
                            requestCloudData2.protocolUrl = query.getString(columnIndexOrThrow3);
                        }
                        if (query.isNull(columnIndexOrThrow4)) {
                            requestCloudData2.policyUrl = null;
                        } else {
                            requestCloudData2.policyUrl = query.getString(columnIndexOrThrow4);
                        }
                        if (query.isNull(columnIndexOrThrow5)) {
                            requestCloudData2.protocolUrlVersion = null;
                        } else {
                            requestCloudData2.protocolUrlVersion = query.getString(columnIndexOrThrow5);
                        }
                        if (query.isNull(columnIndexOrThrow6)) {
                            requestCloudData2.policyUrlVersion = null;
                        } else {
                            requestCloudData2.policyUrlVersion = query.getString(columnIndexOrThrow6);
                        }
                        // The reverse of the 1 or 0 written in bind: any nonzero integer reads as
                        // true and only 0 reads as false.
                        requestCloudData2.protocolCheck = query.getInt(columnIndexOrThrow7) != 0;
                        requestCloudData2.identityType = query.getInt(columnIndexOrThrow8);
                        if (query.isNull(columnIndexOrThrow9)) {
                            requestCloudData2.little_helper = null;
                        } else {
                            requestCloudData2.little_helper = query.getString(columnIndexOrThrow9);
                        }
                        requestCloudData2.display_visitor = query.getInt(columnIndexOrThrow10) != 0;
                        // A NULL column is passed to the converter as a null string instead of
                        // being skipped. Whatever the converter returns for null becomes the field
                        // value, the same as for a stored string.
                        requestCloudData2.hide_login_way = ListConverter.stringToIntegerList(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                        requestCloudData2.loginList = ListConverter.stringToIntegerList(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        if (query.isNull(columnIndexOrThrow13)) {
                            requestCloudData2.oneKeyConf = null;
                        } else {
                            requestCloudData2.oneKeyConf = query.getString(columnIndexOrThrow13);
                        }
                        requestCloudData2.unlimited_visitor_status = query.getInt(columnIndexOrThrow14) != 0;
                        requestCloudData2.multi_bind_status = query.getInt(columnIndexOrThrow15) != 0;
                        // Decoded with the string-list converter, matching stringListToString in
                        // bind. Decoding with the integer converter would misread this column.
                        requestCloudData2.to_resolve_domains = ListConverter.stringToStringList(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                        requestCloudData2.game_net_quality_report = query.getInt(columnIndexOrThrow17) != 0;
                        if (query.isNull(columnIndexOrThrow18)) {
                            requestCloudData2.zbProtocolUrl = null;
                        } else {
                            requestCloudData2.zbProtocolUrl = query.getString(columnIndexOrThrow18);
                        }
                        requestCloudData2.pass_emulator = query.getInt(columnIndexOrThrow19) != 0;
                        requestCloudData2.isCanUnbind = query.getInt(columnIndexOrThrow20) != 0;
                        requestCloudData2.bindLimit = query.getInt(columnIndexOrThrow21);
                        requestCloudData2.gateType = query.getInt(columnIndexOrThrow22);
                        requestCloudData2.ageLimit = query.getInt(columnIndexOrThrow23);
                        requestCloudData2.display_visitor_conf = query.getInt(columnIndexOrThrow24) != 0;
                        requestCloudData2.gateCD = query.getInt(columnIndexOrThrow25);
                        requestCloudData2.pass_emulator_payment = query.getInt(columnIndexOrThrow26) != 0;
                        if (query.isNull(columnIndexOrThrow27)) {
                            requestCloudData2.skin = null;
                        } else {
                            requestCloudData2.skin = query.getString(columnIndexOrThrow27);
                        }
                        requestCloudData2.identityVerifyType = query.getInt(columnIndexOrThrow28);
                        requestCloudData2.identityIsCanSkip = query.getInt(columnIndexOrThrow29) != 0;
                        if (query.isNull(columnIndexOrThrow30)) {
                            requestCloudData2.SMS_channel_id = null;
                        } else {
                            requestCloudData2.SMS_channel_id = query.getString(columnIndexOrThrow30);
                        }
                        if (query.isNull(columnIndexOrThrow31)) {
                            requestCloudData2.authentication_url = null;
                        } else {
                            requestCloudData2.authentication_url = query.getString(columnIndexOrThrow31);
                        }
                        if (query.isNull(columnIndexOrThrow32)) {
                            requestCloudData2.children_privacy_protection_url = null;
                        } else {
                            requestCloudData2.children_privacy_protection_url = query.getString(columnIndexOrThrow32);
                        }
                        if (query.isNull(columnIndexOrThrow33)) {
                            requestCloudData2.sms_template_id = null;
                        } else {
                            requestCloudData2.sms_template_id = query.getString(columnIndexOrThrow33);
                        }
                        // The filled object is assigned only after every column has been copied,
                        // so callers never see a partly built row from this path.
                        requestCloudData = requestCloudData2;
                    } else {
                        requestCloudData = null;
                    }
                    return requestCloudData;
                } finally {
                    // Closes the cursor even when a column read throws. The query is left open
                    // here on purpose, because it is shared with later runs and released in
                    // finalize.
                    query.close();
                }
            }
        });
    }

    /**
     * Blocking version of getLast that runs on the caller's thread and returns the newest row, or
     * null when the table is empty. It does not watch the table, so each change needs a new call.
     */
    public RequestCloudData getLastWithThread() {
        RequestCloudData requestCloudData;
        // Acquires a fresh query for this one call, unlike getLast, which shares one across runs.
        // That is why this method releases the query itself in its finally block.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from request_cloud order by id desc limit 0,1", 0);
        // Throws before the read if the caller is inside a transaction opened from a suspending
        // context, matching the check in insert.
        this.db.assertNotSuspendingTransaction();
        // Same cursor options as getLast: rows are not sorted by Room, and there is no
        // cancellation signal.
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // The column lookups and field copies repeat getLast one for one, so any change to the
            // table's columns or to a field's conversion must be made here, in getLast and in
            // bind.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logo_url");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "protocol");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "policy_url");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "protocol_url_version");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "policy_url_version");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "protocol_check");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "identity_type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "little_helper");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "hide_login_way");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "login_list");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "one_key_conf");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "unlimited_visitor_status");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "multi_bind_status");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "to_resolve_domains");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "game_net_quality_report");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "zb_protocol_url");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_can_unbind");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "bind_limit");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "gate_type");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "age_limit");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor_conf");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "gate_cd");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator_payment");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "skin");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "identity_verify_type");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "identity_is_can_skip");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "SMS_channel_id");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "authentication_url");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "children_privacy_protection_url");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "sms_template_id");
            // As in getLast, the object is created only when a row exists. An empty table leads to
            // the null branch further down.
            if (query.moveToFirst()) {
                requestCloudData = new RequestCloudData();
                requestCloudData.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    requestCloudData.logoUrl = null;
                } else {
                    requestCloudData.logoUrl = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    requestCloudData.protocolUrl = null;
                } else {
                    requestCloudData.protocolUrl = query.getString(columnIndexOrThrow3);
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    requestCloudData.policyUrl = null;
                } else {
                    requestCloudData.policyUrl = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    requestCloudData.protocolUrlVersion = null;
                } else {
                    requestCloudData.protocolUrlVersion = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    requestCloudData.policyUrlVersion = null;
                } else {
                    requestCloudData.policyUrlVersion = query.getString(columnIndexOrThrow6);
                }
                requestCloudData.protocolCheck = query.getInt(columnIndexOrThrow7) != 0;
                requestCloudData.identityType = query.getInt(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    requestCloudData.little_helper = null;
                } else {
                    requestCloudData.little_helper = query.getString(columnIndexOrThrow9);
                }
                requestCloudData.display_visitor = query.getInt(columnIndexOrThrow10) != 0;
                requestCloudData.hide_login_way = ListConverter.stringToIntegerList(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                requestCloudData.loginList = ListConverter.stringToIntegerList(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                if (query.isNull(columnIndexOrThrow13)) {
                    requestCloudData.oneKeyConf = null;
                } else {
                    requestCloudData.oneKeyConf = query.getString(columnIndexOrThrow13);
                }
                requestCloudData.unlimited_visitor_status = query.getInt(columnIndexOrThrow14) != 0;
                requestCloudData.multi_bind_status = query.getInt(columnIndexOrThrow15) != 0;
                // Uses the string-list decoder, the counterpart of stringListToString in bind,
                // while the two lists above use the integer decoder.
                requestCloudData.to_resolve_domains = ListConverter.stringToStringList(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                requestCloudData.game_net_quality_report = query.getInt(columnIndexOrThrow17) != 0;
                if (query.isNull(columnIndexOrThrow18)) {
                    requestCloudData.zbProtocolUrl = null;
                } else {
                    requestCloudData.zbProtocolUrl = query.getString(columnIndexOrThrow18);
                }
                requestCloudData.pass_emulator = query.getInt(columnIndexOrThrow19) != 0;
                requestCloudData.isCanUnbind = query.getInt(columnIndexOrThrow20) != 0;
                requestCloudData.bindLimit = query.getInt(columnIndexOrThrow21);
                requestCloudData.gateType = query.getInt(columnIndexOrThrow22);
                requestCloudData.ageLimit = query.getInt(columnIndexOrThrow23);
                requestCloudData.display_visitor_conf = query.getInt(columnIndexOrThrow24) != 0;
                requestCloudData.gateCD = query.getInt(columnIndexOrThrow25);
                requestCloudData.pass_emulator_payment = query.getInt(columnIndexOrThrow26) != 0;
                if (query.isNull(columnIndexOrThrow27)) {
                    requestCloudData.skin = null;
                } else {
                    requestCloudData.skin = query.getString(columnIndexOrThrow27);
                }
                requestCloudData.identityVerifyType = query.getInt(columnIndexOrThrow28);
                requestCloudData.identityIsCanSkip = query.getInt(columnIndexOrThrow29) != 0;
                if (query.isNull(columnIndexOrThrow30)) {
                    requestCloudData.SMS_channel_id = null;
                } else {
                    requestCloudData.SMS_channel_id = query.getString(columnIndexOrThrow30);
                }
                if (query.isNull(columnIndexOrThrow31)) {
                    requestCloudData.authentication_url = null;
                } else {
                    requestCloudData.authentication_url = query.getString(columnIndexOrThrow31);
                }
                if (query.isNull(columnIndexOrThrow32)) {
                    requestCloudData.children_privacy_protection_url = null;
                } else {
                    requestCloudData.children_privacy_protection_url = query.getString(columnIndexOrThrow32);
                }
                if (query.isNull(columnIndexOrThrow33)) {
                    requestCloudData.sms_template_id = null;
                } else {
                    requestCloudData.sms_template_id = query.getString(columnIndexOrThrow33);
                }
            } else {
                // An empty table returns null instead of an object with default field values, so
                // callers can tell that nothing has been stored yet.
                requestCloudData = null;
            }
            return requestCloudData;
        } finally {
            // Closes the cursor first and then returns the single-use query to Room's pool. Both
            // run even if a column lookup or read throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns an empty list because this DAO declares no type converters to be supplied from
     * outside. The list columns are converted by calling ListConverter's static methods directly
     * in bind and in the two read methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
