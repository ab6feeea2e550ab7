/*
 * Receives a rating dialog's show and dismiss events and the clicks on its two buttons.
 */
package com.bytedance.ttgame.module.rating.api.callback

interface IRatingDialogCallback {

    fun onDialogShow()

    /**
     * 反馈
     */
    fun onFeedbackBtnClick()

    /**
     * 好评
     */
    fun onPraiseBtnClick()

    fun onDialogDismiss()
}
