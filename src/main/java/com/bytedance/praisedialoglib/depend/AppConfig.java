package com.bytedance.praisedialoglib.depend;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Host-supplied identity, logging and navigation hooks. needShowDefaultDialog and
 * handleNoAppMarket let the host replace the library's built-in dialogs.
 */
public interface AppConfig {
    /**
     * 获取宿主 appid
     */
    String getAppId();

    /**
     * 获取宿主 appname
     */
    String getAppName();

    /**
     * 获取当前的 activity
     */
    Activity getActivity();

    /**
     * 获取did
     */
    String getDeviceId();

    /**
     * 获取app的渠道名
     */
    String getAppChannel();

    /**
     * 获取packageName
     */
    String getPackageName();

    /**
     * log 统计接口
     */
    void onEvent(String label, JSONObject param);

    /**
     * 是否需要展示默认提示框。
     * 如果外层使用自定义提示框，此处返回 false，否则应该返回 true
     */
    boolean needShowDefaultDialog();

    /**
     * 处理无应用商店的逻辑
     *
     * @return true 则代表处理了 否则展示内部弹窗
     */
    boolean handleNoAppMarket();

    /**
     * 跳转到反馈页面
     */
    void goToFeedback(Context activity, String url);
}
