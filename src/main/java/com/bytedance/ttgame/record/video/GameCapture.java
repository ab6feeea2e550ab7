/*
 * A public facade for game capture. Its static side holds process-wide settings, the single
 * GameCaptureImpl instance and wrappers over Bridge; subclasses implement start, pause, stop and
 * frame handling. setDebugMode, setInitGameType and setEnableNativeFPSMonitor must run before
 * init, because Bridge reads them only during its one-time native init. create builds the instance
 * once, and Bridge then routes each rendered frame to it through inst(), dropping frames while it
 * is null. Screenshots and FPS queries work only after init has succeeded.
 */
package com.bytedance.ttgame.record.video;

import android.content.Context;
import android.os.Environment;

import com.bytedance.gamerecord.ulien.utils.AudioFrameCallback;
import com.bytedance.gamerecord.ulien.utils.AudioLogger;
import com.bytedance.gamerecord.ulien.utils.IMonitor;
import com.bytedance.gamerecord.ulien.utils.NativeLibLoader;
import com.bytedance.ttgame.record.video.utils.FPSMonitorStatus;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.io.File;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public abstract class GameCapture {
  /**
   * Called by Bridge for each frame, with the renderer type already mapped from its int code.
   */
  abstract void onFrameTextureUpdate(RendererType rendererType, boolean graphicType, boolean orientationChanged, int width, int height, int texture, int texType);
  abstract void onFrameBufferUpdate(RendererType rendererType, boolean graphicType, boolean orientationChanged, int width, int height, int channel, int texType, ByteBuffer buffer);
  abstract long captureSizeConvert(int width, int height);
  /**
   * Set once by create; Bridge reads it through inst() on every frame.
   */
  protected static GameCaptureImpl instance;
  private static final String TAG = "GameCapture";

  private static String deviceId;
  private static JSONObject hostInfo;
  private static boolean debugMode;
  private static Context appContext;

  /**
   * A null context, or an existing instance, returns the current instance unchanged, which may be
   * null. deviceId and hostInfo are passed in at creation, so replacing them later does not affect
   * an existing instance.
   */
  public static synchronized GameCapture create(Context context) {
    if (context != null && instance == null) {
      if (deviceId == null || deviceId.length() == 0) {
        UlienLog.w(TAG, "deviceId is empty!");
      }
      instance = new GameCaptureImpl(context, deviceId, hostInfo);
    }
    return instance;
  }

  @Deprecated
  public static void setDeviceId(String deviceId) {
    GameCapture.deviceId = deviceId;
  }

  @Deprecated
  public static void setHostInfo(JSONObject hostInfo) {
    GameCapture.hostInfo = hostInfo;
  }

  public static void addMonitor(IMonitor monitor) {
    AudioFrameCallback.inst().addMonitor(monitor);
  }

  public static void removeMonitor(IMonitor monitor) {
    AudioFrameCallback.inst().removeMonitor(monitor);
  }

  public static void setLogger(AudioLogger.Logger monitor) {
    AudioLogger.addLogger(monitor);
  }

  public static void removeLogger(AudioLogger.Logger monitor) {
    AudioLogger.removeLogger(monitor);
  }

  public static GameCapture inst() {
    return instance;
  }

  public abstract boolean isStopped();

  public abstract void startCapture(CaptureConfig captureConfig,
                                    CaptureConsumer captureConsumer);

  public abstract void pauseCapture();

  public abstract void resumeCapture();

  public abstract void stopCapture(CaptureConsumer captureConsumer);

  public abstract void stopCaptureWithTimeoutMs(CaptureConsumer captureConsumer, long timeoutMs);

  public abstract CaptureConfig getCurrentCaptureConfig();

  public abstract Context getAppContext();

  public abstract void release();

  public abstract void checkGameRendererType(GameTypeCallBack callBack);
  /**
   * Also switches UlienLog's debug flag, which Bridge.init checks when deciding whether to start
   * the render-thread watchdog, so set it before init.
   */
  public static void setDebugMode(boolean debugMode) {
    GameCapture.debugMode = debugMode;
    UlienLog.setDebug(debugMode);
  }

  /**
   * A null context skips storing the app context but still runs the native init. Returns true only
   * when the hook is installed.
   */
  public static boolean init(Context context) {
    if (context != null) {
      appContext = context.getApplicationContext();
    }
    return Bridge.init(debugMode);
  }

  /**
   * Builds a path in the app's external pictures directory named screenshot_<current millis>.png.
   * Returns false before init; the final result and path reach the callback's onResult.
   */
  public static boolean screenShot(Context context, ScreenShotCallback callback) {
    if (Bridge.isInited()) {
      String fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
      String file = fileDir + File.separator + "screenshot_" + System.currentTimeMillis() + ".png";
      UlienLog.d(TAG, "screen_shot:" + file);
      return Bridge.screenShot(file, callback);
    } else {
      return false;
    }
  }

  public static void setInitGameType(GameEngineType gameEngineType) {
    Bridge.setInitGameType(gameEngineType);
  }

  public static void setEnableNativeFPSMonitor(boolean enable) {
    Bridge.setEnableFPSMonitor(enable);
  }

  /**
   * Same as the Context overload but with a caller-chosen path; Bridge returns false for a null or
   * empty path.
   */
  public static boolean screenShot(String fileName, ScreenShotCallback callback) {
    if (!Bridge.isInited()) {
      return false;
    }
    return Bridge.screenShot(fileName, callback);
  }


  /**
   * Returns false before init or when native has no data, and the fps and jank fields are filled
   * only when native returns true. A null argument is replaced by a local instance, so such a
   * caller gets only the boolean.
   */
  public static boolean getNativeFPSMonitorStatus(FPSMonitorStatus fpsStatus) {
    boolean ret = false;
    if (Bridge.isInited()) {
      if (fpsStatus == null) {
        fpsStatus = new FPSMonitorStatus();
      }
      ret = Bridge.native_getFPSMonitorData(fpsStatus.buffer);
      if (ret) {
        fpsStatus.fps = fpsStatus.buffer.get(0);
        fpsStatus.bigJank = fpsStatus.buffer.get(1);
        fpsStatus.smallJank = fpsStatus.buffer.get(2);
      }
    }
    return ret;
  }

  /**
   * Logs the step, then delegates; the callback is never called if init has not succeeded.
   */
  public static void checkGameSupported(SupportCaptureCallBack callback) {
    NativeLibLoader.step("checkGameSupported").log();
    Bridge.checkGameSupported(callback);
  }

  public static interface Listener {

    void onError(UlienError error);

    void onEvent(UlienEvent event);
  }
}
