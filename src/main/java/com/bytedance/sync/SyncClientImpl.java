/*
 * Builds and wires the sync client. The constructor hands service implementations to
 * b.registerService and creates a compensation manager and a network message dispatcher, and both
 * route inbound protocol messages to the message processor. It also creates a business registry
 * whose businesses upload data through that same processor. WebSocket channel events are converted
 * and fed to the processor as well. start records the device id and kicks the scheduler and
 * pending uploads on every call. Compensation and account-change listening start only on the first
 * call.
 */
package com.bytedance.sync;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.wschannel.model.e;
import com.bytedance.sync.compensate.CompensateManager;
import com.bytedance.sync.interfaze.BusinessFactory;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.CompensateService;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.interfaze.MessageSendServiceApi;
import com.bytedance.sync.interfaze.MessageSink;
import com.bytedance.sync.interfaze.SyncApi;
import com.bytedance.sync.interfaze.ThreadHandlerService;
import com.bytedance.sync.interfaze.TopicCallback;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.Topic;
import com.bytedance.sync.net.MessageDispatcher;
import com.bytedance.sync.net.NetClient;
import com.bytedance.sync.persistence.RoomSyncStorage;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.upload.UploadMsg;
import com.bytedance.sync.processor.MsgDispatcher;
import com.bytedance.sync.processor.MsgDispatcherApi;
import com.bytedance.sync.processor.MsgProcessor;
import com.bytedance.sync.processor.SyncDataNotifier;
import com.bytedance.sync.protocal.MessageSender;
import com.bytedance.sync.protocal.MessageSenderService;
import com.bytedance.sync.protocal.ProtocolConverter;
import com.bytedance.sync.protocal.ProtocolConverterImpl;
import com.bytedance.sync.protocal.ProtocolMessage;
import com.bytedance.sync.user.UserManager;
import com.ss.android.ug.bus.b;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

final class SyncClientImpl implements SyncApi, BusinessEntry.CrossProcessMonitorMethod {

    private final UserManager userManager;
    /**
     * Set by the first start call only, so the compensation and account-listener setup in start
     * runs at most once.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final BusinessRegistry registry;
    private final SyncDataNotifier dispatcher;
    private final Scheduler scheduler;
    private final MsgDispatcherApi processor;

    SyncClientImpl(Context context, SyncConfig config) {

        // One looper holder is shared by the compensation manager, notifier, processor and
        // scheduler; its create starts a HandlerThread named "sync-sdk" and returns that thread's
        // Looper.
        Lazy2<Looper> syncLooperLazy2 = new Lazy2<Looper>() {
            @Override
            protected Looper create(Object... args) {
                HandlerThread syncThread = new HandlerThread("sync-sdk");
                syncThread.start();
                return syncThread.getLooper();
            }
        };

        userManager = new UserManager(context, config.accountService);

        NetClient netClient = new NetClient(config);

        b.registerService(DeviceInfoService.class, userManager);
        b.registerService(ProtocolConverter.class,
                new ProtocolConverterImpl(config.channelId, config.upStreamServiceId));
        b.registerService(SyncDao.class, new RoomSyncStorage(context));
        b.registerService(ThreadHandlerService.class, new ThreadHandlers(context));

        CompensateManager compensator = new CompensateManager(context, config, netClient,
                syncLooperLazy2, new MsgProcessor() {
            // The processor field is assigned only at the end of this constructor, so a message
            // arriving before then is answered with false instead of hitting a null field.
            @Override
            public boolean process(ProtocolMessage message) {
                if (processor != null)
                    return processor.process(message);

                return false;
            }
        });
        b.registerService(CompensateService.class, compensator);

        // This local shadows the dispatcher field; it carries network-received messages to the
        // processor through the same null-guarded callback as the compensator.
        MessageDispatcher dispatcher = new MessageDispatcher(context, config, netClient,
                new MsgProcessor() {
            @Override
            public boolean process(ProtocolMessage message) {
                if (processor != null)
                    return processor.process(message);

                return false;
            }
        });
        // The factory runs later, when a business is created, by which time the registry field is
        // assigned; it reaches the notifier through SyncClientImpl.this.dispatcher because the
        // local MessageDispatcher hides the field name.
        registry = new BusinessRegistry(this, new BusinessFactory() {
            @Override
            public Business create(Long bizId) {
                return new Business(bizId, registry, SyncClientImpl.this.dispatcher, new MessageSink() {
                    @Override
                    public void trySendMsg(final long businessId, final byte[] data) {
                        // Device info is read when the deferred runnable runs, not when trySendMsg
                        // is called, so it reflects the did set by start.
                        SyncStartup.runAfterStart(new Runnable() {
                            @Override
                            public void run() {
                                UserManager.DeviceInfo2 info2 = userManager.getDeviceInfo();
                                // With no device info or an empty did the payload is dropped, not
                                // kept for later.
                                if (info2 == null || TextUtils.isEmpty(info2.did)) {
                                    return;
                                }
                                UploadMsg uploadMsg = new UploadMsg();
                                uploadMsg.did = info2.did;
                                uploadMsg.uid = info2.uid;
                                uploadMsg.data = data;
                                uploadMsg.businessId = businessId;
                                processor.saveAndSendMsg(uploadMsg);
                            }
                        });
                    }
                });
            }
        });
        MessageSender sender = new MessageSender(config.commonParamProvider, dispatcher);
        b.registerService(MessageSenderService.class, sender);
        b.registerService(MessageSendServiceApi.class, new MessageSendService(sender));

        // Order matters: the notifier needs the registry, and the processor needs the notifier and
        // the sender built above.
        this.dispatcher = new SyncDataNotifier(registry, userManager, syncLooperLazy2);
        this.processor = new MsgDispatcher(context, sender, syncLooperLazy2, this.dispatcher, userManager);
        this.scheduler = new Scheduler(context, sender, syncLooperLazy2, userManager, netClient);

    }

    @Override
    public BusinessHandle registerBusiness(BusinessInfo business) {
        BusinessHandle handle = registry.registerBusiness(business);
        // Right after registration the processor is asked to notify listeners and deliver for this
        // bizId, so the new business gets a chance at data already held.
        processor.tryNotifyListeners();
        processor.tryNotifyOneByOne(business.bizId);
        return handle;
    }

    @Override
    public void onReceiveWsChannelEvent(e event) {
        // The event is converted, then reported to ErrorReporter under the "frontier" source
        // before being processed.
        ProtocolMessage message = b.getService(ProtocolConverter.class).convertToProtocolArray(event);
        ErrorReporter.inst().tryMonitorReceiveData(message, "frontier");
        processor.process(message);
    }

    @Override
    public void start(String did) {
        // The did update, scheduler start and upload attempt run on every call; compareAndSet lets
        // only the first caller, even under concurrent calls, start the compensator and account
        // listening.
        userManager.updateDid(did);
        scheduler.start();
        processor.trySendUploadMsg();
        if (started.compareAndSet(false, true)) {
            b.getService(CompensateService.class).startOnce();
            userManager.startListenAccountChangeEvent();
        }
    }

    @Override
    public Collection<BusinessEntry> getRegisteredBusinesses() {
        return registry.getBusinesses();
    }

    @Override
    public void onAdd(final long syncMsgId) {

    }

    @Override
    public void subscribeTopic(Topic topic, TopicCallback<Void> callback) {
        Logger2.error("subscribeTopic v1 not impl");
    }

    @Override
    public void unsubscribeTopic(Topic topic, TopicCallback<Void> callback) {
        Logger2.error("unsubscribeTopic v1 not impl");
    }
}
