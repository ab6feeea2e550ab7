/*
 * Shows a text bubble, or a view the caller supplies, in a full-screen overlay window added
 * through the activity's window manager, fading it in and out over 250 ms. makeText fills in the
 * text and duration, and show() hands the toast to ToastQueue. The queue calls showToast, waits
 * getToastDuration() milliseconds, then calls hideToast; if a newer toast arrives first, it calls
 * hideToastImmediately instead. Both hide methods act on the view that showToast stored, and they
 * do nothing before it has run.
 */
package com.bytedance.ttgame.module.rn.modules.toast

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager

class CustomToast(private val activity: Activity) : ToastQueueItem {

    companion object {

        private const val ANIMATOR_DURATION = 250L

        fun makeText(activity: Activity, text: CharSequence, duration: Long): CustomToast {
            val customToast = CustomToast(activity)
            customToast.text = text
            customToast.duration = duration
            return customToast
        }

    }

    /**
     * Set by showToast to the view added to the window; the hide methods fade it out and remove
     * it.
     */
    private var toastView: View? = null

    /**
     * When set, this view is shown instead of the default bubble, and text is not used.
     */
    var view: View? = null

    var text: CharSequence? = null

    /**
     * Milliseconds before the queue starts the fade-out: 3000 unless makeText sets it.
     */
    private var duration: Long = 3000L

    /**
     * Alpha starts at 0 so that the fade-in in showToast begins from invisible.
     */
    private fun getToastView(): View =
        view?.apply { alpha = 0f } ?: getDefaultToastView()

    private fun getDefaultToastView(): View =
        DefaultToastView.Builder(activity)
            .setText(text.toString())
            .build().apply { alpha = 0f }

    /**
     * Shows this toast now, in place of the one on screen; call from the main thread.
     */
    fun show() {
        ToastQueue.showToastImmediately(this)
    }

    override fun getToastDuration(): Long {
        return duration
    }

    override fun showToast() {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.RGBA_8888
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or // 悬浮窗不响应点击事件
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or // 悬浮窗不获取焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 悬浮窗外的其它区域，传递事件给其它悬浮窗（如果有的话）。
        val toastView = getToastView()
        this.toastView = toastView
        val windowManager = activity.windowManager
        windowManager.addView(toastView, params)
        toastView.startAlphaAnimator(start = 0f, end = 1f)
    }

    override fun hideToast(hideSuccessCallback: () -> Unit) {
        toastView?.startAlphaAnimator(start = 1f, end = 0f) {
            // removeView is posted, so hideSuccessCallback runs before the view actually leaves
            // the window.
            it.post { activity.windowManager.removeView(it) }
            hideSuccessCallback()
        }
    }

    override fun hideToastImmediately() {
        toastView?.let {
            it.post {
                activity.windowManager.removeView(it)
            }
        }
    }

    /**
     * Calls function with the view on end or on cancel, so the hide path still completes if the
     * fade is interrupted.
     */
    private fun View.startAlphaAnimator(
        start: Float,
        end: Float,
        function: ((View)->Unit)? = null
    ) {
        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = ANIMATOR_DURATION
        animator.addUpdateListener {
            alpha = it.animatedValue as Float
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                function?.invoke(this@startAlphaAnimator)
            }

            override fun onAnimationCancel(animation: Animator) {
                function?.invoke(this@startAlphaAnimator)
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
    }


}
