/*
 * Validates incoming sync messages and moves all further work onto one Handler thread. There, each
 * queued message is either offered to the processors in turn or routed to the notifier, patcher or
 * uploader. Public methods only post Handler messages, so callers return at once and the work runs
 * serially on the lazily supplied looper. The patcher and several processors receive this
 * dispatcher, so they can post follow-up work back through it.
 */
package com.bytedance.sync.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sync.Lazy2;
import com.bytedance.sync.interfaze.SyncFetcher;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.persistence.intermediate.SyncLog;
import com.bytedance.sync.persistence.upload.UploadMsg;
import com.bytedance.sync.protocal.CompressionType;
import com.bytedance.sync.protocal.EncryptionType;
import com.bytedance.sync.protocal.SyncMessage;
import com.bytedance.sync.protocal.SyncSettings;

import java.util.Arrays;
import java.util.List;

/**
 * assign message to right processor
 */
public final class MsgDispatcher implements Handler.Callback, MsgDispatcherApi {
    /**
     * Codes that tag queued Handler messages; handleMessage branches on them and throws for any
     * other value.
     */
    private static final int MSG_PROCESS = 1001;
    private static final int MSG_NOTIFY_ONCE = 1002;
    private static final int MSG_NOTIFY_LISTENERS = 1003;
    private static final int MSG_PATCH = 1004;
    private static final int MSG_SAVE_PAYLOAD = 1005;
    private static final int MSG_SEND_PAYLOAD = 1006;
    private static final int MSG_ONE_BY_ONE = 107;

    private final Lazy2<Handler> handlerHolder;
    private final List<MsgProcessor> processors;
    private final Notifier notifier;
    private final PatchHandler patcher;
    private final PayloadUploader uploader;

    public MsgDispatcher(final Context context, final SyncSettings settings, final Lazy2<Looper> looperLazy, final Notifier notifier, SyncFetcher fetcher) {
        // The Handler is built on first use from looperLazy with this class as its callback, so
        // the looper is not requested until then and handleMessage runs on that looper's thread.
        this.handlerHolder = new Lazy2<Handler>() {
            @Override
            protected Handler create(Object... args) {
                return new Handler(looperLazy.get(), MsgDispatcher.this);
            }
        };
        this.patcher = new PatchHandler(context, this, settings);
        // The same uploader is shared by UploadProcessor, HeartBeatProcessor and the save and send
        // branches below.
        this.uploader = new PayloadUploader(context, settings, fetcher);
        // all message processors already register here accordingly.
        this.processors = Arrays.<MsgProcessor>asList(
                new SettingsProcessor(settings),
                new DataProcessor(context, settings, this),
                new UploadProcessor(uploader),
                new HeartBeatProcessor(uploader),
                new NotifyProcessor(this),
                new ThreadHandlers()
        );
        this.notifier = notifier;
    }

    @Override
    public boolean process(SyncMessage msg) {
        if (msg == null) {
            Logger2.e("MsgDispatcher#handleMsg data is null");
            return false;
        }

        // Only plaintext, uncompressed messages are queued; any other type is logged and refused
        // with false.
        if (msg.header.encryption != EncryptionType.Plaintext) {
            Logger2.e("MsgDispatcher#handleMsg encryption only support Plaintext type,ignore");
            return false;
        }

        if (msg.header.compression != CompressionType.Uncompress) {
            Logger2.e("MsgDispatcher#handleMsg compression only support Uncompress type,throw it");
            return false;
        }

        // Returning true here only means the message was queued; whether a processor accepted it
        // is decided and logged later on the Handler thread.
        handlerHolder.get().obtainMessage(MSG_PROCESS, msg).sendToTarget();
        return true;
    }

    @Override
    public void tryNotifyListeners() {
        // Removing any still-pending notify message before posting coalesces a burst of calls into
        // one snapshot notification.
        handlerHolder.get().removeMessages(MSG_NOTIFY_LISTENERS);
        handlerHolder.get().obtainMessage(MSG_NOTIFY_LISTENERS).sendToTarget();
    }

    @Override
    public void tryNotifyOneByOne(long logId) {
        // The id is boxed into the message object; the handler unboxes it and skips ids that are
        // zero or negative.
        handlerHolder.get().obtainMessage(MSG_ONE_BY_ONE, logId).sendToTarget();
    }

    @Override
    public void notifyPatch(long logId) {
        handlerHolder.get().obtainMessage(MSG_PATCH, logId).sendToTarget();
    }

    @Override
    public void notifyOnce(SyncLog syncLog) {
        handlerHolder.get().obtainMessage(MSG_NOTIFY_ONCE, syncLog).sendToTarget();
    }

    @Override
    public void saveAndSendMsg(UploadMsg msg) {
        handlerHolder.get().obtainMessage(MSG_SAVE_PAYLOAD, msg).sendToTarget();
    }

    @Override
    public void trySendUploadMsg() {
        Message message = handlerHolder.get().obtainMessage(MSG_SEND_PAYLOAD);
        // Each call queues its own delayed send, but the first one to run removes the rest. Five
        // calls within one second therefore trigger one sendMsg.
        handlerHolder.get().sendMessageDelayed(message, 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        if (msg.what == MSG_PROCESS) {
            if (msg.obj == null) {
                return false;
            }

            SyncMessage data = (SyncMessage) msg.obj;
            Logger2.v("MsgDispatcher " + data.header);
            boolean handled = false;
            // dispatching to the one who is interested in
            for (MsgProcessor processor : processors) {
                // The first processor returning true takes the message and the loop stops, so list
                // order sets precedence; later processors never see a message an earlier one
                // accepted.
                if (processor.process(data)) {
                    Logger2.v("MsgDispatcher handled by " + processor + data.header);
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                Logger2.e("no one handle this message: " + data.header);
            }

            // Returning false lets Handler fall through to its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        } else if (msg.what == MSG_NOTIFY_ONCE) {
            Logger2.d("MsgDispatcher handle notify syncLog " + msg.obj);
            notifier.notifySyncLog((SyncLog) msg.obj);
            return false;
        } else if (msg.what == MSG_NOTIFY_LISTENERS) {
            Logger2.d("MsgDispatcher try notify business");
            notifier.notifySnapshots();
            return false;
        } else if (msg.what == MSG_PATCH) {
            Logger2.d("MsgDispatcher try patch...");
            patcher.patch((Long) msg.obj);
            return false;
        } else if (msg.what == MSG_SAVE_PAYLOAD) {
            Logger2.d("MsgDispatcher handle send payload event " + msg.obj);
            uploader.saveMsg((UploadMsg) msg.obj);
            // After saving, an immediate send is posted rather than run inline, so it is ordered
            // after any work already queued.
            handlerHolder.get().obtainMessage(MSG_SEND_PAYLOAD).sendToTarget();
            return false;
        } else if (msg.what == MSG_SEND_PAYLOAD) {
            Logger2.d("MsgDispatcher handle send payload event");
            // This also cancels delayed sends queued by trySendUploadMsg, since this single
            // sendMsg call covers them.
            handlerHolder.get().removeMessages(MSG_SEND_PAYLOAD);
            uploader.sendMsg();
            return false;
        } else if (msg.what == MSG_ONE_BY_ONE) {
            long logId = (long) msg.obj;
            if (logId > 0) {
                notifier.notifyOnce(logId);
            }
            return false;
        }

        // Reached only for an unknown what code; the exception is raised on the Handler thread.
        throw new IllegalStateException("not support message, what = " + msg.what);
    }
}
