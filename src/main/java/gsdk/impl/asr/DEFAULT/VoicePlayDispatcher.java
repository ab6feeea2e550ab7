/*
 * Forwards voice playback events to one listener. A call made on the main thread reaches the
 * listener at once; from any other thread it is queued on an executor from the main service.
 * Errors are converted through VoiceErrorMapper before delivery, and clearListener stops later
 * deliveries, including ones queued but not yet run.
 */
package gsdk.impl.asr.DEFAULT;

import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class VoicePlayDispatcher {

    private IPlayVoiceListener listener;
    /**
     * Stays null when no main service is registered.
     */
    private ExecutorService executor;

    public VoicePlayDispatcher(IPlayVoiceListener listener) {
        this.listener = listener;
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainService != null) {
            this.executor = mainService.getExecutor(3);
        }
    }

    void notifyDownloaded(String voiceId, File file) {
        if (isMainThread()) {
            dispatchDownloaded(voiceId, file);
        } else {
            // Queued rather than run inline, so the listener call happens on the executor's thread
            // after this method returns.
            executor.execute(() -> postDownloaded(voiceId, file));
        }
    }

    private void postDownloaded(String voiceId, File file) {
        dispatchDownloaded(voiceId, file);
    }

    void notifyStart(String voiceId) {
        if (isMainThread()) {
            dispatchStart(voiceId);
        } else {
            executor.execute(() -> postStart(voiceId));
        }
    }

    private void postStart(String voiceId) {
        dispatchStart(voiceId);
    }

    void notifyError(int code, String message) {
        if (isMainThread()) {
            dispatchError(code, message);
        } else {
            executor.execute(() -> postError(code, message));
        }
    }

    private void postError(int code, String message) {
        dispatchError(code, message);
    }

    void notifyComplete(String voiceId) {
        if (isMainThread()) {
            dispatchComplete(voiceId);
        } else {
            executor.execute(() -> postComplete(voiceId));
        }
    }

    private void postComplete(String voiceId) {
        dispatchComplete(voiceId);
    }

    public void clearListener() {
        this.listener = null;
    }

    private void dispatchDownloaded(String voiceId, File file) {
        // Read once into a local so a clearListener between the check and the call can't leave a
        // null to call.
        IPlayVoiceListener current = listener;
        if (current != null) {
            current.onDownLoadSuccess(voiceId, file);
        }
    }

    private void dispatchStart(String voiceId) {
        IPlayVoiceListener current = listener;
        if (current != null) {
            current.onStart(voiceId);
        }
    }

    private void dispatchError(int code, String message) {
        IPlayVoiceListener current = listener;
        if (current != null) {
            // The raw code is mapped here, e.g. -201 becomes -110104.
            current.onError(VoiceErrorMapper.toGsdkError(code, message));
        }
    }

    private void dispatchComplete(String voiceId) {
        IPlayVoiceListener current = listener;
        if (current != null) {
            current.onComplete(voiceId);
        }
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}
