package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import com.bytedance.sdk.bridge.model.JsBridgeContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.module.webview.api.aidl.Command
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import gsdk.impl.webview.DEFAULT.ActivityStackManager
import gsdk.impl.webview.DEFAULT.CommandDispatcher
import gsdk.impl.webview.DEFAULT.CommandsManager
import gsdk.impl.webview.DEFAULT.FalconXConfigurator
import gsdk.impl.webview.DEFAULT.ScreenUtils
import gsdk.impl.webview.DEFAULT.WebViewBridgeSecurity
import gsdk.impl.webview.DEFAULT.WebViewErrors
import java.lang.ref.WeakReference

/**
 * The in-game browser: opens pages in the web activity and runs the commands pages call.
 */
class WebViewService : IWebViewService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Fills the loggers shared in the companion. Each new instance replaces them, and each is null
     * when its service is missing.
     */
    init {
        logUtil = ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.newModuleLogger("gsdk_webview_service")
        logger = ModuleManager.getService(IGLogService::class.java)
    }

    /**
     * Every overload ends in openPage, with the arguments it lacks passed as null.
     */
    override fun showWebView(context: Context, title: String?, url: String?) {
        openPage(context, title, url, null, null, null, null)
    }

    override fun showWebView(context: Context, title: String?, url: String?, bundle: Bundle?) {
        openPage(context, title, url, bundle, null, null, null)
    }

    override fun showWebView(context: Context, title: String?, url: String?,
                             errorCodeCallback: IWebViewErrorCodeCallback?) {
        openPage(context, title, url, null, null, errorCodeCallback, null)
    }

    override fun showWebView(context: Context, title: String?, url: String?, bundle: Bundle?,
                             errorCodeCallback: IWebViewErrorCodeCallback?) {
        openPage(context, title, url, bundle, null, errorCodeCallback, null)
    }

    override fun showWebViewWithCallback(context: Context, title: String?, url: String?, bundle: Bundle?,
                                         exitCallback: IExitWebViewCallback?) {
        openPage(context, title, url, bundle, exitCallback, null, null)
    }

    override fun showWebViewWithCallback(context: Context, title: String?, url: String?, bundle: Bundle?,
                                         exitCallback: IExitWebViewCallback?,
                                         errorCodeCallback: IWebViewErrorCodeCallback?) {
        openPage(context, title, url, bundle, exitCallback, errorCodeCallback, null)
    }

    override fun showWebViewWithCallback(context: Context, title: String?, url: String?, bundle: Bundle?,
                                         exitCallback: IExitWebViewCallback?,
                                         errorCodeCallback: IWebViewErrorCodeCallback?,
                                         executeCustomCallback: IExecuteCustomCallback?) {
        openPage(context, title, url, bundle, exitCallback, errorCodeCallback, executeCustomCallback)
    }

    /**
     * An empty url or one that is not http(s) is answered through the error callback; otherwise
     * the page opens and the call is kept so the page can be reopened after its renderer died.
     */
    private fun openPage(context: Context, title: String?, url: String?, bundle: Bundle?,
                         exitCallback: IExitWebViewCallback?,
                         errorCodeCallback: IWebViewErrorCodeCallback?,
                         executeCustomCallback: IExecuteCustomCallback?) {
        logUtil?.i("showWebView", "url: $url")
        // Null and "" both fail here with -140001. The error callback is optional, and without it
        // nothing is reported.
        if (url.isNullOrEmpty()) {
            errorCodeCallback?.onErrorResponse(WebViewErrors.createError(-140001, "", "url is empty"))
            return
        }
        val scheme = Uri.parse(url).scheme
        if (scheme != "http" && scheme != "https") {
            errorCodeCallback?.onErrorResponse(WebViewErrors.createError(-140002, "", "url: $url"))
            return
        }
        // These are saved only after the url passes, so a rejected url leaves the previous page's
        // values in place. They are shared by all instances.
        lastTitle = title
        lastUrl = url
        lastExtras = bundle
        lastDisplayConfig = exitCallback
        lastErrorCallback = errorCodeCallback
        lastWebConfig = executeCustomCallback
        customCallback = executeCustomCallback
        // Replaces any earlier exit callback, even with null.
        ActivityStackManager.exitWebViewCallback = exitCallback

        val intent = Intent(context, pageActivity(bundle))
        // The bundle's extras go in first, so the url and title below win over any "url" or
        // "title" keys it holds.
        bundle?.let { intent.putExtras(it) }
        intent.putExtra(urlKey, url)
        intent.putExtra(titleKey, title)
        // A context that is not an Activity, such as the application, needs NEW_TASK, or
        // startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * A custom size page, or the landscape or portrait one the bundle's orientation asks for;
     * the activities of the web process when pages run there.
     */
    private fun pageActivity(bundle: Bundle?): Class<out Activity> {
        // customsize_screen wins over orientation. A missing bundle or key gives -1, which falls
        // to the default page.
        val custom = bundle?.getInt("customsize_screen", 0) == 1
        val orientation = bundle?.getInt("orientation", -1) ?: -1
        // The two sets pair up one for one; only the process decides which set is used.
        return if (isDetachedProcess) {
            when {
                custom -> CustomByteWebActivity::class.java
                orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> LByteWebActivity::class.java
                orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> PByteWebActivity::class.java
                else -> ByteWebActivity::class.java
            }
        } else {
            when {
                custom -> CustomMainByteWebActivity::class.java
                orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> LMainByteWebActivity::class.java
                orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> PMainByteWebActivity::class.java
                else -> MainByteWebActivity::class.java
            }
        }
    }

    override fun closeWebView() {
        logUtil?.i("closeWebView", "close")
        // The listener hears of the close before the pages are finished.
        ActivityStackManager.actionListener?.onCallback(true, "close", null)
        ActivityStackManager.getInstance().finishAllActivities()
    }

    /**
     * Wraps the shared view as it is now, possibly null, so callers must check get().
     */
    override fun getWeakRefWebView(): WeakReference<WebView> = WeakReference(ByteWebFragment.getSharedWebView())

    override fun registerCommand(level: Int, command: Command) {
        CommandsManager.getInstance().registerCommand(level, command)
    }

    override fun handleWebSyncAction(context: Context?, level: Int, name: String?, params: Map<*, *>?): Map<Any?, Any?>? {
        // Only the Map type is checked at run time; a result that is not a map throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        return CommandDispatcher.getInstance().executeSync(context, level, name, params) as Map<Any?, Any?>?
    }

    override fun handleWebAsyncAction(context: Context?, level: Int, name: String?, params: Map<*, *>?,
                                      callback: IWebAidlResultCallback?) {
        CommandDispatcher.getInstance().executeAsync(context, level, name, params, callback)
    }

    override fun setUserInfoContext(userInfoContext: Any?) {
        // An object of another type throws ClassCastException; null clears the context.
        WebMainBridgeModule.bsdkUserInfoContext = userInfoContext as BsdkUserInfoContext?
    }

    /**
     * True when the object is a page's bridge context and the page's domain is on the whitelist.
     */
    override fun isSafeIdentification(identification: Any?): Boolean {
        // The safe cast turns null and any other type into null before the check.
        return WebViewBridgeSecurity.isAllowed(identification as? JsBridgeContext)
    }

    /**
     * 1 when the shown page's screen has a cutout, else 0.
     */
    override fun isConcaveDevice(): Int {
        // Display cutouts are reported only from Android P (API 28); older versions give 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        // Also 0 when no page is shown or its view is not attached, since the insets are then
        // null.
        val cutout = ByteWebFragment.getSharedWebView()?.rootWindowInsets?.displayCutout
        return if (cutout != null) 1 else 0
    }

    /**
     * The status bar height (px) of the shown page, 0 without one.
     */
    override fun getConcaveHeight(): Float {
        // The view's context must be an Activity; any other context gives 0.
        val activity = ByteWebFragment.getSharedWebView()?.context as? Activity ?: return 0f
        return ScreenUtils.getStatusBarHeight(activity)
    }

    fun initBridge() {
        BridgeService.init()
    }

    companion object {
        /**
         * openPage writes the url and title under the first two keys.
         */
        const val urlKey = "url"
        const val titleKey = "title"
        const val showSecondBackKey = "show_second_back"
        const val fromSourceKey = "from_source"

        /**
         * True when pages run in their own ":gsdk_webview" process; commands then go to the main
         * process over AIDL.
         */
        @JvmField
        var isDetachedProcess = false

        @JvmField
        var logUtil: IModuleLogger? = null

        var logger: IGLogService? = null

        /**
         * Serves pages' requests from offline packages; set once Gecko is set up.
         */
        var resourceProvider: FalconXConfigurator? = null

        /**
         * Set together by each openPage whose url passes the checks.
         */
        var lastTitle: String? = null
        var lastUrl: String? = null
        var lastExtras: Bundle? = null
        var lastDisplayConfig: IExitWebViewCallback? = null
        var lastErrorCallback: IWebViewErrorCodeCallback? = null
        var lastWebConfig: IExecuteCustomCallback? = null
        /**
         * Holds the same callback as lastWebConfig after each openPage.
         */
        var customCallback: IExecuteCustomCallback? = null
    }
}
