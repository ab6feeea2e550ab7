/*
 * Wraps one SimpleProcessService and forwards each ISimpleProcessService call to it unchanged,
 * passing back whatever the delegate returns. Every forwarded call except indieInit is bracketed
 * by onProxyApiEnter and onProxyApiExit on the delegate's own moduleApiMonitor. Each bracket
 * carries a module tag, the interface name, the implementing class name, the method name, the
 * parameter type names in declaration order and the return type name. There is no try/finally, so
 * if the delegate throws, the exception propagates and the exit notification for that call is
 * never sent.
 */
package com.bytedance.ttgame.module.screenrecord.process.simple;

import android.content.Context;

import com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService;
import com.bytedance.ttgame.module.screenrecord.api.LightProcessInfo;
import com.bytedance.ttgame.module.screenrecord.api.SampleAddStickerCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleClipResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetType;
import com.bytedance.ttgame.module.screenrecord.api.SimpleOutputDirType;
import com.bytedance.ttgame.module.screenrecord.api.SimpleOutputInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleProcessCallback;

import java.util.List;

/**
 * Implements the interface by composition. Callers holding this object get monitored calls, while
 * the same underlying service stays reachable unmonitored through getProxy.
 */
public class Proxy__SimpleProcessService implements ISimpleProcessService {

  /**
   * Sole delegate and also the owner of the moduleApiMonitor used by every bracket below. In the
   * shown code it is assigned only in the constructor, so it is never null once construction
   * finishes.
   */
  private com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService proxy;

  /**
   * Builds its own delegate with the no-argument constructor, so each proxy instance wraps a
   * separate SimpleProcessService rather than sharing one.
   */
  public Proxy__SimpleProcessService() {
    proxy = new com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService();
  }

  /**
   * Returns the raw delegate typed as the interface; calls made through that reference bypass the
   * enter/exit notifications entirely.
   */
  public ISimpleProcessService getProxy() {
    return proxy;
  }

  @Override
  public void indieInit(Context context) {
    // Forwarded with no monitor calls, unlike every other method here, so indieInit never appears
    // in the monitor's enter/exit stream.
    proxy.indieInit(context);
  }

