/*
 * Declares snapshot reads by sync and business id, lookups of unnotified snapshots, and deletion
 * by sync id.
 */
package com.bytedance.sync.persistence.snapshot;

import java.util.List;

public interface SnapshotDao {

    SyncSnapshot querySnapshot(long syncId, long businessId);

    List<SyncSnapshot> queryNotNotifiedSnapshots();

    List<SyncSnapshot> querySnapshot(long businessId);

    void deleteSyncId(long syncId);
}
