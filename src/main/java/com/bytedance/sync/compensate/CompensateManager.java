/*
 * Picks and drives a compensation strategy, either WebSocket-first or polling, according to the
 * wsFirst setting. startOnce registers a process lifecycle observer and posts a settings loader
 * after a delay. The loader subscribes to settings updates and applies the current settings.
 * Applying settings, settings updates and foreground changes are all posted to one handler on the
 * shared looper. Heartbeat buckets are collected, and once two distinct ones arrive the current
 * strategy is switched to polling or the pending settings load is run early.
 */
package com.bytedance.sync.compensate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.sync.Lazy2;
import com.bytedance.sync.SyncConfig;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.CompensateService;
import com.bytedance.sync.interfaze.DataUpdateListener;
import com.bytedance.sync.interfaze.SendCallback;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.net.ExecutorHolder;
import com.bytedance.sync.net.NetClient;
import com.bytedance.sync.net.PipelineHttpSender;
import com.bytedance.sync.processor.MsgProcessor;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.MessageSender;
import com.bytedance.sync.protocal.ProtocolMessage;
import com.bytedance.sync.settings.Settings;
import com.bytedance.sync.settings.SettingsManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CompensateManager implements LifecycleObserver, ForegroundState, CompensateService, DataUpdateListener {
    private final Context context;
    private final NetClient netClient;
    private final SyncConfig config;
    private final Lazy2<Looper> looperHolder;
    private final Lazy2<Handler> handlerHolder;
    private final MessageSender heartbeatSender;

    public CompensateManager(Context context, SyncConfig config, final NetClient netClient, Lazy2<Looper> looperHolder, final MsgProcessor processor) {
        this.context = context;
        this.netClient = netClient;
        this.config = config;
        this.looperHolder = looperHolder;
        // Every settings application and foreground-flag write is posted to this handler, so they
        // run in order on the shared looper's thread.
        this.handlerHolder = new Lazy2<Handler>() {
            @Override
            protected Handler create(Object... args) {
                return new Handler(CompensateManager.this.looperHolder.get());
            }
        };

        final PipelineHttpSender pipelineSender = new PipelineHttpSender(config, processor, null);

        // Each send is submitted to ExecutorHolder so the pipeline HTTP send never runs on the
        // caller's thread; it reports no pending payload.
        SendCallback sender = new SendCallback() {
            @Override
            public void send(final ProtocolMessage message, final boolean forceCompress) {
                ExecutorHolder.submit(new Runnable() {
                    @Override
                    public void run() {
                        pipelineSender.send(message, forceCompress);
                    }
                });
            }

            @Override
            public void send(final SendRequest request) {
                ExecutorHolder.submit(new Runnable() {
                    @Override
                    public void run() {
                        pipelineSender.send(request);
                    }
                });
            }

            @Override
            public boolean isPendingPayloadToSend() {
                return false;
            }
        };

        // This sender is the one handed to every strategy created below.
        heartbeatSender = new MessageSender(config.commonParamProvider, sender);
    }

    /**
     * Last applied settings; null until the first apply, and compared against new settings to
     * detect a wsFirst change.
     */
    private Settings settings;
    private CompensateStrategy strategy;

    @Override
    public void onDataUpdate(BusinessHandle.UpdateData data) {
        // Settings are read on the notifying thread but applied on the handler, keeping
        // applySettings on a single thread.
        final Settings s = SettingsManager.inst(context).getSettings();
        handlerHolder.get().post(new Runnable() {
            @Override
            public void run() {
                applySettings(s);
            }
        });
    }

    private void applySettings(Settings s) {
        if (s == null) {
            return;
        }
        CompensateStrategy st;
        // First apply builds a strategy; a wsFirst flip, e.g. true to false, destroys the old one
        // and starts a poll strategy; otherwise the existing strategy just receives the new
        // settings.
        if (this.settings == null) {
            st = createStrategy(s.wsFirst());
            st.start(s, hasEnoughHeartbeats());
        } else if ((this.settings.wsFirst() && !s.wsFirst()) || (!this.settings.wsFirst() && s.wsFirst())) {
            strategy.destroy();
            st = createStrategy(s.wsFirst());
            st.start(s, hasEnoughHeartbeats());
        } else {
            st = strategy;
            strategy.onSettingsUpdate(s);
        }
        this.strategy = st;
        this.settings = s;
    }

    private CompensateStrategy createStrategy(boolean wsFirst) {
        if (wsFirst) {
            return new WsCompensateStrategy(this, looperHolder, heartbeatSender, netClient, config);
        } else {
            return new PollCompensateStrategy(this, handlerHolder, heartbeatSender);
        }
    }


    /**
     * Written from heartbeat callbacks and read on the handler; being a set, the same bucket
     * received twice counts once.
     */
    private final Set<Bucket> heartbeats = new CopyOnWriteArraySet<>();

    private boolean hasEnoughHeartbeats() {
        // For example Device then User gives size 2 and returns true; Device twice gives size 1
        // and false.
        return heartbeats.size() >= 2;
    }

    @Override
    public void onReceiveHeartBeat(Bucket bucket) {
        heartbeats.add(bucket);
        if (hasEnoughHeartbeats()) {
            if (strategy != null) {
                strategy.switchToPoll();
            } else {
                // no strategy yet: run the pending settings load right away
                if (handlerHolder.get().hasCallbacks(settingsLoader)) {
                    // hasCallbacks is true only while the loader is still waiting, so it is pulled
                    // forward without running a second time after it has already run.
                    handlerHolder.get().removeCallbacks(settingsLoader);
                    handlerHolder.get().post(settingsLoader);
                }
            }
        }
    }

    @Override
    public void startOnce() {
        Logger2.debug("Compensator: start compensator");
        registerLifecycleObserver();
        Settings s = SettingsManager.inst(context).getSettings();
        // For example wsFirst with an event send delay of 5 gives 1000 + 5 * 1000 = 6000 ms;
        // multiplying by 1000L does the arithmetic in long.
        long delay = 1000;
        if (s.wsFirst()) {
            delay += s.getEventSendDelay() * 1000L;
        }

        handlerHolder.get().postDelayed(settingsLoader, delay);
    }

    /**
     * Registers for later settings updates before the first apply, then applies the settings read
     * here.
     */
    private final Runnable settingsLoader = new Runnable() {
        @Override
        public void run() {
            Settings s = SettingsManager.inst(context).getSettings();
            SettingsManager.inst(context).addOnDataUpdateListener(CompensateManager.this);
            applySettings(s);
        }
    };

    private void registerLifecycleObserver() {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(CompensateManager.this);
                } catch (Exception e) {
                    Logger2.error("there is something wrong when add life cycle Observer,maybe someone add addObserver in work thread");
                }
            }
        };
        // The observer is added on the main thread, directly when already there, otherwise by
        // posting to the main looper; any exception is logged and swallowed.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            job.run();
        } else {
            new Handler(Looper.getMainLooper()).post(job);
        }
    }

    private boolean foreground;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        Logger2.debug("startCompensate ON_STOP");
        handlerHolder.get().post(new Runnable() {
            @Override
            public void run() {
                foreground = false;
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        Logger2.debug("startCompensate ON_START");
        handlerHolder.get().post(new Runnable() {
            @Override
            public void run() {
                foreground = true;
            }
        });
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }
}
