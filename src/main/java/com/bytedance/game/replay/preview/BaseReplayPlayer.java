/*
 * Runs a replay preview driven by a service that is started with a texture-backed surface. The
 * constructor parses a JSON token and fetches its PreviewInfo. prepare creates the surface, and
 * once it exists the service is bound and started with that surface and a callback binder. The
 * service answers through ReplayPreviewCallback: onInit hands over a control binder that carries
 * prepare, play, pause, seek and close, and later events are forwarded to the caller's callbacks.
 * PreviewEventTracker times each stage, and close tears everything down at most once.
 */
package com.bytedance.game.replay.preview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Surface;

import com.bytedance.game.geditor.api.GMediaPreview;
import com.bytedance.game.geditor.config.GMediaEditorConfig;
import com.bytedance.game.geditor.util.SizeUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseReplayPlayer {

    public static final String TAG = "BaseReplayPlayer";

    private final PreviewToken mToken;
    private final PreviewInfo mPreviewInfo;
    /**
     * Control binder from the service. It is null until onInit delivers it and again after close,
     * and play, pause and seek send nothing while it is null.
     */
    private IReplayPreviewControl mReplayPreviewControl;
    private PreviewPrepareCallback mPrepareCallback;
    private PreviewStatusCallback mStatusCallback;
    private PreviewCurrentTimeCallback mCurrentTimeCallback;
    /**
     * Scale applied to the token's width and height to size the surface; it is also sent to the
     * service.
     */
    private double mDisplayRatio;
    private PreviewFrameUpdater mPreviewFrameUpdater;
    /**
     * Texture id from surface creation, -1 before that; onPrepared reports it as texturePtr.
     */
    private int mUnityTextureId = -1;
    /**
     * Static, so the seek callbacks of all players share one map. seek stores a callback under a
     * generated key, and onSeekCallback looks it up again by that key.
     */
    private final static HashMap<String, PreviewSeekCallback> sSeekCallbackMap = new HashMap<>();
    protected int mPlayerId = 0;
    /**
     * Makes close's teardown run once, and tells late events such as onInit or a service
     * disconnect that the player is already closed.
     */
    private final AtomicBoolean mIsClosed = new AtomicBoolean(false);
    private final PreviewEventTracker mEventTracker = new PreviewEventTracker();

    private void log(String msg) {
        if (mPreviewInfo != null && mPreviewInfo.isDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Parses the JSON token and fetches the matching PreviewInfo. If either step fails, the init
     * event ends with code 1 or 2 and a RuntimeException is thrown, so no half-built player is
     * returned. On success the event ends with code 0.
     */
    public BaseReplayPlayer(String json) {
        mEventTracker.eventStart("init");

        try {
            mToken = GsonUtil.getInstance().fromJson(json, PreviewToken.class);
            mEventTracker.originWidth = mToken.width;
            mEventTracker.originHeight = mToken.height;
            mEventTracker.previewId = mToken.previewKey;
        } catch (Throwable t) {
            t.printStackTrace();
            String errInfo = "token parse error: " + json;
            mEventTracker.eventEnd("init", 1, errInfo);
            throw new RuntimeException(errInfo);
        }

        // A null previewKey skips the lookup and falls into the missing-info error below.
        mPreviewInfo = mToken.previewKey != null ? MapUtil.removeValue(ReplayPreviewBridge.sPreviewInfoMap, mToken.previewKey) : null;
        if (mPreviewInfo == null) {
            String errInfo = "mToken.previewKey : " + mToken.previewKey + " not associate with previewInfo! ";
            mEventTracker.eventEnd("init", 2, errInfo);
            throw new RuntimeException(errInfo);
        }

        // Sets a process-wide debug flag on the shared editor config, so it affects more than this
        // player.
        GMediaEditorConfig.INSTANCE.setDEBUG(mPreviewInfo.isDebug);
        mEventTracker.eventEnd("init", 0, "");
    }


    protected interface PreviewPrepareCallback {
        void onResult(String prepareResult);
    }

    public interface PreviewStatusCallback {
        void onResult(int status, String msg);
    }

    public interface PreviewCurrentTimeCallback {
        void onResult(double timeS);
    }

    public interface PreviewSeekCallback {
        void onResult(String callbackData);
    }

    /**
     * The callbacks are stored before doPrepare because the surface and service callbacks read
     * these fields.
     */
    protected void prepare(final double displayRatio, int playerId, PreviewPrepareCallback prepareCallbackPtr,
                           PreviewStatusCallback statusCallbackPtr, PreviewCurrentTimeCallback currentTimeCallbackPtr) {
        log("prepare() called with: displayRatio = [" + displayRatio + "], playerId = [" + playerId + "], prepareCallbackPtr = [" + prepareCallbackPtr + "], statusCallbackPtr = [" + statusCallbackPtr + "], currentTimeCallbackPtr = [" + currentTimeCallbackPtr + "]");
        mEventTracker.displayRatio = displayRatio;
        mEventTracker.eventStart("prepare");
        mDisplayRatio = displayRatio;
        mPlayerId = playerId;
        mPrepareCallback = prepareCallbackPtr;
        mStatusCallback = statusCallbackPtr;
        mCurrentTimeCallback = currentTimeCallbackPtr;
        doPrepare();
    }

    protected void doPrepare() {
        mPreviewFrameUpdater = PreviewFrameUpdater.create();

        // The int cast truncates toward zero: a 1080x1920 token at ratio 0.33 gives 356x633 before
        // alignment to 4.
        int displayWidth = (int) (mToken.width * this.mDisplayRatio);
        int displayHeight = (int) (mToken.height * this.mDisplayRatio);
        displayWidth = SizeUtil.Companion.align(displayWidth, 4);
        displayHeight = SizeUtil.Companion.align(displayHeight, 4);
        mPreviewFrameUpdater.createSurface(displayWidth, displayHeight, new PreviewFrameUpdater.SurfaceCallback() {
            @Override
            public void onCreate(int textureId, Surface surface) {
                log("SurfaceCallback onCreate() called with: textureId = [" + textureId + "], surface = [" + surface + "]");
                // Stored before bindService so that the id is already in place when onPrepared
                // builds its result.
                mUnityTextureId = textureId;
                bindService(surface);
            }

            @Override
            public void onError(int code, String msg) {
                log("SurfaceCallback onError() called with: code = [" + code + "], msg = [" + msg + "]");
                // A surface failure ends the prepare attempt: the prepare callback receives JSON
                // with errorCode -101, the event ends with code 3, and no service is bound.
                String errInfo = "PreviewFrameUpdater.SurfaceCallback onError, code = " + code + " , msg = " + msg;
                JSONObject result = new JSONObject();
                try {
                    result.put("errorCode", -101);
                    result.put("errorInfo", errInfo);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                mEventTracker.eventEnd("prepare", 3, errInfo);
                if (mPrepareCallback != null) {
                    mPrepareCallback.onResult(result.toString());
                }
            }
        });
    }

    /**
     * The intent carries the surface, display ratio, PreviewInfo and a callback binder that holds
     * this player only weakly, so holding the binder does not keep the player alive. These extras
     * go to startService. bindService gets a fresh intent without them, and BIND_AUTO_CREATE
     * creates the service if it is not already running.
     */
    protected void bindService(Surface surface) {
        Intent intent = createPreviewIntent();
        Bundle bundle = new Bundle();
        bundle.putBinder("key_callback", new ReplayPreviewCallback(new WeakReference<>(this)));
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("key_surface", surface);
        intent.putExtra("key_displayRatio", mDisplayRatio);
        intent.putExtra("key_preview_info", mPreviewInfo);

        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                log("onServiceConnected() called with: name = [" + name + "], service = [" + service + "]");
            }

            // Only a disconnect that happens before close is reported, as a FAILED status and an
            // event with code 4. close is called in every case and returns at once if the player
            // is already closed.
            @Override
            public void onServiceDisconnected(ComponentName name) {
                log("onServiceDisconnected() called with: name = [" + name + "]");
                String errInfo = "error: onServiceDisconnected ! mIsClosed = " + mIsClosed.get();
                if (!mIsClosed.get()) {
                    mEventTracker.eventEnd("status", 4, errInfo);
                    if (mStatusCallback != null) {
                        try {
                            mStatusCallback.onResult(GMediaPreview.PlayStatus.FAILED.ordinal(), errInfo);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                close(4, errInfo);
            }
        };
        ReplayPreviewBridge.sAppContext.bindService(createPreviewIntent(), mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        ReplayPreviewBridge.sAppContext.startService(intent);
    }

    private Intent createPreviewIntent() {
        // Explicit action restricted to this app's package, so only the app's own service can
        // match.
        Intent intent = new Intent("com.bytedance.game.replay.preview.PreviewService");
        intent.setPackage(ReplayPreviewBridge.sAppContext.getPackageName());
        return intent;
    }

    public void play() {
        try {
            // The play event is started even when the control binder is not yet set and nothing is
            // sent.
            mEventTracker.eventStart("play");
            if (mReplayPreviewControl != null) {
                mReplayPreviewControl.start();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void pause() {
        try {
            mEventTracker.eventStart("pause");
            if (mReplayPreviewControl != null) {
                mReplayPreviewControl.pause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected void seek(double progessS, PreviewSeekCallback callback) {
        mEventTracker.eventStart("seek");
        // The callback is stored under a new key first. The key travels to the service and comes
        // back in onSeekCallback, which looks the callback up again.
        final String callbackKey = MapUtil.putValue(sSeekCallbackMap, callback);
        try {
            if (mReplayPreviewControl != null) {
                mReplayPreviewControl.seek(progessS, callbackKey);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void close() {
        close(0, "");
    }

    /**
     * getAndSet lets only the first caller through, whatever its code. That caller ends the close
     * event with its code, closes the remote control, releases the frame updater, and finally
     * unbinds and stops the service.
     */
    private void close(int code, String msg) {
        if (mIsClosed.getAndSet(true)) {
            return;
        }
        mEventTracker.eventEnd("close", code, msg);

        try {
            if (mReplayPreviewControl != null) {
                mReplayPreviewControl.close();
                mReplayPreviewControl = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (mPreviewFrameUpdater != null) {
            mPreviewFrameUpdater.release();
            mPreviewFrameUpdater = null;
        }

        if (mServiceConnection != null) {
            ReplayPreviewBridge.sAppContext.unbindService(mServiceConnection);
            ReplayPreviewBridge.sAppContext.stopService(createPreviewIntent());
            mServiceConnection = null;
        }
    }

    /**
     * Non-null from bindService until close unbinds it.
     */
    private ServiceConnection mServiceConnection;


    /**
     * Binder callback from the service. It reaches the player only through a weak reference, so
     * each method returns quietly if the player has been collected.
     */
    static private class ReplayPreviewCallback extends IReplayPreviewCallback.Stub {

        private final WeakReference<BaseReplayPlayer> mReplayPlayerWeak;

        public ReplayPreviewCallback(WeakReference<BaseReplayPlayer> replayPlayer) {
            this.mReplayPlayerWeak = replayPlayer;
        }

        @Override
        public void onInit(Bundle bundle) {
            BaseReplayPlayer replayPlayer = mReplayPlayerWeak.get();
            if (replayPlayer == null) {
                return;
            }
            replayPlayer.log("onInit() called with: bundle = [" + bundle + "]");
            // If close ran before the service was ready, the control arrives too late and is
            // closed at once instead of prepared. Otherwise the service is asked to prepare.
            replayPlayer.mReplayPreviewControl = IReplayPreviewControl.Stub.asInterface(bundle.getBinder("key_callback"));
            try {
                if (replayPlayer.mIsClosed.get()) {
                    replayPlayer.mReplayPreviewControl.close();
                    replayPlayer.mReplayPreviewControl = null;
                    return;
                }
                replayPlayer.mReplayPreviewControl.prepare();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onPrepared(int errorCode, String errorInfo, double totalDurationS, int displayWidth, int displayHeight) {
            BaseReplayPlayer replayPlayer = mReplayPlayerWeak.get();
            if (replayPlayer == null) {
                return;
            }
            replayPlayer.log("onPrepared() called with: code = [" + errorCode + "], msg = [" + errorInfo + "], totalDurationS = [" + totalDurationS + "], displayWidth = [" + displayWidth + "], displayHeight = [" + displayHeight + "]");
            // Builds the prepare result JSON that the caller receives, combining the service's
            // values with the texture id recorded at surface creation.
            JSONObject result = new JSONObject();
            try {
                result.put("errorCode", errorCode)
                        .put("errorInfo", errorInfo)
                        .put("texturePtr", mReplayPlayerWeak.get().mUnityTextureId)
                        .put("duration", totalDurationS)
                        .put("displayWidth", displayWidth)
                        .put("displayHeight", displayHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Converts seconds to whole milliseconds, truncating: 2.5 s gives 2500.
            replayPlayer.mEventTracker.previewDurationMs = (long) (totalDurationS * 1000);
            replayPlayer.mEventTracker.eventEnd("prepare", errorCode, errorInfo);

            if (replayPlayer.mPrepareCallback != null) {
                try {
                    replayPlayer.mPrepareCallback.onResult(result.toString());
                } catch (Throwable t) {
                    t.printStackTrace();

                }
            }
        }

        @Override
        public void onStatusChanged(int playStatus, int errorCode, String errInfo) {
            BaseReplayPlayer replayPlayer = mReplayPlayerWeak.get();
            if (replayPlayer == null) {
                return;
            }
            replayPlayer.log("onStatusChanged() called with: status = [" + playStatus + "], msg = [" + errInfo + "]");
            // Each status change ends the status event with the reported error code before the
            // caller is told.
            replayPlayer.mEventTracker.eventEnd("status", errorCode, errInfo);
            if (replayPlayer.mStatusCallback != null) {
                try {
                    replayPlayer.mStatusCallback.onResult(playStatus, errInfo);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        @Override
        public void onSeekCallback(String callBackKey, int errorCode, String errorInfo) {
            BaseReplayPlayer replayPlayer = mReplayPlayerWeak.get();
            if (replayPlayer == null) {
                return;
            }
            replayPlayer.log("onSeekCallback() called with: seekCallbackKey = [" + callBackKey + "], code = [" + errorCode + "], msg = [" + errorInfo + "]");
            replayPlayer.mEventTracker.eventEnd("seek", errorCode, errorInfo);
            // The seek result is serialized to JSON and handed to the callback registered under
            // this key; if no callback is found, no one is told.
            String callbackData = GsonUtil.getInstance().toJson(new PreviewSeekInfo(errorCode, errorInfo));
            PreviewSeekCallback seekCallback = MapUtil.removeValue(sSeekCallbackMap, callBackKey);
            if (seekCallback != null) {
                seekCallback.onResult(callbackData);
            }
        }

        /**
         * Progress is forwarded without event tracking, so these updates add no tracked events.
         */
        @Override
        public void onProgressChanged(double currentTimeS) {
            BaseReplayPlayer replayPlayer = mReplayPlayerWeak.get();
            if (replayPlayer == null) {
                return;
            }
            if (replayPlayer.mCurrentTimeCallback != null) {
                try {
                    replayPlayer.mCurrentTimeCallback.onResult(currentTimeS);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
