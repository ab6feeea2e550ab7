/*
 * Forwards calls to the IChannelZlong supplied at construction. Plain calls pass straight through.
 * Calls that report back wrap the caller's IResultCallback in an IChannelCallback whose onResult
 * goes to handleResult. handleResult turns the channel's integer code into either a success or a
 * GSDKError failure.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.IChannelZlong;
import com.bytedance.ttgame.rocketapi.account.IResultCallback;

import java.util.Map;

public class ZlongDelegate {
    private static final String TAG = "gsdk_account_zlong_delegate";
    /**
     * Not checked for null; a null channel makes every method throw NullPointerException.
     */
    private IChannelZlong realChannel;

    public ZlongDelegate(IChannelZlong channel) {
        realChannel = channel;
    }

    /*
    获取设备ID
     */
    public String getDeviceId(Context context) {
        return realChannel.getDeviceId(context);
    }

    /*
    获取渠道id
     */
    public String getChannelID() {
        return realChannel.getChannelID();
    }

    public String getECID() {
        return realChannel.getECID();
    }

    public void gameStarted(String uid, String ecId, String roleId, String roleName, String serverId, String serverName, int levelNum, String gold, int vipLevel, String extraJson, Long time) {
        // time is a boxed Long and may be null; it is forwarded as is, with no unboxing here.
        realChannel.gameStarted(uid, ecId, roleId, roleName, serverId, serverName, levelNum, gold, vipLevel, extraJson, time);
    }

    /*
    上报事件
     */
    public void sendGameEventLog(String hid, String gid) {
        realChannel.sendGameEventLog(hid, gid);
    }

    /*
    展示用户中心
     */
    public void showUserCenter() {
        realChannel.showUserCenter();
    }

    /*
    扩展接口调用
     */
    public String sendExtAction(String extraString, String type, final IResultCallback<Map<String, Object>> callback) {
        // Returns whatever the channel returns right away; the callback result arrives separately
        // through handleResult.
        return realChannel.sendExtAction(extraString, type, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, callback);
            }
        });
    }

    /*
    扫码登录
     */
    public void startQRLoginPC(String url, final IResultCallback<Map<String, Object>> callback) {
        realChannel.startQRLoginPC(url, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, callback);
            }
        });
    }

    /*
    获取消息状态
     */
    public void getNoticeState(int state, String msg, final IResultCallback<Map<String, Object>> callback) {
        realChannel.getNoticeState(state, msg, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, callback);
            }
        });
    }

    public void rewardsPurchaseOutside(Activity activity, String roleId, String orderId) {
        // There is no callback, so the outcome of this request is not reported back through this
        // class.
        realChannel.rewardsPurchaseOutside(activity, roleId, orderId);
    }

    /*
    接入论坛
     */
    public void initBBS(String appId) {
        realChannel.initBBS(appId);
    }
    /*
    开启论坛
     */
    public void openBBS(int type, String articleId, String title, final IResultCallback<Map<String, Object>> callback) {
        realChannel.openBBS(type, articleId, title, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, callback);
            }
        });
    }

    /*
    注册接口
     */
    public void registerRewardsOutside(final IResultCallback<Map<String, Object>> callback) {
        realChannel.registerRewardsOutside(new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, callback);
            }
        });
    }
    /*
    权限回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are forwarded as given, neither copied nor checked.
        realChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Code 0 means success, and data goes to the caller as is, even if null. Any other code
     * becomes a failure in which the same code fills both the main and sub code. For example, code
     * 2 with data {message: "x"} gives GSDKError(2, "x", 2, "x").
     */
    private void handleResult(int code, Map<String, Object> data, IResultCallback<Map<String, Object>> callback) {
        if (code == 0) {
            // The callback must be non-null on both paths; no check is made here.
            callback.onResultSuccess(data);
        } else {
            // On failure data must be non-null, or this lookup throws NullPointerException.
            Object msg = data.get("message");
            String message = "";
            // A missing or non-String message, such as an Integer, leaves the message empty.
            if (msg instanceof String) {
                message = (String) msg;
            }
            callback.onResultFailed(new GSDKError(code, message, code, message));
        }
    }
}
