/*
 * Receives channel messages and forwards selected ones to the engine as JSON strings through
 * GumihoBridge. onReceiveMsg chooses by service number. Two services go out under the user-set
 * message type and two others under the plain message type, and any other service is dropped. For
 * the user-set group, method 3 also feeds GumihoWsChannelManager's heartbeat update, after the
 * message has been forwarded. constrcutFrontierMsg builds the JSON shape used by both forwarding
 * paths, while the other two callbacks only log or do nothing.
 */
package com.bytedance.ttgame.module.rn.wschannel;

import android.util.Log;

import com.bytedance.common.wschannel.app.c;
import com.bytedance.common.wschannel.event.b;
import com.bytedance.common.wschannel.f;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;

import gsdk.impl.rn.DEFAULT.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class GumihoWsChannelMsgListener implements c, f {
    private static final String TAG = "Gumiho-Sync-Listener";
    /**
     * These two type names are what the engine sees; they tell it which of the two service groups
     * a forwarded message came from.
     */
    private static final String ENGINE_USER_SET_MSG_TYPE = "FrontierMessageUserSet";
    private static final String ENGINE_MSG_TYPE = "FrontierMessage";

    @Override
    public void onReceiveConnectEvent(b event, JSONObject data) {
    }

    @Override
    public void onReceiveMsg(WsChannelMsg msg) {
        Log.d(TAG, "onReceiveMsg: " + msg);
        int service = msg.getService();
        int method = msg.getMethod();
        switch (service) {
            case 33554626:
            case 33554648:
                GumihoBridge.sendMessageToEngine(ENGINE_USER_SET_MSG_TYPE,
                        constrcutFrontierMsg(msg).toString());
                // Every method of these two services is forwarded first; only method 3 goes on to
                // the heartbeat update, so the engine gets that message before the manager sees
                // it.
                if (method != 3) {
                    return;
                }
                GumihoWsChannelManager.getInstance().updateHeartBeat(msg);
                return;
            case 33554641:
            case 33554647:
                GumihoBridge.sendMessageToEngine(ENGINE_MSG_TYPE,
                        constrcutFrontierMsg(msg).toString());
                return;
            default:
                return;
        }

    }

    @Override
    public void onSendResult(WsChannelMsg msg, boolean success) {
        Log.d(TAG, "onSendMsg: " + msg.toString());
        Log.d(TAG, "send result: " + success);
    }

    /**
     * Builds a flat object: type fixed to "frontier", the service, method and payload fields
     * copied as they are, the payload as text, headers as a nested key/value object, and the
     * sequence and log ids boxed as Long.
     */
    private static JSONObject constrcutFrontierMsg(WsChannelMsg msg) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "type", "frontier");
        JsonUtils.put(jsonObject, "service", msg.getService());
        JsonUtils.put(jsonObject, "method", msg.getMethod());
        JsonUtils.put(jsonObject, "payloadType", msg.getPayloadType());
        JsonUtils.put(jsonObject, "payloadEncoding", msg.getPayloadEncoding());

        byte[] payload = msg.getPayload();
        // The payload bytes are decoded with the platform default charset.
        JsonUtils.put(jsonObject, "payload", new String(payload));

        List<WsChannelMsg.MsgHeader> msgHeaders = msg.getMsgHeaders();

        JSONObject msgHeadersObj = new JSONObject();

        // Headers keep list order, and each key/value pair becomes one property of the nested
        // object.
        for (int i = 0; i < msgHeaders.size(); i++) {
            WsChannelMsg.MsgHeader header = msgHeaders.get(i);
            JsonUtils.put(msgHeadersObj, header.getKey(), header.getValue());
        }
        JsonUtils.put(jsonObject, "headers", msgHeadersObj);
        JsonUtils.put(jsonObject, "sequenceId", Long.valueOf(msg.getSeqId()));
        JsonUtils.put(jsonObject, "logId", Long.valueOf(msg.getLogId()));
        return jsonObject;
    }
}
