package com.bytedance.ttgame.sdk.module.ui

/**
 *转圈弹窗
 */
interface IProgressDialog {

    /**
     * 显示LoadingDialog
     */
    fun showLoading()

    /**
     * 取消弹出框
     */
    fun dismissLoadingDialog()
}
