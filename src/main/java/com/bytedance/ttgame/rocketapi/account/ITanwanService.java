package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.HashMap;

/**
 * Event reports of the Tanwan channel.
 */
public interface ITanwanService extends IModuleApi {

    /**
     * price is an int while roleLevel is passed as a String.
     */
    void sendGameEventLog(String eventName, String serverId, String serverName, String roleId,
                          String roleName, String roleLevel, int price);

    /**
     * scene_id is snake_case; extra holds untyped Object values.
     */
    void eventTrack(Activity activity, String scene_id, HashMap<String, Object> extra);

    void eventReport(Activity activity, String eventName, HashMap<String, Object> params);

    void ttEventReport(Activity activity, String eventName, HashMap<String, Object> params);
}
