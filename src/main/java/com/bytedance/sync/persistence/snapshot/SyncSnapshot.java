package com.bytedance.sync.persistence.snapshot;

import com.bytedance.sync.model.PayloadOrigin;
import com.bytedance.sync.protocal.Bucket;

/**
 * Plain row holder for one t_snapshot record, filled column by column by SnapshotDaoImpl, with
 * bucket and dataType holding decoded enums.
 */
public class SyncSnapshot {
    public long syncId;
    public long businessId;
    public String userId;
    public String did;
    public long cursor;
    public byte[] data;
    /**
     * Compared with sync_cursor by queryNotNotifiedSnapshots; the snapshot counts as unnotified
     * while the two differ.
     */
    public long notified;
    public Bucket bucket;
    public PayloadOrigin dataType;
    public long ts;
}
