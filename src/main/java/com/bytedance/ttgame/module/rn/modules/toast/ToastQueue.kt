/*
 * Shows one toast at a time on the main looper. showToastImmediately drops the current toast,
 * shows the new item, and posts a delayed hide after that item's duration; the hide's callback
 * then clears the stored item and runnable.
 */
package com.bytedance.ttgame.module.rn.modules.toast

import android.os.Handler
import android.os.Looper

object ToastQueue {

    private val handler = Handler(Looper.getMainLooper())

    private var toastQueueItem: ToastQueueItem? = null

    private var delayHideRunnable: Runnable? = null

    fun showToastImmediately(item: ToastQueueItem) {
        removePreviousToast()
        this.toastQueueItem = item
        item.showToast()
        delayHideRunnable = Runnable {
            item.hideToast {
                this.toastQueueItem = null
                this.delayHideRunnable = null
            }
        }
        delayHideRunnable?.apply {
            handler.postDelayed(this, item.getToastDuration())
        }
    }

    /**
     * Cancelling the pending hide keeps the old runnable from hiding or clearing the new toast.
     */
    private fun removePreviousToast() {
        delayHideRunnable?.apply {
            handler.removeCallbacks(this)
            delayHideRunnable = null
        }
        toastQueueItem?.apply {
            hideToastImmediately()
        }
    }

}
