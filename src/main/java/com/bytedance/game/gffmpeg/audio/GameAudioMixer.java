/*
 * Wraps a native audio mixer behind a long handle, where -1 means there is no live native mixer.
 * Every call other than create is ignored, or returns -1, until create sets the handle and after
 * stop or a delivered result resets it. Routine calls share the read lock, while create, stop and
 * result delivery take the write lock, so the handle cannot be cleared in the middle of a native
 * call. The final result reaches the caller either through nativeSetResult or, if it came first,
 * through stop reading it back from mConfig.
 */
package com.bytedance.game.gffmpeg.audio;

import com.bytedance.game.gffmpeg.GameFFmpegManager;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GameAudioMixer {

    static {
        GameFFmpegManager.loadLibrary();
    }

    /**
     * -1 is the no-mixer sentinel, and both stop and nativeSetResult set it back to -1.
     */
    private volatile long mNativePtr = -1;

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final AtomicBoolean mSuspendStatus = new AtomicBoolean(false);

    private volatile GameAudioMixConfig mConfig;
    private volatile GameAudioMixCallback mCallback;

    /**
     * Does nothing if a handle already exists. mConfig is assigned before native_create so that
     * nativeSetResult always has a config to write into.
     */
    public void create(GameAudioMixConfig config) {
        if (mNativePtr != -1) {
            return;
        }
        lock.writeLock().lock();
        mConfig = config;
        try {
            mNativePtr = native_create(this, config.miniTrackCount, config.sampleRate, config.channel, config.outputPath, config.type.ordinal());
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean isCreated() {
        return mNativePtr != -1;
    }

    public void setSuspendStatus(boolean suspendStatus) {
        // The suspend flag is updated even when there is no native mixer, but native code is told
        // only when the value actually flips.
        final boolean old = mSuspendStatus.getAndSet(suspendStatus);
        if (old != suspendStatus) {
            lock.readLock().lock();
            try {
                if (mNativePtr == -1) {
                    return;
                }
                native_set_suspend_status(mNativePtr, suspendStatus);
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    /**
     * @return mixTrackId,成功返回{@code >=0}值，否则返回{@code <0}的负值，表示错误码
     */
    public int addAudioMixTrack(int fileFormatCode, int delayMs, int speedPercent, int volumePercent) {
        lock.readLock().lock();
        try {
            if (mNativePtr == -1) {
                // Here -1 is the not-created error, which follows the negative-error convention
                // described above.
                return -1;
            }
            return native_add_audio_track(mNativePtr, fileFormatCode, delayMs, speedPercent, volumePercent);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void notifyMixTrackData(int mixTrackId, ByteBuffer inputBuffer, int bufferId, int bytesSize) {
        lock.readLock().lock();
        try {
            if (mNativePtr == -1) {
                return;
            }
            native_notify_track_data(mNativePtr, mixTrackId, inputBuffer, bufferId, bytesSize);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void start() {
        lock.readLock().lock();
        try {
            if (mNativePtr == -1) {
                return;
            }
            native_start(mNativePtr);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * If a result was already recorded, it goes to the new callback at once and no native stop is
     * made. Otherwise native_stop runs and the handle is cleared, and the result arrives later
     * through nativeSetResult.
     */
    public void stop(GameAudioMixCallback callback) {
        lock.writeLock().lock();
        try {
            mCallback = callback;
            if (mConfig.hasResult) {
                mCallback.onMixFinished(mConfig.code, mConfig.message);
                mNativePtr = -1;
                return;
            }
            if (mNativePtr == -1) {
                return;
            }
            native_stop(mNativePtr);
            mNativePtr = -1;
        } finally {
            lock.writeLock().unlock();
        }
    }

    static private native long native_create(GameAudioMixer audioMixer, int miniTrackCount, int sampleRate, int channel, String outputPath, int type);

    static private native void native_set_suspend_status(long ptr, boolean suspendStatus);

    static private native void native_start(long ptr);

    static private native int native_add_audio_track(long ptr, int fileFormatCode, int delayMs, int speedPercent, int volumePercent);

    static private native void native_notify_track_data(long ptr, int audioTrackId, ByteBuffer data, int bufferId, int dataSize);

    static private native void native_stop(long ptr);


    /**
     * Stores the result in mConfig with hasResult set last, then clears the handle. It forwards
     * the result only if stop has already registered a callback. It holds the write lock, so it
     * cannot interleave with stop's own hasResult check.
     */
    private void nativeSetResult(int code, String msg) {
        lock.writeLock().lock();
        try {
            mConfig.code = code;
            mConfig.message = msg;
            mConfig.hasResult = true;
            mNativePtr = -1;

            if (mCallback != null) {
                mCallback.onMixFinished(code, msg);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}
