package gsdk.impl.webview.DEFAULT

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Status bar, navigation bar and full screen helpers of the web page.
 */
object ScreenUtils {

    /**
     * The status bar height in px; 0 when the activity is gone.
     */
    fun getStatusBarHeight(activity: Activity?): Float {
        val resources = activity?.resources ?: return 0f
        // getIdentifier gives 0 when the platform defines no such dimen, and reading resource id 0
        // would throw, so 0f is returned instead.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id).toFloat() else 0f
    }

    /**
     * The navigation bar height in px; 0 when there is no context or the platform defines no such
     * dimen.
     */
    fun getNavigationBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Lets the page draw under a transparent status bar.
     */
    fun setTransparentStatusBar(activity: Activity?) {
        val window = activity?.window ?: return
        // The status bar colour is not applied while FLAG_TRANSLUCENT_STATUS is set or the window
        // does not draw the system bar backgrounds, so both flags are needed before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // This assigns rather than adds, so flags set earlier, such as setFullScreenWindow's, are
        // dropped.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun setFullScreenWindow(window: Window?) {
        window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // This replaces any earlier flags. With IMMERSIVE_STICKY, a swipe shows the bars for a
        // moment and they hide again without a listener.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
