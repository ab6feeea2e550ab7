package com.bytedance.ttgame.audio;

import android.content.Context;
import android.os.Build;

import com.bytedance.shadowhook.ShadowHook;

import java.io.File;

public class AudioHook {
    private static final String TAG = "AudioHook";

    public static final String LIB_NAME = "ulien_audio";
    /**
     * 409600 bytes; it matches NativeHacker.MAX_SIZE, the size of the direct buffer shared with
     * native code.
     */
    public static final int AUDIO_BUFFER_MAX_SIZE = (int) (200f * 4 * 512);

    /**
     * Set once at the start of init and never reset, so init runs its steps at most once per
     * process, even when it fails.
     */
    private static boolean inited;
    /**
     * 1 表示需要调用Init()接口
     * 2 ShadowHook.init 失败
     * 3 Hook功能被禁用
     * 4 Unsupported platform
     *
     * 0 表示可以调用
     *
     * 1000 ulien_audio 库加载失败
     * 1001 ULien_Audio native AudioManager 初始化失败
     */
    private static int initStatus = 1;
    /**
     * True only after initHookConfig returned 0; the runtime hook switches return early until
     * then, because native config does not exist yet.
     */
    private static boolean isConfigInited = false;
    private static boolean debug = false;

    /**
     * Check machine model
     * Hook target requires an Android 18+ device that is not x86
     * @return isSupport or not
     */
    public static boolean isSupportDevice() {
        // Android 18 is the lowest API level accepted; older devices get init status 4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            AudioLog.w("sdk version:" + Build.VERSION.SDK_INT + " < 18");
            return false;
        }

        // CPU_ABI may be null, so it is checked before contains; any ABI string containing "x86"
        // is rejected.
        if (Build.CPU_ABI != null && Build.CPU_ABI.contains("x86")) {
            AudioLog.w("architecture no supported:" + Build.CPU_ABI);
            return false;
        }

