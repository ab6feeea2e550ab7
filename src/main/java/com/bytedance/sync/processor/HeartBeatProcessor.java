/*
 * Handles heartbeat messages flagged Event. It merges the first received cursor into the locally
 * stored cursor for the message's sync id and parses the business list carried in the header
 * infos. It then binds that cursor and those businesses through SyncDao, tells the uploader that
 * the bucket is ready, and notifies the HeartBeatReceiver service. process returns false for
 * messages it does not accept or that lack business info, and true once it has taken the message,
 * even if the database work then fails.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.ErrorReporter;
import com.bytedance.sync.interfaze.HeartBeatReceiver;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.business.BusinessInfo;
import com.bytedance.sync.persistence.converter.ConsumeTypeConverter;
import com.bytedance.sync.persistence.intermediate.SyncCursor;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.InfoType;
import com.bytedance.sync.protocal.MessageFlag;
import com.bytedance.sync.protocal.SyncMessage;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatProcessor implements MsgProcessor {


    /**
     * Receives onSyncReady for the bucket, but only after bindUploadSyncId returns without
     * throwing.
     */
    private final PayloadUploader syncListener;

    public HeartBeatProcessor(PayloadUploader syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public boolean process(SyncMessage message) {
        if (message.header == null) {
            return false;
        }
        if (message.header.flag != MessageFlag.Event) {
            return false;
        }
        // payloads must be non-null even though only cursors are read here, and only the first
        // cursor entry is ever used.
        if (message.cursors == null ||
                message.payloads == null ||
                message.cursors.isEmpty() ||
                message.cursors.get(0) == null) {
            //数据不合法
            return false;
        }
        long syncId = message.header.sync_id;
        // A missing bucket defaults to Device; this value tags every parsed BusinessInfo and the
        // onSyncReady call, while the stored cursor below takes the header's bucket as received.
        Bucket bucket = message.header.bucket != null ? message.header.bucket : Bucket.Device;

        //更新cursor
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        SyncCursor syncCursor;
        try {
            syncCursor = syncDao.queryLocalCursor(String.valueOf(syncId));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed when queryLocalCursor when receive heartbeat");
            // A failed lookup still returns true, so the message counts as handled without any
            // cursor or business update.
            return true;
        }
        if (syncCursor == null) {
            // No stored row for this sync id yet, so a fresh cursor is started.
            syncCursor = new SyncCursor();
        }
        syncCursor.syncId = syncId;
        syncCursor.bucket = message.header.bucket;
        syncCursor.did = message.header.did;
        syncCursor.uid = message.header.uid;
        //获取最大cursor并更新
        long cursor = message.cursors.get(0).cursor == null ? 0 : message.cursors.get(0).cursor;
        // A null cursor counts as 0, and reportCursor only moves forward: stored 120 with received
        // 100 keeps 120, while received 150 sets 150.
        if (cursor > syncCursor.reportCursor) {
            syncCursor.reportCursor = cursor;
        }

        // The monitor gets the received value, not the merged reportCursor.
        ErrorReporter.inst().monitorServerHeartBeat(syncCursor,cursor);

        List<BusinessInfo> businessInfos = new ArrayList<>();
        Map<Integer, ByteString> infos = message.header.infos;
        // The entry keyed by InfoType.Business is UTF-8 text for a JSON array of objects;
        // non-object entries are skipped, and missing ID or ConsumeType keys fall back to 0
        // through the opt getters.
        if (infos != null && infos.get(InfoType.Business.getValue()) != null) {
            String businesses = infos.get(InfoType.Business.getValue()).utf8();
            //业务信息
            try {
                JSONArray jsonArray = new JSONArray(businesses);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    BusinessInfo info = new BusinessInfo();
                    info.businessId = jsonObject.optLong("ID");
                    info.consumeType = ConsumeTypeConverter.revertDate(jsonObject.optInt("ConsumeType"));
                    info.bucket = bucket;
                    businessInfos.add(info);
                }
            } catch (JSONException e) {
                // A malformed array keeps whatever entries were parsed before the error, and
                // processing continues with them.
                e.printStackTrace();
            }
        }else{
            // Without business info the message is rejected and the merged cursor is not saved.
            Logger2.e("heartbeat don't have business");
            return false;
        }

        BusinessInfo[] businesses = new BusinessInfo[businessInfos.size()];
        businessInfos.toArray(businesses);
        Logger2.d("sync businesses,size = " + businessInfos.size());

        //更新db
        try {
            // All three calls share one catch, so a throw in the bind skips both notifications;
            // the method still returns true.
            syncDao.bindUploadSyncId(syncCursor, businesses);
            syncListener.onSyncReady(bucket);
            //通知收到心跳
            HeartBeatReceiver heartBeatReceiver = ServiceBus.getService(HeartBeatReceiver.class);
            heartBeatReceiver.onReceiveHeartBeat(syncCursor.bucket);
        } catch (Exception e) {
            ErrorReporter.inst().ensureNotReachHere(e, "execute sql failed when bindUploadSyncId");
        }

        return true;
    }
}
