/*
 * Wraps a ScreenRecordService so that each IScreenRecordService call is reported to that service's
 * moduleApiMonitor both before and after it runs. Every interface method here does the same three
 * steps: it reports entry, forwards the arguments unchanged to the wrapped instance, then reports
 * exit and returns whatever the wrapped call returned. Each report carries the same module tag,
 * the interface's fully qualified name and the implementation class's name, followed by the method
 * name, an array of parameter type names and the return type name. The only shared state is the
 * single wrapped service that the proxy field holds, and the monitor is read from it on every
 * call.
 */
package com.bytedance.ttgame.module.screenrecord;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback;
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig;
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback;
import com.bytedance.ttgame.module.screenrecord.api.RecordConfig;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds no behaviour of its own; callers that hold this type instead of ScreenRecordService get the
 * same results plus the enter and exit reports. Because every method reads
 * this.proxy.moduleApiMonitor, a wrapped service whose monitor field is not set would fail on the
 * entry report, before the real work starts.
 */
public class Proxy__ScreenRecordService implements IScreenRecordService {

  /**
   * Created when the wrapper is constructed, and never reassigned in this class, so each wrapper
   * owns exactly one service instance and all calls on that wrapper reach the same one. Any state
   * the service builds up, such as what init or sdkInit set, stays with this instance and is not
   * shared with a ScreenRecordService created elsewhere.
   */
  private ScreenRecordService proxy = new ScreenRecordService();

  /**
   * Hands out the wrapped service itself, not this wrapper; calls made on the returned object go
   * straight to ScreenRecordService and produce no onProxyApiEnter or onProxyApiExit reports.
   */
  public IScreenRecordService getProxy() {
    return this.proxy;
  }

  /**
   * Shows the pattern every method below repeats: report entry, forward the call, report exit. For
   * a callback-based method like this one, the exit report marks the moment the delegate call
   * returns, which need not be when the callback is delivered.
   */
  @Override public void calculateCacheSize(ICalculateCacheCallback callback) {
    // The arguments are, in order, the module tag, the interface name, the implementation class
    // name, the method name, the parameter type names and the return type name; the parameter
    // array lists the declared types, not the runtime classes of the arguments passed.
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "calculateCacheSize", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback"}, "void");
    this.proxy.calculateCacheSize(callback);
    // Reached only if the delegate call returns normally; if calculateCacheSize throws, the
    // exception leaves this method at the line above, so the monitor sees an entry with no
    // matching exit.
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "calculateCacheSize", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback"}, "void");
  }

