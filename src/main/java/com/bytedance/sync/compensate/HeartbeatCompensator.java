/*
 * Compensation task that sends a sync heartbeat lifecycle event carrying the current cursor data
 * for the Device and User buckets. sendHeartbeat reads device info and queries stored sync ids and
 * cursors for that did and uid. It builds a two-entry list and passes it to the sender service
 * inherited from CompensateTask.
 */
package com.bytedance.sync.compensate;

import android.os.Handler;

import com.bytedance.sync.ErrorReporter;
import com.bytedance.sync.Lazy2;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.LifeCycleEvent;
import com.bytedance.sync.protocal.MessageSenderService;
import com.bytedance.sync.user.UserManager;
import com.ss.android.ug.bus.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class HeartbeatCompensator extends CompensateTask {
    public HeartbeatCompensator(ForegroundState foregroundState, MessageSenderService senderService, Lazy2<Handler> lazy2,
                                Callback callback) {
        super(foregroundState, senderService, lazy2, callback);
    }

    @Override
    protected void sendHeartbeat() {
        DeviceInfoService service = b.getService(DeviceInfoService.class);
        UserManager.DeviceInfo2 deviceInfo = service.getDeviceInfo();
        // Without device info no query or send happens for this round.
        if (deviceInfo == null) {
            Logger2.debug("Compensator: ignore when send heartbeat,because device info is null");
            return;
        }
        Logger2.debug("Compensator: start send heartbeat");
        SyncDao dao = b.getService(SyncDao.class);
        Collection<StartUpData> list;
        try {
            list = dao.queryCurrentSyncIdAndCursor(deviceInfo.did, deviceInfo.uid);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed at queryCurrentSyncIdAndCursor when doSendHeartBeat");
            return;
        }
        // Always Device first, then User, with placeholders when rows are missing.
        List<StartUpData> datas = new ArrayList<>();
        datas.add(findBucket(Bucket.Device, list));
        datas.add(findBucket(Bucket.User, list));
        messageSenderService.sendLifeCycleEvent(deviceInfo, datas, LifeCycleEvent.SyncHeartbeat);
    }

    /**
     * Returns the first stored entry for the bucket, or a new StartUpData with only bucket set
     * when the list is null or has no match.
     */
    private StartUpData findBucket(Bucket bucket, Collection<StartUpData> list) {
        StartUpData data = null;
        if (list != null) {
            for (StartUpData item : list) {
                if (item.bucket == bucket) {
                    data = item;
                    break;
                }
            }
        }
        if (data == null) {
            data = new StartUpData();
            data.bucket = bucket;
        }

        return data;
    }

    @Override
    public void destroy() {
        super.destroy();
        Logger2.debug("Compensator: cancelHeartBeat");
    }

    @Override
    public int getStatus() {
        return 1;
    }
}