  @Override
  public SimpleAssetInfo assetInfoForType(SimpleAssetType type, String path) {
    // Descriptors are fully qualified type names held as plain strings, and the same pattern
    // repeats in every monitored method; a1, a2 follow the parameter order type, path.
    final String a1="com.bytedance.ttgame.module.screenrecord.api.SimpleAssetType";
    final String a2="java.lang.String";
    final String r="com.bytedance.ttgame.module.screenrecord.api.SimpleAssetInfo";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    // The module tag is identical in every method, so a monitor grouping by module sees all of
    // these calls as one bucket.
    final String module="screenrecord:impl:simple";
    String method="assetInfoForType";
    // mTypes is built fresh on each call and lists one entry per parameter; for this method it is
    // ["...SimpleAssetType", "java.lang.String"].
    String[] mTypes=new String[]{
        a1,a2,
    };
    // Enter is reported before the delegate runs, so time between the two notifications covers
    // only the delegate call, not the descriptor setup above.
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    SimpleAssetInfo result=proxy.assetInfoForType(type,path);
    // Reached only if assetInfoForType returns normally; the result is held in a local so exit can
    // be reported before returning it.
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public void clearOutputDir(Context context, SimpleOutputDirType type) {
    final String a1="android.content.Context";
    final String a2="com.bytedance.ttgame.module.screenrecord.api.SimpleOutputDirType";
    // Void methods still report a return descriptor, using the literal "void", so the monitor
    // always receives the same six arguments.
    final String r="void";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="clearOutputDir";
    String[] mTypes=new String[]{
        a1,a2,
    };
    // The delegate's clearOutputDir has no result to capture, so exit follows the call directly.
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    proxy.clearOutputDir(context,type);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
  }

  @Override
  public boolean deleteTaskWithId(String taskId) {
    final String a1="java.lang.String";
    // Primitive return types are spelled as their keyword, here "boolean", not as a wrapper class
    // name.
    final String r="boolean";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="deleteTaskWithId";
    String[] mTypes=new String[]{
        a1,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // The delegate's boolean is returned as is; the proxy adds no interpretation of true or false.
    boolean result=proxy.deleteTaskWithId(taskId);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String generatePreviewToken(LightProcessInfo inputInfo) {
    final String a1="com.bytedance.ttgame.module.screenrecord.api.LightProcessInfo";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="generatePreviewToken";
    String[] mTypes=new String[]{
        a1,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // Token produced by the delegate is passed back untouched; the proxy neither checks it for
    // null nor caches it.
    String result=proxy.generatePreviewToken(inputInfo);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public void init(Context context) {
    final String a1="android.content.Context";
    final String r="void";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    // Reported as "init"; the separate indieInit path above has no monitored counterpart, so only
    // this one is visible to the monitor.
    String method="init";
    String[] mTypes=new String[]{
        a1,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    proxy.init(context);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
  }

  @Override
  public String lightProcess(LightProcessInfo processInfo,
      SimpleProcessCallback processCallback) {
    final String a1="com.bytedance.ttgame.module.screenrecord.api.LightProcessInfo";
    final String a2="com.bytedance.ttgame.module.screenrecord.api.SimpleProcessCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    // Method name is shared with no overload, so mTypes of length two is enough to identify this
    // call.
    String method="lightProcess";
    String[] mTypes=new String[]{
        a1,a2,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // The callback object is handed straight to the delegate; the exit notification marks the
    // return of lightProcess, not any later invocation of the callback.
    String result=proxy.lightProcess(processInfo,processCallback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public boolean pauseTaskWithId(String taskId) {
    final String a1="java.lang.String";
    final String r="boolean";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    // pauseTaskWithId and resumeTaskWithId use identical descriptors apart from the method name,
    // which is what tells them apart in the monitor.
    String method="pauseTaskWithId";
    String[] mTypes=new String[]{
        a1,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // Same pass-through of the task id and boolean result as deleteTaskWithId; no id validation
    // happens here.
    boolean result=proxy.pauseTaskWithId(taskId);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public boolean resumeTaskWithId(String taskId) {
    final String a1="java.lang.String";
    final String r="boolean";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="resumeTaskWithId";
    String[] mTypes=new String[]{
        a1,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    boolean result=proxy.resumeTaskWithId(taskId);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String sampleClipVideo(String filePath, String outputFilePath, long outPoint,
      long inPoint, List timeRanges, SampleClipResultCallback callback) {
    final String a1="java.lang.String";
    final String a2="java.lang.String";
    // Both long parameters are recorded as "long"; outPoint is listed before inPoint because that
    // is the parameter order, and the delegate receives them in that same order.
    final String a3="long";
    final String a4="long";
    // The raw List parameter is recorded only as "java.util.List", so element types of timeRanges
    // never reach the monitor.
    final String a5="java.util.List";
    final String a6="com.bytedance.ttgame.module.screenrecord.api.SampleClipResultCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    // Three sampleClipVideo overloads share this name; the monitor can tell them apart only by
    // mTypes length and contents, 6 entries here, then 4 and 3.
    String method="sampleClipVideo";
    String[] mTypes=new String[]{
        a1,a2,a3,a4,a5,a6,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // Arguments are forwarded in declaration order, outPoint then inPoint, matching the delegate's
    // six-argument overload.
    String result=proxy.sampleClipVideo(filePath,outputFilePath,outPoint,inPoint,timeRanges,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String sampleClipVideo(String filePath, String outputFilePath, List timeRanges,
      SampleClipResultCallback callback) {
    final String a1="java.lang.String";
    final String a2="java.lang.String";
    final String a3="java.util.List";
    final String a4="com.bytedance.ttgame.module.screenrecord.api.SampleClipResultCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="sampleClipVideo";
    // Four entries: two paths, the List and the callback, distinguishing this overload from the
    // six- and three-argument forms.
    String[] mTypes=new String[]{
        a1,a2,a3,a4,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    String result=proxy.sampleClipVideo(filePath,outputFilePath,timeRanges,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String sampleClipVideo(String filePath, List timeRanges,
      SampleClipResultCallback callback) {
    final String a1="java.lang.String";
    final String a2="java.util.List";
    final String a3="com.bytedance.ttgame.module.screenrecord.api.SampleClipResultCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="sampleClipVideo";
    // Three entries with no output path, the shortest sampleClipVideo signature; e.g.
    // ["java.lang.String", "java.util.List", "...SampleClipResultCallback"].
    String[] mTypes=new String[]{
        a1,a2,a3,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    String result=proxy.sampleClipVideo(filePath,timeRanges,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String sampleProcessVideo(String filePath, String outputFilePath, long outPoint,
      long inPoint, List actions, SampleCutResultCallback callback) {
    final String a1="java.lang.String";
    final String a2="java.lang.String";
    final String a3="long";
    final String a4="long";
    // As with sampleClipVideo, the actions list is raw and logged only as "java.util.List", while
    // the callback type differs: SampleCutResultCallback.
    final String a5="java.util.List";
    final String a6="com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="sampleProcessVideo";
    String[] mTypes=new String[]{
        a1,a2,a3,a4,a5,a6,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // Six-argument call mirrors the clip variant, with actions in place of timeRanges; outPoint
    // still precedes inPoint.
    String result=proxy.sampleProcessVideo(filePath,outputFilePath,outPoint,inPoint,actions,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String sampleProcessVideo(String filePath, String outputFilePath, List actions,
      SampleCutResultCallback callback) {
    final String a1="java.lang.String";
    final String a2="java.lang.String";
    final String a3="java.util.List";
    final String a4="com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    // Overload resolution in the monitor again depends on mTypes, here four entries, since the
    // method name is the same as the neighbouring overloads.
    String method="sampleProcessVideo";
    String[] mTypes=new String[]{
        a1,a2,a3,a4,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    String result=proxy.sampleProcessVideo(filePath,outputFilePath,actions,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String sampleProcessVideo(String filePath, List actions, SampleCutResultCallback callback) {
    final String a1="java.lang.String";
    final String a2="java.util.List";
    final String a3="com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="sampleProcessVideo";
    String[] mTypes=new String[]{
        a1,a2,a3,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // The delegate is chosen by Java overload resolution on the three static argument types,
    // matching the descriptor list built just above.
    String result=proxy.sampleProcessVideo(filePath,actions,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public void setDebug(boolean debug) {
    // A boolean argument is described as "boolean", the same spelling used for boolean return
    // types elsewhere.
    final String a1="boolean";
    final String r="void";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="setDebug";
    String[] mTypes=new String[]{
        a1,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // The debug flag is passed straight through; any state it sets lives in the delegate, not in
    // this proxy.
    proxy.setDebug(debug);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
  }

  @Override
  public String simpleAddBGM(List bgmAssets, List videoAssets,
      SimpleOutputInfo outputInfo, SimpleProcessCallback callback) {
    final String a1="java.util.List";
    // Both list parameters share the descriptor "java.util.List", so only their position in mTypes
    // shows which entry is bgmAssets and which is videoAssets.
    final String a2="java.util.List";
    final String a3="com.bytedance.ttgame.module.screenrecord.api.SimpleOutputInfo";
    final String a4="com.bytedance.ttgame.module.screenrecord.api.SimpleProcessCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="simpleAddBGM";
    String[] mTypes=new String[]{
        a1,a2,a3,a4,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // Argument order bgmAssets, videoAssets, outputInfo, callback matches the descriptor order,
    // keeping the logged signature aligned with the actual call.
    String result=proxy.simpleAddBGM(bgmAssets,videoAssets,outputInfo,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String simpleAddSticker(String filePath, List stickerConfigs,
      SampleAddStickerCallback callback) {
    final String a1="java.lang.String";
    final String a2="java.util.List";
    final String a3="com.bytedance.ttgame.module.screenrecord.api.SampleAddStickerCallback";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="simpleAddSticker";
    // Three entries mark the overload without a position; the four-entry form below adds "int".
    String[] mTypes=new String[]{
        a1,a2,a3,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    String result=proxy.simpleAddSticker(filePath,stickerConfigs,callback);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }

  @Override
  public String simpleAddSticker(String filePath, List stickerConfigs,
      SampleAddStickerCallback callback, int position) {
    final String a1="java.lang.String";
    final String a2="java.util.List";
    final String a3="com.bytedance.ttgame.module.screenrecord.api.SampleAddStickerCallback";
    // The position parameter is a primitive int and is recorded with the keyword spelling, making
    // mTypes length four for this overload.
    final String a4="int";
    final String r="java.lang.String";
    final String con="com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
    final String i="com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService";
    final String module="screenrecord:impl:simple";
    String method="simpleAddSticker";
    String[] mTypes=new String[]{
        a1,a2,a3,a4,
    };
    proxy.moduleApiMonitor.onProxyApiEnter(module,i,con,method,mTypes,r);
    // Forwards position as the last argument, matching both the parameter order and the a4
    // descriptor.
    String result=proxy.simpleAddSticker(filePath,stickerConfigs,callback,position);
    proxy.moduleApiMonitor.onProxyApiExit(module,i,con,method,mTypes,r);
    return result;
  }
}
