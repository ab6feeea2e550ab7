/*
 * The lifecycle ToastQueue drives: show, then a timed or immediate hide.
 */
package com.bytedance.ttgame.module.rn.modules.toast

interface ToastQueueItem {

    fun showToast()

    fun hideToast(hideSuccessCallback: (() -> Unit))

    fun hideToastImmediately()

    fun getToastDuration(): Long

}
