/*
 * Mutable holder of the server, client and report cursors kept for one sync id and bucket.
 */
package com.bytedance.sync.persistence.intermediate;

import com.bytedance.sync.protocal.Bucket;

public class SyncCursor {
    public String did;
    public String uid;
    public long syncId;
    public long serverCursor;
    public long clientCursor;
    public long reportCursor;
    public Bucket bucket;
}
