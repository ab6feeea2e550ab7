/*
 * Declares the storage operations the sync layer calls: reading start-up sync ids and cursors,
 * writing received sync logs together with an ack cursor, updating snapshots while deleting sync
 * logs, queuing, binding and pruning upload messages, and looking up business records. Because it
 * extends CrossProcessMonitorMethod, any implementation must also provide that interface's
 * members.
 */
package com.bytedance.sync.persistence;

import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.business.BusinessInfo;
import com.bytedance.sync.persistence.intermediate.SyncCursor;
import com.bytedance.sync.persistence.intermediate.SyncLog;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.persistence.upload.UploadMsg;
import com.bytedance.sync.protocal.Bucket;
import com.ss.android.ug.bus.CrossProcessMonitorMethod;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface SyncDao  extends CrossProcessMonitorMethod {
    Collection<StartUpData> queryCurrentSyncIdAndCursor(String did, String uid);

    void insertSyncLogAndAck(SyncLog[] syncs, SyncCursor ackLog);

    /**
     * Overloaded with the next method, which takes an array of logs instead of one; both report
     * their outcome as a boolean.
     */
    boolean updateSnapshotAndDeleteSyncLog(SyncSnapshot snapshot, SyncLog log);

    boolean updateSnapshotAndDeleteSyncLog(SyncSnapshot snapshot, SyncLog[] log);

    void insertUploadPayload(UploadMsg uploadMsg);

    boolean updateUploadCursor(List<UploadMsg> msgs, SyncCursor cursor);

    void bindUploadSyncId(SyncCursor cursor, BusinessInfo[] boundBusiness);

    List<UploadMsg> queryDistributeMsgs(long offset, int limit);

    boolean clearDownloadSyncId(long syncId);

    /**
     * The three querySnapshot overloads narrow from no filter to one sync id to one sync id and
     * business pair, and only the last returns a single object instead of a list.
     */
    List<SyncSnapshot> querySnapshot(long syncId);

    List<SyncSnapshot> querySnapshot();

    SyncSnapshot querySnapshot(long syncId, long business);

    SyncCursor queryLocalCursor(String did);

    List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String did, int businessId);

    /**
     * Adds a uid filter to the bucket, did and business id filters of the overload above.
     */
    List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String did, String uid, int businessId);

    SyncCursor queryCursorWithDid(Bucket bucket, String did, String uid);

    void changeSnapshotToNotified(SyncSnapshot snapshot);

    boolean deleteSyncLog(SyncLog sync);

    void deleteUploadData(long ack, long cursor);

    List<BusinessInfo> queryBusinessInfo(Set<Long> ids);

    void updateClientCursor(long syncId, long clientCursor);

    void deleteMsgWhichBusinessNotExist();

    List<SyncLog> querySyncLogWithSyncId(long syncId, int limit, int offset);

    List<SyncLog> queryOneByOneSyncLog(String did, String uid, long businessId);
}
