package gsdk.impl.webview.DEFAULT

import android.app.Activity
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import java.lang.ref.WeakReference

/**
 * The open web page activities; when the last one goes, the page's exit callback runs once.
 */
class ActivityStackManager private constructor() {
    private val activities = ArrayList<WeakReference<Activity>>()

    @Synchronized
    fun addActivity(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    /**
     * Called when a web activity is destroyed.
     */
    fun removeActivity(activity: Activity) {
        val empty = synchronized(this) {
            // Cleared references are dropped in the same pass, so pages collected without a
            // destroy don't keep the stack from emptying.
            activities.removeAll { it.get() == null || it.get() === activity }
            activities.isEmpty()
        }
        // The callback and listener are process-wide statics, shared by every page.
        if (empty && WebViewService.isDetachedProcess) {
            // The exit callback lives in the main process.
            CommandDispatcher.getInstance().notifyExit(null)
        } else if (empty) {
            // The callback is cleared before it runs, so a later empty stack doesn't run the same
            // callback again.
            val callback = exitWebViewCallback
            exitWebViewCallback = null
            callback?.onExit()
        }
    }

    fun finishActivity(activity: Activity?) {
        activity?.finish()
    }

    fun finishAllActivities() {
        // The pages are copied under the lock and finished outside it, so finish is never called
        // while holding the lock.
        val open = synchronized(this) { activities.mapNotNull { it.get() } }
        // Pages already finishing are skipped.
        open.forEach { if (!it.isFinishing) it.finish() }
    }

    companion object {
        private val instance = ActivityStackManager()

        @JvmStatic
        fun getInstance(): ActivityStackManager = instance

        var exitWebViewCallback: IExitWebViewCallback? = null

        /**
         * Set in the main process by the web process: closes its pages.
         */
        var actionListener: IWebAidlCallback? = null
    }
}
