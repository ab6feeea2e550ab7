package com.bytedance.ttgame.module.rating.api;

/**
 * Events of the old rating dialog: shown, dismissed and its two buttons.
 */
public interface IRatingViewCallback {
    /**
     * Show and dismiss have empty defaults; only the two button clicks must be implemented.
     */
    default void onShow() {
    }

    default void onDismiss() {
    }

    void onCancelBtnClick();

    void onSubmitBtnClick();
}
