package com.bytedance.game.geditor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.bytedance.game.geditor.api.effect.GBaseEffect;
import com.bytedance.game.geditor.api.source.GAudioClip;
import com.bytedance.game.geditor.api.source.visual.GBaseSticker;
import com.bytedance.game.geditor.api.source.visual.GVideoClip;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a timeline of video clips (one after another), audio clips, stickers and effects onto a
 * surface. The clock runs on the main thread: while playing, progress is reported every
 * PROGRESS_INTERVAL_MS until the end of the timeline.
 */
public class GMediaPreview {
    private static final long PROGRESS_INTERVAL_MS = 40;

    public enum PlayStatus {
        PREPARED,
        PLAYING,
        PAUSED,
        COMPLETED,
        FAILED
    }

    public interface OnPrepareCallback {
        void onError(int code, String msg, int subCode, String subMsg);

        void onSuccess(double durationS);
    }

    public interface PlayStatusListener {
        void onEvent(PlayStatus playStatus, int code, String msg);
    }

    public interface OnProgressCallback {
        void onProgress(double progress);
    }

    public interface OnSeekCallback {
        void onResult(int code, String msg);
    }

    private final Context context;
    /**
     * The tick and all callbacks run on the main thread. None of the fields are locked, so they
     * are meant to be used from that thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GVideoClip> videoClips = new ArrayList<>();
    private final List<GAudioClip> audioClips = new ArrayList<>();
    private final List<GBaseSticker> stickers = new ArrayList<>();
    private final List<GBaseEffect> videoEffects = new ArrayList<>();
    private boolean cloudTemplate;
    private PlayStatusListener playStatusListener;
    private OnProgressCallback progressCallback;
    private Surface surface;
    private GVideoEncodeSetting setting;
    private boolean prepared;
    private boolean playing;
    private double durationS;
    private double positionS;
    private long lastTickMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after pause or release cleared playing stops here without
            // reposting.
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Uptime elapsed since the last tick is added and capped at the duration. Example: a
            // tick 45 ms after the last one adds 0.045 s.
            positionS = Math.min(durationS, positionS + (now - lastTickMs) / 1000.0);
            lastTickMs = now;
            notifyProgress();
            // COMPLETED is sent once because the tick is not posted again.
            if (positionS >= durationS) {
                playing = false;
                notifyStatus(PlayStatus.COMPLETED, 0, "play completed");
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public GMediaPreview(Context context) {
        this.context = context;
    }

    public void setCloudTemplate(boolean cloudTemplate) {
        this.cloudTemplate = cloudTemplate;
    }

    public void addVideoClip(GVideoClip clip) {
        videoClips.add(clip);
    }

    public void addAudioClip(GAudioClip clip) {
        audioClips.add(clip);
    }

    public void addSticker(GBaseSticker sticker) {
        stickers.add(sticker);
    }

    public void addVideoEffect(GBaseEffect effect) {
        videoEffects.add(effect);
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        playStatusListener = listener;
    }

    public void setProgressCallback(OnProgressCallback callback) {
        progressCallback = callback;
    }

    /**
     * The timeline needs at least one video clip and an output size; its length is the sum of
     * the video clips' lengths.
     */
    public void prepare(Surface surface, GVideoEncodeSetting setting, OnPrepareCallback callback) {
        if (videoClips.isEmpty()) {
            callback.onError(ProcessorErrorCode.ERROR_CONFIG, "no video clip", 0, "");
            return;
        }
        if (setting == null || setting.getWidth() <= 0 || setting.getHeight() <= 0) {
            // setting may be null here, in which case the message shows null.
            callback.onError(ProcessorErrorCode.ERROR_CONFIG, "invalid output size: " + setting, 0, "");
            return;
        }
        double total = 0;
        for (GVideoClip clip : videoClips) {
            // Only video clips count toward the length; audio clips, stickers and effects are not
            // added.
            total += clip.getDurationS();
        }
        this.surface = surface;
        this.setting = setting;
        durationS = total;
        positionS = 0;
        prepared = true;
        callback.onSuccess(durationS);
    }

    public void start() {
        if (!prepared) {
            notifyStatus(PlayStatus.FAILED, ProcessorErrorCode.ERROR_OTHER, "start before prepare");
            return;
        }
        if (playing) {
            return;
        }
        // Starting at or past the end plays again from 0.
        if (positionS >= durationS) {
            positionS = 0;
        }
        playing = true;
        // Reset so that time spent paused is not counted on the first tick.
        lastTickMs = SystemClock.uptimeMillis();
        notifyStatus(PlayStatus.PLAYING, 0, "playing");
        // The first progress report comes one interval after start.
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        notifyStatus(PlayStatus.PAUSED, 0, "paused");
    }

    public void seek(double positionS, OnSeekCallback callback) {
        if (!prepared) {
            callback.onResult(ProcessorErrorCode.ERROR_OTHER, "seek before prepare");
            return;
        }
        // Both ends are allowed. Seeking to durationS while playing completes on the next tick.
        if (positionS < 0 || positionS > durationS) {
            callback.onResult(ProcessorErrorCode.ERROR_CONFIG, "seek position " + positionS
                    + " out of [0, " + durationS + "]");
            return;
        }
        this.positionS = positionS;
        // Reset so a running tick does not add the time that passed before the seek.
        lastTickMs = SystemClock.uptimeMillis();
        callback.onResult(0, "seek success");
        notifyProgress();
    }

    /**
     * After release, clips and listeners must be added and prepare called again before start or
     * seek.
     */
    public void release() {
        playing = false;
        prepared = false;
        handler.removeCallbacks(tick);
        videoClips.clear();
        audioClips.clear();
        stickers.clear();
        videoEffects.clear();
        surface = null;
        playStatusListener = null;
        progressCallback = null;
    }

    private void notifyStatus(PlayStatus status, int code, String msg) {
        // Read once, so the null check and the call use the same listener.
        PlayStatusListener listener = playStatusListener;
        if (listener != null) {
            listener.onEvent(status, code, msg);
        }
    }

    private void notifyProgress() {
        OnProgressCallback callback = progressCallback;
        if (callback != null) {
            callback.onProgress(positionS);
        }
    }
}
