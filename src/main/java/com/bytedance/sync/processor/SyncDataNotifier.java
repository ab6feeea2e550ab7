/*
 * Delivers stored sync data to the data-update listeners of registered businesses. dispatchSyncLog
 * and notifyOnce pass each sync log through processSyncLog, which deletes the log and any backing
 * file before handing its payload to the listeners on the callback executor. notifySnapshots
 * pushes the stored snapshots that match the current device and user and marks each one as
 * notified. getSnapshots instead reads one matching snapshot on the looper thread while the caller
 * blocks. Payload bytes are either stored inline or, for FILE_PATH, stored as a UTF-8 path whose
 * content is read back through FileStorage.
 */
package com.bytedance.sync.processor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.EncryptUtils;
import com.bytedance.sync.Business;
import com.bytedance.sync.BusinessManager;
import com.bytedance.sync.ErrorReporter;
import com.bytedance.sync.Lazy2;
import com.bytedance.sync.EventTracker;
import com.bytedance.sync.interfaze.CalibrationEventService;
import com.bytedance.sync.interfaze.DataUpdateListener;
import com.bytedance.sync.interfaze.FileStorage;
import com.bytedance.sync.interfaze.SyncDataHolder;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.PayloadOrigin;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.business.BusinessInfo;
import com.bytedance.sync.persistence.intermediate.SyncLog;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.SyncLogStatus;
import com.bytedance.sync.user.UserManager;
import com.bytedance.sync.util.SafeJsonUtils;
import com.bytedance.sync.util.UserUtils;
import com.bytedance.sync.v2.utils.ExecutorUtils;
import com.ss.android.ug.bus.ServiceBus;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 负责通知业务方监听onDataUpdate回调
 * <p>
 * 主要作用:
 * 1. 通知业务方监听sync数据流的变化
 * 2. 提供同步获取业务方数据的接口getSnapshots,它会阻塞调用线程,在指定Looper线程中将已经落地的数据取出并返回.
 */
public final class SyncDataNotifier {

    private final BusinessManager businessManager;
    private final UserManager userManager;
    /**
     * Supplies the looper that getSnapshots reads on; it is compared with Looper.myLooper to
     * choose between running inline and posting.
     */
    private final Lazy2<Looper> looperProvider;

    /**
     * Built on first get and bound to the provided looper; only getSnapshots posts to it.
     */
    private final Lazy2<Handler> handlerProvider = new Lazy2<Handler>() {
        @Override
        protected Handler createHandler(Object... params) {
            return new Handler(looperProvider.get());
        }
    };


    public SyncDataNotifier(BusinessManager businessManager, UserManager userManager, Lazy2<Looper> looperProvider) {
        this.businessManager = businessManager;
        this.userManager = userManager;
        this.looperProvider = looperProvider;
    }

    /**
     * A null log is ignored, and FileStorage is looked up again on every call.
     */
    void dispatchSyncLog(SyncLog log) {
        if (log == null) {
            return;
        }
        FileStorage fileStorage = ServiceBus.getService(FileStorage.class);
        processSyncLog(log, fileStorage);
    }