        return true;
    }

    /**
     * Must be called, hook initialization function.
     * Loads the native library, initializes the hook config and starts the audio hook.
     * @return init result, 0 success
     */
    public static synchronized int init(Context context) {
        // A repeated call returns the first result without retrying, including a failure status.
        if (inited) {
            return initStatus;
        }

        // Set before any step can fail, so a failed init is not attempted again.
        inited = true;

        if (!isSupportDevice()) {
            initStatus = 4;
            return initStatus;
        }

        try {
            // The library must be loaded before any NativeHacker native method is called below.
            if (!NativeLibLoader.loadLibrary(LIB_NAME)) {
                initStatus = 1000;
                return initStatus;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            initStatus = 1000;
            return initStatus;
        }

        // Sends the stored debug flag to native logging now that the library is loaded and inited
        // is true.
        setDebug(debug);

        int configResult = initAudioHookConfig(context);
        if (configResult != 0) {
            initStatus = configResult;
            return initStatus;
        }

        // Set before the hook-enabled check, so enableHook can still turn the hook on later even
        // if init stops with status 3.
        isConfigInited = true;

        if (!NativeHacker.isHookEnable()) {
            initStatus = 3;
            return initStatus;
        }

        // Status is 0 only when ShadowHook and the native AudioManager both initialise.
        initStatus = startAudioHook();

        return initStatus;
    }

    /**
     * Get initialized status
     * 1 Need to call Init () interface
     * 2 ShadowHook.init failed
     * 3 Hook function is disabled
     * 4 Support device check failed
     *
     * 0 Can be called
     *
     * 1000 ulien_audio library failed to load
     * 1001 ULien_Audio native AudioManager failed to initialize
     * @return inited status
     */
    public static int getInitStatus() {
        return initStatus;
    }

    /**
     * Enable or disable the hook at runtime; returns 1 while the hook config is not initialized.
     * @param hookType hook type
     * @param enable whether to enable the hook
     * @return result
     */
    public static synchronized int enableHook(int hookType, boolean enable) {
        // 1 matches the "need to call init" status.
        if (!isConfigInited) return 1;

        return NativeHacker.enableHook(hookType, enable);
    }

    public static synchronized int forceDisableHook(int hookType, boolean disable) {
        if (!isConfigInited) return 1;

        return NativeHacker.forceDisableHook(hookType, disable);
    }

    public static synchronized boolean isHookEnable() {

        if (!isConfigInited) return false;

        return NativeHacker.isHookEnable();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        AudioHook.debug = debug;

        // Before init the native library may not be loaded, so the level is only stored here and
        // applied later by init. Native level 3 is used for debug and 4 otherwise.
        if (inited) {
            int level = debug ? 3 : 4;
            try {
                NativeHacker.setLogLevel(level);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void unhook() {
        try {
            NativeHacker.unhook();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean isSupportAudioCapture() {
        return isSupportAudioCaptureDetail() == 0;
    }

    public static int isSupportAudioCaptureDetail() {
        // Checks the Java-side status first, so native code is called only after a fully
        // successful init.
        if (!inited) {
            return 1;
        } else if (initStatus != 0) {
            return initStatus;
        }

        return NativeHacker.native_supportAudioCaptureDetail();
    }

    /**
     * Start recording using AudioCallback to receive buffer
     *      The buffer is the byte stream of audio playback
     * @param callback audio data callback
     * @return 0 on success, otherwise an error status
     */
    public static synchronized int startRecord(AudioCallback callback) {
        // Before init, initStatus is still 1, so callers receive "need to call init".
        if (!inited) {
            return initStatus;
        } else if (initStatus != 0) {
            return initStatus;
        }

        try {
            int result = NativeHacker.changeState(NativeHacker.STATE_START);
            AudioLog.d(TAG, "startRecord: result=" + result);
            // The callback is registered only after native capture has started successfully; on
            // failure nothing is registered.
            if (result == 0) {
                NativeHacker.registerCallback(callback);
            }
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Reached only when a native call throws; returns initStatus, which is 0 at this point.
        return initStatus;
    }


    /**
     * Start recording using AudioFrameCallback to receive buffer
     * The buffer is the byte stream of audio playback
     * @param callback audio data callback
     * @return 0 on success, otherwise an error status
     */
    public static synchronized int startRecord(AudioFrameCallback callback) {
        if (!inited) {
            return initStatus;
        } else if (initStatus != 0) {
            return initStatus;
        }

        try {
            int result = NativeHacker.changeState(NativeHacker.STATE_START);
            AudioLog.d(TAG, "startRecord: result=" + result);
            if (result == 0) {
                NativeHacker.registerCallback(callback);
            }
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return initStatus;
    }


    /**
     * Stop receiving AudioCallback data at any time.
     * Capturing stops once no callback is registered anymore.
     * @param callback audio data callback
     * @return false, callback not registered
     */
    public static synchronized boolean stopRecord(AudioCallback callback) {
        if (!inited) {
            return false;
        } else if (initStatus != 0) {
            return false;
        }

        try {
            boolean result = NativeHacker.unregisterCallback(callback);
            // The size covers both callback kinds, so capture keeps running while any
            // AudioCallback or AudioFrameCallback is still registered.
            if (NativeHacker.getAudioCallbackListSize() == 0) {
                NativeHacker.changeState(NativeHacker.STATE_STOP);
            }

            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /**
     * Stop receiving AudioFrameCallback data at any time
     * @param callback audio data callback
     * @return false, callback not registered
     */
    public static synchronized boolean stopRecord(AudioFrameCallback callback) {
        if (!inited) {
            return false;
        } else if (initStatus != 0) {
            return false;
        }

        try {
            boolean result = NativeHacker.unregisterCallback(callback);
            if (NativeHacker.getAudioCallbackListSize() == 0) {
                NativeHacker.changeState(NativeHacker.STATE_STOP);
            }

            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    private static synchronized boolean isInitSuccess() {
        return inited && (initStatus == 0);
    }

    /**
     * Native code receives the absolute path of a cacheDir/ulien_audio directory. mkdirs result is
     * ignored; the directory may already exist.
     */
    private static synchronized int initAudioHookConfig(Context context) {
        File cacheDir = context.getCacheDir();
        File soCacheDir = new File(cacheDir, LIB_NAME);
        soCacheDir.mkdirs();

        return NativeHacker.initHookConfig(soCacheDir.getAbsolutePath());
    }

    private static synchronized int startAudioHook() {
        // SHARED mode lets ShadowHook share hooks with other users of the same function in the
        // process.
        ShadowHook.ConfigBuilder configBuilder = new ShadowHook.ConfigBuilder()
                .setMode(ShadowHook.Mode.SHARED)
                .a(debug);
        // When a custom loader is configured, libshadowhook is loaded through it too. A load
        // failure throws, so it is not silently ignored.
        if (NativeLibLoader.libraryLoader != null) {
            configBuilder.setLibLoader(new ShadowHook.ILibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    if (!NativeLibLoader.loadLibrary(libName)) throw new RuntimeException("load libshadowhook failed");
                }
            });
        }

        ShadowHook.Config config = configBuilder.build();
        int initResult = ShadowHook.init(config);
        if (initResult != 0) {
            AudioLog.e("shadow hook init FAILED, status: " + initResult);
            return 2;
        }

        try {
            if (!NativeHacker.initAudioManager()) {
                AudioLog.e("AudioManager init FAILED");
                return 1001;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return 1001;
        }

        return 0;
    }

    /**
     * Unlike init, this bypasses NativeLibLoader, status tracking and the hook-enabled check, and
     * it forces hook data available.
     */
    private static boolean startAudioHookForTest(Context context) {
        if (!isSupportDevice()) {
            return false;
        }

        System.loadLibrary(LIB_NAME);

        initAudioHookConfig(context);
        NativeHacker.setHookDataAvailable(true);

        return (startAudioHook() == 0);
    }

}
