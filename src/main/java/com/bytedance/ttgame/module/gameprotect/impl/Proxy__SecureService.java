/*
 * Wraps a SecureService so each ISecureService call made through this class is reported to that
 * service's moduleApiMonitor before and after the real work. Every interface method follows the
 * same three steps. First it calls onProxyApiEnter with a fixed module string, the interface and
 * implementation class names, the method name, the parameter type names and the return type name.
 * Then it forwards the arguments unchanged to the wrapped SecureService. Finally it calls
 * onProxyApiExit with the identical descriptor and returns the delegate's result. The single
 * SecureService built in the constructor is the only shared state.
 */
package com.bytedance.ttgame.module.gameprotect.impl;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;

public class Proxy__SecureService implements ISecureService {
  /**
   * Every call is forwarded to this implementation, and its moduleApiMonitor field receives the
   * enter and exit events. A null monitor would make every interface method throw before the
   * delegate is reached.
   */
  private SecureService proxy;

  /**
   * Each proxy creates and holds its own separate SecureService instance rather than receiving one
   * from outside.
   */
  public Proxy__SecureService() {
    proxy = new SecureService();
  }

  /**
   * Returns the wrapped SecureService itself, not this wrapper. Calls made on the returned object
   * go straight to the implementation and skip the enter and exit notifications.
   */
  public ISecureService getProxy() {
    return proxy;
  }

