/*
 * Runs a media preview in the service's process, driven from another process over Binder.
 * onStartCommand reads the callback binder, target Surface, PreviewInfo and display ratio from the
 * Intent, installs any loader and init hook named in PreviewInfo, and sends back a control binder
 * through IReplayPreviewCallback.onInit. Calls on that binder reach ReplayPreviewControl, which
 * builds a GMediaPreview in prepare and forwards prepare, status, progress and seek results to the
 * remote callback. start, pause and seek do nothing until prepare has run, and close releases the
 * preview and detaches the proxy.
 */
package com.bytedance.game.replay.preview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.bytedance.game.geditor.api.GMediaPreview;
import com.bytedance.game.geditor.api.GVideoEncodeSetting;
import com.bytedance.game.geditor.api.effect.GBaseEffect;
import com.bytedance.game.geditor.api.effect.GTranslationEffect;
import com.bytedance.game.geditor.api.source.GAudioClip;
import com.bytedance.game.geditor.api.source.visual.GBaseSticker;
import com.bytedance.game.geditor.api.source.visual.GVideoClip;
import com.bytedance.game.geditor.config.GMediaEditorConfig;
import com.bytedance.game.geditor.config.LibLoader;
import com.bytedance.game.geditor.util.AudioLogger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.ListIterator;

public class PreviewService extends Service {
    private static final String TAG = "PreviewService";
    public static final String KEY_CALLBACK = "key_callback";
    public static final String KEY_PREVIEW_INFO = "key_preview_info";
    public static final String KEY_DISPLAY_RATIO = "key_displayRatio";
    public static final String KEY_SURFACE = "key_surface";
    public static final String KEY_BUNDLE = "key_bundle";

    /**
     * Static so that the custom library loader is installed once per process, even if
     * onStartCommand runs again.
     */
    private static boolean sIsSoLoader = false;
    private static Context sAppContext;
    /**
     * Overwritten by each start's PreviewInfo.isDebug and gates log for every control in the
     * process.
     */
    private static boolean sDebug;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        sAppContext = getApplicationContext();
        // The callback binder travels inside a nested Bundle, since Bundle carries IBinder values
        // through putBinder and getBinder.
        Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
        IBinder binder = bundle.getBinder(KEY_CALLBACK);
        Surface surface = (Surface) intent.getParcelableExtra(KEY_SURFACE);
        PreviewInfo previewInfo = (PreviewInfo) intent.getSerializableExtra(KEY_PREVIEW_INFO);
        // Defaults to 1.0, which leaves sizes and offsets unscaled in adapterRatio.
        double displayRatio = intent.getDoubleExtra(KEY_DISPLAY_RATIO, 1.0);
        sDebug = previewInfo.isDebug;
        // Both hooks run before any preview is built, so native libraries load through the
        // configured loader.
        initSoLoader(previewInfo.soLoaderClassPath);
        initProcessCallback(previewInfo.subProcessInitCallbackClassPath);
        IReplayPreviewCallback iReplayPreviewCallback = IReplayPreviewCallback.Stub.asInterface(binder);

        ReplayPreviewControl previewControl = new ReplayPreviewControl();
        previewControl.mPreviewSurface = surface;
        previewControl.mPreviewInfo = previewInfo;
        previewControl.mDisplayRatio = displayRatio;
        previewControl.mReplayPreviewCallback = iReplayPreviewCallback;

        ReplayPreviewControlProxy controlProxy = new ReplayPreviewControlProxy(previewControl);

