/*
 * Serializes outgoing sync messages. send queues each request and starts at most one SendWorker,
 * which drains the queue on the shared executor and routes each request to HTTP or WebSocket based
 * on the channel setting. The two senders are wired to each other as fallbacks through anonymous
 * MessageSenders that report every fallback to ErrorReporter before passing the request on.
 * Because the worker sends synchronously, a WebSocket connect wait delays every request queued
 * behind it.
 */
package com.bytedance.sync.net;

import android.content.Context;

import com.bytedance.sync.ErrorReporter;
import com.bytedance.sync.SyncConfig;
import com.bytedance.sync.interfaze.MessageSender;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.processor.MsgProcessor;
import com.bytedance.sync.protocal.MessageFlag;
import com.bytedance.sync.protocal.ProtocolMessage;
import com.bytedance.sync.settings.SettingsHolder;
import com.bytedance.sync.settings.SyncSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageDispatcher implements MessageSender {

    private final Context context;
    /**
     * True while a SendWorker is scheduled or running; it is flipped only under this dispatcher's
     * monitor, together with the queue check.
     */
    private final AtomicBoolean draining = new AtomicBoolean(false);
    private final WsSender wsSender;

    private final MessageSender httpSender;

    private final LinkedBlockingQueue<SendRequest> queue = new LinkedBlockingQueue<>();

    /**
     * wsSender is built first, so its fallback reads the httpSender field at call time and checks
     * it for null. httpSender's fallback can use wsSender directly.
     */
    public MessageDispatcher(Context context, SyncConfig config, WsStatusHub hub, MsgProcessor processor) {
        this.context = context;
        this.wsSender = new WsSender(context, config, hub, new MessageSender() {
            @Override
            public void send(ProtocolMessage msg, boolean canFallback) {
                // The true flag marks a WebSocket-to-HTTP fallback; the HTTP side reports false.
                ErrorReporter.inst().monitorFallback(msg, true);
                if (httpSender != null) {
                    httpSender.send(msg, false);
                }
            }

            @Override
            public void send(SendRequest request) {
                ErrorReporter.inst().monitorFallback(request.msg, true);
                if (httpSender != null) {
                    httpSender.send(request);
                }
            }

            @Override
            public boolean isPendingPayloadToSend() {
                if (httpSender != null) {
                    httpSender.isPendingPayloadToSend();
                }
                return false;
            }
        });

        this.httpSender = new PipelineHttpSender(config, processor, new MessageSender() {
            @Override
            public void send(ProtocolMessage msg, boolean canFallback) {
                ErrorReporter.inst().monitorFallback(msg, false);
                // The single-message form forwards with fallback disabled so the message does not
                // bounce back.
                wsSender.send(msg, false);
            }

            @Override
            public void send(SendRequest request) {
                ErrorReporter.inst().monitorFallback(request.msg, false);
                wsSender.send(request);
            }

            @Override
            public boolean isPendingPayloadToSend() {
                return wsSender.isPendingPayloadToSend();
            }
        });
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
        // Queues the request first, then makes sure exactly one worker is scheduled to drain it.
        Logger2.d("offer msg to dequeue : " + toLog(request.msg) + ", can fallback: " + request.canFallback);

        queue.offer(request);

        //start the send worker if it is not running
        synchronized (MessageDispatcher.this) {
            // Only the caller that flips draining from false to true submits a worker, so
            // concurrent sends never start two drains.
            if (draining.compareAndSet(false, true)) {
                ExecutorHolder.submit(new SendWorker());
            }
        }
    }

    @Override
    public boolean isPendingPayloadToSend() {
        // Scans a snapshot copy of the queue, so the worker can poll concurrently. It returns true
        // as soon as any queued message carries the Data flag.
        synchronized (MessageDispatcher.class) {
            ArrayList<SendRequest> list = new ArrayList<>(queue);
            for (SendRequest request: list) {
                if (request.msg != null) {
                    for (ProtocolMessage msg : request.msg) {
                        if (msg != null && msg.header.flag == MessageFlag.Data) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private class SendWorker implements Runnable {

        @Override
        public void run() {
            // Settings are read once per worker run, so a channel change takes effect on the next
            // run.
            SyncSettings settings = SettingsHolder.inst(context).getSettings();
            Logger2.d("start send msg to server....");
            while (true) {
                SendRequest request = MessageDispatcher.this.queue.poll();
                if (request == null) {
                    break;
                }

                // Channel 1 or forceHttps selects HTTP; every other request goes to the WebSocket
                // sender.
                if (settings.getChannel() == 1L || request.forceHttps) {
                    httpSender.send(request);
                } else {
                    wsSender.send(request);
                }
            }

            // The emptiness check and the flag update share the lock that send uses around its
            // compare-and-set. A request offered after the last poll is therefore either seen
            // here, which schedules a new worker, or finds draining false and starts one itself.
            synchronized (MessageDispatcher.this) {
                boolean empty = queue.isEmpty();
                draining.set(!empty);
                if (!empty) {
                    ExecutorHolder.submit(new SendWorker());
                }
            }
            Logger2.d("send msg to server finish" + "\n");
        }
    }

    /**
     * Returns null for a null list instead of throwing, for use in log lines.
     */
    public static String toLog(List<ProtocolMessage> request) {
        if (request == null) {
            return null;
        }
        return request.toString();
    }
}
