/*
 * The host implements ICustomRatingDialog to present its own rating dialog.
 */
package com.bytedance.ttgame.module.rating.api.callback;

public interface ICustomRatingDialog {


    /**
     * 命中服务端卡点，开始迎接显示自定义弹窗的回调
     * 在这个方法里需要能自定义弹窗逻辑
     */
    void onCustomRatingShow();
}
