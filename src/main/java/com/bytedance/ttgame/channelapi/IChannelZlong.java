/*
 * Declares what a channel implementation exposes to the game: device, channel and user
 * identifiers, event logging, a game-start notice, forum and user-center screens, PC QR login,
 * reward hooks and permission results. Results that arrive later return through IChannelCallback,
 * typed as a map of values, or as a list for the product list.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;

public interface IChannelZlong {
    //获取设备号
    String getDeviceId(Context context);

    //获取渠道号
    String getChannelID();

    //获取渠道侧UID
    String getECID();

    //游戏打点数据
    void sendGameEventLog(String hid,String gid);

    //登录后通知渠道侧进入游戏
    void gameStarted(String uid,String ecId,String roleId,String roleName,String serverId,
                     String serverName,int levelNum,String gold,int vipLevel,String extraJson,
                     Long time);

    //通知状态
    void getNoticeState( int state, String msg, IChannelCallback<Map<String, Object>> callback);

    /**
     * Delivers the product list through the callback rather than as a return value.
     */
    void getProductsList(IChannelCallback<List<Object>> callback);

    /**
     * Returns a string and also takes a callback for map results. The interface does not fix which
     * of the two carries the outcome.
     */
    String sendExtAction(String extraString, String type, IChannelCallback<Map<String, Object>> callback);
    //渠道SDK 初始化
    void initBBS(String appId);

    //打开渠道论坛
    void openBBS(int type, String articleId, String title , IChannelCallback<Map<String, Object>> callback);
    //游戏内注册获得奖励回调
    void registerRewardsOutside( IChannelCallback<Map<String, Object>> callback);
    //购买商品奖励回调
    void rewardsPurchaseOutside(Activity activity,String roleId, String orderId);
    //PC扫码登录渠道SDK，PC端登录页面生成二维码，移动端扫描授权
    void startQRLoginPC(String url, IChannelCallback<Map<String, Object>> callback);
    //显示用户中心
    void showUserCenter();
    //权限申请结果回调
    void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults);

}