        Bundle bundleInit = new Bundle();
        bundleInit.putBinder(KEY_CALLBACK, controlProxy);
        try {
            // Hands the control binder to the client; if this remote call fails, the exception is
            // only printed and the client never receives the control.
            iReplayPreviewCallback.onInit(bundleInit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // START_NOT_STICKY means the system does not recreate the service with a null Intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind() called with: intent = [" + intent + "]");
        // Returns a bare Binder; the client controls the preview through the binder sent in
        // onInit, not this one.
        return new Binder();
    }

    /**
     * Binder stub given to the client. Its methods forward to the control and become no-ops once
     * close has cleared it.
     */
    private static class ReplayPreviewControlProxy extends IReplayPreviewControl.Stub {
        private ReplayPreviewControl mPreviewControl;

        public ReplayPreviewControlProxy(ReplayPreviewControl previewControl) {
            mPreviewControl = previewControl;
        }

        @Override
        public void prepare() {
            if (mPreviewControl == null) return;
            mPreviewControl.prepare();
        }

        @Override
        public void start() {
            if (mPreviewControl == null) return;
            this.mPreviewControl.start();
        }

        @Override
        public void pause() {
            if (mPreviewControl == null) return;
            mPreviewControl.pause();
        }

        @Override
        public void seek(double pos, String callbackKey) {
            if (mPreviewControl == null) return;
            mPreviewControl.seek(pos, callbackKey);
        }

        @Override
        public void close() {
            if (mPreviewControl == null) return;
            mPreviewControl.close();
            // Clearing the reference makes later calls, including a second close, do nothing.
            mPreviewControl = null;
        }
    }

    private static class ReplayPreviewControl {
        public Surface mPreviewSurface;
        public PreviewInfo mPreviewInfo;
        public double mDisplayRatio;
        public IReplayPreviewCallback mReplayPreviewCallback;
        public GMediaPreview mPreview;

        public void prepare() {
            PreviewInfo previewInfo = mPreviewInfo;
            // Scales the shared PreviewInfo in place before anything reads it, so each call to
            // prepare scales it again.
            adapterRatio(previewInfo, mDisplayRatio);

            // These are global config flags, so they apply to every preview in this process.
            GMediaEditorConfig.INSTANCE.setFRAME_DEBUG(previewInfo.isFrameDebug);
            GMediaEditorConfig.INSTANCE.setDEBUG(previewInfo.isDebug);

            GMediaPreview preview = new GMediaPreview(sAppContext);
            preview.setCloudTemplate(true);
            // Stored before preview.prepare, so start, pause, seek and close reach this instance
            // even while preparation is still pending.
            this.mPreview = preview;
            for (GVideoClip gVideoClip : previewInfo.videoList) {
                preview.addVideoClip(gVideoClip);
            }
            for (GAudioClip clip : previewInfo.audioList) {
                preview.addAudioClip(clip);
            }

            for (GBaseSticker gBaseSticker : previewInfo.stickerList) {
                preview.addSticker(gBaseSticker);
            }

            for (GBaseEffect gBaseEffect : previewInfo.videoEffectList) {
                preview.addVideoEffect(gBaseEffect);
            }
            GVideoEncodeSetting setting = previewInfo.setting;
            // On success the client gets the duration and the already-scaled width and height from
            // the captured setting; on error all three are sent as zero.
            preview.prepare(mPreviewSurface, setting, new GMediaPreview.OnPrepareCallback() {
                @Override
                public void onError(int code, String msg, int subCode, String subMsg) {
                    log("onError() called with: code = [" + code + "], msg = [" + msg + "], subCode = [" + subCode + "], subMsg = [" + subMsg + "]");
                    try {
                        mReplayPreviewCallback.onPrepared(code, msg, 0, 0 ,0 );
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(double durationS) {
                    log("onSuccess() called with: duration = [" + durationS + "]");
                    try {
                        mReplayPreviewCallback.onPrepared(0, "prepare success !", durationS, setting.getWidth(), setting.getHeight());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            preview.setPlayStatusListener(new GMediaPreview.PlayStatusListener() {
                @Override
                public void onEvent(GMediaPreview.PlayStatus playStatus, int code, String msg) {
                    log("onEvent() called with: status = [" + playStatus + "], msg = [" + msg + "]");
                    try {
                        // Status is sent as the enum ordinal, so the client must decode it with
                        // the same PlayStatus order.
                        mReplayPreviewCallback.onStatusChanged(playStatus.ordinal(), code, msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            preview.setProgressCallback(new GMediaPreview.OnProgressCallback() {
                @Override
                public void onProgress(double progress) {
                    // Each remote call catches Throwable, so a failed or vanished client does not
                    // throw into the preview's callback thread.
                    try {
                        mReplayPreviewCallback.onProgressChanged(progress);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void start() {
            if (mPreview != null) {
                mPreview.start();
            }
        }

        public void pause() {
            if (mPreview != null) {
                mPreview.pause();
            }
        }

        /**
         * seekCallbackKey is sent back unchanged so that the client can match this result to its
         * request.
         */
        public void seek(double pos, final String seekCallbackKey) {
            if (mPreview != null) {
                mPreview.seek(pos, new GMediaPreview.OnSeekCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        log("onResult() called with: code = [" + code + "], msg = [" + msg + "]");
                        try {
                            mReplayPreviewCallback.onSeekCallback(seekCallbackKey, code, msg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        public void close() {
            if (mPreview != null) {
                mPreview.release();
                mPreview = null;
                // After this, a late preview callback finds a null remote callback, and the
                // Throwable catches absorb the failure.
                mReplayPreviewCallback = null;
            }
        }

        /**
         * Example: a 1280x720 setting with ratio 0.5 gives 640x360 before each value passes
         * through align with 4. Sticker and translation offsets are scaled by the same ratio,
         * truncated toward zero by the int cast.
         */
        private void adapterRatio(PreviewInfo info, double displayRatio) {
            int width = (int) (info.setting.getWidth() * displayRatio);
            int height = (int) (info.setting.getHeight() * displayRatio);
            width = AudioLogger.helper.align(width, 4);
            height = AudioLogger.helper.align(height, 4);
            info.setting.setWidth(width);
            info.setting.setHeight(height);
            for (GVideoClip clip : info.videoList) {
                adapterEffect(clip.getEffectList(), displayRatio);
            }
            for (GBaseSticker sticker : info.stickerList) {
                adapterEffect(sticker.getEffectList(), displayRatio);
                // The sticker keeps the ratio itself as well as its scaled offsets.
                sticker.setDisplayRatio(displayRatio);
                sticker.setOffsetX((int) (sticker.getOffsetX() * displayRatio));
                sticker.setOffsetY((int) (sticker.getOffsetY() * displayRatio));
            }
        }

        /**
         * Each GTranslationEffect is replaced in place, through the iterator's set, by a copy with
         * scaled offsets and the same timing; other effect types stay as they are.
         */
        private void adapterEffect(List<GBaseEffect> effectList, double displayRatio) {
            ListIterator<GBaseEffect> baseEffectListIterator = effectList.listIterator();
            while (baseEffectListIterator.hasNext()) {
                GBaseEffect effect = baseEffectListIterator.next();
                if (effect instanceof GTranslationEffect) {
                    GTranslationEffect translationEffect = (GTranslationEffect) effect;
                    GTranslationEffect newEffect = new GTranslationEffect(translationEffect.getDisplayRelativeTimeS(), translationEffect.getDurationS(),
                        (int) (translationEffect.getOffsetX() * displayRatio),
                        (int) (translationEffect.getOffsetY() * displayRatio));
                    baseEffectListIterator.set(newEffect);
                }
            }
        }
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }

    /**
     * Runs once per process: the flag is set before the attempt, so a failed reflective lookup is
     * not retried. The named class needs a no-arg constructor and a loadLibrary(String) method
     * returning boolean, and it is wrapped as the LibLoader in GMediaEditorConfig.
     */
    private void initSoLoader(String classPath) {
        if (sIsSoLoader) {
            return;
        }
        sIsSoLoader = true;
        try {
            if (!TextUtils.isEmpty(classPath)) {
                log("call initSoLoader soLoaderClassPath = " + classPath);
                Class<?> aClass = Class.forName(classPath);
                final Object loader = aClass.newInstance();
                final Method loadLibraryMethod = aClass.getDeclaredMethod("loadLibrary", String.class);
                GMediaEditorConfig.INSTANCE.setLibLoader(new LibLoader() {
                    @Override
                    public boolean load(String soName) {
                        try {
                            // Any failure while loading, including an exception thrown by the
                            // loader, returns false instead of propagating.
                            return (boolean) loadLibraryMethod.invoke(loader, soName);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike initSoLoader, this runs on every start. The named class must have a static
     * onCreate(Context), invoked with a null receiver and the application context; any failure is
     * only printed.
     */
    private void initProcessCallback(String classPath) {
        try {
            if (!TextUtils.isEmpty(classPath)) {
                log("call initProcessCallback classPath = " + classPath);
                Class<?> aClass = Class.forName(classPath);
                Method loadLibraryMethod = aClass.getDeclaredMethod("onCreate", Context.class);
                loadLibraryMethod.invoke(null, getApplicationContext());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