  /**
   * A method with no parameters reports an empty array, not null, so anything reading the monitor
   * data can treat every signature as a list of zero or more type names.
   */
  @Override public void clearCache() {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "clearCache", new String[]{}, "void");
    this.proxy.clearCache();
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "clearCache", new String[]{}, "void");
  }

  /**
   * Reports "boolean" as the return type and passes the path string through as given, including
   * null or empty values, with no check here.
   */
  @Override public boolean deleteLocalFile(String path) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteLocalFile", new String[]{"java.lang.String"}, "boolean");
    // The result is held in a local so the exit report can be sent after the delegate finishes but
    // before the value goes back to the caller; returning the call directly would skip the exit
    // report.
    boolean result = this.proxy.deleteLocalFile(path);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteLocalFile", new String[]{"java.lang.String"}, "boolean");
    // Returns the delegate's value unchanged; the monitor calls do not alter it.
    return result;
  }

  /**
   * Forwards the task id unchanged and returns the delegate's boolean after the exit report, in
   * the same order as deleteLocalFile.
   */
  @Override public boolean deleteTaskWithId(String taskId) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteTaskWithId", new String[]{"java.lang.String"}, "boolean");
    boolean result = this.proxy.deleteTaskWithId(taskId);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteTaskWithId", new String[]{"java.lang.String"}, "boolean");
    return result;
  }

  /**
   * The raw Map is passed through without copying or checking, so the delegate sees the caller's
   * own map object; its type is reported as "java.util.Map" whatever entries it holds.
   */
  @Override public void deleteVideoRecord(Context context, Map map,
      DeleteVideoRecordCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteVideoRecord", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback"}, "void");
    // Only the delegate decides when the callback runs; this wrapper neither invokes nor wraps it.
    this.proxy.deleteVideoRecord(context, map, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "deleteVideoRecord", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback"}, "void");
  }

  /**
   * Takes just a callback and returns nothing, so the exit report only records that the delegate
   * call returned, not how the download ended.
   */
  @Override public void downloadMaterial(IDownloadMaterialCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "downloadMaterial", new String[]{"com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback"}, "void");
    this.proxy.downloadMaterial(callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "downloadMaterial", new String[]{"com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback"}, "void");
  }

  /**
   * The Context argument is reported as "android.content.Context", its declared type, even when an
   * Activity or Application is passed in.
   */
  @Override public boolean enableAudioRealTime(Context context) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "enableAudioRealTime", new String[]{"android.content.Context"}, "boolean");
    boolean result = this.proxy.enableAudioRealTime(context);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "enableAudioRealTime", new String[]{"android.content.Context"}, "boolean");
    return result;
  }

  /**
   * A primitive return type is reported by its keyword, here "long", not as a wrapper class name.
   */
  @Override public long fetchCurrentRecordingTimestamp() {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchCurrentRecordingTimestamp", new String[]{}, "long");
    // Kept in a primitive local so the exit report fires before the value is returned, with no
    // boxing.
    long result = this.proxy.fetchCurrentRecordingTimestamp();
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchCurrentRecordingTimestamp", new String[]{}, "long");
    return result;
  }

  /**
   * Returns a raw List; the return descriptor is "java.util.List" with no element type, since
   * generics do not appear in the raw signature.
   */
  @Override public List fetchLastPendingHighlightVideos(Application application,
      PostProcessCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchLastPendingHighlightVideos", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "java.util.List");
    // The list object comes from the delegate as is and is handed to the caller after the exit
    // report, so changes the caller makes to it are made to the object the delegate returned.
    List result = this.proxy.fetchLastPendingHighlightVideos(application, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchLastPendingHighlightVideos", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "java.util.List");
    return result;
  }

  /**
   * Same shape as deleteVideoRecord: a context, a raw map and a callback, forwarded as given.
   */
  @Override public void fetchUserVideoList(Context context, Map map,
      FetchMarketingCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchUserVideoList", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback"}, "void");
    this.proxy.fetchUserVideoList(context, map, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "fetchUserVideoList", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback"}, "void");
  }

  /**
   * Returns the delegate's String, which may be null if the delegate returns null; nothing here
   * substitutes a default.
   */
  @Override public String generateHighlightTask(ProcessConfig config) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "generateHighlightTask", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ProcessConfig"}, "java.lang.String");
    // Captured before the exit report so the report still comes before control returns to the
    // caller.
    String result = this.proxy.generateHighlightTask(config);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "generateHighlightTask", new String[]{"com.bytedance.ttgame.module.screenrecord.api.ProcessConfig"}, "java.lang.String");
    return result;
  }

  /**
   * Forwards an id and a callback; any lookup failure is for the delegate to report through the
   * callback or by throwing.
   */
  @Override public void getRecordSourceVideo(String id, GetRecordVideoCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getRecordSourceVideo", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"}, "void");
    this.proxy.getRecordSourceVideo(id, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getRecordSourceVideo", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"}, "void");
  }

  /**
   * A String-to-String lookup; the reported signature is one "java.lang.String" parameter and a
   * "java.lang.String" return.
   */
  @Override public String getReplayTrackIdForTask(String taskId) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getReplayTrackIdForTask", new String[]{"java.lang.String"}, "java.lang.String");
    String result = this.proxy.getReplayTrackIdForTask(taskId);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getReplayTrackIdForTask", new String[]{"java.lang.String"}, "java.lang.String");
    return result;
  }

  /**
   * The FuncType value is forwarded unchanged and reported by its fully qualified type name in the
   * parameter array.
   */
  @Override public void getWebTraffic(String id, FuncType type,
      WebTrafficCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getWebTraffic", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.FuncType", "com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback"}, "void");
    this.proxy.getWebTraffic(id, type, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "getWebTraffic", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.FuncType", "com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback"}, "void");
  }

  /**
   * Despite the name, this returns void; any answer reaches the caller through the
   * QueryKeyMomentCallback, not as a return value.
   */
  @Override public void hasKeyMoment(String id, QueryKeyMomentCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "hasKeyMoment", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback"}, "void");
    this.proxy.hasKeyMoment(id, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "hasKeyMoment", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback"}, "void");
  }

  /**
   * Forwards the context to the delegate's init; this wrapper does not track whether init or
   * sdkInit was called, so any required order between them is left to the callers and the
   * delegate.
   */
  @Override public void init(Context context) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "init", new String[]{"android.content.Context"}, "void");
    // Runs between the entry and exit reports like every other delegate call, so any time spent on
    // setup here falls inside that pair.
    this.proxy.init(context);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "init", new String[]{"android.content.Context"}, "void");
  }

  /**
   * Returns the delegate's boolean for the given context after the exit report.
   */
  @Override public boolean isAudioHookEnable(Context context) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isAudioHookEnable", new String[]{"android.content.Context"}, "boolean");
    boolean result = this.proxy.isAudioHookEnable(context);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isAudioHookEnable", new String[]{"android.content.Context"}, "boolean");
    return result;
  }

  /**
   * A no-argument query, so an empty parameter array is reported along with the "boolean" return
   * type.
   */
  @Override public boolean isSupportInnerRecord() {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupportInnerRecord", new String[]{}, "boolean");
    boolean result = this.proxy.isSupportInnerRecord();
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupportInnerRecord", new String[]{}, "boolean");
    return result;
  }

  /**
   * The parameter type is reported as "android.app.Activity", the declared type of this overload's
   * argument.
   */
  @Override public boolean isSupported(Activity activity) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupported", new String[]{"android.app.Activity"}, "boolean");
    boolean result = this.proxy.isSupported(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "isSupported", new String[]{"android.app.Activity"}, "boolean");
    return result;
  }

  /**
   * For a return of interface type, the full interface name is reported as the return type,
   * whatever class the delegate's handler object actually has.
   */
  @Override public IVideoDownloadHandler obtainDownloadHandler(Application application,
      VideoFileInfo info) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "obtainDownloadHandler", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"}, "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");
    // The handler object is passed back to the caller after the exit report; this wrapper does not
    // wrap the handler, so calls on it are not reported to the monitor.
    IVideoDownloadHandler result = this.proxy.obtainDownloadHandler(application, info);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "obtainDownloadHandler", new String[]{"android.app.Application", "com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"}, "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");
    return result;
  }

  /**
   * Pause, resume and delete by task id all share this shape: one String in, the delegate's
   * boolean out, reported around the call.
   */
  @Override public boolean pauseTaskWithId(String taskId) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "pauseTaskWithId", new String[]{"java.lang.String"}, "boolean");
    boolean result = this.proxy.pauseTaskWithId(taskId);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "pauseTaskWithId", new String[]{"java.lang.String"}, "boolean");
    return result;
  }

  /**
   * The callback is passed to the delegate as is; progress or completion is delivered by the
   * delegate, not by this wrapper.
   */
  @Override public void postRecordProcess(String id, PostProcessCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "postRecordProcess", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "void");
    this.proxy.postRecordProcess(id, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "postRecordProcess", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback"}, "void");
  }

  /**
   * Takes the activity and callback; whatever preparation the delegate does runs inside the entry
   * and exit reports.
   */
  @Override public void prepare(Activity activity, ScreenRecordCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "prepare", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback"}, "void");
    this.proxy.prepare(activity, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "prepare", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback"}, "void");
  }

  /**
   * The IProgressCallback is forwarded unchanged; repeated progress updates, if any, come from the
   * delegate and not through the monitor.
   */
  @Override public void queryVideoProgress(String id, IProgressCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "queryVideoProgress", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.IProgressCallback"}, "void");
    this.proxy.queryVideoProgress(id, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "queryVideoProgress", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.IProgressCallback"}, "void");
  }

  /**
   * Forwards only the callback; the result arrives through INeedUpdateCallback, not as a return
   * value.
   */
  @Override public void requestNeedUpdate(INeedUpdateCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "requestNeedUpdate", new String[]{"com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback"}, "void");
    this.proxy.requestNeedUpdate(callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "requestNeedUpdate", new String[]{"com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback"}, "void");
  }

  /**
   * Mirrors pauseTaskWithId, reporting "resumeTaskWithId" as the method name with the same
   * parameter and return type names.
   */
  @Override public boolean resumeTaskWithId(String taskId) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "resumeTaskWithId", new String[]{"java.lang.String"}, "boolean");
    boolean result = this.proxy.resumeTaskWithId(taskId);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "resumeTaskWithId", new String[]{"java.lang.String"}, "boolean");
    return result;
  }

  /**
   * Takes an id, a raw List and a callback, and also returns a String; both the returned value and
   * the callback come from the delegate.
   */
  @Override public String sampleProcessVideo(String id, List list,
      SampleCutResultCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "sampleProcessVideo", new String[]{"java.lang.String", "java.util.List", "com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback"}, "java.lang.String");
    // The list is forwarded as the same object, so the delegate sees any later changes the caller
    // makes to it.
    String result = this.proxy.sampleProcessVideo(id, list, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "sampleProcessVideo", new String[]{"java.lang.String", "java.util.List", "com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback"}, "java.lang.String");
    return result;
  }

  /**
   * Forwards the id and SaveToServerCallback; upload results go to the callback, not back through
   * this method.
   */
  @Override public void saveToServer(String id, SaveToServerCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "saveToServer", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");
    this.proxy.saveToServer(id, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "saveToServer", new String[]{"java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback"}, "void");
  }

  /**
   * Forwarded separately from init and reported under its own method name "sdkInit", so the
   * monitor can tell the two calls apart.
   */
  @Override public void sdkInit(Context context) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "sdkInit", new String[]{"android.content.Context"}, "void");
    this.proxy.sdkInit(context);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "sdkInit", new String[]{"android.content.Context"}, "void");
  }

  /**
   * The int is reported as "int", the primitive keyword, and is passed to the delegate unchanged
   * without any range check here.
   */
  @Override public boolean setUploadMaxSpeed(int maxSpeed, String id) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setUploadMaxSpeed", new String[]{"int", "java.lang.String"}, "boolean");
    boolean result = this.proxy.setUploadMaxSpeed(maxSpeed, id);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setUploadMaxSpeed", new String[]{"int", "java.lang.String"}, "boolean");
    return result;
  }

  /**
   * The boolean setting is passed straight through; this wrapper keeps no copy of it, so later
   * reads depend only on the delegate.
   */
  @Override public void setUsingInnerRecord(boolean usingInnerRecord) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setUsingInnerRecord", new String[]{"boolean"}, "void");
    this.proxy.setUsingInnerRecord(usingInnerRecord);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "setUsingInnerRecord", new String[]{"boolean"}, "void");
  }

  /**
   * Returns the delegate's boolean, reported with an empty parameter array like the other
   * no-argument queries.
   */
  @Override public boolean shareBehindEnable() {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareBehindEnable", new String[]{}, "boolean");
    boolean result = this.proxy.shareBehindEnable();
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareBehindEnable", new String[]{}, "boolean");
    return result;
  }

  /**
   * The eight parameter type names in the report follow the declared order exactly, so a parameter
   * added or reordered in the signature has to be matched in both the entry and exit arrays.
   */
  @Override public void shareVideo(Activity activity, String first, String second, String third,
      int number, String fourth, ArrayList list, TTShareEventCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideo", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "int", "java.lang.String", "java.util.ArrayList", "com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");
    // All eight arguments go to the delegate in the same positions, including the int and the raw
    // ArrayList, with no conversion.
    this.proxy.shareVideo(activity, first, second, third, number, fourth, list, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideo", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "int", "java.lang.String", "java.util.ArrayList", "com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");
  }

  /**
   * Like shareVideo but with a fifth String and a boolean flag, giving ten parameter names in each
   * report.
   */
  @Override public void shareVideoBehind(Activity activity, String first, String second,
      String third, int number, String fourth, String fifth, ArrayList list, boolean flag,
      TTShareEventCallback callback) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideoBehind", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "int", "java.lang.String", "java.lang.String", "java.util.ArrayList", "boolean", "com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");
    // Argument order here must stay in step with the ten-entry type arrays in the entry and exit
    // reports, or the monitor data will not match the call.
    this.proxy.shareVideoBehind(activity, first, second, third, number, fourth, fifth, list, flag, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "shareVideoBehind", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "int", "java.lang.String", "java.lang.String", "java.util.ArrayList", "boolean", "com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"}, "void");
  }

  /**
   * Passes the RecordConfig through and returns the delegate's String, the same way as
   * generateHighlightTask.
   */
  @Override public String startScreenRecord(RecordConfig config) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "startScreenRecord", new String[]{"com.bytedance.ttgame.module.screenrecord.api.RecordConfig"}, "java.lang.String");
    // Held in a local so the exit report happens before the String is returned.
    String result = this.proxy.startScreenRecord(config);
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "startScreenRecord", new String[]{"com.bytedance.ttgame.module.screenrecord.api.RecordConfig"}, "java.lang.String");
    return result;
  }

  /**
   * Takes no arguments and returns nothing; the exit report fires once the delegate's stop call
   * returns and does not reflect any work the delegate continues afterwards.
   */
  @Override public void stopScreenRecord() {
    this.proxy.moduleApiMonitor.onProxyApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "stopScreenRecord", new String[]{}, "void");
    this.proxy.stopScreenRecord();
    this.proxy.moduleApiMonitor.onProxyApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.ScreenRecordService", "stopScreenRecord", new String[]{}, "void");
  }
}
