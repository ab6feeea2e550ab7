/*
 * Forwards every IVoiceMessageService call to one VoiceMessageService created with this wrapper,
 * and reports each call to that service's moduleApiMonitor just before and just after the delegate
 * runs. Each report names the module, the interface, the implementation class, the method, its
 * parameter type names and its return type, so the monitor can tell calls apart. Arguments pass
 * through unchanged. The wrapper keeps no state beyond the delegate.
 */
package com.bytedance.ttgame.module.voice;

import android.app.Activity;

import com.bytedance.ttgame.module.voice.api.IUploadVoiceListener;
import com.bytedance.ttgame.module.voice.api.IVoiceMessageService;
import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;

import java.util.List;

public class Proxy__VoiceMessageService implements IVoiceMessageService {
  /**
   * Created eagerly with the wrapper and never replaced, so every call through one wrapper reaches
   * the same service instance and its state.
   */
  private VoiceMessageService proxy = new VoiceMessageService();

  /**
   * Hands out the bare delegate, so code holding it bypasses the enter and exit reports.
   */
  public IVoiceMessageService getProxy() {
    return proxy;
  }

  @Override
  public void beginRecord() {
    // The identifying strings are repeated literally in each enter and exit call, so renaming the
    // module, interface or implementation means editing every pair in this class.
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","beginRecord",new String[]{},"void");
    // The exit report runs only when the delegate returns normally; an exception skips it and
    // leaves an enter report with no matching exit.
    proxy.beginRecord();
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","beginRecord",new String[]{},"void");
  }

  @Override
  public void beginRecord(String first, String second) {
    // The parameter-type array is what separates this overload from the no-argument beginRecord in
    // the reports, since both carry the same method name.
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","beginRecord",new String[]{"java.lang.String","java.lang.String"},"void");
    // Both strings are handed on as given, with no null or empty check here.
    proxy.beginRecord(first, second);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","beginRecord",new String[]{"java.lang.String","java.lang.String"},"void");
  }

  @Override
  public void cancelRecord() {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","cancelRecord",new String[]{},"void");
    proxy.cancelRecord();
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","cancelRecord",new String[]{},"void");
  }

  @Override
  public void endRecordAndUpload() {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","endRecordAndUpload",new String[]{},"void");
    // The exit report marks the return of the delegate call, not necessarily the end of any upload
    // that call starts.
    proxy.endRecordAndUpload();
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","endRecordAndUpload",new String[]{},"void");
  }

  @Override
  public void endRecordWithoutUpload() {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","endRecordWithoutUpload",new String[]{},"void");
    proxy.endRecordWithoutUpload();
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","endRecordWithoutUpload",new String[]{},"void");
  }

  @Override
  public void fetchVoiceLocalPathByVid(String vid) {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","fetchVoiceLocalPathByVid",new String[]{"java.lang.String"},"void");
    // The method is void, so whatever path the delegate obtains is not passed back through this
    // call.
    proxy.fetchVoiceLocalPathByVid(vid);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","fetchVoiceLocalPathByVid",new String[]{"java.lang.String"},"void");
  }

  @Override
  public void initWithConfig(Activity activity, VoiceMessageConfig config) {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","initWithConfig",new String[]{"android.app.Activity","com.bytedance.ttgame.module.voice.api.VoiceMessageConfig"},"void");
    // The activity and config go to the delegate as given, and the wrapper keeps no reference to
    // either.
    proxy.initWithConfig(activity, config);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","initWithConfig",new String[]{"android.app.Activity","com.bytedance.ttgame.module.voice.api.VoiceMessageConfig"},"void");
  }

  @Override
  public void play(String vid) {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","play",new String[]{"java.lang.String"},"void");
    proxy.play(vid);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","play",new String[]{"java.lang.String"},"void");
  }

  @Override
  public void play(List list) {
    // The raw List type matches the interface, so elements pass through unchecked. The report
    // records the parameter as java.util.List, which tells this play apart from play(String).
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","play",new String[]{"java.util.List"},"void");
    proxy.play(list);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","play",new String[]{"java.util.List"},"void");
  }

  @Override
  public void release() {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","release",new String[]{},"void");
    // After release the same delegate stays in place because the wrapper never recreates it, so
    // later calls still reach that instance.
    proxy.release();
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","release",new String[]{},"void");
  }

  @Override
  public void stop() {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","stop",new String[]{},"void");
    proxy.stop();
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","stop",new String[]{},"void");
  }

  @Override
  public void uploadAudioFile(String path, IUploadVoiceListener listener) {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","uploadAudioFile",new String[]{"java.lang.String","com.bytedance.ttgame.module.voice.api.IUploadVoiceListener"},"void");
    // The listener is forwarded untouched, so any callbacks on it come from the delegate, not from
    // this wrapper.
    proxy.uploadAudioFile(path, listener);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT","com.bytedance.ttgame.module.voice.api.IVoiceMessageService","com.bytedance.ttgame.module.voice.VoiceMessageService","uploadAudioFile",new String[]{"java.lang.String","com.bytedance.ttgame.module.voice.api.IUploadVoiceListener"},"void");
  }
}