    private void processSyncLog(SyncLog log, FileStorage fileStorage) {
        //status是invalid,直接删除
        if (log.status == SyncLogStatus.InValid) {
            Logger2.d("status is invalid ,delete it." + "syncId = " + log.syncId + ", cursor = " + log.syncCursor);
            // Invalid logs are deleted without notifying anyone.
            deleteLogAndFile(log);
            return;
        }
        Business business = businessManager.getBusinessById(log.business);
        if (business == null) {
            Logger2.d("business not register,ignore it. syncId = " + log.syncId + ", cursor = " + log.syncCursor);
            // When the business is unregistered or has no listeners, the method returns before
            // deleting, so the log stays in the store.
            return;
        }

        Object[] listeners = business.connectOnDataUpdateListener();

        if (listeners == null || listeners.length <= 0) {
            Logger2.d("listener is empty ,ignore it." + "syncId = " + log.syncId + ", cursor = " + log.syncCursor);
            return;
        }

        SyncDataHolder.Payload payload = new SyncDataHolder.Payload();
        // For FILE_PATH the log data holds a UTF-8 path; its content is read and re-encoded to
        // bytes, and if the read returns null a calibration event is sent and the log is kept.
        if(log.dataType == PayloadOrigin.FILE_PATH){
            try {
                String json = fileStorage.readData(log.syncId,new String(log.data,"UTF-8"));
                if(json == null){
                    sendCalibrationEvent(log.syncId,log.bucket,"deserialization failed when submit synclog");
                    return;
                }
                payload.data = json.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                sendCalibrationEvent(log.syncId,log.bucket,"byte to str failed when submit synclog");
                return;
            }
        }else{
            payload.data = log.data;
        }

        payload.did = log.did;
        payload.uid = log.userId;
        payload.cursor = log.syncCursor;

        //先将日志从db中删除,删除成功后再回调监听
        if (deleteLogAndFile(log)) {
            submitToListeners(listeners, payload, log.syncId, log.bucket, log.business,log.ts);
        } else {
            Logger2.e("delete synclog failed, not notify, syncId = " + log.syncId + ", cursor = " + log.syncCursor);
        }
    }

    private void sendCalibrationEvent(long syncId,Bucket bucket,String reason) {
        // The service is looked up on every call.
        CalibrationEventService service = ServiceBus.getService(CalibrationEventService.class);
        service.sendCalibrationEvent(syncId,bucket,reason);
    }


