/*
 * Persists sync state in a Room SQLite database named bd_sync_sdk.db and serves the SyncStorage
 * contract by delegating to the snapshot, sync-log, business and upload DAOs. Every method reaches
 * the database through databaseHolder. Some methods group related DAO calls in runInTransaction.
 * Others catch SQL failures, report them to SyncMonitor and return false, null or an empty list,
 * while the pass-through methods let exceptions reach the caller.
 */
package com.bytedance.sync.persistence;

import android.content.Context;

import androidx.room.Room;

import com.bytedance.sync.Singleton;
import com.bytedance.sync.SyncMonitor;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.business.BusinessInfo;
import com.bytedance.sync.persistence.intermediate.SyncCursor;
import com.bytedance.sync.persistence.intermediate.SyncLog;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.persistence.upload.UploadMsg;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.ConsumeType;
import com.bytedance.sync.util.UserUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomSyncStorage implements SyncStorage {

    private final Context context;
    /**
     * Supplies the database to every method through get(); the Room builder itself sits in
     * createDatabase below.
     */
    private final Singleton<SyncDatabase> databaseHolder;

    public RoomSyncStorage(Context context) {
        this.context = context;
        this.databaseHolder = new Singleton<SyncDatabase>() {
            @Override
            protected SyncDatabase createDatabase(Object... args) {
                return Room.databaseBuilder(RoomSyncStorage.this.context, SyncDatabase.class, "bd_sync_sdk.db").build();
            }
        };
    }

    @Override
    public SyncSnapshot querySnapshot(long syncId, long serverCursor) {
        return databaseHolder.get().snapshotDao().querySnapshot(syncId, serverCursor);
    }

    @Override
    public boolean updateSnapshotAndDeleteSyncLog(SyncSnapshot snapshot, SyncLog syncLog) {
        return databaseHolder.get().syncLogDao().updateSnapshotAndDeleteSyncLog(snapshot, new SyncLog[]{syncLog});
    }

    @Override
    public boolean updateSnapshotAndDeleteSyncLog(SyncSnapshot snapshot, SyncLog[] syncLog) {
        return databaseHolder.get().syncLogDao().updateSnapshotAndDeleteSyncLog(snapshot, syncLog);
    }

    @Override
    public SyncCursor queryLocalCursor(String deviceId) {
        return databaseHolder.get().syncLogDao().queryCursorLog(deviceId);
    }

    @Override
    public void insertSyncLogAndAck(SyncLog[] logs, SyncCursor realCursor) {
        // The DAO takes the cursor first and the logs second, the reverse of this method's
        // parameter order.
        databaseHolder.get().syncLogDao().insertSyncLogAndAck(realCursor, logs);
    }

    @Override
    public boolean deleteSyncLog(SyncLog log) {
        SyncDatabase db = databaseHolder.get();
        boolean deleted = false;
        try {
            // rowCount is how many rows the delete removed; zero means no matching row existed,
            // which yields false rather than an error.
            int rowCount = db.syncLogDao().deleteSyncLog(new SyncLog[]{log});
            if (rowCount > 0) {
                deleted = true;
            }
        } catch (Exception e) {
            // Failures are reported and swallowed, so callers see only false and must not assume
            // the log is gone.
            SyncMonitor.inst().ensureNotReachHere(e, "execute sql failed when deleteSyncLog");
        }
        return deleted;
    }

    @Override
    public List<SyncSnapshot> querySnapshot() {
        return databaseHolder.get().snapshotDao().queryNotNotifiedSnapshots();
    }

    @Override
    public void changeSnapshotToNotified(SyncSnapshot snapshot) {
        // Writes the snapshot exactly as given through insert-or-replace; this method changes no
        // field on it.
        databaseHolder.get().syncLogDao().insertOrReplaceSnapshot(snapshot);

    }

    @Override
    public Collection<StartUpData> queryCurrentSyncIdAndCursor(String deviceId, String userId) {
        List<SyncCursor> dataList = databaseHolder.get().syncLogDao().queryCursorByDid(deviceId);
        Map<Long, StartUpData> startUpData = new HashMap<>();
        if (dataList != null) {
            for (SyncCursor data : dataList) {
                // 如果是属于user_bucket，那么需要判断uid是否相同
                // 如果不相同，则不使用这个数据来进行拉取
                if (data.bucket == Bucket.User && !UserUtils.isSameUser(data.uid, userId)) {
                    continue;
                }
                // Keeps one entry per syncId, holding the largest serverCursor: for syncId 7 rows
                // with cursors 10 then 15, the 15 row replaces the first, and with equal cursors
                // the earlier row stays.
                StartUpData value = startUpData.get(data.syncId);
                if (value == null) {
                    value = new StartUpData();
                    fillSyncIdCursor(data, value);
                    startUpData.put(data.syncId, value);
                } else {
                    if (data.serverCursor > value.cursor) {
                        // A fresh StartUpData is built rather than overwriting the old one, so
                        // every field comes from the winning row.
                        value = new StartUpData();
                        fillSyncIdCursor(data, value);
                        startUpData.put(data.syncId, value);
                    }
                }
            }
        }
        Logger2.debug("queryCurrentSyncIdAndCursor, data = " + startUpData + ",values = " + startUpData.values());
        // Returns the map's values view, whose order follows the HashMap and is not sorted by
        // syncId.
        return startUpData.values();
    }

    @Override
    public boolean clearDownloadSyncId(final long syncId) {
        SyncDatabase db = databaseHolder.get();
        // A one-element array lets the anonymous Runnable set the flag, since captured locals must
        // be effectively final.
        final boolean[] deleted = {false};
        try {
            db.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    // 删除对应的快照表
                    db.snapshotDao().deleteSyncId(syncId);
                    // 删除对应的日志表
                    db.syncLogDao().deleteSyncId(syncId);
                    // 删除ack_log表
                    db.syncLogDao().deleteDownloadAckLog(syncId);
                    // Reached only if all three deletes completed; any exception skips it, leaves
                    // the result false, and because runInTransaction then does not mark the
                    // transaction successful, none of the deletes is kept.
                    deleted[0] = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SyncMonitor.inst().ensureNotReachHere(e, "execute sql failed when clearDownloadSyncId.");
        }
        return deleted[0];
    }


    @Override
    public void bindUploadSyncId(final SyncCursor cursor, final BusinessInfo[] infos) {
        // Business rows and the report cursor are written in one transaction, so a failure in
        // either leaves neither stored; exceptions are not caught here and reach the caller.
        databaseHolder.get().runInTransaction(new Runnable() {
            @Override
            public void run() {
                SyncDatabase db = databaseHolder.get();
                // 插入business info信息
                db.businessDao().insertOrUpdate(infos);
                // 插入对应的cursor信息
                db.syncLogDao().insertOrUpdateReportCursorInfo(cursor);
            }
        });

    }

    @Override
    public void insertUploadPayload(UploadMsg uploadLog) {
        databaseHolder.get().uploadDao().insert(uploadLog);
    }

    @Override
    public List<UploadMsg> queryDistributeMsgs(long syncId, int limit) {
        return databaseHolder.get().uploadDao().queryDistributeMsgs(syncId, limit);
    }

    @Override
    public SyncCursor queryCursorWithDid(Bucket bucket, String did, String uid) {
        SyncDatabase db = databaseHolder.get();
        // Stays null both when no row matches and when the query throws, so callers cannot tell
        // the two apart.
        SyncCursor cursor = null;
        try {
            cursor = db.syncLogDao().queryCursorWithDidAndUid(bucket, did, uid);
        } catch (Exception e) {
            SyncMonitor.inst().ensureNotReachHere(e, "execute sql failed when queryCursorWithDid");
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public List<SyncSnapshot> querySnapshot(long syncId) {
        SyncDatabase db = databaseHolder.get();
        List<SyncSnapshot> snapshots = null;
        try {
            snapshots = db.snapshotDao().querySnapshot(syncId);
        } catch (Exception e) {
            SyncMonitor.inst().ensureNotReachHere(e, "execute sql failed when querySnapshots");
            e.printStackTrace();
        }
        return snapshots;
    }

    @Override
    public List<SyncLog> querySyncLogWithSyncId(long syncId, int count, int offset) {
        return databaseHolder.get().syncLogDao().querySyncLogWithSyncId(syncId, count, offset);
    }

    @Override
    public List<SyncLog> queryOneByOneSyncLog(String businessId, String did, long clientCursor) {
        // Restricted to logs of consume type OneByOne for one business and device, starting from
        // clientCursor.
        return databaseHolder.get().syncLogDao().querySyncLogByDidAndBusinessAsc(businessId, did, clientCursor, ConsumeType.OneByOne);
    }

    @Override
    public void updateClientCursor(long syncId, long clientCursor) {
        databaseHolder.get().syncLogDao().updateClientCursor(syncId, clientCursor);
    }

    @Override
    public void deleteMsgWhichBusinessNotExist() {
        databaseHolder.get().uploadDao().deleteMsgWhichBusinessNotExist();
    }

    @Override
    public List<BusinessInfo> queryBusinessInfo(Set<Long> businessIds) {
        // Returning early avoids building a query with an empty IN list, and a null set is treated
        // like an empty one.
        if (businessIds == null || businessIds.isEmpty()) {
            return Collections.emptyList();
        }
        SyncDatabase db = databaseHolder.get();
        Long[] longArray = new Long[businessIds.size()];
        businessIds.toArray(longArray);
        // Starts as the empty list so a failed query returns empty rather than null.
        List<BusinessInfo> infos = Collections.emptyList();
        try {
            infos = db.businessDao().loadAllByIds(longArray);
        } catch (Exception e) {
            SyncMonitor.inst().ensureNotReachHere(e, "execute sql failed when queryBusinessInfo.");
            e.printStackTrace();
        }
        return infos;
    }


    @Override
    public boolean updateUploadCursor(final List<UploadMsg> finishLogs, final SyncCursor realCursor) {
        SyncDatabase db = databaseHolder.get();
        final boolean[] success = {false};
        try {
            db.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    // success reflects only whether update() changed at least one upload row; the
                    // report cursor update below runs in the same transaction regardless, so false
                    // can come back after the cursor was moved.
                    if (db.uploadDao().update(finishLogs) > 0) {
                        success[0] = true;
                    }
                    // realCursor must be non-null: its syncId and reportCursor are read here, and
                    // a null would throw inside the transaction and end in false.
                    db.syncLogDao().updateReportCursor(realCursor.syncId, realCursor.reportCursor);
                }
            });
        } catch (Exception e) {
            SyncMonitor.inst().ensureNotReachHere(e, "execute sql failed when updateUploadCursor");
            e.printStackTrace();
            // Reset because the update may already have set the flag before a later statement
            // threw and the transaction was rolled back.
            success[0] = false;
        }
        return success[0];
    }

    @Override
    public void deleteUploadData(long maxDeleteId, long syncId) {
        databaseHolder.get().uploadDao().deleteAckData(maxDeleteId, syncId);
    }

    @Override
    public List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String businessId, String deviceId, int limit) {
        return databaseHolder.get().uploadDao().queryUploadMsgByDeviceInfo(bucket, businessId, deviceId, limit);
    }

    @Override
    public List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String did, int limit) {
        return databaseHolder.get().uploadDao().queryUploadMsgByDeviceInfo(bucket, did, limit);
    }

    /**
     * Copies the identity fields and takes serverCursor as the start-up cursor; the comparison in
     * queryCurrentSyncIdAndCursor reads that same value back as value.cursor.
     */
    private void fillSyncIdCursor(SyncCursor cursor, StartUpData result) {
        result.did = cursor.did;
        result.uid = cursor.uid;
        result.bucket = cursor.bucket;
        result.syncId = cursor.syncId;
        result.cursor = cursor.serverCursor;
    }

}
