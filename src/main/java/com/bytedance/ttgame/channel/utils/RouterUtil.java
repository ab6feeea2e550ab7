/*
 * Checks whether a route host belongs to this app's channel routes.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

public class RouterUtil {
    /**
     * 判断是否是通道路由
     * snssdk'appid+''
     * snssdkrn'appid+''
     * @param routerHost 路由 host
     * @return 是否匹配
     */
    public static boolean isRouteMatch(String routerHost){
        // Builds "snssdk" and "snssdkrn" followed by the configured appId and compares for an
        // exact match; with appId 1234, "snssdk1234" and "snssdkrn1234" match, while a null host
        // or different letter case does not.
        boolean isMatch = false;
        boolean isRNMatch = false;
        String routeTpl = "snssdk" + ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        isMatch = routeTpl.equals(routerHost);
        String rnRouteTpl = "snssdkrn" + ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        isRNMatch = rnRouteTpl.equals(routerHost);
        return isMatch || isRNMatch;
    }
}
