/*
 * IRatingService is the module API for the rating prompt. It covers showing the prompt, either
 * through the deprecated callback form or through an IRatingConfig. It also checks the server-side
 * gate, registers a custom-dialog callback, opens a TapTap review, and dismisses the prompt.
 */
package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

/**
 * 好评框架API
 */
public interface IRatingService extends IModuleApi {

    /**
     * 展示好评弹窗
     *
     * @param activity
     * @param ratingCallback
     */
    @Deprecated
    void showRatingView(Activity activity, IRatingViewCallback ratingCallback);


    /**
     * 显示新的好评框
     * @param activity
     * @param config
     */
    void showRatingView(Activity activity, IRatingConfig config);

    /**
     * 检测是否命中服务端卡点
     *
     */
    boolean checkIfNeedTapCustomUI();


    /**
     * 设置自定义弹窗的回调
     *
     */
    void setCustomUICallback(ICustomRatingDialog dialog);

    /**
     * Takes no arguments and returns nothing. RatingModule calls it for the bridge call
     * "requestShowTapTapReview".
     */
    void showTapTapReview();

    /**
     * 关闭好评弹窗
     */
    @Deprecated
    void dismissRatingView();
}