  @Override public boolean canShowVisitor() {
    // The descriptor names the call: the module label, the interface, the implementing class, the
    // method name, an empty parameter-type array because canShowVisitor takes no arguments, and
    // the return type as a Java type name.
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor", new String[]{
    },"boolean");
    // The result is held in a local so the exit notification can run after the delegate but before
    // the value is returned.
    boolean res = proxy.canShowVisitor();
    // This runs only when the delegate returns normally. With no try/finally, an exception from
    // the delegate leaves an enter event with no matching exit.
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor", new String[]{
    },"boolean");
    return res;
  }

  /**
   * This uses the same enter, delegate, exit pattern, with the return type reported as the
   * primitive name long.
   */
  @Override public long emulatorJudgmentWaitTime() {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "emulatorJudgmentWaitTime", new String[]{
    },"long");
    long res = proxy.emulatorJudgmentWaitTime();
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "emulatorJudgmentWaitTime", new String[]{
    },"long");
    return res;
  }

  /**
   * String results are reported as java.lang.String, the same fully qualified form used for String
   * parameters further down.
   */
  @Override public String getEmulatorType() {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getEmulatorType", new String[]{
    },"java.lang.String");
    String res = proxy.getEmulatorType();
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getEmulatorType", new String[]{
    },"java.lang.String");
    return res;
  }

  /**
   * The wrapper hands back the delegate's array reference as is, without copying or reading it.
   */
  @Override public byte[] getGPPacketData() {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketData", new String[]{
    },"byte[]");
    byte[] res = proxy.getGPPacketData();
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketData", new String[]{
    },"byte[]");
    return res;
  }

  /**
   * This mirrors getGPPacketData; only the method name in both descriptors and the delegate call
   * differ.
   */
  @Override public byte[] getGPPacketText() {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketText", new String[]{
    },"byte[]");
    byte[] res = proxy.getGPPacketText();
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketText", new String[]{
    },"byte[]");
    return res;
  }

  /**
   * The int result is passed through untouched, and the monitor sees only the type name int, never
   * the value.
   */
  @Override public int getIsEmulatorResult() {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getIsEmulatorResult", new String[]{
    },"int");
    int res = proxy.getIsEmulatorResult();
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getIsEmulatorResult", new String[]{
    },"int");
    return res;
  }

  /**
   * The descriptor strings carry types and names only, so the returned String never reaches the
   * monitor.
   */
  @Override public String getPayEnv() {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getPayEnv", new String[]{
    },"java.lang.String");
    String res = proxy.getPayEnv();
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getPayEnv", new String[]{
    },"java.lang.String");
    return res;
  }

  /**
   * The callback object is forwarded unchanged. The exit event marks the return of the delegate
   * call, not the moment the callback is invoked.
   */
  @Override public void isEmulator(ISecureEmulatorCallback back) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulator", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"
    },"void");
    proxy.isEmulator(back);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulator", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"
    },"void");
  }

  /**
   * The descriptor here has the same shape as isEmulator's, so the method name string alone tells
   * the two calls apart.
   */
  @Override public void isEmulatorBackUp(ISecureEmulatorCallback back) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulatorBackUp", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"
    },"void");
    proxy.isEmulatorBackUp(back);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulatorBackUp", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"
    },"void");
  }

  /**
   * This is the one-argument isFrameCapture overload.
   */
  @Override public void isFrameCapture(ISecureFrameCaptureCallBack back) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack"
    },"void");
    proxy.isFrameCapture(back);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack"
    },"void");
  }

  /**
   * Both overloads report the method name isFrameCapture. The monitor can tell them apart only by
   * the parameter-type arrays: one entry for the first overload, two here with long second.
   */
  @Override public void isFrameCapture(ISecureFrameCaptureCallBack back, long timeout) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack",
      "long"
    },"void");
    // The timeout is passed straight through. This wrapper does not check for zero or negative
    // values.
    proxy.isFrameCapture(back, timeout);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture", new String[]{
      "com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack",
      "long"
    },"void");
  }

  /**
   * The info string is forwarded as given, null included, because the wrapper adds no argument
   * checks of its own.
   */
  @Override public void reportRiskInfo(String info) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "reportRiskInfo", new String[]{
      "java.lang.String"
    },"void");
    proxy.reportRiskInfo(info);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "reportRiskInfo", new String[]{
      "java.lang.String"
    },"void");
  }

  /**
   * Key and value keep their order on the way to the delegate. The descriptor lists two
   * java.lang.String entries in that same order.
   */
  @Override public void setParams(String key, String value) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setParams", new String[]{
      "java.lang.String",
      "java.lang.String"
    },"void");
    proxy.setParams(key, value);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setParams", new String[]{
      "java.lang.String",
      "java.lang.String"
    },"void");
  }

  /**
   * The priority value goes to the delegate unchanged, and its type is reported as int.
   */
  @Override public void setPriority(int value) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setPriority", new String[]{
      "int"
    },"void");
    proxy.setPriority(value);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setPriority", new String[]{
      "int"
    },"void");
  }

  /**
   * The parameter-type array follows the declared order int, String, String, matching the argument
   * order passed to the delegate.
   */
  @Override public void setUserInfo(int priority, String key, String value) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setUserInfo", new String[]{
      "int",
      "java.lang.String",
      "java.lang.String"
    },"void");
    proxy.setUserInfo(priority, key, value);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setUserInfo", new String[]{
      "int",
      "java.lang.String",
      "java.lang.String"
    },"void");
  }

  /**
   * The GSDKError comes from the delegate and is returned unchanged. Its return type is reported
   * by its full package name, com.bytedance.ttgame.base.GSDKError.
   */
  @Override public GSDKError uploadPacketData(byte[] buffer) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketData", new String[]{
      "byte[]"
    },"com.bytedance.ttgame.base.GSDKError");
    GSDKError res = proxy.uploadPacketData(buffer);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketData", new String[]{
      "byte[]"
    },"com.bytedance.ttgame.base.GSDKError");
    return res;
  }

  /**
   * This mirrors uploadPacketData. Only the type byte[] is reported, never the array's contents or
   * length.
   */
  @Override public GSDKError uploadPacketText(byte[] text) {
    proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketText", new String[]{
      "byte[]"
    },"com.bytedance.ttgame.base.GSDKError");
    GSDKError res = proxy.uploadPacketText(text);
    proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketText", new String[]{
      "byte[]"
    },"com.bytedance.ttgame.base.GSDKError");
    return res;
  }
}
