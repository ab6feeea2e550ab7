/*
 * Wraps a UserCenterService so each showUserCenter call is reported to that service's
 * moduleApiMonitor on entry and on exit. The call itself and its int result pass straight through.
 */
package com.bytedance.ttgame.module.usercenter;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService;

public class Proxy__UserCenterService implements IUserCenterService {
  private UserCenterService proxy = new UserCenterService();

  /**
   * Returns the wrapped instance itself, so calls made on it skip the monitor reports.
   */
  public IUserCenterService getProxy() {
    return proxy;
  }

  @Override
  public int showUserCenter(Activity activity, IAccountCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService","com.bytedance.ttgame.module.usercenter.UserCenterService","showUserCenter",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    // If this throws, the exit report below is skipped, because no finally block guards it.
    int result = proxy.showUserCenter(activity, callback);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService","com.bytedance.ttgame.module.usercenter.UserCenterService","showUserCenter",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
    return result;
  }
}
