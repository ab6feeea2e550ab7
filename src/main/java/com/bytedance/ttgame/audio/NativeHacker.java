/*
 * Connects native audio capture to Java listeners through static state shared by every method. On
 * the first start, ensureJavaCapture allocates one direct buffer and passes it to captureHook.
 * Each notifyHandleByteBuffer call then reads that buffer in one of two ways: AudioCallback
 * listeners get a copy in the reused target array, while AudioFrameCallback listeners get the
 * rewound buffer itself. Listeners are held weakly and are deduplicated by identity. changeState
 * switches capture on or off without unhooking, and unhook drops the buffer so the next start
 * allocates a new one.
 */
package com.bytedance.ttgame.audio;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeHacker {

    /**
     * Iterating a CopyOnWriteArrayList works on a snapshot, so register and unregister calls can
     * run while handleData dispatches. Entries whose listener has been collected stay in the list
     * and are skipped.
     */
    private static List<WeakReference<AudioCallback>> sAudioCallbackList = new CopyOnWriteArrayList<>();
    /**
     * Only these listeners receive the shared direct buffer and the native state errors.
     */
    private static List<WeakReference<AudioFrameCallback>> sAudioFrameCallbackList = new CopyOnWriteArrayList<>();

    // direct buffer shared with native code, filled before each notifyHandleByteBuffer call
    private static ByteBuffer directByteBuffer;
    /**
     * Grown only when too small, so it may be longer than the current block. Every AudioCallback
     * gets the same array, and the next block overwrites it.
     */
    public static byte[] target;

    /**
     * AudioHook.setDebug passes 3 when debug is on and 4 otherwise.
     */
    static native void setLogLevel(int level);

    static native void setHookDataAvailable(boolean enable);

    static native int enableHook(int hookType, boolean enable); //enable/disable hook at runtime.
    static native int forceDisableHook(int hookType, boolean disbale);

    static native boolean isHookEnable();

    static native boolean native_supportAudioCapture();
    static native int native_supportAudioCaptureDetail();

    /**
     * AudioHook passes a directory under the app cache dir. A nonzero result becomes its init
     * status.
     */
    static native int initHookConfig(String soCacheDir);

    /**
     * In AudioHook.startAudioHook, a false result or a throw maps to status 1001.
     */
    static native boolean initAudioManager();

    /**
     * Called once per buffer, from ensureJavaCapture.
     */
    private static native void captureHook(ByteBuffer byteBuffer);

    private static native int captureData(boolean hookEnable);

    private static native void captureUnhook();

    public static void unhook() {
        captureUnhook();
        directByteBuffer = null;
    }

    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;

    /**
     * Any state other than the two constants skips native code and returns -1.
     */
    public static int changeState(int state) {
        int result = -1;
        switch (state) {
            case STATE_START:
                // Runs before captureData so the native side already holds a buffer when capture
                // starts.
                ensureJavaCapture();
                result = captureData(true);
                break;
            case STATE_STOP:
                //DO NOT UNHOOK
                result = captureData(false);
                break;
        }

        return result;
    }

    /**
     * 200 * 4 * 512 = 409600 bytes, the same value as AudioHook.AUDIO_BUFFER_MAX_SIZE.
     */
    private static final int MAX_SIZE = 200 * 4 * 512;

    /**
     * Always returns true. The returned value does not depend on whether any listener exists.
     */
    public static boolean notifyHandleByteBuffer(int dataType,
                                                 int sampleCounts,
                                                 int sampleRate,
                                                 int channelCountType,
                                                 int audioFormat,
                                                 long audioTrackId,
                                                 long audioTrackSessionId) {
        if (AudioHook.isDebug()) {
            AudioLog.v("notifyHandleByteBuffer:" + dataType + ", sampleCounts:" + channelCountType
                    + ", channel:" + sampleCounts + " bitWdith:" + sampleRate + "audioFormat:" + audioFormat
                    + ", trackId:" + audioTrackId + ", userId:" + audioTrackSessionId);
        }

        handleData(audioTrackId, audioTrackSessionId, dataType, sampleCounts, sampleRate, channelCountType, audioFormat);
        return true;
    }

    /**
     * Synchronized so two concurrent starts cannot allocate two buffers. The buffer uses native
     * byte order so its bytes are laid out as the platform expects.
     */
    private static synchronized void ensureJavaCapture() {
        if (directByteBuffer == null) {
            directByteBuffer = ByteBuffer.allocateDirect(MAX_SIZE)
                    .order(ByteOrder.nativeOrder());
            captureHook(directByteBuffer);
        }
    }

    /**
     * The direct buffer must be non-null, which means a STATE_START happened after the last
     * unhook.
     */
    private static void handleData(long audioTrackId,
                                   long audioTrackSessionId,
                                   int dataType, int sampleCounts,
                                   int sampleRate, int channelCountType, int audioFormat) {
        if (!sAudioCallbackList.isEmpty()) {
            // The block length is the product of the three values. For example, 512 * 4 * 2 = 4096
            // bytes. It must not exceed MAX_SIZE, or get throws a BufferUnderflowException.
            int size = sampleCounts * sampleRate * channelCountType;
            if (target == null || target.length < size) {
                target = new byte[size];
            }
            ((Buffer) directByteBuffer).rewind();
            directByteBuffer.get(target, 0, size);

            for (WeakReference<AudioCallback> audioCallbackWeakReference : sAudioCallbackList) {
                AudioCallback audioCallback = audioCallbackWeakReference.get();
                if (audioCallback != null) {
                    audioCallback.onHandleData(audioTrackId,
                            audioTrackSessionId,
                            dataType,
                            sampleCounts,
                            sampleRate,
                            channelCountType,
                            audioFormat,
                            target);
                }
            }
        }

        if (!sAudioFrameCallbackList.isEmpty()) {
            for (WeakReference<AudioFrameCallback> audioCallbackWeakReference : sAudioFrameCallbackList) {
                AudioFrameCallback audioFrameCallback = audioCallbackWeakReference.get();

                ((Buffer) directByteBuffer).rewind();
                if (audioFrameCallback != null) {
                    audioFrameCallback.onAudioFrame(audioTrackId,
                            audioTrackSessionId,
                            dataType,
                            sampleCounts,
                            sampleRate,
                            channelCountType,
                            audioFormat,
                            directByteBuffer,
                            -1L);
                }
            }
        }
    }

    /**
     * Only frame listeners are told. AudioCallback has no error method.
     */
    static void onNativeStateError(int state, int error, String msg) {
        if (AudioHook.isDebug()) {
            AudioLog.v("onNativeStateError: state=" + state + ", errorCode=" + error + ", msg=" + msg);
        }

        for (WeakReference<AudioFrameCallback> audioCallbackWeakReference : sAudioFrameCallbackList) {
            AudioFrameCallback audioFrameCallback = audioCallbackWeakReference.get();
            if (audioFrameCallback != null) {
                audioFrameCallback.onStateError(state, error, msg);
            }
        }
    }

    /**
     * AudioHook.stopRecord sends STATE_STOP once this reaches 0. Entries whose listener has been
     * collected still count.
     */
    public static int getAudioCallbackListSize() {
        return sAudioCallbackList.size() + sAudioFrameCallbackList.size();
    }

    /**
     * Listeners are matched by reference, not equals. A null listener or one already registered
     * adds nothing.
     */
    public static void registerCallback(AudioCallback callback) {
        if (callback != null) {
            WeakReference<AudioCallback> weakCallback = null;
            for (WeakReference<AudioCallback> item : sAudioCallbackList) {
                if (item.get() == callback) {
                    weakCallback = item;
                    break;
                }
            }

            if (weakCallback == null) {
                sAudioCallbackList.add(new WeakReference<>(callback));
            }
        }
    }

    public static void registerCallback(AudioFrameCallback callback) {
        if (callback != null) {
            WeakReference<AudioFrameCallback> weakCallback = null;
            for (WeakReference<AudioFrameCallback> item : sAudioFrameCallbackList) {
                if (item.get() == callback) {
                    weakCallback = item;
                    break;
                }
            }

            if (weakCallback == null) {
                sAudioFrameCallbackList.add(new WeakReference<>(callback));
            }
        }
    }

    /**
     * Returns true only when a matching entry was found and removed. A null listener returns
     * false.
     */
    public static boolean unregisterCallback(AudioCallback callback) {
        if (callback != null) {
            WeakReference<AudioCallback> weakCallback = null;
            for (WeakReference<AudioCallback> item : sAudioCallbackList) {
                if (item.get() == callback) {
                    weakCallback = item;
                    break;
                }
            }

            if (weakCallback != null) {
                sAudioCallbackList.remove(weakCallback);
                return true;
            }
        }

        return false;
    }

    public static boolean unregisterCallback(AudioFrameCallback callback) {
        if (callback != null) {
            WeakReference<AudioFrameCallback> weakCallback = null;
            for (WeakReference<AudioFrameCallback> item : sAudioFrameCallbackList) {
                if (item.get() == callback) {
                    weakCallback = item;
                    break;
                }
            }

            if (weakCallback != null) {
                sAudioFrameCallbackList.remove(weakCallback);
                return true;
            }
        }

        return false;
    }
}
