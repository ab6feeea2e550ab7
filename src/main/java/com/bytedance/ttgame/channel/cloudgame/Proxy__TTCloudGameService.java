/*
 * Wraps one TTCloudGameService and forwards each ITTCloudGameService call to it. Each forwarded
 * call is bracketed by onProxyApiEnter and onProxyApiExit reports on the wrapped instance's
 * moduleApiMonitor. Each report passes the module tag, interface name, implementation class,
 * method name, parameter type names and return type as strings. The exit report is sent only when
 * the delegate returns normally; if it throws, no proxy exit is reported.
 */
package com.bytedance.ttgame.channel.cloudgame;

import android.app.Activity;

import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

public class Proxy__TTCloudGameService implements ITTCloudGameService {
    /**
     * Created together with the proxy and shared by all three methods. Its public moduleApiMonitor
     * is the monitor that both the proxy and the delegate report to.
     */
    private TTCloudGameService proxy = new TTCloudGameService();

    /**
     * Returns the inner delegate, not this proxy. Calls made on the returned object skip the
     * proxy-level enter and exit reports, though the delegate still sends its own onApiEnter and
     * onApiExit.
     */
    public ITTCloudGameService getProxy() {
        return proxy;
    }

    public void cloudGameLogin(
     Activity activity,IAccountCallback<UserInfoResult> callback){
      proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
      proxy.cloudGameLogin(activity,callback);
      proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
}
public void cloudGameLoginV2(
     Activity activity,IAccountCallback<UserInfoResult> callback){
      proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLoginV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
      proxy.cloudGameLoginV2(activity,callback);
      proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLoginV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
}
public boolean isCloudRuntime(){
      proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","isCloudRuntime",new String[]{},"boolean");
      // The result is kept in a local so the exit report can be sent before the value is returned.
      boolean __result= proxy.isCloudRuntime();
      proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","isCloudRuntime",new String[]{},"boolean");
      return __result;
}
    }
