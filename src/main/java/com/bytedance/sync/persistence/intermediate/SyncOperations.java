/*
 * Defines the storage contract for sync cursors, sync logs and snapshots, leaving each query to
 * subclasses while composing them into multi-step operations. Each cursor write tries insertCursor
 * first and falls back to insertOrUpdateCursor on a negative result. Acknowledging logs stores
 * them before the server cursor. Snapshot compaction saves the snapshot, deletes the covered logs,
 * then advances the client cursor.
 */
package com.bytedance.sync.persistence.intermediate;

import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.ConsumeType;

import java.util.List;

public abstract class SyncOperations {
    public abstract SyncCursor queryCursorWithDidAndUid(Bucket bucket, String did, String uid);

    public abstract long queryReportCursor(String did);

    public abstract List<SyncCursor> queryCursorByDid(String did);

    public abstract SyncCursor queryCursorLog(String did);

    public abstract long insertCursor(SyncCursor syncCursors);

    /**
     * Logs go in first, so the server cursor is recorded only after insertSyncLogs returns; an
     * exception there leaves the cursor untouched.
     */
    public void insertSyncLogAndAck(SyncCursor log, SyncLog... logs) {
        insertSyncLogs(logs);
        insertOrUpdateServerCursor(log);
    }

    public abstract void insertSyncLogs(SyncLog... logs);

    public abstract void updateReportCursor(long syncId, long reportCursor);

    public void insertOrUpdateReportCursorInfo(SyncCursor item) {
        // A negative result from insertCursor sends the cursor to insertOrUpdateCursor; zero or
        // more means the insert stood and nothing else runs.
        long ret = insertCursor(item);
        if (ret < 0) {
            // Boxing with Long.valueOf selects the Long overload, so the report cursor goes to a
            // different method from the long overload used for the server cursor.
            insertOrUpdateCursor(item.did, item.uid, item.syncId, item.bucket, Long.valueOf(item.reportCursor));
        }
    }

    public void insertOrUpdateServerCursor(SyncCursor item) {
        long ret = insertCursor(item);
        if (ret < 0) {
            insertOrUpdateCursor(item.did, item.uid, item.syncId, item.bucket, item.serverCursor);
        }
    }

    public abstract long updateClientCursor(long syncId, long clientCursor);

    protected abstract void insertOrUpdateCursor(String did, String uid, long syncId, Bucket bucket, long cursor);

    protected abstract void insertOrUpdateCursor(String did, String uid, long syncId, Bucket bucket, Long cursor);

    public boolean updateSnapshotAndDeleteSyncLog(SyncSnapshot syncSnapshot, SyncLog[] syncLogs) {
        boolean success = true;
        // The && short-circuits: if insertOrReplaceSnapshot returns 0 or less, deleteSyncLog is
        // never called, and a delete that removes no rows also counts as failure.
        success = success && (insertOrReplaceSnapshot(syncSnapshot) > 0 && (deleteSyncLog(syncLogs) > 0));
        // Runs only when success is true, so the client cursor moves to the snapshot cursor
        // only after the snapshot is saved.
        if (success) {
            updateClientCursor(syncSnapshot.syncId, syncSnapshot.cursor);
        }
        return success;
    }

    public abstract List<SyncLog> querySyncLogByDidAndBusinessAsc(String userId, String did, long business, ConsumeType consumeType);

    public abstract List<SyncLog> querySyncLogWithSyncId(long syncId, int offset, int limit);

    public abstract long insertOrReplaceSnapshot(SyncSnapshot snapshot);

    public abstract void deleteDownloadAckLog(long syncId);

    public abstract int deleteSyncLog(SyncLog[] syncLogs);

    public abstract void deleteSyncId(long syncId);

    public abstract List<SyncLog> getAllSyncLog(int count);
}
