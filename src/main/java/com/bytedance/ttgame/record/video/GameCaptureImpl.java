/*
 * Drives game screen capture through a four-value state machine held in an atomic integer.
 * startCapture registers a consumer and, from the stopped state, asks the native bridge to start
 * and arms a first-frame timeout. The first frame callback then builds a renderer-specific capture
 * bound to the calling thread and moves the state to capturing. Later frames from that thread go
 * to the capture, which is handed the shared consumer dispatcher. Stopping removes consumers and
 * tears capture down only when none remain, and events and errors posted through ErrorReporter
 * come back through onEvent to finish the stop.
 */
package com.bytedance.ttgame.record.video;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.gamerecord.ulien.common.AudioLogger;
import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.EventBuilder;
import com.bytedance.gamerecord.ulien.utils.AudioFrameCallback;
import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.ttgame.record.video.base.RendererCapture;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;
import com.bytedance.ttgame.record.video.codec.CodecUtils;
import com.bytedance.ttgame.record.video.gl.GlesRendererCapture;
import com.bytedance.ttgame.record.video.gl.SingleProcessGlesRendererCapture;
import com.bytedance.ttgame.record.video.share.CaptureConsumerDispatcher;
import com.bytedance.ttgame.record.video.share.CaptureConsumerDispatcherImpl;
import com.bytedance.ttgame.record.video.utils.SPUtils;
import com.bytedance.ttgame.record.video.utils.UlienLog;
import com.bytedance.ttgame.record.video.vk.VulkanFrameFilter;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Registered as an ErrorReporter listener, so onEvent also receives the capture events and errors
 * this class posts itself.
 */
