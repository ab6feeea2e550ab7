package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.internal.NBridgeImpl;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * One engine call, handed to the bridge method that answers it later. Its answer goes to the
 * engine once, with the call's callbackId; later answers of the same call are dropped.
 */
public class GBridgeContext {

    private final NBridgeImpl mBridge;
    private final String mCallName;
    private final Object mCallbackId;
    /**
     * Set by the first answer, so only one callback message per call is sent, even when two
     * threads answer at once.
     */
    private final AtomicBoolean mAnswered = new AtomicBoolean(false);

    public GBridgeContext(NBridgeImpl bridge, String callName, Object callbackId) {
        mBridge = bridge;
        mCallName = callName;
        mCallbackId = callbackId;
    }

    public void callBackResult(JSONObject data) {
        sendAnswer(NBridgeImpl.CODE_SUCCESS, "success", data);
    }

    public void callBackResult(Map<String, ?> data) {
        // A null map gives null data, so the answer goes out without "data".
        callBackResult(data == null ? null : new JSONObject(data));
    }

    /**
     * Answers the call: code 0 with the result as data, or a bridge error code and its message.
     */
    public void sendAnswer(int code, String message, Object data) {
        // The flag is set before sending, so an answer whose send fails still counts and later
        // answers are still dropped.
        if (!mAnswered.compareAndSet(false, true)) {
            LogUtil.w("call " + mCallName + " (" + mCallbackId + ") was already answered, dropped: "
                    + (data != null ? data : message));
            return;
        }
        mBridge.sendCallback(mCallName, mCallbackId, code, message, data);
    }
}
