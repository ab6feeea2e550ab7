/*
 * Stores sync data in a Room database and serves it through the SyncStorage contract. Every method
 * forwards to a DAO reached through mDbInst, and the database is built only when mDbInst is first
 * read. Changes that touch several tables run inside one runInTransaction call so they commit
 * together. Several methods catch failures, report them, and return an empty list or false instead
 * of throwing.
 */
package com.bytedance.sync.v2.presistence

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bytedance.sync.ErrorReporter
import com.bytedance.sync.SyncMonitor
import com.bytedance.sync.logger.Logger2
import com.bytedance.sync.user.device.DeviceInfo2
import com.bytedance.sync.util.UserUtils
import com.bytedance.sync.v2.intf.SyncStorage
import com.bytedance.sync.v2.presistence.table.Business
import com.bytedance.sync.v2.presistence.table.SyncCursor
import com.bytedance.sync.v2.presistence.table.SyncLog
import com.bytedance.sync.v2.presistence.table.SyncSnapshot
import com.bytedance.sync.v2.presistence.table.UpStreamMsg
import com.bytedance.sync.v2.protocal.BucketType
import com.bytedance.sync.v2.protocal.DeliverMode
import java.util.Collections
import java.util.concurrent.Callable

class SyncDbRepository(mContext: Context) : SyncStorage {
    
    private val context : Context = mContext

    /**
     * The builder uses migration, which is declared below this field. It still works because the
     * lazy block only runs when mDbInst is first read, and by then the constructor has initialised
     * every property.
     */
    private val dbLazy = lazy {
        Room.databaseBuilder(context, AppDatabase::class.java, "bd_sync_sdk_v2.db").addMigrations(migration).build()
    }

    private val migration = Migration1To2()
    
    override fun insertUpStreamItem(item : UpStreamMsg): Long {
        return mDbInst.upStreamDao().insert(item)
    }

    override fun deleteUpStreamMsgIfBusinessNotExist() {
        mDbInst.upStreamDao().deleteUpStreamMsgIfBusinessNotExist()
    }

    override fun queryLocalSyncCursorInfoWithSyncIds(syncIds: List<String>): List<SyncCursor> {
        return mDbInst.businessDao().queryCommonSyncCursorWithSyncIds(syncIds)
    }

    override fun queryLocalSyncCursorInfoWithSyncId(syncId: Long): SyncCursor {
        return mDbInst.businessDao().queryCommonSyncCursorWithSyncId(syncId)
    }

    /**
     * When the DAO query throws, the error is reported and an empty list is filtered, so the
     * caller gets an empty result rather than an exception.
     */
    override fun queryLocalSyncCursorInfoWithDeviceInfo(deviceInfo: DeviceInfo2): List<SyncCursor> {
        val list =  try {
            mDbInst.businessDao().queryCommonSyncCursorWithDid(deviceInfo.did)
        } catch (e: Throwable) {
            e.printStackTrace()
            SyncMonitor.monitorException(e, "exception when queryLocalSyncCursorInfo")
            arrayListOf<SyncCursor>()
        }
        val validCursors = arrayListOf<SyncCursor>()
        for (cursor in list) {
            // Device-bucket cursors are kept whatever their uid. Any other cursor is kept only
            // when its uid matches the current device user. For example, a cursor with a different
            // uid survives only if its bucket is BucketType.Device.
            if (cursor.bucket == BucketType.Device || UserUtils.isSameUser(cursor.uid, deviceInfo.uid)) {
                validCursors.add(cursor)
            }
        }
        return validCursors
    }

    override fun queryAllLocalSyncCursorInfo(): List<SyncCursor> {
        return mDbInst.businessDao().queryAllCommonSyncCursors()
    }

    override fun updateSyncCursorAndBusiness(syncCursors: List<SyncCursor>, pendingDelete: List<String>, businesses: List<Business>) {
        // Businesses are inserted first, then cursors, then stale cursors are removed by id. All
        // three steps commit or roll back as one unit.
        mDbInst.runInTransaction {
            // update business
            mDbInst.businessDao().insertBusiness(businesses)

            // update sync_cursor
            mDbInst.businessDao().insertSyncCursor(syncCursors)

            // delete unnecessary sync_cursor
            mDbInst.businessDao().deleteSyncCursor(pendingDelete)
        }
    }

    override fun queryLocalBusinesses(): List<Business> {
        return mDbInst.businessDao().queryBusinesses()
    }

    override fun insertSyncLogAndCursor(logs: ArrayList<SyncLog>, newCursor: SyncCursor) {
        // The new logs and the cursor that points past them are written atomically, so a saved
        // cursor never runs ahead of its logs.
        mDbInst.runInTransaction {
            mDbInst.syncDao().insertSyncLogs(logs)
            mDbInst.businessDao().insertSyncCursor(arrayListOf(newCursor))

        }
    }

    override fun querySyncLogs(syncIds: Set<Long>, size: Int, offset: Int): List<SyncLog> {
        return mDbInst.syncDao().queryAllLogs(syncIds, size, offset)
    }