public class GameCaptureImpl extends GameCapture implements
        ErrorReporter.EventListener {

    /**
     * The states are ordered so range checks work: 0 and 1 count as stopped in isStopped, 2 and
     * above as active, and 3 is entered only after a renderer capture has initialised.
     */
    public static final int STATE_STOP = 0;
    /**
     * 正在请求停止
     */
    public static final int STATE_REQUEST_STOP = 1;
    /**
     * Set by startCapture before the native start, and left when the first frame builds a capture
     * or when a start failure, the timeout or a stop returns the state to STATE_STOP.
     */
    public static final int STATE_REQUEST_START = 2;
    public static final int STATE_CAPTURING = 3;

    /**
     * 开始录制后必须在一定时间内接收到视频帧，如果超过指定时间需要报错然后停止录制，单位是毫秒
     */
    private static final long DEFAULT_FIRST_FRAME_TIMEOUT_MS = 500L;
    /**
     * Lower bound for a positive configured timeout; scheduleFirstFrameTimeout handles 0 and
     * negative values separately.
     */
    private static final long MIN_FIRST_FRAME_TIMEOUT_MS = 100L;
    private static final long DEFAULT_TIMEOUT_MS = 5 * 1000L;
    private static final String TAG = "GameCaptureImpl";
    /**
     * Read and changed outside the lock in several places, so transitions that two paths can race
     * on use compareAndSet or getAndSet.
     */
    private final AtomicInteger captureState = new AtomicInteger(STATE_STOP);
    @Keep
    private Context appContext2;
    /**
     * Config built by startCapture for the active session; frame callbacks and captureSizeConvert
     * read it without the lock, and release sets it to null.
     */
    private CaptureConfig currentConfig;
    /**
     * Null until the first frame after a start builds it, and cleared again by the matching stop
     * event or by release; frame callbacks copy it into a local once so a concurrent clear cannot
     * null it mid-call.
     */
    private RendererCapture rendererCapture = null;
    /**
     * Shared by every consumer of one capture session; teardown waits until it holds no consumer.
     */
    private final CaptureConsumerDispatcher consumerDispatcher = new CaptureConsumerDispatcherImpl();
    // 操作锁
    private final Lock lock = new ReentrantLock();
    /**
     * True only during the texture callback that created the capture, so that single frame can be
     * kept from the encoder when skipFirstFrameCodec is set.
     */
    private boolean inFrameCallback = false;

    /**
     * Subscribes to both event types before any start can post them, so onEvent never misses one.
     */
    public GameCaptureImpl(@NonNull Context appContext, String accessKey, JSONObject builder) {
        appContext2 = appContext.getApplicationContext();
        ErrorReporter.getInstance().register(this, UlienCaptureEvent.class);
        ErrorReporter.getInstance().register(this, UlienCaptureError.class);
        AudioFrameCallback.getInstance().init(appContext2, accessKey, String.valueOf(1040126),
                "1.4.1-alpha.6", builder);
        CodecUtils.checkCodecSupport();
    }

    @NonNull
    @Override
    public Context getAppContext() {
        return appContext2;
    }

    @Override
    public boolean isStopped() {
        // REQUEST_STOP counts as stopped even though the renderer capture may still be winding
        // down.
        return captureState.get() <= STATE_REQUEST_STOP;
    }

    @Override
    public CaptureConfig getCurrentCaptureConfig() {
        return new DefaultCaptureConfigImpl(currentConfig);
    }

    private interface Function<T> {
        T invoke();
    }

    /**
     * The lock is a ReentrantLock, so this may be called by a thread that already holds it, as
     * stopCaptureInternal does when reached from stopCaptureWithTimeoutMs or the timeout task.
     */
    private <T> T runLocked(Function<T> funcInvoke) {
        try {
            lock.lock();
            return funcInvoke.invoke();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void startCapture(@Nullable CaptureConfig config, @Nullable CaptureConsumer consumer) {
        // With no consumer there is nothing to deliver frames to, so nothing is recorded or
        // started.
        if (consumer == null) {
            return;
        }

        // If the dispatcher does not accept the consumer the call ends here; once accepted, the
        // consumer stays registered even if no session starts below.
        if (runLocked(() -> addConsumer(consumer))) {
        } else {
            return;
        }
        // A new reporting session begins only from a full stop; a consumer joining a starting or
        // running capture keeps the current session.
        if (captureState.get() == STATE_STOP) {
            EventReporter.newSession();
        }

        EventReporter.startCaptureTime = EventReporter.now();
        EventBuilder eventBuilder = EventReporter.event("startCapture")
                .put("state", captureState);
        // With no config the consumer is still registered and the event sent, but no start is
        // attempted.
        if (config == null) {
            eventBuilder.send();
            return;
        }
        final CaptureConfig finalConfig;
        // When reuse of the last frame rate is on, the config is also given the app context;
        // onEvent saves the last frame rate under this same setting.
        if (SettingsManager.reuseLastRecordFrameRate) {
            finalConfig = new DefaultCaptureConfigImpl(config, appContext2, true);
        } else {
            finalConfig = new DefaultCaptureConfigImpl(config);
        }
        eventBuilder.put("api_params", finalConfig.toJSONObject());
        eventBuilder.send();
        // Only the caller that wins the STOP to REQUEST_START swap starts native capture; any
        // other caller has only added its consumer.
        if (captureState.compareAndSet(STATE_STOP, STATE_REQUEST_START)) {
            currentConfig = finalConfig;
            // 进行状态初始化
            ErrorReporter.getInstance().reset();
            CaptureGlobalManager.reset();
            AudioLogger.reset();

            boolean result = Bridge.start(currentConfig);
            // On failure the state returns to STOP and no timeout is armed, but the consumer stays
            // registered.
            if (result) {
                scheduleFirstFrameTimeout(config);
                UlienCaptureEvent event = UlienCaptureEvent.create(11);
                ErrorReporter.getInstance().post(event);
            } else {
                captureState.set(STATE_STOP);
            }
        }
    }

    private Boolean addConsumer(CaptureConsumer consumer) {
        UlienLog.i(TAG, "addCapture: " + consumer);
        return consumerDispatcher.addCaptureConsumer(consumer);
    }

    @Override
    public void pauseCapture() {
        // Pause and resume act only while frames flow and the suspend setting is on, and do
        // nothing when audio logging is already in the wanted state, so repeated calls send no
        // extra events.
        if (captureState.get() >= STATE_CAPTURING) {
            if (SettingsManager.enableSuspendRecord && !AudioLogger.isPaused()) {
                EventBuilder eventBuilder = EventReporter.event("pauseCapture");
                AudioLogger.pause();
                eventBuilder.send();
            }
        }
    }

    @Override
    public void resumeCapture() {
        if (captureState.get() >= STATE_CAPTURING) {
            if (SettingsManager.enableSuspendRecord &&
                    AudioLogger.isPaused()) {
                EventBuilder eventBuilder = EventReporter.event("resumeCapture");
                AudioLogger.resume();
                eventBuilder.send();
            }
        }
    }

    /**
     * 用于启动定时任务检测视频首帧回调情况
     */
    private void scheduleFirstFrameTimeout(CaptureConfig config) {
        // A negative setting disables the check, 0 means the 500 ms default, and any other value
        // is raised to at least 100 ms, so 50 becomes 100 and 300 stays 300.
        final long firstFrameTimeout = SettingsManager.firstVideoFrameTimeOutMs;
        if (firstFrameTimeout >= 0) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        lock.lock();
                        // A state still at REQUEST_START means no frame built a capture in time; a
                        // late frame cannot slip in because capture creation takes the same lock
                        // and rechecks the state.
                        if (captureState.get() == STATE_REQUEST_START) {
                            int code = Bridge.checkVideoCaptureStatus();
                            // The native status code is used as the error code, with 106 used when
                            // the native side returns 0.
                            final UlienCaptureError error = UlienCaptureError.create(code == 0 ?
                                    106 :
                                    code);
                            ErrorReporter.getInstance().post(error);
                            // The internal stop drops every consumer and, since the state is
                            // REQUEST_START, swaps it to STOP and stops the native side.
                            stopCaptureInternal(true, null, -1);
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            };
            long tempTimeout;
            if (firstFrameTimeout == 0) {
                tempTimeout = DEFAULT_FIRST_FRAME_TIMEOUT_MS;
            } else {
                tempTimeout = Math.max(firstFrameTimeout,
                        MIN_FIRST_FRAME_TIMEOUT_MS);
            }
            ErrorReporter.getInstance().postDelayed(runnable, tempTimeout);
        }
    }

    @Override
    public void stopCapture(@Nullable CaptureConsumer consumer) {
        stopCaptureWithTimeoutMs(consumer, -1L);
    }

    @Override
    public void stopCaptureWithTimeoutMs(@Nullable CaptureConsumer consumer, long timeoutMs) {
        try {
            lock.lock();
            // The state is read before stopping so the event records where the stop began.
            int state = captureState.get();

            EventReporter.stopCaptureTime = EventReporter.now();

            EventReporter.event("stopCaptureWithTimeoutMs")
                    .put("state", state)
                    .put("time_out", timeoutMs)
                    .send();
            stopCaptureInternal(false, consumer, timeoutMs);
        } finally {
            lock.unlock();
        }
    }

    private void stopCaptureInternal(boolean internal, @Nullable CaptureConsumer consumer, long timeoutMs) {
        UlienLog.i(TAG, "stopCaptureInternal internal: " + internal + ", consumer: " + consumer);
        // An external stop with a consumer removes only that consumer and returns while others
        // remain, so a shared capture keeps running for them; a null consumer skips removal and
        // goes straight to the real stop.
        if (null != consumer && !internal) {
            Boolean result = runLocked(() -> removeConsumer(consumer));
            if (!result) {
                UlienLog.i(TAG, "stopCaptureInternal exist consumer, just remove");
                return;
            }
        }
        // Timeout and error stops drop every consumer, so none stays registered after a forced
        // stop.
        if (internal) {
            runLocked(() -> removeAllConsumers());
        }
        UlienLog.i(TAG, "stopCaptureInternal try real stop capture");
        // A running capture is only asked to stop, and the state stays REQUEST_STOP until onEvent
        // gets event code 1 for that capture's thread; a session still waiting for its first frame
        // has no capture, so it goes straight to STOP and the native side is stopped here. In STOP
        // or REQUEST_STOP nothing more happens.
        if (captureState.compareAndSet(STATE_CAPTURING, STATE_REQUEST_STOP)) {
            RendererCapture capture = rendererCapture;
            if (capture != null) {
                capture.requestStop();
            }
        } else if (captureState.compareAndSet(STATE_REQUEST_START, STATE_STOP)) {
            stopNative();
        }
    }

    /**
     * Returns true when no consumer is left, which tells the caller to stop capture for real.
     */
    private Boolean removeConsumer(CaptureConsumer consumer) {
        consumerDispatcher.removeCaptureConsumer(consumer);
        return !consumerDispatcher.existConsumer();
    }

    /**
     * Returns Void only so it fits the generic runLocked.
     */
    private Void removeAllConsumers() {
        consumerDispatcher.removeAllConsumer();
        return null;
    }

    @Override
    public void release() {
        UlienLog.e(TAG, "invoke release，at this time exist consumer: " + consumerDispatcher.existConsumer());
        // Release is refused while any consumer remains, so every consumer must be stopped first.
        if (consumerDispatcher.existConsumer()) {
            UlienLog.w(TAG, "Cancel release because capture consumer dispatcher is not empty!");
            return;
        }
        EventReporter.event("release")
                .put("state", captureState)
                .send();
        // A starting or running session is stopped with a null consumer, which goes straight to
        // the state swap.
        if (captureState.get() >= STATE_REQUEST_START) {
            stopCapture(null);
        }
        rendererCapture = null;
        currentConfig = null;
        synchronized (GameCapture.class) {
            GameCapture.instance = null;
        }
        // After unregistering, no further events reach this released object.
        ErrorReporter.getInstance().unregister(this);
        ErrorReporter.getInstance().reset();
    }

    private void stopNative() {
        UlienLog.d(TAG, "stop native");
        Bridge.stop(0);
    }

    @Override
    public void checkGameRendererType(GameTypeCallBack callback) {
        EventReporter.event("checkGameRendererType").send();
        // The result arrives later through the callback, not as a return value.
        Bridge.nativeCheckGameRendererType(callback);
    }

    /**
     * Per-frame entry for texture frames: the first frame after a start builds the renderer
     * capture on the calling thread, and after that a frame is passed on only if it comes from
     * that same thread.
     */
    @Keep
    @Override
    void onFrameTextureUpdate(RendererType rendererType, boolean isMainThreadHook,
                              boolean is64Bit, int textureId, int width, int height, int rotation) {
        RendererCapture capture = rendererCapture;
        long threadId = Thread.currentThread().getId();
        CaptureConfig config = currentConfig;
        // Once a capture exists, or when there is no config, no lock is taken on the frame path.
        if (capture == null && config != null) {
            int state = captureState.get();
            // rendererFlag starts at 2 and drops to 0 except for Vulkan; bit 4 marks a main-thread
            // hook and bit 1 a 64-bit process, so Vulkan on the main thread in 64-bit gives 2|4|1
            // = 7, and GLES on a render thread in 32-bit gives 0.
            int rendererFlag = 2;
            if (state >= STATE_REQUEST_START) {
                inFrameCallback = true;
                try {
                    lock.lock();
                    // Rechecked under the lock because a stop or the first-frame timeout may have
                    // run since the unlocked read.
                    if (captureState.get() < STATE_REQUEST_START) {
                        return;
                    }
                    EventReporter.monitor("ulien_create_capture")
                            .put("game_renderer", rendererType.name)
                            .put("hook_point", rendererType.point)
                            .put("render_thread", isMainThreadHook ? 1 : 0)
                            .report();
                    if (rendererType == RendererType.GLES) {
                        if (SettingsManager.isEnableSingleProcessCodec()) {
                            capture = new SingleProcessGlesRendererCapture(currentConfig, threadId, consumerDispatcher);
                        } else {
                            capture = new GlesRendererCapture(currentConfig, threadId, consumerDispatcher);
                        }
                        rendererFlag = 0;
                    } else if (rendererType == RendererType.VULKAN) {
                        capture = new VulkanFrameFilter(currentConfig, threadId, consumerDispatcher);
                    } else {
                        // Any other renderer type leaves capture null, so the state falls back to
                        // STOP below.
                        rendererFlag = 0;
                    }
                    if (isMainThreadHook) {
                        rendererFlag |= 4;
                    }
                    if (is64Bit) {
                        rendererFlag |= 1;
                    }
                    // If there is no capture or init fails, rendererCapture stays null and the
                    // state goes to STOP, after which the bottom branch stops the native side.
                    if (capture != null && capture.init(appContext2, width, height, textureId,
                            rendererFlag)) {
                        rendererCapture = capture;
                        final UlienCaptureEvent event = UlienCaptureEvent.create(0);
                        event.data = String.valueOf(threadId);
                        ErrorReporter.getInstance().post(event);
                        // getAndSet returns the previous state, so the move to CAPTURING and the
                        // check for a stop that came in meanwhile happen as one atomic step.
                        if (captureState.getAndSet(STATE_CAPTURING) <= STATE_REQUEST_STOP) {
                            // 代表在录制尚未开始就请求停止录制，需要直接停止
                            capture.releaseImmediately();
                            captureState.set(STATE_STOP);
                        }
                    } else {
                        captureState.set(STATE_STOP);
                    }
                } finally {
                    lock.unlock();
                }
            }
        }

        // Only an initialised capture gets frames, and only from the thread it was built on.
        if (capture != null && capture.isInitialized()) {
            // The frame that built the capture is not passed on when skipFirstFrameCodec is set.
            if (inFrameCallback && SettingsManager.skipFirstFrameCodec)
                ;
            else {
                if (capture.checkThread(threadId)) {
                    capture.onFrameTextureUpdate(width, height, textureId, rotation);
                }
            }
        } else {
            // Any frame that finds no usable capture while the state is STOP calls stopNative
            // again.
            if (captureState.get() == STATE_STOP) {
                stopNative();
            }
        }
        inFrameCallback = false;
    }

    /**
     * Same flow as onFrameTextureUpdate for CPU buffer frames, except that init gets the stride
     * where the texture path passes the texture id, GLES always uses GlesRendererCapture, no
     * creation monitor is sent and the first frame is not skipped.
     */
    @Keep
    @Override
    void onFrameBufferUpdate(RendererType rendererType, boolean isMainThreadHook, boolean is64Bit,
                             int stride, int width, int height, int rotation, ByteBuffer byteBuffer) {
        RendererCapture capture = rendererCapture;
        long threadId = Thread.currentThread().getId();
        CaptureConfig config = currentConfig;
        if (capture == null && config != null) {
            int state = captureState.get();
            int rendererFlag = 2;
            if (state >= STATE_REQUEST_START) {
                try {
                    lock.lock();
                    if (captureState.get() < STATE_REQUEST_START) {
                        return;
                    }
                    if (rendererType == RendererType.GLES) {
                        capture = new GlesRendererCapture(currentConfig, threadId, consumerDispatcher);
                        rendererFlag = 0;
                    } else if (rendererType == RendererType.VULKAN) {
                        capture = new VulkanFrameFilter(currentConfig, threadId, consumerDispatcher);
                    } else {
                        rendererFlag = 0;
                    }
                    if (isMainThreadHook) {
                        rendererFlag |= 4;
                    }
                    if (is64Bit) {
                        rendererFlag |= 1;
                    }
                    if (capture != null && capture.init(appContext2, width, height, stride,
                            rendererFlag)) {
                        rendererCapture = capture;
                        final UlienCaptureEvent event = UlienCaptureEvent.create(0);
                        event.data = String.valueOf(threadId);
                        ErrorReporter.getInstance().post(event);
                        if (captureState.getAndSet(STATE_CAPTURING) <= STATE_REQUEST_STOP) {
                            // 停止录制
                            capture.releaseImmediately();
                            captureState.set(STATE_STOP);
                        }
                    } else {
                        captureState.set(STATE_STOP);
                    }
                } finally {
                    lock.unlock();
                }
            }
        }

        if (capture != null && capture.isInitialized()) {
            if (capture.checkThread(threadId)) {
                capture.onFrameBufferUpdate(width, height, stride, rotation, byteBuffer);
            }
        } else {
            if (captureState.get() == STATE_STOP) {
                stopNative();
            }
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof UlienCaptureEvent) {
            UlienCaptureEvent captureEvent = (UlienCaptureEvent) event;
            // For event code 1, data carries the id of the thread whose capture ended; if it does
            // not parse, the id stays -1.
            if (captureEvent.code == 1) {
                RendererCapture tempCapture = rendererCapture;
                long captureThreadId = -1;
                try {
                    captureThreadId = Long.parseLong(captureEvent.data);
                } catch (Exception e) {
                }
                if (tempCapture != null) {
                    // The state and field are cleared only when the event matches the current
                    // capture's thread, so an event from an earlier capture cannot clear a newer
                    // one.
                    if (tempCapture.checkThread(captureThreadId)) {
                        captureState.set(STATE_STOP);
                        rendererCapture = null;
                    }
                }
                // The native side is stopped for every code 1 event, matched or not.
                stopNative();
                // 存储本次帧率
                if (captureEvent.describe != null && SettingsManager.reuseLastRecordFrameRate) {
                    try {
                        // Only a positive last_record_frame_rate is saved; a missing key, where
                        // optInt gives 0, or malformed JSON leaves the stored rate unchanged.
                        JSONObject object = new JSONObject(captureEvent.describe);
                        int frameRate = object.optInt("last_record_frame_rate");
                        if (frameRate > 0) {
                            SPUtils.saveLastFrameRate(appContext2, frameRate);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }
        } else if (event instanceof UlienCaptureError) {
            // Any error stops capture internally and drops every consumer.
            stopCaptureInternal(true, null, -1);
        }
    }

    /**
     * Packs the ideal capture size for an input size into one long, width in the high 32 bits and
     * height in the low 32: an ideal size of 1280x720 gives 1280 << 32 | 720 = 5497558139600.
     * Returns -1 when there is no session config.
     */
    @Keep
    @Override
    long captureSizeConvert(int inWidth, int inHeight) {
        CaptureConfig captureConfig = currentConfig;
        if (captureConfig != null) {
            Point point = captureConfig.captureQuality().getIdealSize(inWidth, inHeight);
            long width = point.x;
            long height = point.y;
            // The packing holds only for non-negative sizes, since the height is ORed in as a
            // sign-extended long.
            return (width << 32) | height;
        }
        return -1;
    }
}
