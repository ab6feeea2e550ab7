/*
 * Wraps a ReplayShareService and forwards each IReplayShareService call to it unchanged,
 * bracketing every call with onProxyApiEnter and onProxyApiExit reports to the wrapped service's
 * moduleApiMonitor. Each report identifies the call by a fixed module tag, the interface and
 * implementation class names, the method name, the parameter type names in declaration order and
 * the return type name. The exit report follows the delegate's return, so a throwing delegate
 * leaves an enter report with no matching exit. getProxy returns the wrapped service, and calls
 * made directly on it are not reported.
 */
package com.bytedance.ttgame.module.screenrecord;

import android.app.Activity;

import com.bytedance.ttgame.module.screenrecord.api.IReplayShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;

import java.util.ArrayList;

public class Proxy__ReplayShareService implements IReplayShareService {
  /**
   * Created together with the proxy and never replaced, so every forwarded call and both monitor
   * reports use this one instance.
   */
  private ReplayShareService proxy = new ReplayShareService();
  public IReplayShareService getProxy() {return proxy;}

  public boolean shareBehindEnable() {
    proxy.moduleApiMonitor.onProxyApiEnter(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayShareService",
             "com.bytedance.ttgame.module.screenrecord.ReplayShareService",
             "shareBehindEnable",
            new String[]{},
           "boolean");
    // The flag is captured first so the exit report is sent before it is returned to the caller.
    boolean res = proxy.shareBehindEnable();
    proxy.moduleApiMonitor.onProxyApiExit(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayShareService",
             "com.bytedance.ttgame.module.screenrecord.ReplayShareService",
             "shareBehindEnable",
            new String[]{},
           "boolean");
    return res;
  }
  public void shareVideo(android.app.Activity activity,java.lang.String shareTitle,
      java.lang.String shareDesc,java.lang.String path,int platform,
      java.lang.String gameUserId,
      java.util.ArrayList cover,
      com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback callback) {
    // The type-name array mirrors the eight declared parameters in order, including the raw
    // ArrayList and the primitive int, and is repeated verbatim in the exit report.
    proxy.moduleApiMonitor.onProxyApiEnter(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayShareService",
             "com.bytedance.ttgame.module.screenrecord.ReplayShareService",
             "shareVideo",
            new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.util.ArrayList","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"},
           "void");
    proxy.shareVideo(activity,
          shareTitle,
          shareDesc,
          path,
          platform,
          gameUserId,
          cover,
          callback);
    proxy.moduleApiMonitor.onProxyApiExit(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayShareService",
             "com.bytedance.ttgame.module.screenrecord.ReplayShareService",
             "shareVideo",
            new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.util.ArrayList","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"},
           "void");

  }
  /**
   * Like shareVideo but with extra share text, a flip image path and a clear flag; the ten
   * arguments reach the wrapped service in the order they arrive.
   */
  public void shareVideoBehind(android.app.Activity activity,
      java.lang.String shareTitle,java.lang.String shareDesc,
      java.lang.String path,int platform,java.lang.String shareText,
      java.lang.String flipImagePath,java.util.ArrayList cover,boolean clear,
      com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayShareService",
             "com.bytedance.ttgame.module.screenrecord.ReplayShareService",
             "shareVideoBehind",
            new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.lang.String","java.util.ArrayList","boolean","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"},
           "void");
    proxy.shareVideoBehind(activity,
          shareTitle,
          shareDesc,
          path,
          platform,
          shareText,
          flipImagePath,
          cover,
          clear,
          callback);
    // Sent only after shareVideoBehind returns normally, with the same ten type names as the enter
    // report.
    proxy.moduleApiMonitor.onProxyApiExit(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayShareService",
             "com.bytedance.ttgame.module.screenrecord.ReplayShareService",
             "shareVideoBehind",
            new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.lang.String","java.util.ArrayList","boolean","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"},
           "void");

  }
}
