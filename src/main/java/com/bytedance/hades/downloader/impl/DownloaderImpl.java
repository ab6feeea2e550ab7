/*
 * Bridges a native download engine to Android: the constructor loads the native library, collects
 * app, device and storage details, passes them to native code through globalInit, then registers
 * device-id, connectivity and app-switch listeners. The public create, download, start, pause and
 * cancel calls send JSON-encoded configs to native methods and store any supplied listener in the
 * StateHolder maps under the returned id. Native code calls the private notify*FromNative methods,
 * which update cached info objects and, if a listener or an enabled notification exists, post a
 * dispatch to the main thread. That dispatch calls listeners and notification listeners for the
 * status and drops cached state on success or cancel. One instance is created through init, or
 * through selfInit and unityInitInstance from a JSON string, and getInstance throws until then.
 */
package com.bytedance.hades.downloader.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.hades.downloader.api.Downloader;
import com.bytedance.hades.downloader.api.DownloaderDepend;
import com.bytedance.hades.downloader.api.data.DownloadConfig;
import com.bytedance.hades.downloader.api.data.DownloadInfo;
import com.bytedance.hades.downloader.api.data.DownloadMultiConfig;
import com.bytedance.hades.downloader.api.data.DownloadMultiInfo;
import com.bytedance.hades.downloader.api.data.DownloadStatus;
import com.bytedance.hades.downloader.api.listener.IDownloadListener;
import com.bytedance.hades.downloader.api.listener.IDownloadMultiListener;
import com.bytedance.hades.downloader.impl.notification.DownloadNotificationManager;
import com.bytedance.hades.downloader.impl.notification.NotificationInfo;
import com.bytedance.hades.downloader.impl.network.NetworkStatusUtils;
import com.bytedance.hades.downloader.impl.notification.NotificationListener;
import com.bytedance.hades.downloader.impl.okhttp.OKHttpDownloadConnection;
import com.bytedance.hades.downloader.impl.util.AppStatusManager;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.hades.downloader.DeviceIdReceiver;
import app.hades.downloader.DownloadForegroundListener;
import app.hades.downloader.ConnectivityReceiver;
import app.hades.downloader.NetworkInitializer;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloaderImpl extends Downloader {
  /**
   * Application context, not the caller's context, so the receivers, SharedPreferences reads and
   * notification listeners created later do not keep an Activity alive.
   */
  public final Context appContext;

  /**
   * Volatile so the double-checked locking in init, isInitialized and getInstance never sees a
   * partly constructed instance.
   */
  public volatile static DownloaderImpl instance;
  public final DownloaderDepend depend;

  public Integer configId = null;
  public int sessionIndex = -1;
  public long lastUpdateTime = -1;


  /**
   * Static maps keyed by download id, shared by every thread. Native callbacks fill the info and
   * notification maps, and the posted dispatch on the main thread reads them and removes entries
   * on success or cancel.
   */
  public static class StateHolder {
    /**
     * id -> listener
     */
    public static final ConcurrentHashMap<Integer, IDownloadListener> downloadListeners = new ConcurrentHashMap<>();
    /**
     * id -> listener
     */
    public static final ConcurrentHashMap<Integer, IDownloadMultiListener> multiDownloadListeners = new ConcurrentHashMap<>();

    /**
     * subId -> id
     */
    public static final ConcurrentHashMap<Integer, Integer> subTaskParentIds = new ConcurrentHashMap<>();

    /**
     * id -> ids
     */
    public static final ConcurrentHashMap<Integer, Set<Integer>> multiSubTaskIds = new ConcurrentHashMap<>();

    /**
     * id -> NotificationInfo
     */
    public static final ConcurrentHashMap<Integer, NotificationInfo> notificationInfos = new ConcurrentHashMap<>();
    /**
     * id -> DownloadInfo
     */
    public static final ConcurrentHashMap<Integer, DownloadInfo> downloadInfos = new ConcurrentHashMap<>();
    /**
     * id -> DownloadMultiInfo
     */
    public static final ConcurrentHashMap<Integer, DownloadMultiInfo> multiDownloadInfos = new ConcurrentHashMap<>();

    /**
     * All listener and notification callbacks are posted here, so they run on the main looper
     * whatever thread native code reported from.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds one NotificationListener per download id, created lazily by both dispatch methods
     * inside a synchronized block on this map.
     */
    public static final HashMap<Integer, NotificationListener> notificationListeners = new HashMap<>();
  }

  /**
   * Order matters: the app context and network layer are set up before the library load, and the
   * library must be loaded before initialize, because initialize calls the native globalInit.
   */
  public DownloaderImpl(DownloaderDepend depend) {
    this.depend = depend;
    appContext = depend.getContext().getApplicationContext();
    DownloadComponentManager.setAppContext(appContext);
    NetworkInitializer.initTTNet(appContext, depend);
    if (depend.canLoadSo()) {
      // Loads libdownloader.so through the standard library path; if canLoadSo is false, only a
      // log line is written here.
      System.loadLibrary("downloader");
    } else {
      Log.i("Hades-J", "init, depend can't load so");
    }
    initialize(appContext, depend.getAppId(), depend.getAppChannel(),
            depend.getDeviceId(), depend.getDownloadSetting(), depend.getServerRegion());
  }

  /**
   * Gathers the version code, a default save directory, device brand, model and SDK level, and a
   * device id, and passes them all to globalInit. It then registers the device-id, connectivity
   * and foreground listeners, which run only after native setup has been given these values.
   */
  public final void initialize(Context context, String appId, String appChannel,
                          String deviceId, String downloadSetting, int serverRegion) {
    String packageName = context.getPackageName();
    String versionCode;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      // Any failure while reading the package info, such as a NameNotFoundException, is caught and
      // leaves the version code as an empty string rather than aborting setup.
      versionCode = String.valueOf(packageInfo.versionCode);
    } catch (Throwable e) {
      e.printStackTrace();
      versionCode = "";
    }
    File sdCard = null;
    try {
      // getExternalFilesDir returns null when shared storage is unavailable; that case, and any
      // exception here, leaves sdCard null and leads to the fallback below.
      sdCard = context.getExternalFilesDir("download");
    } catch (Throwable e) {
      e.printStackTrace();
    }
    String path;
    if(sdCard != null) {
      path = sdCard.getPath();
    } else {
      // 兜底用
      String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
      // Builds the same app-specific path by hand, for example <external
      // root>/Android/data/com.example.app/files/download.
      path = absolutePath+ "/Android/data/"+appContext.getPackageName()+"/files/download";
    }
    String brand = Build.BRAND;
    String deviceModel = android.os.Build.MODEL;
    int osVersion = Build.VERSION.SDK_INT;
    // An empty id from depend falls back to the "device_id" entry in the "applog_stats"
    // preferences, and then to "".
    String realDeviceID = TextUtils.isEmpty(deviceId) ? appContext.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).getString("device_id", "") : deviceId;
    // The internal files directory goes to native code as the current path, and the external
    // directory chosen above becomes the default save path. The int returned by globalInit is not
    // used.
    globalInit(appId, context.getPackageName(), versionCode, appChannel,
            realDeviceID, context.getFilesDir().getPath(),
            path, downloadSetting, serverRegion, brand, deviceModel, osVersion);
    // Without a device id, a local broadcast receiver waits for one; DeviceIdReceiver is given
    // this instance.
    if(TextUtils.isEmpty(realDeviceID)) {
      IntentFilter filter =new IntentFilter("GSDK_deviceInfo_update_notification");
      BroadcastReceiver deviceIdReceiver = new DeviceIdReceiver(this);
      LocalBroadcastManager.getInstance(context).registerReceiver(deviceIdReceiver, filter);
      // Re-reads the preferences right after registering, so an id written between the earlier
      // read and the registration is still picked up.
      unregisterDeviceInfoReceiver(context, deviceIdReceiver);
    }
    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    context.registerReceiver(new ConnectivityReceiver(), filter);
    // The status manager is initialised before the switch listener is registered on it.
    AppStatusManager.getInstance().init(context);
    AppStatusManager.getInstance().registerAppSwitchListener(new DownloadForegroundListener(this));
  }

  /**
   * If the "applog_stats" preferences now hold a device id, it is pushed to native code and the
   * local receiver is unregistered. With no id yet, the receiver stays registered.
   */
  public final void unregisterDeviceInfoReceiver(Context context, BroadcastReceiver deviceIdReceiver) {
    String deviceId = appContext.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).getString("device_id", "");
    if(!TextUtils.isEmpty(deviceId)) {
      updateDeviceId(deviceId);
      LocalBroadcastManager.getInstance(context).unregisterReceiver(deviceIdReceiver);
    }
  }

  /**
   * The fast path is a volatile read. The slow path takes the same class lock as init, so a call
   * made during construction waits and then reports true.
   */
  public static boolean isInitialized() {
    if (instance != null) {
      return true;
    }
    synchronized (DownloaderImpl.class) {
      return instance != null;
    }
  }

  // Forwards an app status change to native code.
  public static void forwardAppStatusChange(DownloaderImpl impl, int status) {
    impl.notifyAppStatusChange(status);
  }

  /**
   * A null depend throws at once. After the first successful call, later calls are ignored, even
   * with a different depend.
   */
  public static void init(DownloaderDepend depend) {
    if (null == depend) {
      throw new NullPointerException();
    }
    if (instance == null) {
      synchronized (DownloaderImpl.class) {
        if (instance == null) {
          instance = new DownloaderImpl(depend);
        }
      }
    }
  }

  /**
   * Fixed string reported by the Java layer, separate from the native getSdkVersion.
   */
  public static String getApiVersion() {
    return "1.16.0.6.lite";
  }

  /**
   * Throws IllegalStateException until init has finished. The re-check under the class lock means
   * a caller that races with init blocks until construction ends, then returns the new instance.
   */
  public static DownloaderImpl getInstance() {
    if (instance == null) {
      synchronized (DownloaderImpl.class) {
        if (instance == null) {
          throw new IllegalStateException("init not called!");
        }
      }
    }
    return instance;
  }

  /**
   * Missing JSON keys default to "" for the strings and 0 for serverRegion. canLoadSo is true only
   * when its value is 1, so an absent key gives true and {"canLoadSo":0} gives false. Malformed
   * JSON is printed and no instance is created.
   */
  private static void unityInitInstance(Context context, String dependStr) {
    try {
      Context ctx = context.getApplicationContext();
      JSONObject dependJson = new JSONObject(dependStr);
      final String appId = dependJson.optString("appId", "");
      final String appChannel = dependJson.optString("appChannel", "");
      final String deviceId = dependJson.optString("deviceId", "");
      final int serverRegion = dependJson.optInt("serverRegion", 0);
      final String downloadSetting = dependJson.optString("downloadSetting", "");
      final boolean canLoadSo = dependJson.optInt("canLoadSo", 1) == 1;
      final String hadesSoPath = dependJson.optString("hadesSoPath", "");
      // Anonymous depend that just returns the parsed values; ctx is the application context, so
      // the constructor's getApplicationContext call returns the same object.
      DownloaderDepend depend = new DownloaderDepend() {

        @Override
        public Context getContext() {
          return ctx;
        }

        @Override
        public String getAppId() {
          return appId;
        }

        @Override
        public String getAppChannel() {
          return appChannel;
        }

        @Override
        public String getDeviceId() {
          return deviceId;
        }


        @Override
        public int getServerRegion() {
          return serverRegion;
        }

        @Override
        public String getDownloadSetting() {
          return downloadSetting;
        }

        @Override
        public boolean canLoadSo() {
          return canLoadSo;
        }

        @Override
        public String getHadesSoPath() {
          return hadesSoPath;
        }

      };
      // If an instance already exists, the values parsed above are discarded.
      init(depend);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private String invokeFromNative(String action, String params) {
    return null;
  }

  public native void onEvent(String type, String event);

  /**
   * Hands the maximum concurrent download count and the capacity to DownloadComponentManager,
   * which creates the shared client.
   */
  private void createOKHttpDownloadClient(int maxDownloadCount, int capacity) {
    DownloadComponentManager.createDownloadClient(maxDownloadCount, capacity);
  }

  /**
   * Wraps the native handle in a connection object; the return type is Object, so the caller gets
   * no Java type.
   */
  private Object createOKHttpDownloadConnection(long handler) {
    return new OKHttpDownloadConnection(handler);
  }

  /**
   * Turns the JSON text into a JSONObject for depend. A parse error, or an exception thrown by
   * depend, is printed and swallowed, so nothing reaches the caller.
   */
  private void reportEvent(String type, String jsonObject) {
    try {
      JSONObject event = new JSONObject(jsonObject);
      depend.reportEvent(type, event);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the current network type as a single char from NetworkStatusUtils; the same char type
   * is used by notifyNetworkChange.
   */
  private char getNetworkType() {
    return NetworkStatusUtils.getNetworkType(appContext);
  }

  /**
   * Total bytes received since boot across all interfaces. An exception yields 0, while the
   * platform's -1 "unsupported" value is passed through unchanged.
   */
  private long getTotalRxBytes() {
    long value;
    try {
      value = TrafficStats.getTotalRxBytes();
    } catch (Throwable e) {
      value = 0;
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Takes Object so it can be called without an Android type; anything that is not a Context
   * throws ClassCastException here.
   */
  private static void selfInit(Object context, String dependStr) {
    // 回调到unityInitInstance
    unityInitInstance((Context)context, dependStr);
  }

  /**
   * Passes the calling thread's kernel thread id along with type, and returns the result
   * unchanged.
   */
  private int setCoreThread(int type) {
    return DefaultGameTurboInstance.SetBindCoreOperation(type, android.os.Process.myTid());
  }

  public native String optSetting(String appId, String params, int configId);
  public native boolean updateGlobalSetting(String params);
  private native void updateDeviceId(String deviceId);

  //global init
  private native int globalInit(String appId, String appPackage, String versionCode, String channelName, String deviceId, String currentPath, String defaultSavePath,
                                String downloadSetting, int serverRegion, String deviceBrand, String deviceModel, int osVersion);

  @Override
  public native void setLogPriority(int logPriority);

  @Override
  public native String getSdkVersion();

  private native String invoke(String action, String params);

  @Override
  public native int getDownloadId(String url, String savePath, String name, String md5);

  /**
   * Convenience overload that calls the full native version with timeout 0 and enable true.
   */
  @Override
  public void setThrottleNetSpeed(int id, int streamIndex) {
    setThrottleNetSpeed(id, streamIndex, 0, true);
  }

  @Override
  public native void setThrottleNetSpeed(int id, int streamIndex, int timeout, boolean enable);

  @Override
  public native void setOnlyWifi(int id, boolean enable);

  @Override
  public native boolean isDownloading(int id);


  /**
   * Raw native entry points. The public overloads below serialise a config to JSON and call these.
   */
  private native int create(String downloadOption);
  private native int createMulti(String downloadOption, boolean showNotification,  String notificationText, boolean isAutoResume);

  /**
   * A null config returns -1 without calling native code. Otherwise the listener is stored under
   * whatever id native returns, which replaces any listener already held for that id.
   */
  @Override
  public int create(DownloadConfig downloadConfig) {
    if (null == downloadConfig) {
      return -1;
    }
    int downloadId = create(downloadConfig.toJsonStr());

    IDownloadListener listener = downloadConfig.getDownloadListener();
    if (null != listener) {
      StateHolder.downloadListeners.put(downloadId, listener);
    }
    return downloadId;
  }

  /**
   * Records the sub task ids of a multi task.
   * @param parentId the parent id of sub tasks
   * @param subIds sub task ids joined by '_'
   */
  private void notifyMultiTaskId(int parentId, String subIds) {
    // Parses each non-empty piece as an int and maps it to the parent. For example, with parent 5,
    // "12_13_" gives subTaskParentIds {12→5, 13→5} and multiSubTaskIds {5→{12,13}}. A non-numeric
    // piece throws NumberFormatException.
    String[] split = subIds.split("_");
    HashSet<Integer> subIdSet = new HashSet<>();
    for (int i = 0; i< split.length;i++ ){
      if (!TextUtils.isEmpty(split[i])) {
        int subId = Integer.parseInt(split[i]);
        StateHolder.subTaskParentIds.put(subId,parentId);
        subIdSet.add(subId);
      }
    }
    // Empty input, or input with only separators, leaves multiSubTaskIds untouched. A second call
    // for the same parent replaces its set but keeps older sub-id mappings.
    if (!subIdSet.isEmpty()){
      StateHolder.multiSubTaskIds.put(parentId, subIdSet);
    }
  }

  /**
   * A null config or an empty list returns -1. Each DownloadConfig becomes one element of a JSON
   * array. Both kinds of listener are stored under the single parent id that native returns, and
   * any exception during encoding or the native call yields -1.
   */
  @Override
  public int create(DownloadMultiConfig config) {
    if (null == config) {
      return -1;
    }

    List<DownloadConfig> configList = config.getConfigList();
    if (configList.isEmpty()) {
      return -1;
    }

    try {
      JSONArray array = new JSONArray();
      for (int i = 0; i < configList.size(); i++) {
        array.put(configList.get(i).toJson());
      }
      int downloadId = createMulti(array.toString(), config.isShowNotification(), config.getNotificationName(), config.isAutoResume());
      IDownloadListener listener = config.getDownloadListener();
      if (null != listener) {
        StateHolder.downloadListeners.put(downloadId, listener);
      }

      IDownloadMultiListener multiListener = config.getDownloadMultiListener();
      if (null != multiListener) {
        StateHolder.multiDownloadListeners.put(downloadId, multiListener);
      }
      return downloadId;
    } catch (Throwable e) {
      e.printStackTrace();
      return -1;
    }
  }

  private native int download(String downloadOption);
  private native int downloadMulti(String downloadOption, boolean showNotification, String notificationName, boolean isAutoResume);

  /**
   * Same flow as create for a single config, but through the native download entry point.
   */
  @Override
  public int download(DownloadConfig downloadConfig) {
    if (null == downloadConfig) {
      return -1;
    }
    int downloadId = download(downloadConfig.toJsonStr());
    IDownloadListener listener = downloadConfig.getDownloadListener();
    if (null != listener) {
      StateHolder.downloadListeners.put(downloadId, listener);
    }
    return downloadId;
  }

  /**
   * Same flow as the multi create, but through the native downloadMulti entry point.
   */
  @Override
  public int downloadMulti(DownloadMultiConfig config) {
    if (null == config) {
      return -1;
    }

    List<DownloadConfig> configList = config.getConfigList();
    if (configList.isEmpty()) {
      return -1;
    }

    try {
      JSONArray array = new JSONArray();
      for (int i = 0; i < configList.size(); i++) {
        array.put(configList.get(i).toJson());
      }
      int downloadId = downloadMulti(array.toString(), config.isShowNotification(), config.getNotificationName(), config.isAutoResume());
      IDownloadListener listener = config.getDownloadListener();
      if (null != listener) {
        StateHolder.downloadListeners.put(downloadId, listener);
      }

      IDownloadMultiListener multiListener = config.getDownloadMultiListener();
      if (null != multiListener) {
        StateHolder.multiDownloadListeners.put(downloadId, multiListener);
      }
      return downloadId;
    } catch (Throwable e) {
      e.printStackTrace();
      return -1;
    }
  }

  @Override
  public native void start(int downloadId);
  @Override
  public native void pause(int downloadId);
  @Override
  public native void cancel(int downloadId, boolean clearFile);

  private native void notifyAppStatusChange(int status);


  private native String getDownloadInfoJson(int downloadId);
  private native String getDownloadMultiInfoJson(int downloadId);

  /**
   * Asks native code for a JSON snapshot and parses it with DownloadInfo.fromJson; the cached
   * StateHolder.downloadInfos entry is not read.
   */
  @Override
  public DownloadInfo getDownloadInfo(int downloadId) {
    final String downloadInfoJson = getDownloadInfoJson(downloadId);
    return DownloadInfo.fromJson(downloadInfoJson);
  }

  @Override
  public DownloadMultiInfo getDownloadMultiInfo(int downloadId) {
    final String downloadMultiInfoJson = getDownloadMultiInfoJson(downloadId);
    return DownloadMultiInfo.fromJson(downloadMultiInfoJson);
  }

  /**
   * Replaces any listener already stored for the id. ConcurrentHashMap rejects null values, so a
   * null listener throws NullPointerException.
   */
  @Override
  public void registerDownloadListener(int downloadId, IDownloadListener listener) {
    StateHolder.downloadListeners.put(downloadId, listener);
  }

  @Override
  public void registerDownloadMultiListener(int downloadId, IDownloadMultiListener listener) {
    StateHolder.multiDownloadListeners.put(downloadId, listener);
  }

  /**
   * Removing an id that has no listener does nothing. Notifications still appear for the id if
   * they are enabled.
   */
  @Override
  public void unRegisterDownloadListener(int downloadId) {
    StateHolder.downloadListeners.remove(downloadId);
  }

  @Override
  public void unRegisterDownloadMultiListener(int downloadId) {
    StateHolder.multiDownloadListeners.remove(downloadId);
  }

  // from native
  private void notifyDownloadStatusFromNative(int id, int status, long curBytes, int transientSpeed, long totalBytes) {
    // Keeps one cached DownloadInfo per id, created on the first callback and updated in place
    // afterwards. Only id, status, speed and byte counts are set here. For example, a first
    // callback (7, PROGRESS, 500, 100, 1000) creates an info with id 7, curBytes 500 and
    // totalBytes 1000.
    ConcurrentHashMap<Integer, DownloadInfo> downloadInfos = StateHolder.downloadInfos;
    DownloadInfo info = downloadInfos.get(id);
    if (info == null) {
      info = new DownloadInfo();
      info.setId(id);
      info.setStatus(status);
      downloadInfos.put(id, info);
    } else {
      info.setStatus(status);
    }
    info.setTransientSpeed(transientSpeed);
    info.setCurBytes(curBytes);
    info.setTotalBytes(totalBytes);
    dispatchDownloadStatus(id, status, info);
  }

  // from native
  private void notifyMultiDownloadStatusFromNative(int id, int status, long curBytes, int transientSpeed, long totalBytes) {
    // Multi-task counterpart of the method above, using the multiDownloadInfos cache and the multi
    // dispatch.
    ConcurrentHashMap<Integer, DownloadMultiInfo> downloadMultiInfos = StateHolder.multiDownloadInfos;
    DownloadMultiInfo info = downloadMultiInfos.get(id);
    if (info == null) {
      info = new DownloadMultiInfo();
      info.setId(id);
      info.setStatus(status);
      downloadMultiInfos.put(id, info);
    } else {
      info.setStatus(status);
    }
    info.setTransientSpeed(transientSpeed);
    info.setCurBytes(curBytes);
    info.setTotalBytes(totalBytes);
    dispatchMultiDownloadStatus(id, status, info);
  }


  /**
   * When no listener is registered under the id, the parent from notifyMultiTaskId is used. For
   * example, sub-task 12 mapped to parent 5 delivers 12's info to the listener registered on 5. If
   * there is neither a listener nor an enabled notification, nothing is posted.
   */
  public final void dispatchDownloadStatus(int id, int status, DownloadInfo info) {
    ConcurrentHashMap<Integer, IDownloadListener> listeners = StateHolder.downloadListeners;
    IDownloadListener downloadListener = listeners.get(id);
    // 如果没有监听器就看一下多任务监听器，看一下是哪个任务的子任务
    Integer parentId = null;
    if (downloadListener == null) {
      parentId = StateHolder.subTaskParentIds.get(id);
      if (parentId != null) {
        downloadListener = listeners.get(parentId);
      }
    }
    // Notifications need both the system setting and the per-task showNotification flag on the
    // info.
    boolean isNotificationEnable = DownloadNotificationManager.getInstance().areNotificationsEnabled(
            appContext) == true && info.isShowNotification();
    if (downloadListener != null || isNotificationEnable) {
      // 发送通知栏
      NotificationInfo notificationInfo=null;
      NotificationListener notificationListener = null;
      if (isNotificationEnable) {
        ConcurrentHashMap<Integer, NotificationInfo> notificationInfos = StateHolder.notificationInfos;
        notificationInfo = notificationInfos.get(id);
        if (notificationInfo == null) {
          notificationInfo = new NotificationInfo();
          notificationInfo.fileName = info.getFileName();
          // 单下载
          notificationInfo.bizType = 0;
          // 通知栏描述
          notificationInfo.notificationName = info.getNotificationName();
          notificationInfos.put(id, notificationInfo);
        }
        // Progress fields are copied on every callback, while the name fields are set only when
        // the entry is first created.
        notificationInfo.status = info.getStatus();
        notificationInfo.curBytes = info.getCurBytes();
        notificationInfo.totalBytes = info.getTotalBytes();
        // notificationListeners is a plain HashMap, not a concurrent one. Its get and put here run
        // on whatever thread native calls back on, so they hold its lock.
        HashMap<Integer, NotificationListener> notificationListeners = StateHolder.notificationListeners;
        synchronized (notificationListeners) {
          notificationListener = notificationListeners.get(id);
          if (notificationListener == null) {
            notificationListener = new NotificationListener(appContext, id);
            notificationListeners.put(id, notificationListener);
          }
        }
      }
      // 分发
      NotificationInfo finalNotificationInfo = notificationInfo;
      NotificationListener finalNotificationListener = notificationListener;
      IDownloadListener finalDownloadListener = downloadListener;
      Integer finalParentId = parentId;
      StateHolder.mainHandler.post(() -> dispatchToListeners(status, finalDownloadListener, info, finalNotificationListener, finalNotificationInfo, id, finalParentId));
    }
  }

  /**
   * Unlike the single-task path, there is no lookup through a parent, and the notification depends
   * only on the system setting, not on a flag in the info. bizType 2 marks the entry as a
   * multi-task notification.
   */
  public final void dispatchMultiDownloadStatus(int id, int status, DownloadMultiInfo info) {
    IDownloadMultiListener multiDLListener = StateHolder.multiDownloadListeners.get(id);
    boolean isNotificationEnable = DownloadNotificationManager.getInstance().areNotificationsEnabled(
            appContext) == true;

    if (multiDLListener != null || isNotificationEnable) {
      NotificationInfo notificationInfo=null;
      NotificationListener notificationListener = null;
      if (isNotificationEnable) {
        ConcurrentHashMap<Integer, NotificationInfo> notificationInfos = StateHolder.notificationInfos;
        notificationInfo = notificationInfos.get(id);
        if (notificationInfo == null) {
          notificationInfo = new NotificationInfo();
          notificationInfo.bizType = 2;
          // 通知栏描述
          notificationInfo.notificationName = info.getNotificationName();
          notificationInfos.put(id, notificationInfo);
        }
        notificationInfo.status = info.getStatus();
        notificationInfo.curBytes = info.getCurBytes();
        notificationInfo.totalBytes = info.getTotalBytes();
        HashMap<Integer, NotificationListener> notificationListeners = StateHolder.notificationListeners;
        synchronized (notificationListeners) {
          notificationListener = notificationListeners.get(id);
          if (notificationListener == null) {
            notificationListener = new NotificationListener(appContext, id);
            notificationListeners.put(id, notificationListener);
          }
        }
      }
      NotificationInfo finalNotificationInfo = notificationInfo;
      NotificationListener finalNotificationListener = notificationListener;
      // multiDLListener is never reassigned, so it is captured directly, with no copy.
      StateHolder.mainHandler.post(() -> dispatchToMultiListeners(status, multiDLListener, info, finalNotificationListener, finalNotificationInfo, id));
    }
  }


  public native void notifyNetworkChange(char networkType);

  public native String getProperty(int id, int flag, int processInChild);

  /**
   * Runs on the main thread. START starts the download service before any callback. SUCCEED and
   * CANCELED drop the cached info and notification info, so a later callback for the same id
   * starts from scratch, while PAUSED and FAILED keep them.
   */
  private void dispatchToMultiListeners(int status, IDownloadMultiListener multiDLListener, DownloadMultiInfo info, NotificationListener finalNotificationListener, NotificationInfo finalNotificationInfo, int id) {
    switch (status) {
      case DownloadStatus.START: {
        DownloadComponentManager.getDownloadServiceHandler().startService(appContext);
        if (null != multiDLListener) {
          multiDLListener.OnMultiStart(info);
        }
        if (finalNotificationListener != null) {
          finalNotificationListener.OnStart(finalNotificationInfo);
        }
        break;
      }
      case DownloadStatus.PROGRESS: {
        if (null != multiDLListener) {
          multiDLListener.OnMultiProgress(info);
        }
        if (finalNotificationListener != null) {
          finalNotificationListener.OnProgress(finalNotificationInfo);
        }
        break;
      }
      case DownloadStatus.SUCCEED: {
        if (null != multiDLListener) {
          multiDLListener.OnMultiSuccess(info);
        }
        if (finalNotificationListener != null) {
          finalNotificationListener.OnSuccess(finalNotificationInfo);
        }
        // 完成的时候安全删除
        StateHolder.multiDownloadInfos.remove(id);
        StateHolder.notificationInfos.remove(id);
        break;
      }
      case DownloadStatus.CANCELED: {
        // main loop
        if (null != info) {
          // The listener is removed before OnMultiCancel, but the reference captured for this call
          // is still invoked once.
          StateHolder.multiDownloadListeners.remove(info.getId());
        }
        if (null != multiDLListener) {
          multiDLListener.OnMultiCancel(info);
        }
        if (finalNotificationListener!=null) {
          finalNotificationListener.OnCancel(finalNotificationInfo);
        }
        StateHolder.multiDownloadInfos.remove(id);
        StateHolder.notificationInfos.remove(id);
        break;
      }
      case DownloadStatus.PAUSED: {
        if (null != multiDLListener) {
          multiDLListener.OnMultiPause(info);
        }
        if (finalNotificationListener!=null) {
          finalNotificationListener.OnPause(finalNotificationInfo);
        }
        break;
      }
      case DownloadStatus.FAILED: {
        if (null != multiDLListener) {
          multiDLListener.OnMultiFail(info);
        }
        if (finalNotificationListener!=null) {
          finalNotificationListener.OnFail(finalNotificationInfo);
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Runs on the main thread. PREPARE reaches only the task listener and then starts the download
   * service; it has no notification callback. Other statuses call the task listener first and then
   * the notification listener.
   */
  private void dispatchToListeners(int status, IDownloadListener downloadListener, DownloadInfo info, NotificationListener finalNotificationListener, NotificationInfo finalNotificationInfo, int id, Integer parentId) {
    switch (status) {
      case DownloadStatus.PREPARE: {
        if (null != downloadListener) {
          downloadListener.OnPrepare(info);
        }
        DownloadComponentManager.getDownloadServiceHandler().startService(appContext);
        break;
      }
      case DownloadStatus.START: {
        if (null != downloadListener) {
          downloadListener.OnStart(info);
        }
        if (finalNotificationListener != null) {
          finalNotificationListener.OnStart(finalNotificationInfo);
        }
        break;
      }
      case DownloadStatus.PROGRESS: {
        if (null != downloadListener) {
          downloadListener.OnProgress(info);
        }
        if (finalNotificationListener != null) {
          finalNotificationListener.OnProgress(finalNotificationInfo);
        }
        break;
      }
      case DownloadStatus.FAILED: {
        if (null != downloadListener) {
          downloadListener.OnFail(info);
        }
        if(null != finalNotificationListener) {
          finalNotificationListener.OnFail(finalNotificationInfo);
        }
        break;
      }
      case DownloadStatus.PAUSED: {
        if (null != downloadListener) {
          downloadListener.OnPause(info);
        }
        if(null != finalNotificationListener) {
          finalNotificationListener.OnPause(finalNotificationInfo);
        }
        break;
      }
      case DownloadStatus.CANCELED: {
        // 移除子id映射
        if (parentId != null) {
          // Tracks which sub-tasks are still alive. For parent 5 with {12,13}, cancelling 12
          // leaves {13} and keeps 5's listener; cancelling 13 empties the set and removes the
          // listener registered on 5.
          Set<Integer> subIds = StateHolder.multiSubTaskIds.get(parentId);
          if (subIds != null) {
            subIds.remove(id);
            // 如果置空了或者全部删除的就去掉监听
            if (subIds.isEmpty()) {
              StateHolder.downloadListeners.remove(parentId);
            }
          }
        }
        // main loop
        StateHolder.downloadListeners.remove(id);
        if (null != downloadListener) {
          downloadListener.OnCancel(info);
        }
        if (finalNotificationListener != null) {
          finalNotificationListener.OnCancel(finalNotificationInfo);
        }
        StateHolder.downloadInfos.remove(id);
        StateHolder.notificationInfos.remove(id);
        break;
      }
      // The listener registration is kept on success; only the cached info and notification info
      // for the id are removed.
      case DownloadStatus.SUCCEED: {
        if (null != downloadListener) {
          downloadListener.OnSuccess(info);
        }
        if(null != finalNotificationListener) {
          finalNotificationListener.OnSuccess(finalNotificationInfo);
        }
        // 完成的时候安全删除
        StateHolder.downloadInfos.remove(id);
        StateHolder.notificationInfos.remove(id);
        break;
      }
      default: {
        break;
      }
    }
  }

}