    private boolean deleteLogAndFile(SyncLog log) {
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        // The file is removed only after the database row was deleted; an encoding error on the
        // path is swallowed, so the result reflects the row deletion alone.
        boolean deleted = syncDao.deleteSyncLog(log);
        if (deleted && log.dataType == PayloadOrigin.FILE_PATH) {
            //删除本地文件
            FileStorage fileStorage = ServiceBus.getService(FileStorage.class);
            try {
                fileStorage.deleteFile(new String(log.data, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return deleted;

    }


    /**
     * Runs on the callback executor, so callers return before any listener runs. The task logs an
     * event with business, cursor and the MD5 of the data decoded with the default charset,
     * reports the submission, then calls each listener in array order as a DataUpdateListener.
     */
    private void submitToListeners(final Object[] listeners, final SyncDataHolder.Payload payload, final long syncId, final Bucket bucket, final long business,final long ts) {
        ExecutorUtils.callbackExecutors().submit(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                SafeJsonUtils.safePutParam(obj, "business", business);
                SafeJsonUtils.safePutParam(obj, "cursor", payload.cursor);
                String md5 = EncryptUtils.encrypt(new String(payload.data), "MD5");
                SafeJsonUtils.safePutParam(obj, "data_md5", md5);
                EventTracker.onEvent("sync_sdk_submit", obj);
                ErrorReporter.inst().submitDataToBusiness(payload, syncId, bucket, business, ts);
                for (Object listener : listeners) {
                    ((DataUpdateListener) listener).onDataUpdate(payload);
                }
            }
        });
    }

    /**
     * 通知单个业务待消费的同步日志
     */
    public void notifyOnce(Long businessId) {
        // Without device info nothing is delivered.
        UserManager.DeviceInfo2 deviceInfo = userManager.getDeviceInfo();
        if (deviceInfo == null) {
            //没有设备信息
            return;
        }
        HashSet<Long> set = new HashSet<>();
        set.add(businessId);
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        List<BusinessInfo> businessInfos;
        try {
            // Queries by a single-id set; the first non-null result is used.
            businessInfos = syncDao.queryBusinessInfo(set);
        } catch (Exception e) {
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed when queryBusinessInfo");
            e.printStackTrace();
            return;
        }
        if (businessInfos == null || businessInfos.isEmpty()) {
            return;
        }
        BusinessInfo businessInfo = null;
        for (BusinessInfo info : businessInfos) {
            if (info != null) {
                businessInfo = info;
                break;
            }
        }
        if (businessInfo == null) {
            //没有找到这个业务
            return;
        }

        String userId;
        // Device-bucket logs are queried under user "0" and other buckets under the current uid,
        // so a User-bucket business with current uid 42 queries did, "42" and the business id.
        if (businessInfo.bucket == Bucket.Device) {
            userId = "0";
        } else {
            userId = deviceInfo.uid;
        }

        List<SyncLog> logList;
        try {
            logList = syncDao.queryOneByOneSyncLog(deviceInfo.did, userId, businessInfo.businessId);
        } catch (Exception e) {
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed when queryOneByOneSyncLog");
            e.printStackTrace();
            return;
        }
        if (logList == null || logList.isEmpty()) {
            return;
        }

        Business business = businessManager.getBusinessById(businessId);
        if (business == null) {
            //没有注册业务
            return;
        }
        //notify listener
        Object[] listeners = business.connectOnDataUpdateListener();
        if (listeners == null || listeners.length <= 0) {
            return;
        }
        FileStorage fileStorage = ServiceBus.getService(FileStorage.class);
        for (SyncLog log : logList) {
            SyncDataHolder.Payload payload = new SyncDataHolder.Payload();
            payload.did = log.did;
            payload.uid = log.userId;
            payload.cursor = log.syncCursor;
            // Each log takes the same path as dispatchSyncLog, so status, registration and
            // listeners are checked again per log and each one is deleted before delivery.
            processSyncLog(log, fileStorage);
        }
    }


    /**
     * Pushes every stored snapshot that has a registered business with listeners and belongs to
     * the current device.
     */
    public void notifySnapshots() {
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        List<SyncSnapshot> snapshots;
        try {
            snapshots = syncDao.querySnapshot();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed. notifySnapshots .");
            return;
        }

        if (snapshots == null || snapshots.isEmpty()) {
            return;
        }
        UserManager.DeviceInfo2 deviceInfo = userManager.getDeviceInfo();
        if (deviceInfo == null) {
            //没有设备信息
            return;
        }
        FileStorage fileStorage = ServiceBus.getService(FileStorage.class);
        for (SyncSnapshot snapshot : snapshots) {
            Business business = businessManager.getBusinessById(snapshot.businessId);
            if (business == null) {
                continue;
            }
            Object[] listeners = business.connectOnDataUpdateListener();

            if (listeners == null || listeners.length <= 0) {
                //没有listener直接忽略
                continue;
            }
            if (!TextUtils.equals(snapshot.did, deviceInfo.did)) {
                //不是当前deviceid的
                continue;
            }
            // Device-bucket snapshots match on did alone; User-bucket ones must also belong to the
            // current uid.
            if (snapshot.bucket == Bucket.User && !UserUtils.isSameUser(snapshot.userId, deviceInfo.uid)) {
                //uid bucket不是当前user
                continue;
            }

            SyncDataHolder.Payload payload = new SyncDataHolder.Payload();
            // An unreadable path sends a calibration event and skips only this snapshot.
            if(snapshot.dataType == PayloadOrigin.FILE_PATH){
                try {
                    String json = fileStorage.readData(snapshot.syncId,new String(snapshot.data,"UTF-8"));
                    if(json == null){
                        sendCalibrationEvent(snapshot.syncId,snapshot.bucket,"deserialization failed when submit snapshots");
                        continue;
                    }
                    payload.data = json.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    sendCalibrationEvent(snapshot.syncId,snapshot.bucket,"deserialization failed when submit snapshots");
                    continue;
                }
            }else{
                payload.data = snapshot.data;
            }

            payload.did = snapshot.did;
            payload.uid = snapshot.userId;
            payload.cursor = snapshot.cursor;
            // notified is set to the cursor and saved before submission; a database failure here
            // returns from the method, so later snapshots in the list are not sent on this call.
            snapshot.notified = snapshot.cursor;
            try {
                syncDao.changeSnapshotToNotified(snapshot);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed when changeSnapshotToNotified.");
                return;
            }
            //回调监听
            submitToListeners(listeners, payload, snapshot.syncId, snapshot.bucket, snapshot.businessId,snapshot.ts);
        }

    }

    /**
     * Blocks until the looper thread has searched the snapshots of businessId. It returns the
     * first one matching bucket, device and, for the User bucket, user, or null when none matches
     * or device info is missing; the returned payload carries did, uid and data.
     */
    public SyncDataHolder.Payload getSnapshots(final long businessId, final Bucket bucket, final String userId) {
        UserManager.DeviceInfo2 deviceInfo = userManager.getDeviceInfo();
        if (deviceInfo == null) {
            //没有设备信息
            return null;
        }
        final String deviceId = deviceInfo.did;
        // The one-element array and the latch carry the result out of the runnable and back to the
        // waiting caller.
        final SyncDataHolder.Payload[] payloads = new SyncDataHolder.Payload[1];
        final CountDownLatch latch = new CountDownLatch(1);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                SyncDao syncDao = ServiceBus.getService(SyncDao.class);
                List<SyncSnapshot> snapshots = syncDao.querySnapshot(businessId);
                if (snapshots != null) {
                    FileStorage fileStorage = ServiceBus.getService(FileStorage.class);
                    for (SyncSnapshot snapshot : snapshots) {
                        if (snapshot == null) {
                            continue;
                        }
                        if (snapshot.bucket != bucket) {
                            continue;
                        }
                        if (!TextUtils.equals(deviceId, snapshot.did)) {
                            continue;
                        }
                        // Only the User bucket compares users, so the Device-bucket wrapper can
                        // pass a null userId.
                        if (bucket == Bucket.User) {
                            if (!UserUtils.isSameUser(userId, snapshot.userId)) {
                                continue;
                            }
                        }

                        SyncDataHolder.Payload payload = new SyncDataHolder.Payload();

                        if(snapshot.dataType == PayloadOrigin.FILE_PATH){
                            try {
                                String json = fileStorage.readData(snapshot.syncId,new String(snapshot.data,"UTF-8"));
                                if(json == null){
                                    // Snapshots whose file cannot be read are skipped, and the
                                    // search moves on to the next one.
                                    continue;
                                }
                                payload.data = json.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                continue;
                            }
                        }else{
                            payload.data = snapshot.data;
                        }

                        payload.did = snapshot.did;
                        payload.uid = snapshot.userId;
                        payloads[0] = payload;
                        break;

                    }
                }
                } finally {
                    // Counting down in finally releases the waiting caller even if the query
                    // throws; the caller then gets null.
                    if (latch.getCount() > 0) {
                        latch.countDown();
                    }
                }
            }
        };

        // On the looper thread itself the runnable runs inline, because posting and then awaiting
        // would block the very thread that has to run it.
        if (looperProvider.get() == Looper.myLooper()) {
            runnable.run();
        } else {
            handlerProvider.get().post(runnable);
            try {
                // If interrupted, the method returns whatever payloads[0] holds at that moment,
                // which can be null while the posted runnable is still pending.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return payloads[0];
    }


    public SyncDataHolder.Payload getSnapshotWithDeviceBucket(long businessId) {
        // Device bucket, with no user filter.
        return getSnapshots(businessId, Bucket.Device, null);
    }

    public SyncDataHolder.Payload getSnapshotWithUidBucket(long businessId, String userId) {
        // User bucket, filtered to snapshots for userId.
        return getSnapshots(businessId, Bucket.User, userId);
    }
}
