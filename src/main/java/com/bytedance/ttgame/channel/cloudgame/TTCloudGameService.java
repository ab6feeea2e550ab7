/*
 * Passes cloud-game login and runtime queries to an ICloudGameService that is looked up from
 * ModuleManager on every call. When no such service is registered, it logs an error that the
 * cloudGame module is not included and does nothing else. Each method sends onApiEnter and
 * onApiExit to moduleApiMonitor around its work on both the present and absent branches, so the
 * monitor sees one matched pair per normal return. Because the lookup is not cached, a service
 * registered later is used by the next call.
 */
package com.bytedance.ttgame.channel.cloudgame;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

public class TTCloudGameService implements ITTCloudGameService {
  private static final String TAG = "gsdk_account_tt_cloud_game_service";

  /**
   * Public so the proxy can report its own enter and exit on this same monitor instance.
   */
  public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

  @Override
  public boolean isCloudRuntime() {
      moduleApiMonitor.onApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","isCloudRuntime",new String[]{},"boolean");
    // Returns null when no cloud-game module has registered ICloudGameService.
    ICloudGameService gameService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
    if (gameService != null) {
      boolean __result= gameService.isCloudRuntime();
          // Exit is reported inside each branch before its return, so every onApiEnter is paired
          // on both paths.
          moduleApiMonitor.onApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","isCloudRuntime",new String[]{},"boolean");
          return __result;
    } else {
      LoginLogger.e(TAG, "isCloudRuntime -> cloudGame 未引入");
      moduleApiMonitor.onApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","isCloudRuntime",new String[]{},"boolean");
      // Without the cloud-game module, the code reports that it is not running in a cloud runtime.
      return false;
    }
  }

  @Override
  public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
          moduleApiMonitor.onApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
      ICloudGameService gameService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
    if (gameService != null) {
      // The callback is handed straight through, and the cloud-game service decides when it fires.
      gameService.cloudGameLogin(activity, callback);
    } else {
      // On this path the callback is never invoked, so a caller waiting on it receives no result.
      LoginLogger.e(TAG, "cloudGameLogin -> cloudGame 未引入");
    }
          moduleApiMonitor.onApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  @Override
  public void cloudGameLoginV2(Activity activity, IAccountCallback<UserInfoResult> callback) {
          moduleApiMonitor.onApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLoginV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
      ICloudGameService gameService = ModuleManager.INSTANCE.getService(ICloudGameService.class);
    if (gameService != null) {
        // Same pass-through as cloudGameLogin, but it targets the service's V2 login entry.
        gameService.cloudGameLoginV2(activity, callback);
    } else {
        LoginLogger.e(TAG, "cloudGameLoginV2 -> cloudGame 未引入");
    }
      moduleApiMonitor.onApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService","com.bytedance.ttgame.channel.cloudgame.TTCloudGameService","cloudGameLoginV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }
}
