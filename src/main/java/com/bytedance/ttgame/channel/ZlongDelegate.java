package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.IChannelZlong;
import com.bytedance.ttgame.rocketapi.account.IResultCallback;

import java.util.Map;

/**
 * Thin wrapper over IChannelZlong that turns channel int-code callbacks into IResultCallback
 * success or failure.
 */
public class ZlongDelegate {
    private static final String TAG = "gsdk_account_zlong_delegate";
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

    public void gameStarted(String p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9, String p10, Long p11) {
        realChannel.gameStarted(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    /*
    上报事件
     */
    public void sendGameEventLog(String p1, String p2) {
        realChannel.sendGameEventLog(p1, p2);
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
    public String sendExtAction(String p1, String p2, final IResultCallback<Map<String, Object>> p3) {
        // The channel callback is adapted through handleResult, so the caller sees code 0 as
        // success and anything else as a GSDKError.
        return realChannel.sendExtAction(p1, p2, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, p3);
            }
        });
    }

    /*
    扫码登录
     */
    public void startQRLoginPC(String p1, final IResultCallback<Map<String, Object>> p2) {
        realChannel.startQRLoginPC(p1, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, p2);
            }
        });
    }

    /*
    获取消息状态
     */
    public void getNoticeState(int p1, String p2, final IResultCallback<Map<String, Object>> p3) {
        realChannel.getNoticeState(p1, p2, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, p3);
            }
        });
    }

    public void rewardsPurchaseOutside(Activity p1, String p2, String p3) {
        realChannel.rewardsPurchaseOutside(p1, p2, p3);
    }

    /*
    接入论坛
     */
    public void initBBS(String p1) {
        realChannel.initBBS(p1);
    }
    /*
    开启论坛
     */
    public void openBBS(int p1, String p2, String p3, final IResultCallback<Map<String, Object>> p4) {
        realChannel.openBBS(p1, p2, p3, new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, p4);
            }
        });
    }

    /*
    注册接口
     */
    public void registerRewardsOutside(final IResultCallback<Map<String, Object>> p1) {
        realChannel.registerRewardsOutside(new IChannelCallback<Map<String, Object>>() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                handleResult(code, data, p1);
            }
        });
    }
    /*
    权限回调
     */
    public void onRequestPermissionsResult(int p1, String[] p2, int[] p3) {
        realChannel.onRequestPermissionsResult(p1, p2, p3);
    }

    /**
     * Only code 0 counts as success, and data is passed through as is, possibly null.
     */
    private void handleResult(int code, Map<String, Object> data, IResultCallback<Map<String, Object>> p2) {
        if (code == 0) {
            // The callback p2 must be non-null on both paths; no check is made here.
            p2.onResultSuccess(data);
        } else {
            // On failure, data must be non-null, since get is called on it directly.
            Object msg = data.get("message");
            // A missing or non-String "message" yields an empty message rather than null.
            String message = "";
            if (msg instanceof String) {
                message = (String) msg;
            }
            // The same code and message fill both the main and sub error fields; e.g. code 5 with
            // "x" gives GSDKError(5, "x", 5, "x").
            p2.onResultFailed(new GSDKError(code, message, code, message));
        }
    }
}
