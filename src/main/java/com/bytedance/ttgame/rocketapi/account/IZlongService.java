package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Calls of the Zlong channel: device ids, game events, user center, BBS and rewards.
 */
public interface IZlongService extends IModuleApi {

    String getDeviceId(Context app);

    String getChannelID();

    String getECID();

    /**
     * roleCreateTime is a boxed Long, so null can be passed; balance and vipLevel are ints.
     */
    void gameStarted(String strRole, String strGameUid, String roleLevel, String serverId,
                     String serverName, String roleName, int balance, String partyName,
                     int vipLevel, String pushInfo, Long roleCreateTime);

    void sendGameEventLog(String eventID, String extra);

    void showUserCenter();

    /**
     * Returns a String and also answers through the callback.
     */
    String sendExtAction(String extraString, String type, IResultCallback<Map<String, Object>> callback);

    void startQRLoginPC(String customParams, IResultCallback<Map<String, Object>> callback);

    void getNoticeState(int mode, String nodeName, IResultCallback<Map<String, Object>> callback);

    void rewardsPurchaseOutside(Activity activity, String giftid, String customparams);

    void initBBS(String bbsparams);

    void openBBS(int screenOrientation, String type, String customparams, IResultCallback<Map<String, Object>> callback);

    void registerRewardsOutside(IResultCallback<Map<String, Object>> callback);

    /**
     * Same arguments as Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
