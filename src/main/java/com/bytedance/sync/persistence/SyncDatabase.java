/*
 * Abstract Room database with one accessor per DAO: business records, snapshots, sync-log
 * operations and upload messages; SyncDatabaseImpl supplies the concrete accessors and schema.
 */
package com.bytedance.sync.persistence;

import androidx.room.RoomDatabase;

import com.bytedance.sync.persistence.business.BusinessDao;
import com.bytedance.sync.persistence.intermediate.SyncOperations;
import com.bytedance.sync.persistence.snapshot.SnapshotDao;
import com.bytedance.sync.persistence.upload.UploadMsgDao;

public abstract class SyncDatabase extends RoomDatabase {
    public abstract BusinessDao businessDao();

    public abstract SnapshotDao snapshotDao();

    public abstract SyncOperations syncLogDao();

    public abstract UploadMsgDao uploadDao();
}
