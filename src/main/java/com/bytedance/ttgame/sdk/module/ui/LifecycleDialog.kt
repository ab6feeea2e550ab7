package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.bytedance.ttgame.gsdk_base_common_ui.R

/**
 * A dialog bound to its activity: it is shown only while the activity is alive and is dismissed
 * when the activity is destroyed. The view of getRootResId fades in on show.
 */
open class LifecycleDialog @JvmOverloads constructor(
    activity: Activity,
    themeResId: Int = R.style.gsdk_base_dialog_style
) : Dialog(activity, themeResId) {

    @JvmField
    protected val mActivity: Activity = activity

    private var contentViewForAnimation: View? = null

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
            // The callbacks are application-wide. Only this dialog's own activity triggers the
            // dismiss.
            if (activity === mActivity) {
                dismissLifecycleDialog()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        /** The one dialog a screen keeps for reuse (see TipsBindAccountDialog). */
        @JvmField
        var sDialog: LifecycleDialog? = null
    }

    /** True once the activity it belongs to is finishing or gone; it cannot be shown again. */
    fun isDestroyed(): Boolean = mActivity.isFinishing || mActivity.isDestroyed

    /**
     * The id of the view in the content that carries the dialog's look; 0 for none.
     */
    open fun getRootResId(): Int = 0

    fun setContextViewForAnimation(view: View?) {
        contentViewForAnimation = view
    }

    fun showLifecycleDialog() {
        // A dialog needs a live activity window. For a finishing or destroyed activity this
        // returns without showing.
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        // Unregistering first keeps repeated shows from registering the same callbacks twice.
        mActivity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        mActivity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // The fade needs both a non-zero root id and a view from setContextViewForAnimation. It
        // runs from alpha 0 to 1 over 150 ms; without both, the dialog shows with no fade.
        val root = if (getRootResId() != 0) contentViewForAnimation?.findViewById<View>(getRootResId()) else null
        if (root != null) {
            root.alpha = 0f
            root.animate().alpha(1f).setDuration(150).start()
        }
        show()
    }

    /**
     * Dismisses the window itself, so a subclass may call it from its own dismiss().
     */
    fun dismissLifecycleDialog() {
        // Unregistered on every call, even when not showing, so the application stops holding this
        // dialog.
        mActivity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        if (isShowing) {
            // Calls super.dismiss() rather than dismiss(), so a subclass whose dismiss() calls
            // this method does not recurse.
            super.dismiss()
        }
    }
}
