/*
 * Loads the native FFmpeg and audio-mixer libraries, either through a caller-supplied
 * ILibraryLoader or through System.loadLibrary. The loader must be set before loadLibrary runs,
 * and FFmpegCmd triggers that run from its static initializer. Both methods lock on the class.
 */
package com.bytedance.game.gffmpeg;

import android.util.Log;

/**
 * 游戏so库管理类
 */
public class GameFFmpegManager {

    private static final String TAG = "GameFFmpegManager";

    private static volatile ILibraryLoader sLibraryLoader;
    private static volatile boolean sIsLibraryLoaded = false;


    /**
     * 加载so库
     */
    public static synchronized boolean loadLibrary() {
        boolean loadResult = false;
        if (sLibraryLoader != null) {
            // The non-short-circuit & asks the loader for every library even after one fails, in
            // order from avutil up. The result is true only if all seven load.
            loadResult = sLibraryLoader.loadLibrary("avutil")
                    & sLibraryLoader.loadLibrary("swresample")
                    & sLibraryLoader.loadLibrary("avcodec")
                    & sLibraryLoader.loadLibrary("avfilter")
                    & sLibraryLoader.loadLibrary("avformat")
                    & sLibraryLoader.loadLibrary("ffmpeg-cmd")
                    & sLibraryLoader.loadLibrary("game-audio-mixer");
            if (!loadResult) {
                Log.e(TAG, "GameFFmpegManager ffmpeg-cmd with custom loader failed");
            }

            Log.d(TAG, "GameFFmpegManager use custom loader");
        } else {
            // try use default System.loadLibrary..
            try {
                // Without a custom loader, only the two wrapper libraries are requested. If the
                // first fails, the second is skipped and the result stays false.
                System.loadLibrary("ffmpeg-cmd");
                System.loadLibrary("game-audio-mixer");
                loadResult = true;
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "loadlibrary ffmpeg-cmd failed:" + e.getMessage());
            }

            Log.d(TAG, "GameFFmpegManager use default loader");
        }
        return loadResult;
    }

    /**
     * 设置自定义的加载类
     */
    public static synchronized void setLibraryLoader(ILibraryLoader libraryLoader) {
        sLibraryLoader = libraryLoader;
    }
}
