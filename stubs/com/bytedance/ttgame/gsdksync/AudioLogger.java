/*
 * Stand-in for the SDK's long-connection (frontier) client (com.bytedance.ttgame.gsdksync, under
 * the name its callers use). There is no frontier server here: the client takes its settings but
 * never connects, so callers use their HTTP paths; a message sent anyway is reported as not sent.
 */
package com.bytedance.ttgame.gsdksync;

import android.content.Context;

import com.bytedance.common.wschannel.app.c;
import com.bytedance.common.wschannel.f;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioLogger {
    private static final AudioLogger INSTANCE = new AudioLogger();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;

    public static AudioLogger getInstance() {
        return INSTANCE;
    }

    public <L extends c & f> void registerListener(L listener) {
        listeners.add(listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isConnected() {
        return false;
    }

    public void init(Context context, GsdkSyncManager.Builder builder) {
        initialized = true;
    }

    public void sendMsg(WsChannelMsg msg, f listener) {
        if (listener != null) {
            listener.onSendResult(msg, false);
        }
    }
}
