/*
 * Delivers protocol messages over the configured WebSocket connection after converting each one
 * with the ProtocolConverter service. If the socket is down, the sending thread waits up to five
 * seconds on a lock that onWsStatusChanged notifies when the connection comes up. If it is still
 * down, a request allowed to fall back goes to HTTP as a new request with fallback disabled,
 * provided the network is reachable; otherwise it is dropped.
 */
package com.bytedance.sync.net;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.sync.SyncConfig;
import com.bytedance.sync.interfaze.MessageSender;
import com.bytedance.sync.interfaze.WsConnection;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.protocal.ProtocolConverter;
import com.bytedance.sync.protocal.ProtocolMessage;
import com.ss.android.ug.bus.UgBusFramework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsSender implements MessageSender, WsStatusHub.LogSink {

    private final WsConnection wsService;
    private final Object lock = new Object();
    private final MessageSender fallback;
    private final Context context;

    public WsSender(Context context,SyncConfig config, WsStatusHub hub, MessageSender fallback) {
        this.context = context;
        this.wsService = config.wsService;
        this.fallback = fallback;
        // Registering with the hub lets connect events wake threads blocked in send.
        hub.addWsStatusChangedListener(WsSender.this);
    }

    @Override
    public void send(ProtocolMessage msg, boolean canFallback) {
        SendRequest request = new SendRequest();
        request.canFallback = canFallback;
        request.msg = Collections.singletonList(msg);
        this.send(request);
    }

    @Override
    public void send(SendRequest request) {
        Logger2.d("try send msg to ws : " + MessageDispatcher.toLog(request.msg) + ", can fallback: " + request.canFallback);
        // forceHttps requests go straight to the fallback sender, unconverted and with their flags
        // unchanged.
        if (request.forceHttps) {
            fallback.send(request);
            return;
        }
        if (request == null || request.msg == null || request.msg.isEmpty()) {
            Logger2.e("msg is null ,not send");
            return;
        }

        List<WsChannelMsg> wsMessages = new ArrayList<>();
        ProtocolConverter converter = UgBusFramework.getService(ProtocolConverter.class);
        // Messages the converter cannot map are skipped, so a request may send fewer frames than
        // it holds.
        for (ProtocolMessage msg : request.msg) {
            WsChannelMsg wsMsg = converter.convertToWsMsg(msg);
            if (wsMsg != null) {
                wsMessages.add(wsMsg);
            }
        }

        if (wsService.isConnect()) {
            for (WsChannelMsg msg : wsMessages) {
                wsService.send(msg);
            }
            Logger2.d("send msg to ws " + MessageDispatcher.toLog(request.msg));
        } else {
            // wait up to 5s for the ws to connect before giving up or falling back
            try {
                // A connect event cuts the wait short through notifyAll. Otherwise the thread
                // resumes after 5000 ms and checks the connection exactly once more.
                synchronized (lock) {
                    Logger2.d("ws not connect, sleep...");
                    lock.wait(5000);
                }
            } catch (InterruptedException e) {
                // An interrupt is logged and swallowed, and the connection is rechecked as after a
                // timeout.
                e.printStackTrace();
            }
            if (wsService.isConnect()) {
                for (WsChannelMsg msg : wsMessages) {
                    wsService.send(msg);
                }
                Logger2.d("send msg to ws " + MessageDispatcher.toLog(request.msg));
            } else if (request.canFallback) {
                fallbackToHttp(request.msg);
            } else {
                Logger2.e("send payload failed with ws " + MessageDispatcher.toLog(request.msg) + ", throw it");
            }
        }
    }

    @Override
    public boolean isPendingPayloadToSend() {
        return false;
    }

    @Override
    public void onWsStatusChanged(boolean connect) {
        // Disconnect events are ignored; only a connect wakes waiting senders.
        if (connect) {
            synchronized (lock) {
                Logger2.d("notify ws connected");
                lock.notifyAll();
            }
        }
    }

    private void fallbackToHttp(List<ProtocolMessage> list) {
        Logger2.d("ws not connect, fallback to http...");
        // Without network the messages are discarded rather than sent to HTTP.
        if (NetworkUtils.isNetworkAvailableFast(context)) {
            SendRequest request = new SendRequest();
            request.msg = list;
            // A fresh request with fallback off keeps the HTTP sender from routing it back here.
            request.canFallback = false;
            this.fallback.send(request);
        } else {
            Logger2.e("net not available,throw msg " + MessageDispatcher.toLog(list));
        }
    }
}
