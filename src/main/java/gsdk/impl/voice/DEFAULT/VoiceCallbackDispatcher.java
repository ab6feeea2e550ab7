/*
 * Delivers voice recording, playback and fetch events to the listeners given at construction. Each
 * dispatch method calls its private fire method directly on the Android main thread and otherwise
 * submits it to the executor taken from the core internal service; the run helpers only forward to
 * fire. Every fire method reads its listener once and skips the call when it is null, so after
 * release, record and play events are dropped while fetch events still reach the fetch listener.
 * Integer error codes pass through VoiceErrorMapper before reaching a listener.
 */
package gsdk.impl.voice.DEFAULT;

import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.voice.api.IFetchVoiceListener;
import com.bytedance.ttgame.module.voice.api.IPlayVoiceListener;
import com.bytedance.ttgame.module.voice.api.IRecordVoiceListener;
import com.bytedance.ttgame.module.voice.api.VoiceInfo;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class VoiceCallbackDispatcher {

    /**
     * Not final so that release can clear it; it is read from whichever thread delivers an event.
     */
    private IPlayVoiceListener playListener;
    private IRecordVoiceListener recordListener;
    /**
     * Final, so it stays as given for the dispatcher's whole life; fireFetchVid and fireFetchError
     * still check it for a null passed at construction.
     */
    private final IFetchVoiceListener fetchListener;
    /**
     * Stays null when the core internal service is unavailable; it is only used for calls made off
     * the main thread.
     */
    private ExecutorService executor;

    public VoiceCallbackDispatcher(
            IPlayVoiceListener playListener,
            IRecordVoiceListener recordListener,
            IFetchVoiceListener fetchListener) {
        this.playListener = playListener;
        this.recordListener = recordListener;
        this.fetchListener = fetchListener;
        ICoreInternalService internalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (internalService != null) {
            // Fetched once here; the same executor serves every off-main-thread dispatch.
            executor = internalService.getExecutor(3);
        }
    }

    void dispatchRecordStart() {
        // On the main thread the listener runs synchronously before this method returns. From any
        // other thread it runs later on an executor thread and is not moved onto the main thread,
        // so listeners must cope with both.
        if (isMainThread()) {
            fireRecordStart();
        } else {
            // A method reference takes no arguments, so events without parameters need no run
            // helper.
            executor.execute(this::fireRecordStart);
        }
    }

    void dispatchRecordVolume(double volume) {
        if (isMainThread()) {
            fireRecordVolume(volume);
        } else {
            // The lambda captures the volume, so each posted task reports the value passed at
            // dispatch time.
            executor.execute(() -> runRecordVolume(volume));
        }
    }

    private void runRecordVolume(double volume) {
        fireRecordVolume(volume);
    }

    void dispatchRecordError(int errorCode, String message) {
        if (isMainThread()) {
            fireRecordError(errorCode, message);
        } else {
            executor.execute(() -> runRecordError(errorCode, message));
        }
    }

    private void runRecordError(int errorCode, String message) {
        fireRecordError(errorCode, message);
    }

    void dispatchRecordTick(long delta) {
        if (isMainThread()) {
            fireRecordTick(delta);
        } else {
            executor.execute(() -> runRecordTick(delta));
        }
    }

    private void runRecordTick(long delta) {
        fireRecordTick(delta);
    }

    void dispatchRecordTickFinish() {
        if (isMainThread()) {
            fireRecordTickFinish();
        } else {
            executor.execute(this::fireRecordTickFinish);
        }
    }

    void dispatchRecordComplete(long duration) {
        if (isMainThread()) {
            fireRecordComplete(duration);
        } else {
            executor.execute(() -> runRecordComplete(duration));
        }
    }

    private void runRecordComplete(long duration) {
        fireRecordComplete(duration);
    }

    void dispatchRecordCompleteWithPath(long duration, String path) {
        if (isMainThread()) {
            fireRecordCompleteWithPath(duration, path);
        } else {
            executor.execute(() -> runRecordCompleteWithPath(duration, path));
        }
    }

    private void runRecordCompleteWithPath(long duration, String path) {
        fireRecordCompleteWithPath(duration, path);
    }

    void dispatchUploadSuccess(VoiceInfo voiceInfo) {
        if (isMainThread()) {
            fireUploadSuccess(voiceInfo);
        } else {
            executor.execute(() -> runUploadSuccess(voiceInfo));
        }
    }

    private void runUploadSuccess(VoiceInfo voiceInfo) {
        fireUploadSuccess(voiceInfo);
    }

    void dispatchDownloadSuccess(String id, File file) {
        if (isMainThread()) {
            fireDownloadSuccess(id, file);
        } else {
            executor.execute(() -> runDownloadSuccess(id, file));
        }
    }

    private void runDownloadSuccess(String id, File file) {
        fireDownloadSuccess(id, file);
    }

    void dispatchPlayStart(String id) {
        if (isMainThread()) {
            firePlayStart(id);
        } else {
            executor.execute(() -> runPlayStart(id));
        }
    }

    private void runPlayStart(String id) {
        firePlayStart(id);
    }

    void dispatchPlayError(int errorCode, String message) {
        if (isMainThread()) {
            firePlayError(errorCode, message);
        } else {
            executor.execute(() -> runPlayError(errorCode, message));
        }
    }

    private void runPlayError(int errorCode, String message) {
        firePlayError(errorCode, message);
    }

    void dispatchPlayComplete(String voiceId) {
        if (isMainThread()) {
            firePlayComplete(voiceId);
        } else {
            executor.execute(() -> runPlayComplete(voiceId));
        }
    }

    private void runPlayComplete(String voiceId) {
        firePlayComplete(voiceId);
    }

    /**
     * Only the play and record listeners are cleared; tasks already queued on the executor will
     * find them null and do nothing.
     */
    public void release() {
        playListener = null;
        recordListener = null;
    }

    void dispatchFetchVid(String id, String vid) {
        if (isMainThread()) {
            fireFetchVid(id, vid);
        } else {
            executor.execute(() -> runFetchVid(id, vid));
        }
    }

    private void runFetchVid(String id, String vid) {
        fireFetchVid(id, vid);
    }

    void dispatchFetchError(String id, String errorCode, String message) {
        if (isMainThread()) {
            fireFetchError(id, errorCode, message);
        } else {
            executor.execute(() -> runFetchError(id, errorCode, message));
        }
    }

    private void runFetchError(String id, String errorCode, String message) {
        fireFetchError(id, errorCode, message);
    }








    private void fireRecordStart() {
        // Copying the field into a local keeps the null check and the call on the same reference,
        // so a release on another thread between them cannot cause a NullPointerException.
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            listener.onStart();
        }
    }

    private void fireRecordVolume(double volume) {
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            listener.onAudioVolume(volume);
        }
    }

    private void fireRecordError(int errorCode, String message) {
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            // The raw recorder code is mapped before delivery, e.g. -101 reaches onError as
            // -110103 with the raw -101 and its message attached.
            listener.onError(VoiceErrorMapper.toVoiceError(errorCode, message));
        }
    }

    private void fireRecordTick(long delta) {
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            listener.onTick(delta);
        }
    }

    private void fireRecordTickFinish() {
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            listener.onTickFinish();
        }
    }

    private void fireRecordComplete(long duration) {
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            listener.onComplete(duration);
        }
    }

    private void fireRecordCompleteWithPath(long duration, String path) {
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            listener.onComplete(duration, path);
        }
    }

    private void fireUploadSuccess(VoiceInfo voiceInfo) {
        IRecordVoiceListener listener = recordListener;
        if (listener != null) {
            listener.onUploadSuccess(voiceInfo);
        }
    }

    private void fireDownloadSuccess(String id, File file) {
        IPlayVoiceListener listener = playListener;
        if (listener != null) {
            listener.onDownLoadSuccess(id, file);
        }
    }

    private void firePlayStart(String id) {
        IPlayVoiceListener listener = playListener;
        if (listener != null) {
            listener.onStart(id);
        }
    }

    private void firePlayError(int errorCode, String message) {
        IPlayVoiceListener listener = playListener;
        if (listener != null) {
            listener.onError(VoiceErrorMapper.toVoiceError(errorCode, message));
        }
    }

    private void firePlayComplete(String voiceId) {
        IPlayVoiceListener listener = playListener;
        if (listener != null) {
            listener.onComplete(voiceId);
        }
    }

    private void fireFetchVid(String id, String vid) {
        if (fetchListener != null) {
            // A fetched vid is reported with error code 0, which VoiceErrorMapper turns into a
            // GSDKError with code 0 and a null message.
            fetchListener.onAudioFinishFetchVid(id, vid, VoiceErrorMapper.toVoiceError(0, ""));
        }
    }

    private void fireFetchError(String id, String errorCode, String message) {
        if (fetchListener != null) {
            // A failure reports an empty vid with the mapped error; the error code arrives as text
            // and is parsed first.
            fetchListener.onAudioFinishFetchVid(id, "", VoiceErrorMapper.toVoiceError(
                    parseErrorCode(errorCode),
                    message));
        }
    }

    // falls back to the unknown error code when the text is not a number
    private static int parseErrorCode(String errorCode) {
        // Text such as "abc", "", null or a value beyond int range yields -119999.
        // VoiceErrorMapper has no case for that value, so it reports an unknown error that keeps
        // -119999 as the raw code.
        try {
            return Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return -119999;
        }
    }

    private boolean isMainThread() {
        // Identity comparison against the thread that owns the main Looper; any other thread,
        // including one running its own Looper, counts as off the main thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
