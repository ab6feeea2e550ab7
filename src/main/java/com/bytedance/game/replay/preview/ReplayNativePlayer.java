/*
 * Player variant that turns BaseReplayPlayer's string prepare result into a typed
 * PreviewPrepareResultInfo and can render to a Surface the caller supplies. The constructor
 * records the application context in both GMediaEditorConfig and ReplayPreviewBridge. When a
 * Surface was given, doPrepare binds the preview service to it; otherwise the base preparation
 * runs.
 */
package com.bytedance.game.replay.preview;

import android.content.Context;
import android.view.Surface;

import com.bytedance.game.geditor.config.GMediaEditorConfig;

public class ReplayNativePlayer extends BaseReplayPlayer {
    public static final String TAG = "ReplayNativePlayer";
    private Surface mSurface;

    public ReplayNativePlayer(String token, Context appContext) {
        super(token);
        GMediaEditorConfig.INSTANCE.setAppContext(appContext);
        ReplayPreviewBridge.sAppContext = appContext;
    }

    public void prepare(double displayRatio, final PrepareCallback prepareCallback, final PreviewStatusCallback statusCallback,
                        PreviewCurrentTimeCallback timeCallback) {
        // The second argument is fixed at 0. Gson parses the JSON result into
        // PreviewPrepareResultInfo, so its field names must match the JSON keys.
        super.prepare(displayRatio, 0, new PreviewPrepareCallback() {
            @Override
            public void onResult(String result) {
                prepareCallback.onResult(GsonUtil.getInstance().fromJson(result, PreviewPrepareResultInfo.class));
            }
        }, statusCallback, timeCallback);
    }

    public void prepare(double displayRatio, Surface surface, PrepareCallback prepareCallback,
                        PreviewStatusCallback statusCallback, PreviewCurrentTimeCallback timeCallback) {
        // Stored before delegating; doPrepare picks its path by whether this Surface is null.
        mSurface = surface;
        prepare(displayRatio, prepareCallback, statusCallback, timeCallback);
    }

    @Override
    protected void doPrepare() {
        if (mSurface == null) {
            super.doPrepare();
        } else {
            bindService(mSurface);
        }
    }

    @Override
    public void seek(double currentTime, final PreviewSeekCallback seekCallback) {
        super.seek(currentTime, seekCallback);
    }

    public interface PrepareCallback {
        void onResult(PreviewPrepareResultInfo info);
    }
}
