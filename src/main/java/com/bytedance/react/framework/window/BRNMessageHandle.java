/*
 * Keeps one shared table that maps a message id to a window callback, so any caller can deliver a
 * message or a close event to the window registered under that id. A window registers itself under
 * an id, senders then look that id up, and the entry is removed when it is no longer wanted.
 */
package com.bytedance.react.framework.window;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNWindowCallback;

import java.util.HashMap;

public class BRNMessageHandle {

    private static BRNMessageHandle mBRNMessageHandle;
    private HashMap<String, BRNWindowCallback> mBRNWindowMap = new HashMap<>();

    private BRNMessageHandle() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller works on one shared map.
     */
    public static BRNMessageHandle newInstance() {
        if (mBRNMessageHandle == null) {
            mBRNMessageHandle = new BRNMessageHandle();
        }
        return mBRNMessageHandle;
    }

    public void registEventById(String messageId, BRNWindowCallback windowCallback) {
        // Empty ids and null callbacks are ignored. Registering an id again replaces the earlier
        // callback.
        if (!TextUtils.isEmpty(messageId) && windowCallback != null) {
            mBRNWindowMap.put(messageId, windowCallback);
        }
    }

    /**
     * Returns true only when a non-null callback is registered for messageId and has received the
     * message. False means no window handled it.
     */
    public boolean sendMessage(String messageId, String callBackId, HashMap message, String messageName) {
        if (mBRNWindowMap.containsKey(messageId)) {
            BRNWindowCallback windowCallback = mBRNWindowMap.get(messageId);
            if (windowCallback != null) {
                windowCallback.onMessage(messageId, callBackId, message,messageName);
                return true;
            }
        }
        return false;
    }

    public void removeEventListner(String messageId) {
        mBRNWindowMap.remove(messageId);
    }

    /**
     * Does nothing when no callback is registered for messageId.
     */
    public void sendCloseMessage(String messageId) {
        if (mBRNWindowMap.containsKey(messageId)) {
            BRNWindowCallback windowCallback = mBRNWindowMap.get(messageId);
            if (windowCallback != null) {
                windowCallback.onClose(messageId);
            }
        }
    }
}