    override fun deleteSyncLog(obj: List<SyncLog>): Boolean {
        return try {
            // Returns true only when the DAO reports at least one deleted row. SQL exceptions are
            // reported and turned into false.
            mDbInst.syncDao().delete(obj) > 0
        } catch (e: Exception) {
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed when deleteSyncLog")
            false
        }
    }

    override fun querySnapshot(syncId: String, snapshotCount: Long): SyncSnapshot {

        return mDbInst.syncDao().querySnapshot(syncId, snapshotCount)
    }

    override fun querySnapshots(limit: Int, offset: Int): List<SyncSnapshot> {
        return mDbInst.syncDao().querySnapshots(limit, offset)
    }

    override fun updateSnapshotAndDeleteSyncLog(snapshot: SyncSnapshot, syncLogs: List<SyncLog>): Boolean {
        // The && operator short-circuits, so when the snapshot write reports zero rows the log
        // deletion is skipped. deleteSyncLog catches its own exceptions, and Room rolls back only
        // on a thrown exception, so a false result here still commits the snapshot.
        return mDbInst.runInTransaction(Callable<Boolean> {
            (mDbInst.syncDao().insertOrReplaceSnapshot(snapshot) > 0) &&
                    (deleteSyncLog(syncLogs))
        })
    }

    override fun changeSnapshotToNotified(it: SyncSnapshot) {
        mDbInst.syncDao().changeSnapshotToNotified(it)
    }

    /**
     *  某个bid下的sync_log
     */
    override fun querySyncLogsByBusiness(business: Long, limit: Int, offset: Int): List<SyncLog> {
        return try {
            // Only logs whose delivery mode is DeliverMode.OneByOne are returned. Any failure is
            // reported and yields an empty list.
            mDbInst.syncDao().querySyncLogs( business, limit, DeliverMode.OneByOne, offset)
        } catch (e : Throwable) {
            e.printStackTrace()
            ErrorReporter.inst().ensureNotReachHere(e, e.message)
            Collections.emptyList()
        }
    }

    override fun queryUploadMsgByDeviceInfo(bucket: BucketType, did: String, limit: Int): List<UpStreamMsg> {
        return mDbInst.upStreamDao().queryUploadMsgByDeviceInfo(bucket, did, limit)
    }

    override fun queryUploadMsgByDeviceInfo(bucket: BucketType, did: String, uid: String, limit: Int): List<UpStreamMsg> {
        return mDbInst.upStreamDao().queryUploadMsgByDeviceInfo(bucket, did, uid, limit)
    }

    override fun updateUploadCursor(undistributedUploads: List<UpStreamMsg>, syncCursor: SyncCursor): Boolean {
        try {
            // The result is true only if the upload update touched rows and the report cursor
            // update also touched rows. The second update is skipped when the first one reports
            // zero.
            return mDbInst.runInTransaction(Callable<Boolean> {
                return@Callable (mDbInst.upStreamDao().update(undistributedUploads) > 0)
            && ((mDbInst.businessDao().updateReportCursor(syncCursor.syncId, syncCursor.reportCursor) > 0))
            })
        } catch (e : Exception) {
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed when updateUploadCursor")
            e.printStackTrace()
            return false
        }
    }

    override fun queryDistributeMsgs(syncId: String, limit: Int): List<UpStreamMsg> {
        return mDbInst.upStreamDao().queryDistributeMsgs(syncId, limit)
    }

    override fun deleteUploadData(syncId: Long, cursor: Long) {
        mDbInst.upStreamDao().deleteUploadData(syncId, cursor)
    }

    override fun deleteLocalData(syncId: String): Boolean {
        return try {
            // Logs and the snapshot for syncId are deleted and its cursor is reset in one
            // transaction. A failure is reported and returns false, leaving earlier steps rolled
            // back.
            mDbInst.runInTransaction(Callable<Boolean> {
                mDbInst.syncDao().deleteSyncId(syncId)
                mDbInst.syncDao().deleteSnapshot(syncId)
                mDbInst.businessDao().resetCursor(syncId)
                return@Callable true
            })
        } catch (e : Exception) {
            e.printStackTrace()
            ErrorReporter.inst().ensureNotReachHere(e, "error when delete $syncId")
            false
        }
    }

    /**
     * This delegate to dbLazy is what every method goes through, so the database file is opened on
     * the first storage call.
     */
    private val mDbInst by dbLazy

    /**
     * Adds the nullable req_id column to t_synclog when moving from schema version 1 to 2.
     */
    private class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE t_synclog ADD COLUMN req_id TEXT")
            } catch (e: Throwable) {
                Logger2.e("room database migrate v1 -> v2 failed :" + Log.getStackTraceString(e))
                SyncMonitor.monitorException(e, "room database migrate v1 -> v2 failed ,exception: " + Log.getStackTraceString(e))
            }
        }
    }
}
