/*
 * Static helpers that the rn module calls for platform-dependent behavior. Exceptions go to the
 * crash service when one is registered. Server region and component version come from the Rocket
 * SDK. Deep links and auth both report as unsupported. The auth, card, link-info and share methods
 * have empty bodies, so their callbacks and listeners are never invoked.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform-specific hooks for the rn module; the Douyin features are unsupported here and do nothing.
 */

public class BRNEnginePlatformDiff {

    /**
     * Nothing is reported if the crash service is missing or e is null. Otherwise the message is a
     * fixed module prefix, a CR-LF, then e.toString(), and map is passed as both of the last two
     * arguments.
     */
    public static void postReactException(Exception e, HashMap map){
        ICrashService service = Rocket.getInstance().getComponent(ICrashService.class);
        if ( service != null&& e != null) {
            service.reportCrash("customer", "exception", "com.bytedance.ttgame.module.rn \r\n" + e.toString(), map ,map);
        }
    }

    public static boolean isDeeplinkSupport(){
        return false;
    }
    public static int getServerRegion(){
        // Read from the SDK config on every call; nothing is cached here.
        return Rocket.getInstance().getSDKConfig().serverRegion;
    }

    public static String getComponentVersion(){
        // The public service is used without a null check, so IRocketApi must be registered before
        // this is called.
        IRocketApi rocketApi = ModuleManager.INSTANCE.getPublicService(IRocketApi.class);
        return rocketApi.getComponentVersion("rn");
    }
    public static boolean supportDouYinAuth(){
        return false;
    }

    public interface DouYinAuthListener {
        void onFail(String msg);
        void onSuccess(Map<String,Object> map);
    }

    public interface DyShareListener {
        void onFail(String processId,String event);
        void onSuccess(HashMap<String,Object> params);
    }

    public static void getDouYinAuthCode(Activity act, Map<String,String> scopes, DouYinAuthListener channelCallBack) {

    }

    public static void showDouYinCard(Activity activity, HashMap args, ShowDouyinCardCallback callback){

    }

    public static void authDouyinScopes(Activity activity, String[] scopes, LinkDouYinAuthCallback callback){

    }

    public static void queryDouYinLinkInfo(LinkDouYinAuthCallback callback){

    }

    public static void shareToDouYin(HashMap map, final ShareContent shareContent, final Activity activity, DyShareListener listener){

    }
}
