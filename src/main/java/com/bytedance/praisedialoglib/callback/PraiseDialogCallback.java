/*
 * Callback contract with four no-argument notifications: dialog show, dismiss, and two button
 * clicks.
 */
package com.bytedance.praisedialoglib.callback;

public interface PraiseDialogCallback {
    void onDialogShow();
    void onDialogDismiss();
    void onPraiseBtnClick();
    void onFeedbackBtnClick();
}
