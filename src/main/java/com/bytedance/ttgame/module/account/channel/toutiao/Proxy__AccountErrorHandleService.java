/*
 * Wraps one AccountErrorHandleService and forwards each IAccountErrorHandleService method to it,
 * bracketing the call with onProxyApiEnter and onProxyApiExit on the wrapped service's monitor. A
 * call through this class therefore reports proxy enter, service enter, service exit and proxy
 * exit, in that order. Results pass back unchanged, so callers get the same shared factory objects
 * the wrapped service holds.
 */
package com.bytedance.ttgame.module.account.channel.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;

public class Proxy__AccountErrorHandleService implements IAccountErrorHandleService {

  /**
   * Each wrapper creates and owns its own service instance, so two wrappers do not share factories
   * or monitors.
   */
  private AccountErrorHandleService proxy = new AccountErrorHandleService();

  /**
   * Returns the wrapped service, not this wrapper; calls made on it skip the proxy-level reports
   * but still produce the service-level ones.
   */
  public IAccountErrorHandleService getProxy() {
    return proxy;
  }

  public GSDKError convertError(int errCode, String errMessage) {
    // The identifiers name the wrapped class, not this one, so proxy and service reports for one
    // call carry identical strings and differ only in which callback receives them.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
    // The code and message are passed through untouched; convertError does no mapping of its own.
    GSDKError result = proxy.convertError(errCode, errMessage);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
    return result;
  }

  public GSDKError convertOSDKError(int errCode, String errMessage) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertOSDKError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
    // The category mapping and the JSON extra are produced inside the wrapped service; this line
    // only forwards.
    GSDKError result = proxy.convertOSDKError(errCode, errMessage);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertOSDKError", new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
    return result;
  }

  public IAccountErrorHandleService.CancelError getCancelError() {
    // An empty signature array is passed for methods without parameters, matching the empty array
    // the service reports for the same method.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
    // Returns the service's shared cancel factory, so repeated calls give the same object.
    com.bytedance.ttgame.module.account.api.IAccountErrorHandleService.CancelError result = proxy.getCancelError();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
    return result;
  }

  public IAccountErrorHandleService.ClientError getClientError() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
    // The client factory it returns reads resource strings only when a GSDKError is created, not
    // when it is fetched here.
    com.bytedance.ttgame.module.account.api.IAccountErrorHandleService.ClientError result = proxy.getClientError();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
    return result;
  }

  public IAccountErrorHandleService.CloseError getCloseError() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
    // The close factory returned here builds a new panel-closed error on each use.
    com.bytedance.ttgame.module.account.api.IAccountErrorHandleService.CloseError result = proxy.getCloseError();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
    return result;
  }

  public IAccountErrorHandleService.NetworkError getNetworkError() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
    // The network factory it returns queries INetService each time it builds an error, so the code
    // can differ between calls.
    com.bytedance.ttgame.module.account.api.IAccountErrorHandleService.NetworkError result = proxy.getNetworkError();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
    return result;
  }

  public IAccountErrorHandleService.SharkError getSharkError() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
    // Forwards to the service's shared shark factory without changing it.
    com.bytedance.ttgame.module.account.api.IAccountErrorHandleService.SharkError result = proxy.getSharkError();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
    return result;
  }

  public IAccountErrorHandleService.Success getSuccess() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
    // Forwards to the service's shared success factory, whose errors always carry code 0.
    com.bytedance.ttgame.module.account.api.IAccountErrorHandleService.Success result = proxy.getSuccess();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess", new String[]{}, "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
    return result;
  }

}
