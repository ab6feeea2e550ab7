/*
 * Forwards each IReplayDownloadService call to a ReplayDownloadService created with the proxy, and
 * reports the call to that service's moduleApiMonitor just before and just after delegating. Both
 * reports carry the same fixed module tag, interface and implementation class names, method name,
 * parameter type names and return type name. getProxy hands out the wrapped service itself, so
 * calls made on it bypass these reports.
 */
package com.bytedance.ttgame.module.screenrecord;

import android.content.Context;

import com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService;
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;

public class Proxy__ReplayDownloadService implements IReplayDownloadService {
  /**
   * One wrapped service per proxy object, created at construction and used for every forwarded
   * call and monitor report.
   */
  private ReplayDownloadService proxy = new ReplayDownloadService();
  public IReplayDownloadService getProxy() {return proxy;}

  public boolean isSupportDownload() {
    proxy.moduleApiMonitor.onProxyApiEnter(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService",
             "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService",
             "isSupportDownload",
            new String[]{},
           "boolean");
    // The result is held in a local so the exit report runs after the delegate returns; if the
    // delegate throws, onProxyApiExit is not reached.
    boolean res = proxy.isSupportDownload();
    proxy.moduleApiMonitor.onProxyApiExit(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService",
             "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService",
             "isSupportDownload",
            new String[]{},
           "boolean");
    return res;
  }
  public IVideoDownloadHandler obtainHandler(android.content.Context context,VideoFileInfo info) {
    proxy.moduleApiMonitor.onProxyApiEnter(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService",
             "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService",
             "obtainHandler",
            new String[]{"android.content.Context","com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"},
           "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");
    // Context and file info are passed through unchanged, and the handler returned is exactly what
    // the wrapped service produced.
    com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler res = proxy.obtainHandler(context,
          info);
    proxy.moduleApiMonitor.onProxyApiExit(
             "screenrecord:impl:DEFAULT",
             "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService",
             "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService",
             "obtainHandler",
            new String[]{"android.content.Context","com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"},
           "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler");
    return res;
  }
}
