/*
 * A static bridge between the Java capture layer and the native video hook library. init loads the
 * library and installs the hook once, caching a status code. start and stop are gated by that
 * status and by the last start result. Per-frame calls such as onFrameTextureUpdate and
 * onFrameBufferUpdate are forwarded to the GameCapture singleton. Screenshot, fence and
 * hardware-buffer helpers delegate to native methods. setInitGameType and setEnableFPSMonitor must
 * be called before init, and init before start. Most outcomes are logged or sent as events through
 * NativeLibLoader.
 */
package com.bytedance.ttgame.record.video;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.HardwareBuffer;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.ParcelFileDescriptor;

import com.bytedance.gamerecord.ulien.common.RenderFrameTrace;
import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.NativeLibLoader;
import com.bytedance.ttgame.record.video.base.LibsLoader;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.codec.Quality;
import com.bytedance.ttgame.record.video.gl.EncodeHardwareBuffer;
import com.bytedance.ttgame.record.video.utils.UlienLog;
import com.bytedance.ttgame.record.video.vk.VulkanFrameFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class Bridge {

  public final static String LIB_NAME = "ulien_video";
  /**
   * Sentinel fd meaning no native fence: createFence returns null and waitFence returns false when
   * they see it.
   */
  private final static int EGL_NO_NATIVE_FENCE_FD_ANDROID = -1;
  /**
   * Equals the 1 that initVideoHook passes as hookOptions when single-process codec is enabled;
   * otherwise 0 is passed.
   */
  private final static int HOOK_OPTIONS_HOOK_HARDWARE_BUFFER = 1;

  /**
   * Game engine mask.
   */
  static final int GAME_ENGINE_RENDERER_TYPE_MASK = 0b11110000;

  private static final String TAG = "Bridge";
  /**
   * Set to true only after nativeInitHook returns 0. A failed attempt leaves it false, so the next
   * initVideoHook call retries the whole library load.
   */
  private static volatile boolean inited = false;
  /**
   * Read only inside initVideoHook, so it must be set before the first successful init. Later
   * changes never reach the native hook.
   */
  private static int sInitEngineType = GameEngineType.NONE.value;
  /**
   * Pushed to native only on a successful init, so it too must be set before init.
   */
  private static boolean sEnableFPSMonitor = false;
  /**
   * -100 means init never ran, -104 the library load failed, -105 native hook init failed, and 0
   * success. isInited and startVideoRecord read it.
   */
  private static int init_status = -100;
  /**
   * Result of the last start; -1 when nothing is running.
   */
  private static int sStartCaptureResult = -1;
  /**
   * Id of the last thread whose Java priority was forced. The priority is set again only when a
   * frame arrives on a different thread.
   */
  private static long mNativeRenderThreadId = -1;

  static void setInitGameType(GameEngineType type) {
    sInitEngineType = type.value;
  }

  static void setEnableFPSMonitor(boolean enable) {
    sEnableFPSMonitor = enable;
  }

  /**
   * Tests init_status, which becomes 0 together with inited on success.
   */
  static boolean isInited() {
    return (init_status == 0);
  }

  /**
   * Returns true only when the hook is installed. Repeated calls after success get the cached
   * status without reloading the library.
   */
  static boolean init(boolean debug) {
    int res = initVideoHook(debug);
    if (UlienLog.isDebug()) { // 触发初始化渲染线程监控
      RenderThreadWatchDog.inst();
    }
    return res == 0;
  }

  /**
   * Synchronized so concurrent callers load the library and install the hook at most once. After
   * success it returns the cached 0 immediately.
   */
  private static synchronized int initVideoHook(boolean debug) {
    if (inited) return init_status;

    if (LibsLoader.load(LIB_NAME)) {
      // Hardware-buffer hooking (option 1) is requested only when single-process codec is enabled.
      boolean useHB = SettingsManager.isEnableSingleProcessCodec();
      int initRes = nativeInitHook(sInitEngineType, /*debug=*/debug, useHB ? 1 : 0);
      if (initRes == 0) {
        init_status = 0;
        inited = true;
        // The FPS monitor flag is forwarded only after the hook has been installed successfully.
        native_setEnableFPSMonitor(sEnableFPSMonitor);
      } else {
        init_status = -105;
        inited = false;
        UlienLog.e(TAG, "native init hook fail, state code: " + initRes);
      }

      // This runs whether or not the native init succeeded. If hardware buffers turn out to be
      // unsupported, single-process codec is switched off, so later readers of the setting see it
      // disabled.
      if (SettingsManager.isEnableSingleProcessCodec()) {
        if (!Bridge.nativeIsHardwareBufferSupported()) {
          UlienLog.w(TAG, "enable hardwareBuffer fail");
          NativeLibLoader.status("enableHardwareBufferFail").log();
          SettingsManager.setEnableSingleProcessCodec(false);
        }
      }
    } else {
      // Library load failure; inited stays false so a later call can retry.
      init_status = -104;
      inited = false;
    }
    return init_status;
  }

  /**
   * Stores the start result before reporting it. The returned boolean and a later stop() both
   * depend on that result being 0.
   */
  static boolean start(CaptureConfig captureConfig) {
    int startRet = startVideoRecord();
    sStartCaptureResult = startRet;
    NativeLibLoader.event("ulien_start_capture")
        .put("encode_quality", captureConfig.captureQuality().toString())
        .put("video", startRet)
        .put("result", startRet)
        .send();
    return sStartCaptureResult == 0;
  }

  /**
   * Skips the native call when init did not succeed and passes the init code on instead. For
   * example, -104 after a failed library load is logged, sent as an event and reported as a
   * capture error.
   */
  private static int startVideoRecord() {
    int ret = init_status;
    if (ret == 0) {
      ret = nativeStart();
    }
    NativeLibLoader.status("startVideoRecordResult")
        .put("result", ret)
        .log();
    NativeLibLoader.event("ulien_native_start").put("result", ret).send();
    if (ret != 0) {
      ErrorReporter.inst().report(UlienCaptureError.create(ret));
    }
    return ret;
  }

  public static boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface) {
    return nativeEglSwapBuffers(dpy, surface);
  }

  static void stop(int pauseOnStage) {
    // Only a prior successful start triggers the native stop. Afterwards the result is reset to
    // -1, so a repeated stop does nothing.
    if (sStartCaptureResult == 0) {
      stopVideoRecord();
      sStartCaptureResult = -1;
    }
  }

  private static void stopVideoRecord() {
    nativeStop();
    NativeLibLoader.event("ulien_native_stop").send();
  }

  /**
   * When init has not succeeded, it logs and returns without ever calling the callback. A native
   * result of 0 means video capture is supported; any other code is passed to the callback as
   * false.
   */
  static void checkGameSupported(SupportCaptureCallBack callback) {
    if (!inited) {
      UlienLog.e(TAG, "sdk not init, or init failed!");
      return;
    }
    final int video = native_supportVideoCapture();
    NativeLibLoader.event("ulien_check_game_supported")
        .put("video", video)
        .send();
    if (callback != null) {
      boolean isVideoOK = video == 0;
      NativeLibLoader.result("checkGameSupportedResult")
          .put("video", isVideoOK)
          .log();
      callback.onResult(isVideoOK);
    }
  }

  /**
   * Ownership of the new fd passes to the returned ParcelFileDescriptor. A -1 fd or any thrown
   * error yields null.
   */
  public static ParcelFileDescriptor createFence() {
    try {
      int fenceFd = nativeCreateEGLFence();
      if (fenceFd != EGL_NO_NATIVE_FENCE_FD_ANDROID) {
        return ParcelFileDescriptor.adoptFd(fenceFd);
      }
    } catch (Throwable e) {
      UlienLog.w(TAG, "createFence fail" + e);
    }
    return null;
  }

  /**
   * detachFd takes the raw fd out of the descriptor before handing it to native, so the
   * ParcelFileDescriptor no longer owns it. A null fence, a -1 fd or any thrown error gives false.
   */
  public static boolean waitFence(ParcelFileDescriptor fence) {
    try {
      if (fence != null) {
        int fd = fence.detachFd();
        if (fd != EGL_NO_NATIVE_FENCE_FD_ANDROID) {
          return nativeWaitEGLFence(fd);
        }
      }
    } catch (Throwable e) {
      UlienLog.w(TAG, "waitFence fail" + e);
    }
    return false;
  }

  /**
   * Returns the raw native code without the inited check that checkGameSupported performs; 0 means
   * supported.
   */
  static int checkVideoCaptureStatus() {
    return native_supportVideoCapture();
  }

  /**
   * The callback arrives as an Object and is cast, so anything other than a GameTypeCallBack or
   * null throws ClassCastException. Engine and renderer codes are matched against the enums'
   * values, and unknown codes map to NONE; for example, a renderer code that is neither GLES nor
   * VULKAN becomes NONE. The result is logged even when the callback is null.
   */
  static void nativeGameTypeCallBack(Object typeCallBack, int gameType, int gameRendererType) {
    GameTypeCallBack gameTypeCallBack = (GameTypeCallBack) typeCallBack;
    GameEngineType engineType;
    RendererType rendererType;

    if (gameType == GameEngineType.UNITY.value) {
      engineType = GameEngineType.UNITY;
    } else if (gameType == GameEngineType.COCOS2DX.value) {
      engineType = GameEngineType.COCOS2DX;
    } else if (gameType == GameEngineType.COCOS2DCPP.value) {
      engineType = GameEngineType.COCOS2DCPP;
    } else if (gameType == GameEngineType.COCOS2DJS.value) {
      engineType = GameEngineType.COCOS2DJS;
    } else if (gameType == GameEngineType.UE4.value) {
      engineType = GameEngineType.UE4;
    } else if (gameType == GameEngineType.GDX.value) {
      engineType = GameEngineType.GDX;
    } else if (gameType == GameEngineType.LAYAAIR.value) {
      engineType = GameEngineType.LAYAAIR;
    } else if (gameType == GameEngineType.ANDROID_RUNTIME.value) {
      engineType = GameEngineType.ANDROID_RUNTIME;
    } else if (gameType == GameEngineType.COCOS2DLUA.value) {
      engineType = GameEngineType.COCOS2DLUA;
    } else if (gameType == GameEngineType.GODAT.value) {
      engineType = GameEngineType.GODAT;
    } else if (gameType == GameEngineType.OTHER.value) {
      engineType = GameEngineType.OTHER;
    } else {
      engineType = GameEngineType.NONE;
    }

    if (gameRendererType == RendererType.GLES.value) {
      rendererType = RendererType.GLES;
    } else if (gameRendererType == RendererType.VULKAN.value) {
      rendererType = RendererType.VULKAN;
    } else {
      rendererType = RendererType.NONE;
    }

    NativeLibLoader.result("onGameTypeResult")
        .put("game_engine", engineType.name)
        .put("game_renderer", rendererType.name)
        .log();

    if (gameTypeCallBack != null) {
      gameTypeCallBack.onGameTypeResult(engineType, rendererType);
    }
  }

  static void onFrameTextureUpdate(
      int rendererType, boolean graphicType,
      boolean orientationChanged,
      int width, int height, int texture, int textureType) {
    RenderFrameTrace.onRenderFrame();
    if (UlienLog.isDebug()) { // 是否是渲染线程画帧
      RenderThreadWatchDog.inst().onEnterCapture();
    }
    if (SettingsManager.forceRenderThreadPriority > 0) { // 设置渲染线程，java线程的优先级
      // The current thread is compared with the last adjusted one, so setPriority runs once per
      // render thread rather than once per frame.
      if (mNativeRenderThreadId != Thread.currentThread().getId()) {
        mNativeRenderThreadId = Thread.currentThread().getId();
        // The configured priority is clamped to Thread.MIN_PRIORITY..Thread.MAX_PRIORITY (1..10);
        // for example, 15 becomes 10.
        int product = Math.max(Thread.MIN_PRIORITY,
            Math.min(SettingsManager.forceRenderThreadPriority, Thread.MAX_PRIORITY));
        int prevPriority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(product);
        UlienLog.d(TAG, "reset render thread java priority: " + prevPriority + " -> " + product);
      }
    }
    GameCapture gameCapture = GameCapture.inst();
    // Without a capture instance the frame is dropped, so GameCapture.create has to run first.
    if (gameCapture != null) {
      if (rendererType == RendererType.NONE.value) {
        return;
      }
      // Any non-NONE code other than GLES is treated as VULKAN.
      RendererType type = rendererType == RendererType.GLES.value ? RendererType.GLES : RendererType.VULKAN;
      gameCapture.onFrameTextureUpdate(type, graphicType, orientationChanged, width, height, texture, textureType);
    }
    if (UlienLog.isDebug()) {
      RenderThreadWatchDog.inst().onExitCapture();
    }
  }

  /**
   * Same dispatch as onFrameTextureUpdate, but for CPU pixel buffers and without the frame trace
   * and watchdog calls.
   */
  static void onFrameBufferUpdate(
      int rendererType, boolean graphicType,
      boolean orientationChanged,
      int width, int height,
      int channel,
      int textureType,
      ByteBuffer buffer) {
    if (SettingsManager.forceRenderThreadPriority > 0) { // 设置渲染线程，java线程的优先级
      if (mNativeRenderThreadId != Thread.currentThread().getId()) {
        mNativeRenderThreadId = Thread.currentThread().getId();
        int product = Math.max(Thread.MIN_PRIORITY,
            Math.min(SettingsManager.forceRenderThreadPriority, Thread.MAX_PRIORITY));
        int prevPriority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(product);
        UlienLog.d(TAG, "reset render thread java priority: " + prevPriority + " -> " + product);
      }
    }
    GameCapture gameCapture = GameCapture.inst();
    if (gameCapture != null) {
      if (rendererType == RendererType.NONE.value) {
        return;
      }
      RendererType type = rendererType == RendererType.GLES.value ? RendererType.GLES : RendererType.VULKAN;
      gameCapture.onFrameBufferUpdate(type, graphicType, orientationChanged, width, height, channel, textureType, buffer);
    }
  }

  /**
   * Packs the size into one long, with width in the upper 32 bits and height in the lower 32.
   * Without a capture instance it uses Quality.High's ideal size; for example, 1280x720 packs to
   * (1280L<<32)|720 = 5497558139600.
   */
  static long captureSizeConvert(int width, int height) {
    GameCapture gameCapture = GameCapture.inst();
    long resolution;
    if (gameCapture != null) {
      resolution = gameCapture.captureSizeConvert(width, height);
    } else {
      Point point = Quality.High.getIdealSize(width, height);
      resolution = (((long) point.x) << 32) | point.y;
    }
    return resolution;
  }

  /**
   * A null or empty path returns false without calling native. Otherwise the stage 0 event is sent
   * before the native request; screenShotCallback sends the stage 1 event.
   */
  static boolean screenShot(String file, ScreenShotCallback callback) {
    boolean ret = false;
    if (!(file == null || file.length() == 0)) {
      NativeLibLoader.event("ulien_screen_shot")
          .put("stage", 0)
          .putExtra("path", file)
          .send();
      ret = native_screenShot(file, callback);
    }
    return ret;
  }

  /**
   * Does nothing unless object is a ScreenShotCallback. Pixel data are read as ARGB_8888, 4 bytes
   * per pixel, so a 100x50 shot needs 20000 bytes; a shorter buffer throws, which is caught and
   * marks failure. On success the bitmap is saved to the path as a PNG, and the written file's
   * size goes into the stage 1 event.
   */
  static void screenShotCallback(boolean success, int width,
                                 int height, int length, ByteBuffer data, String file, Object object) {
    if (object instanceof ScreenShotCallback) {
      ScreenShotCallback screenShotCallback = (ScreenShotCallback) object;
      int error = 0;
      if (success && (data != null) && (length > 0)) {
        Bitmap bitmap = null;
        try {
          bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
          bitmap.copyPixelsFromBuffer(data);
        } catch (Exception e) {
          UlienLog.e(TAG, e.getMessage(), e);
          success = false;
        }

        if ((bitmap != null) && (file != null && file.length() > 0)) {
          try (FileOutputStream fos = new FileOutputStream(file)) {
            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            bitmap.recycle();
          } catch (Exception e) {
            UlienLog.e(TAG, e.getMessage(), e);
            success = false;
          }
        }
      }
      // Any failure reports error -1 and a file size of 0.
      if (!success) {
        error = -1;
      }
      long size = 0;
      if (success) {
        size = new File(file).length();
      }
      NativeLibLoader.event("ulien_screen_shot")
          .put("stage", 1)
          .put("result", error)
          .putMetric("file_size", size)
          .putExtra("path", file)
          .send();
      screenShotCallback.onResult(success, width, height, file);
    }
  }

  /**
   * Only Vulkan frames are thinned by VulkanFrameFilter; GLES and all other types always pass.
   */
  static boolean frameFilter(int renderType) {
    if (renderType == RendererType.VULKAN.value) {
      return VulkanFrameFilter.acceptFrame();
    }
    return true;
  }

  static void onErrorReport(int erroCode) {
    NativeLibLoader.event("ulien_native_error").put("code", erroCode).send();
  }

  /**
   * Fills the buffer that GameCapture.getNativeFPSMonitorStatus reads at index 0 (fps), 1 (big
   * jank) and 2 (small jank).
   */
  static native boolean native_getFPSMonitorData(FloatBuffer buffer);

  static native void native_setEnableFPSMonitor(boolean enable);

  /**
   * gameType comes from setInitGameType, and hookOptions is 1 for hardware-buffer hooking, else 0.
   * initVideoHook treats a return of 0 as success.
   */
  static native int nativeInitHook(int gameType, boolean isDebugMode, int hookOptions);

  static native int nativeStart();

  static native int nativeStop();

  public static native int nativeCreateEGLFence();

  public static native boolean nativeWaitEGLFence(int fence);

  static native void nativeCheckGameRendererType(GameTypeCallBack callBack);

  private static native boolean nativeEglSwapBuffers(EGLDisplay dpy, EGLSurface surface);

  private static native int native_supportVideoCapture();

  static native boolean native_screenShot(String file, ScreenShotCallback callback);

  public static native boolean dumpGlTextureToFile(int texture, int width, int height, String path);

  public static native boolean nativeCheckVulkanLib();

  public native static int nativeCreateHardwareBuffer(boolean cpuAccess, int width, int height);
  public native static int nativeConfigHardwareBuffer(EncodeHardwareBuffer buffer);

  public native static boolean nativeIsHardwareBufferSupported();

  public native static int nativeGetTextureFromHardwareBuffer(HardwareBuffer buffer);

  public native static void nativeReleaseHardwareBuffer();
}
