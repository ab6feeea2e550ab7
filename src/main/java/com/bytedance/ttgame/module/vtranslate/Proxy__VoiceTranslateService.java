/*
 * Wraps one VoiceTranslateService and brackets each translation call with onProxyApiEnter and
 * onProxyApiExit on that service's own monitor. The descriptor passed to both hooks matches the
 * one the service passes to its own onApiEnter/onApiExit. A proxied call therefore reports proxy
 * enter, service enter, service exit and proxy exit, in that order.
 */
package com.bytedance.ttgame.module.vtranslate;

import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;

public class Proxy__VoiceTranslateService implements IVoiceTranslateService {
  /**
   * Created with the wrapper and never reassigned, so every call through this wrapper reaches the
   * same service and the same monitor.
   */
  private VoiceTranslateService proxy = new VoiceTranslateService();

  /**
   * Returns the wrapped instance itself, so calls made on it still reach onApiEnter/onApiExit but
   * skip the proxy-level hooks.
   */
  public IVoiceTranslateService getProxy() {
    return proxy;
  }

  /**
   * Exit is reported only after the delegate returns normally, and an exception from it skips
   * onProxyApiExit. The delegate only enqueues its request, so exit fires before the listener
   * hears back.
   */
  public void translate(String voiceId, IVoiceTranslateListener listener) {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
    proxy.translate(voiceId, listener);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
  }

  /**
   * The three-entry type array is the only thing that separates this descriptor from the
   * two-argument overload above.
   */
  public void translate(String voiceId, String language, IVoiceTranslateListener listener) {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
    proxy.translate(voiceId, language, listener);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
  }

  /**
   * All five arguments pass through unchanged, including null or empty ones, which the delegate
   * checks or replaces with defaults.
   */
  public void translateLocalVoice(String voiceFilePath, String voiceLanguage, String voiceRegion, String textLanguage,
                                  IVoiceTranslateListener listener) {
    proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
    proxy.translateLocalVoice(voiceFilePath, voiceLanguage, voiceRegion, textLanguage, listener);
    proxy.moduleApiMonitor.onProxyApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
  }
}
