/*
 * Mutable holder for one stored sync log entry: its payload bytes with md5 and ts fields, the
 * cursor it belongs to, and enum-typed status, bucket, data origin and consume type.
 */
package com.bytedance.sync.persistence.intermediate;

import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.ConsumeType;
import com.bytedance.sync.protocal.SyncStatus;
import com.bytedance.sync.model.PayloadOrigin;

public class SyncLog {
    public long syncId;
    public String userId;
    public String did;
    public long business;
    public PayloadOrigin dataType;
    public long syncCursor;
    public SyncStatus status;
    public byte[] data;
    public String md5;
    public long ts;
    public Bucket bucket;
    public ConsumeType consumeType;
}
