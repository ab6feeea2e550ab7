/*
 * Hosts an in-app browser page inside a layout with a title bar, a bottom bar of back, forward,
 * refresh and close buttons, and a coordinator root, where it builds an AgentWeb instance around a
 * nested-scroll WebView and loads the URL from its arguments. Query parameters of the loaded URL
 * (hide_title_bar, hide_nav_bar, orientation) toggle the bars and the requested orientation.
 * Keyboard, rotation and scroll callbacks resize, hide or move the bars and post visibility events
 * to the page. JS bridges are registered on every resume and unregistered when the view is
 * destroyed. The WebViewController overrides let bridge handlers navigate, open further pages in a
 * new activity of the same kind with common query parameters added, and launch custom schemes.
 */
package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.bytedance.common.utility.QueryStringFormatter
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.auth.ConfigBridge
import com.bytedance.sdk.bridge.js.spec.ThreadHandlers
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView

import gsdk.impl.webview.DEFAULT.BaseTitleBridge
import gsdk.impl.webview.DEFAULT.BrowserJsCallback
import gsdk.impl.webview.DEFAULT.CommandDispatcher
import gsdk.impl.webview.DEFAULT.DefaultTitleBridge
import gsdk.impl.webview.DEFAULT.FileChooserPresenter
import gsdk.impl.webview.DEFAULT.GsdkWebViewClient
import gsdk.impl.webview.DEFAULT.KeyboardVisibilityListener
import gsdk.impl.webview.DEFAULT.KeyboardWatcher
import gsdk.impl.webview.DEFAULT.AccountBridge
import gsdk.impl.webview.DEFAULT.ActivityStackManager
import gsdk.impl.webview.DEFAULT.PageEventListener
import gsdk.impl.webview.DEFAULT.SafeDomainChecker
import gsdk.impl.webview.DEFAULT.ScreenUtils
import gsdk.impl.webview.DEFAULT.WebPageListener
import gsdk.impl.webview.DEFAULT.WebSettingsProvider
import gsdk.impl.webview.DEFAULT.WebViewBridgeHandler
import gsdk.impl.webview.DEFAULT.WebViewController
import gsdk.impl.webview.DEFAULT.WebViewTracker

import org.json.JSONObject

/**
 * Implements the page listener interfaces so the chrome and web view clients can report back to
 * it, and WebViewController so the bridge handler created with this fragment can act on the page.
 */
class ByteWebFragment : Fragment(), View.OnClickListener, PageEventListener,
    WebPageListener, WebViewController {
    /**
     * Stays null until initWebAgent runs in onViewCreated; the navigation methods reach the view
     * through agentWeb.webCreator.webView, so they do nothing while it is null.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * Created in onViewCreated before initWebAgent so it can be passed to AgentWeb through
     * setWebView; onResume falls back to AgentWeb's view if this is still null. The bridges,
     * keyboard padding and page events all use this view.
     */
    private var webView: WebView? = null
    /**
     * Assigned in onViewCreated; onActivityResult reads its file chooser presenter, so a result
     * arriving before the view exists would hit an uninitialised property.
     */
    private lateinit var chromeClient: GChromeClient
    private var backButton: ImageView? = null
    private var secondBackButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var jsAuthHandler: ConfigBridge? = null
    private var titleBridge: BaseTitleBridge? = null
    private var jsBridgeHandler: WebViewBridgeHandler? = null
    private var jsBridgeExtra: AccountBridge? = null
    private var keyboardHelper: KeyboardWatcher? = null
    /**
     * Natural height of the title bar, measured once in onViewCreated; restored when the title bar
     * is re-enabled or the screen returns to portrait. Stays 0 if the layout is missing.
     */
    private var titleBarHeight: Int = 0
    /**
     * Records what the page requested through setTitleBarEnabled, so the keyboard and rotation
     * handlers do not bring back a title bar the page hid.
     */
    private var titleBarVisible: Boolean = true
    /**
     * Records what the page requested through setNavBarEnabled; it also decides whether rotation
     * resets the bottom bar's scroll position.
     */
    private var bottomBarVisible: Boolean = true
    private val landscapeOrientation : String = "landscape"
    private val portraitOrientation : String = "portrait"
    /**
     * Compared with the hide_title_bar and hide_nav_bar query values: "1" hides the bar, "0" shows
     * it, and any other value or a missing parameter leaves the bar as it is.
     */
    private val enabledFlag = "1"
    private val disabledFlag = "0"
    /**
     * Bottom padding used instead of the navigation bar height when the keyboard opens in
     * landscape on the device model that isPixel3XL matches.
     */
    private val notchHeight = 171
    /**
     * Client passed to AgentWeb. After each finished load it logs a success event and syncs the
     * back and forward buttons with the WebView history.
     */
    private val webViewListener: GsdkWebViewClient = object : GsdkWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("gsdk_webview_service", "-----onPageFinished: ")
            try {
                val params = JSONObject()
                params.put("result", 1)
                params.put("error_code", 0)
                params.put("error_msg", "success")
                WebViewTracker.sendLog("webview_loading_result", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The buttons start disabled in onViewCreated, and this is the only place that enables
            // them, so they only become usable once a page has finished loading.
            if (backButton != null) {
                backButton!!.isEnabled = view?.canGoBack() == true
            }
            if (forwardButton != null) {
                forwardButton!!.isEnabled = view?.canGoForward() == true
            }
        }
    }

    /**
     * Adds no members to DefaultTitleBridge; registerJsBridges creates one instance and gives it a
     * callback that writes into the title text view.
     */
    class TitleBridge  : DefaultTitleBridge()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.gsdk_webview_byte_fragment, container, false)
    }

    /**
     * The order matters: the clients get their listeners and the WebView is created and delegated
     * to JsBridgeManager before initWebAgent hands them to AgentWeb. The title bar is then
     * measured, and finally the initial URL's query flags are applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chromeClient = GChromeClient()
        chromeClient.setChooseFilePresenter(FileChooserPresenter(activity))
        chromeClient.setChromeListener(this)
        webViewListener.setListener(this)
        backButton = requireView().findViewById(R.id.btn_back)
        secondBackButton = requireView().findViewById(R.id.btn_second_back)
        // Null when there are no arguments; only an explicit true reveals the second back button,
        // otherwise it keeps its layout visibility.
        val showSecondBack = arguments?.getBoolean(WebViewService.showSecondBackKey)
        secondBackButton?.let {
            if (showSecondBack == true) it.visibility = View.VISIBLE }
        forwardButton = requireView().findViewById(R.id.btn_forward)
        // Despite the variable name, this reads the title argument; it is shown until page events
        // overwrite the title text.
        val url = arguments?.getString(WebViewService.titleKey)
        val title = requireView().findViewById<View?>(R.id.tv_title) as TextView?
        title?.text = url
        requireView().findViewById<ImageView>(R.id.btn_back)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_second_back)?.setOnClickListener(this)
        // Back and forward start disabled and are enabled later by webViewListener.onPageFinished.
        requireView().findViewById<ImageView>(R.id.btn_back)?.isEnabled = false
        requireView().findViewById<ImageView>(R.id.btn_forward)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_forward)?.isEnabled = false
        requireView().findViewById<ImageView>(R.id.btn_refresh)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_close)?.setOnClickListener(this)

        ScreenUtils.setTransparentStatusBar(activity)
        applyStatusBarHeight()
        // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set to the
        // icon size first to place the icon at the left of the close label.
        val drawable = resources.getDrawable(R.drawable.gsdk_icon_web_rollback)
        val paddingDrawable = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_padding)
        val iconSize = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_size)
        drawable.setBounds(0, 0, iconSize, iconSize)
        requireView().findViewById<TextView>(R.id.btn_close)?.setCompoundDrawables(drawable, null, null, null)
        requireView().findViewById<TextView>(R.id.btn_close)?.compoundDrawablePadding = paddingDrawable
        // Each fragment gets its own WebView. delegateJavaScriptInterface runs here, before
        // registerJsBridges in onResume adds bridges to this view.
        webView = NestedScrollAgentWebView(activity)
        JsBridgeManager.delegateJavaScriptInterface(webView!!)
        // When the service runs in a detached process, the command dispatcher's remote interfaces
        // are set up with the application context.
        if (WebViewService.isDetachedProcess) {
            CommandDispatcher.getInstance().initRemoteInterfaces(ModuleManager.getAppContext())
        }
        initWebAgent(view)
        setupKeyboardListener()
        val titleLayout = requireView().findViewById<RelativeLayout>(R.id.web_title)
        // Measuring with UNSPECIFIED specs gives the title bar's natural height before any layout
        // pass, and before the landscape branch below collapses it.
        titleLayout?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        titleBarHeight = requireView().findViewById<RelativeLayout>(R.id.web_title)?.measuredHeight ?: 0
        val newConfig = resources.configuration
        // Starting in landscape collapses the title bar to height 0 and enters full screen, the
        // same as onConfigurationChanged does for landscape.
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val titleLayout = requireView().findViewById<RelativeLayout>(R.id.web_title)
            titleLayout?.let {
                it.layoutParams = it.layoutParams?.apply { this.height = 0 }
            }
            enableFullScreenFlags()
        }
        // The bottom bar's CoordinatorLayout behavior must be a BottomNavigationViewBehavior;
        // otherwise the cast throws, and a missing web_bottom fails at the !!.
        val bottomNavigationViewBehavior =
            (requireView().findViewById<RelativeLayout>(R.id.web_bottom)!!.layoutParams
                    as CoordinatorLayout.LayoutParams).behavior as BottomNavigationViewBehavior
        // Events are sent only at the ends of the slide. With a bar height of 120, a translationY
        // of 120 sends visible=false, 0 sends visible=true, and 60 sends nothing.
        bottomNavigationViewBehavior.setScrollListener { top: View, dependency: View? ->
            if (top.translationY >= top.height) {
                sendNavBarVisibleEvent(
                    visible = false,
                    webView = dependency as WebView
                )
            } else if (top.translationY <= 0.0f) {
                sendNavBarVisibleEvent(
                    visible = true,
                    webView = dependency as WebView
                )
            }
        }
        // Runs the initial URL through the same checks and query flags as later loads; a null or
        // empty URL is only logged.
        onPageLoaded(webView!!, arguments?.getString(WebViewService.urlKey))
    }

    /**
     * Sizes the status_bar_stub spacer to the status bar height, right after onViewCreated makes
     * the status bar transparent.
     */
    private fun applyStatusBarHeight() {
        val params = requireView().findViewById<View>(R.id.status_bar_stub)!!.layoutParams as RelativeLayout.LayoutParams
        params.height = ScreenUtils.getStatusBarHeight(activity).toInt()
        requireView().findViewById<View>(R.id.status_bar_stub)!!.layoutParams = params
    }

    /**
     * Scroll bar flags come from the arguments and default to 0; any non-zero value hides that
     * scroll bar.
     */
    private fun initWebAgent(view: View) {
        val url = arguments?.getString(WebViewService.urlKey)
        val webLayout = view.findViewById<CoordinatorLayout>(R.id.web_root)
        val layoutParams = CoordinatorLayout.LayoutParams(-1, -1)
        // Both -1 values are MATCH_PARENT, and ScrollingViewBehavior lets the web content scroll
        // together with the AppBarLayout title container.
        layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        var horizontalScrollbarHidden = arguments?.getInt("horizontal_scrollbar_hidden", 0)?: 0
        var verticalScrollbarHidden = arguments?.getInt("vertical_scrollbar_hidden", 0)?: 0
        // Cached so openPage can copy the same scroll bar flags into a custom-size child page.
        ModuleManager.getService(ICacheService::class.java)?.putInt("gsdk_cache_repo", "horizontal_scrollbar_hidden", horizontalScrollbarHidden)
        ModuleManager.getService(ICacheService::class.java)?.putInt("gsdk_cache_repo", "vertical_scrollbar_hidden", verticalScrollbarHidden)
        // The flag is inverted: 0 keeps the scroll bar, and 1 turns it off.
        webView?.setVerticalScrollBarEnabled(verticalScrollbarHidden == 0)
        webView?.setHorizontalScrollBarEnabled(horizontalScrollbarHidden == 0)
        // AgentWeb puts the prebuilt WebView into web_root at index 1 with a default progress
        // indicator, installs the two clients and the shared settings, and starts loading the URL.
        agentWeb = AgentWeb.with(this).setAgentWebParent(webLayout, 1, layoutParams).useDefaultIndicator()
            .setWebView(webView).setWebViewClient(webViewListener)
            .setAgentWebWebSettings(WebSettingsProvider.create())
            .setWebChromeClient(chromeClient).closeWebViewClientHelper().createAgentWeb().ready()
            .go(url)
        // Both run after createAgentWeb, so they act on the WebView and settings AgentWeb has just
        // set up.
        setupDebugging()
        enableMixedContent()
        Log.d("initWebAgent", "initWebAgent:$url")
    }

    /**
     * Called for the initial URL from onViewCreated and, as an interface override, by whatever it
     * is registered with. Empty URLs and URLs starting with "chrome" are ignored.
     */
    override fun onPageLoaded(view: WebView, url: String?) {
        WebViewService.logUtil?.i("handleUrl", url)
        Log.d("handleUrl", url ?: "")
        if (url.isNullOrEmpty()) {
            WebViewService.logger?.i("gsdk_webview_service",  "handleUrl url is null or empty")
            return
        }
        if (url.startsWith("chrome")) return

        val uri = Uri.parse(url)
        // Opaque URIs such as "intent:abc" (nothing after the scheme but a path), /data/data paths
        // and file: URLs are refused. The page goes back if it has history, otherwise every
        // activity in the stack is finished, and a toast is shown either way.
        if (uri.isOpaque || url.startsWith("/data/data") || url.startsWith("file:")){
            var canGoBack = (agentWeb?.webCreator?.webView?.canGoBack()) == true
            if (canGoBack) {
                agentWeb?.back()
            } else {
                ActivityStackManager.getInstance().finishAllActivities()
            }
            Toast.makeText(requireActivity(), getString(R.string.gsdk_webview_invalid_url), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // getQueryParameter returns null when the key is missing, which matches neither flag. For
        // example, "?hide_title_bar=1&hide_nav_bar=0" hides the title bar and shows the bottom
        // bar.
        uri.getQueryParameter("hide_title_bar").apply {
            if (enabledFlag == this) {
                setTitleBarEnabled(false)
            } else if (disabledFlag == this) {
                setTitleBarEnabled(true)
            }
        }
        uri.getQueryParameter("hide_nav_bar").apply {
            if (enabledFlag == this) {
                setNavBarEnabled(false)
            } else if (disabledFlag == this) {
                setNavBarEnabled(true)
            }
        }
        // A missing orientation arrives as null, which setOrientation ignores.
        setOrientation(orientation = uri.getQueryParameter("orientation"))
    }

    /**
     * Posts {"visible": true|false} to the page as "view.onNavBarVisible"; JSON or send failures
     * are printed and ignored.
     */
    private fun sendNavBarVisibleEvent(visible: Boolean, webView: WebView) {
        try {
            val resultData = JSONObject()
            resultData.put("visible", visible)
            ThreadHandlers.sendEvent("view.onNavBarVisible", resultData, webView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The watcher gets the starting orientation here and later ones from onConfigurationChanged
     * through onKeyChanged; onDetach detaches it.
     */
    private fun setupKeyboardListener() {
        keyboardHelper = KeyboardWatcher()
        keyboardHelper?.attach(
            activity?.window?.decorView,
            activity?.resources?.configuration?.orientation,
            object : KeyboardVisibilityListener {
                // Only bars the page left visible are touched: they are hidden in landscape and
                // shown in portrait. Landscape also pads the bottom of the WebView's parent.
                override fun onKeyboardShown() {
                    WebViewService.logger?.d("gsdk_webview_service", "keyboard up")
                    val isLandscape = (activity?.resources?.configuration?.orientation
                            == Configuration.ORIENTATION_LANDSCAPE)
                    if (titleBarVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_title)?.visibility =
                            if (isLandscape) View.GONE else View.VISIBLE
                    }
                    if (bottomBarVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.visibility =
                            if (isLandscape) View.GONE else View.VISIBLE
                    }
                    if (isLandscape) {
                        // Uses the navigation bar height as bottom padding, except on the
                        // isPixel3XL device, where notchHeight replaces it.
                        var navHeight = ScreenUtils.getNavigationBarHeight(context)
                        // Pixel 3 XL适配处理
                        if (isPixel3XL()) navHeight = notchHeight
                        // If the WebView or its parent is null or not a ViewGroup, the cast throws
                        // and the padding is skipped with a log line.
                        try {
                            val parent = webView?.parent as ViewGroup
                            parent.setPadding(0, 0, 0, navHeight)
                        } catch (e: java.lang.Exception) {
                            WebViewService.logger?.d("gsdk_webview_service", "onKeyBordUp: $e")
                        }
                    }
                }

                // Restores the bars the page keeps visible and clears the keyboard padding,
                // whatever the orientation.
                override fun onKeyboardHidden() {
                    WebViewService.logger?.d("gsdk_webview_service", "keyboard down")
                    if (titleBarVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_title)?.visibility = View.VISIBLE
                    }
                    if (bottomBarVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.visibility =
                            View.VISIBLE
                    }
                    try {
                        val webParent = webView?.parent as ViewGroup
                        webParent.setPadding(0, 0, 0, 0)
                    } catch (e: java.lang.Exception) {
                        WebViewService.logger?.d("gsdk_webview_service", "onKeyBordDown: $e")
                    }
                }
            }
        )
    }

    /**
     * Stops keyboard callbacks once the fragment leaves its activity, so they no longer touch this
     * fragment's views.
     */
    override fun onDetach() {
        super.onDetach()
        keyboardHelper?.detach()
    }

    private fun isPixel3XL(): Boolean {
        return Build.BRAND == "google" && Build.MODEL == "Pixel 3 XL"
    }

    /**
     * -1 matches no Configuration orientation constant, so the first configuration change always
     * counts as a rotation.
     */
    private var lastOrientation = -1

    /**
     * Landscape collapses the title bar and enters full screen. Portrait clears FLAG_FULLSCREEN,
     * restores the title height only if the page keeps the title bar, and removes keyboard
     * padding.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        keyboardHelper?.onKeyChanged(newConfig.orientation)
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (landscape) {
            var titleLayout = view?.findViewById<RelativeLayout>(R.id.web_title)
            titleLayout?.let {
                it.layoutParams = it.layoutParams?.apply { this.height = 0 }
            }
            enableFullScreenFlags()
        } else {
            disableFullScreenFlags()
            if (titleBarVisible) {
                var titleLayout = view?.findViewById<RelativeLayout>(R.id.web_title)
                titleLayout?.let {
                    it.layoutParams = it.layoutParams?.apply { this.height = titleBarHeight }
                }
            }
            try {
                val parent = webView?.parent as ViewGroup
                parent.setPadding(0, 0, 0, 0)
            } catch (e: java.lang.Exception) {
                WebViewService.logger?.d("gsdk_webview_service", "onConfigurationChanged: $e")
            }
        }
        // 屏幕方向变化时重置标题栏和底部导航栏位置
        if (bottomBarVisible) {
            // On a real rotation with the bottom bar enabled, the title container is expanded
            // without animation, the bottom bar is moved back to translationY 0 and its behavior
            // is reset, so the scroll listener's thresholds start fresh.
            if (newConfig.orientation != lastOrientation) {
                requireView().findViewById<AppBarLayout>(R.id.web_title_container)!!.setExpanded(true, false)
                requireView().findViewById<RelativeLayout>(R.id.web_bottom)!!.translationY = 0f
                val bottomNavigationViewBehavior =
                    (view?.findViewById<RelativeLayout>(R.id.web_bottom)?.layoutParams
                            as CoordinatorLayout.LayoutParams).behavior as BottomNavigationViewBehavior
                bottomNavigationViewBehavior.reset()
            }
        }
        // Updated on every configuration change, so a later change without rotation, such as a
        // keyboard or size change, skips the reset above.
        lastOrientation = newConfig.orientation
    }

    /**
     * Does nothing while detached. It sets the window flags, applies ScreenUtils' full-screen
     * setup, and from API 28 lets the layout extend into short-edge display cutouts.
     */
    private fun enableFullScreenFlags() {
        if (activity != null) {
            val params = requireActivity().window.attributes
            params.flags = params.flags or (1024)
            requireActivity().window.attributes = params
            ScreenUtils.setFullScreenWindow(requireActivity().window)
            // Android P适配刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                requireActivity().window.attributes =
                    requireActivity().window.attributes.apply {
                        this.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }
            }
        }
    }

    /**
     * Clears only FLAG_FULLSCREEN; the cutout mode and any changes made by
     * ScreenUtils.setFullScreenWindow are left in place.
     */
    private fun disableFullScreenFlags() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Resumes the AgentWeb lifecycle, publishes this fragment's WebView, registers the bridges and
     * tells the page it is visible. It runs on every resume, but the bridge objects are created
     * only once.
     */
    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        if (webView == null) {
            webView = agentWeb?.webCreator?.webView
        }
        // The companion value is replaced by whichever fragment resumed last and is read through
        // getSharedWebView.
        ByteWebFragment.webView = webView
        super.onResume()
        registerJsBridges()
        sendPageVisibleEvent(true)
    }

    /**
     * The is_web_share cache flag decides the path. When it is false the WebView is paused, the
     * page is told it is invisible and the keyboard is hidden. Both the cache service and the
     * stored value are assumed present by the !!.
     */
    override fun onPause() {
        val isWebShare = ModuleManager.getService(ICacheService::class.java)!!
            .getBoolean("gsdk_cache_repo", "is_web_share", false)!!
        if (!isWebShare) {
            webView?.onPause()
        }
        super.onPause()
        if (!isWebShare) {
            sendPageVisibleEvent(false)
            hideKeyboard(activity)
        } else {
            // When sharing, the WebView is never paused; onResume runs again (re-registering
            // bridges and sending onPageVisible) and the flag is reset, so only this one pause is
            // affected.
            onResume()
            ModuleManager.getService(ICacheService::class.java)!!.putBoolean("gsdk_cache_repo", "is_web_share", false)
        }
    }

    /**
     * Drops the title callback so the bridge no longer points at this fragment's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        titleBridge?.setCallback(null)
    }

    /**
     * Passes activity results to the file chooser presenter created in onViewCreated, so files
     * picked for a page upload reach the chrome client.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val filePresenter = chromeClient.chooseFilePresenter
        filePresenter?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hides the soft keyboard with HIDE_NOT_ALWAYS, using the fragment view's window token, but
     * only when the activity has a focused view.
     */
    private fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            if (activity.currentFocus != null) {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * WebView.setWebContentsDebuggingEnabled is static and affects every WebView in the process.
     * It is turned on only when the core service reports a debug build, and that service must be
     * registered because of the !!.
     */
    private fun setupDebugging() {
        val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)!!
        val isDebuggable = coreInternalService.isDebug
        if (isDebuggable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * From API 21, mixed content is set to compatibility mode on the AgentWeb WebView.
     */
    private fun enableMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agentWeb?.webCreator?.webView?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * The buttons are looked up again on each click and compared with the clicked view. Back goes
     * through AgentWeb, while forward and refresh call the WebView directly.
     */
    override fun onClick(v: View) {
        val back = view?.findViewById<ImageView>(R.id.btn_back)
        val forward = view?.findViewById<ImageView>(R.id.btn_forward)
        val refresh = view?.findViewById<ImageView>(R.id.btn_refresh)
        val close = view?.findViewById<TextView>(R.id.btn_close)
        val second = view?.findViewById<ImageView>(R.id.btn_second_back)
        if (v == back) {
            if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
                agentWeb?.back()
            }
        } else if (v == forward) {
            if (agentWeb?.webCreator?.webView?.canGoForward() == true) {
                agentWeb?.webCreator?.webView?.goForward()
            }
        } else if (v == refresh) {
            agentWeb?.webCreator?.webView?.reload()
        } else if (v == close) {
            try {
                val params = JSONObject()
                params.put("close_way", "native")
                WebViewTracker.sendLog("webview_close", params)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // The pay service can veto closing: when isBlockedCloseWeb is true, the close event is
            // still logged but nothing closes. A missing pay service counts as not blocked.
            var isBlockedCloseWeb = ModuleManager.getService(IPayService::class.java)?.isBlockedCloseWeb ?: false
            if (isBlockedCloseWeb) {
                return
            }
            // Close ends every activity in the stack, while the second back button below ends only
            // the host activity.
            ActivityStackManager.getInstance().finishAllActivities()
        } else if (v == second) {
            activity?.finish()
        }
    }

    /**
     * Unregisters each bridge that onResume registered on this WebView, then destroys the AgentWeb
     * lifecycle before the view goes away.
     */
    override fun onDestroyView() {
        if (webView != null) {
            if (jsAuthHandler != null) {
                JsBridgeManager.unregisterJsBridgeWithWebView(jsAuthHandler!!, webView!!)
            }
            if (titleBridge != null) {
                JsBridgeManager.unregisterJsBridgeWithWebView(titleBridge!!, webView!!)
            }
            if (jsBridgeHandler != null) {
                JsBridgeManager.unregisterJsBridgeWithWebView(jsBridgeHandler!!, webView!!)
            }
            if (jsBridgeExtra != null) {
                JsBridgeManager.unregisterJsBridgeWithWebView(jsBridgeExtra!!, webView!!)
            }
        }
        if (agentWeb != null) {
            agentWeb?.webLifeCycle?.onDestroy()
        }
        super.onDestroyView()
    }

    /**
     * Each bridge is created once and kept in its field, then registered with the current WebView
     * only when one exists. Re-running this method therefore reuses the same instances.
     */
    private fun registerJsBridges() {
        if (jsAuthHandler == null) {
            jsAuthHandler = ConfigBridge()
        }
        if (webView != null) {
            jsAuthHandler?.let { JsBridgeManager.registerJsBridgeWithWebView(it, webView!!) }
        }
        // The title bridge's callback writes the text it receives into tv_title, as long as the
        // fragment still has a view.
        if (titleBridge == null) {
            titleBridge = TitleBridge()
            titleBridge!!.setCallback(object : BrowserJsCallback {
                override fun updateTitle(url: String?) {
                    val titleTxt =
                        this@ByteWebFragment.view?.findViewById<TextView?>(R.id.tv_title)
                    titleTxt?.text = url
                }
            })
        }
        if (webView != null) {
            titleBridge?.let {
                JsBridgeManager.registerJsBridgeWithWebView(it, webView!!)
            }
        }
        if (jsBridgeHandler == null) {
            jsBridgeHandler = WebViewBridgeHandler(this)
        }
        if (jsBridgeExtra == null) {
            jsBridgeExtra = AccountBridge()
        }
        if (webView != null) {
            jsBridgeHandler?.let {
                JsBridgeManager.registerJsBridgeWithWebView(it, webView!!)
            }
        }
        if (webView != null) {
            jsBridgeExtra?.let {
                JsBridgeManager.registerJsBridgeWithWebView(it, webView!!)
            }
        }
    }

    /**
     * 关闭当前Activity
     * @return Activity在关闭前未处于finishing状态时返回true
     */
    override fun closeWebView(): Boolean {
        // Returns false when there is no host activity; otherwise it asks ActivityStackManager to
        // finish that activity.
        val activity = this.activity ?: return false
        val isFinishing = activity.isFinishing
        ActivityStackManager.getInstance().finishActivity(activity)
        return !isFinishing
    }

    /**
     * Moves forward when history allows it and returns whether it moved; it returns false when
     * there is no WebView.
     */
    override fun canGoForward(): Boolean {
        val forward = agentWeb?.webCreator?.webView?.canGoForward() == true
        if (forward) {
            agentWeb?.webCreator?.webView?.goForward()
        }
        return forward
    }

    /**
     * Goes back through AgentWeb when the WebView has history and returns whether it did; it
     * returns false when there is no WebView.
     */
    override fun canGoBack(): Boolean {
        val back = agentWeb?.webCreator?.webView?.canGoBack() == true
        if (back) {
            agentWeb?.back()
        }
        return back
    }

    override fun reload() {
        agentWeb?.webCreator?.webView?.reload()
    }

    /**
     * Any result code is ignored.
     */
    override fun onResult(i: Int) {}

    /**
     * Opens the URL in a new activity of the same kind as the host, titles it, shows its second
     * back button, and adds common query parameters for domains that SafeDomainChecker accepts.
     */
    override fun openPage(url: String?, title: String?) {
        WebViewService.logUtil?.d("openUrl", "is detached process ${WebViewService.isDetachedProcess}")
        Log.d("openUrl", "is detached process ${WebViewService.isDetachedProcess}")
        val webIntent: Intent
        // Custom-size hosts start the same custom class and copy their window size, position and
        // cached scroll bar flags, with customsize_screen=1. Any other host gets ByteWebActivity
        // only if it is one, and MainByteWebActivity otherwise.
        if (activity is CustomByteWebActivity || activity is CustomMainByteWebActivity) {
            webIntent = if (activity is CustomByteWebActivity) {
                Intent(requireActivity(), CustomByteWebActivity::class.java)
            } else {
                Intent(requireActivity(), CustomMainByteWebActivity::class.java)
            }
            val attributes = activity?.window?.attributes
            // -1 and 0 are the fallbacks when the host has no window attributes.
            val width = attributes?.width ?: -1
            val height = attributes?.height ?: -1
            val x = attributes?.x ?: 0
            val y = attributes?.y ?: 0
            // Reads the flags that initWebAgent cached, so a child page hides the same scroll bars
            // as the page that opened it.
            val horizontalScrollbarHidden = ModuleManager.getService(ICacheService::class.java)?.getInt("gsdk_cache_repo", "horizontal_scrollbar_hidden",0) ?: 0
            val verticalScrollbarHidden = ModuleManager.getService(ICacheService::class.java)?.getInt("gsdk_cache_repo", "vertical_scrollbar_hidden",0) ?: 0
            webIntent.putExtra("customsize_screen", 1)
            webIntent.putExtra("width", width)
            webIntent.putExtra("height", height)
            webIntent.putExtra("x", x)
            webIntent.putExtra("y", y)
            webIntent.putExtra("horizontal_scrollbar_hidden", horizontalScrollbarHidden)
            webIntent.putExtra("vertical_scrollbar_hidden", verticalScrollbarHidden)
        } else {
            webIntent = if (activity is ByteWebActivity) {
                Intent(requireActivity(), ByteWebActivity::class.java)
            } else {
                Intent(requireActivity(), MainByteWebActivity::class.java)
            }
        }
        var webUrl = url
        try {
            // For other domains, or if anything below throws, webUrl keeps the original url.
            if (SafeDomainChecker.isSafeDomain(url)) {
                Log.d("gsdk_webview_service", "openUrl before addCommonParams url $url")
                val result = ModuleManager.getService(IWebViewService::class.java)
                    ?.handleWebSyncAction(activity, 1, "getUrlCommonParams", null)
                // The map counts as a success when it is non-null and has no error_msg;
                // from_source is then added, or an empty string if the argument is missing.
                if (null != result && result["error_msg"] == null) {
                    result["from_source"] = arguments?.getString(WebViewService.fromSourceKey)?:""

                    val uri = Uri.parse(url)
                    val queryParams = uri.queryParameterNames.associateWith { uri.getQueryParameters(it) }
                    var commParams = uri
                        .buildUpon()
                        .clearQuery()
                        .apply {
                            for ((key, values) in queryParams) {
                                if (!result.containsKey(key)) {
                                    for (value in values) {
                                        appendQueryParameter(key, value)
                                    }
                                }
                            }
                        }
                        .build()
                        .toString()
                    Log.d("gsdk_webview_service", "openUrl addCommonParams 去除外部重复公参后url->${commParams}")
                    val urlBuilder = StringBuilder(commParams)
                    val paramsIndex = urlBuilder.indexOf('?')
                    if (paramsIndex < 0) {
                        urlBuilder.append("?")
                    } else {
                        urlBuilder.append("&")
                    }
                    val param = mutableListOf<Pair<String, String>>()
                    result.onEach {
                        param.add(Pair(it.key.toString(), it.value.toString()))
                    }
                    // Joins every common parameter, with keys and values turned into strings, into
                    // a UTF-8 query string.
                    urlBuilder.append(QueryStringFormatter.format(param, "UTF-8"))

                    WebViewService.logUtil?.i("openUrl addCommonParams", urlBuilder.toString())
                    webUrl = urlBuilder.toString()
                    Log.d("gsdk_webview_service", "openUrl after addCommonParams webUrl $webUrl")
                } else {
                    // On failure, the error text is logged and webUrl keeps the original url.
                    val error = result?.get("error_msg") ?: "null"
                    WebViewService.logUtil?.e("addCommonParams", error as String)
                }
            }
        } catch (e: Exception) {
            WebViewService.logUtil?.e("addCommonParams", e.toString())
        }
        Log.d("openUrl", "urlWithParams: $webUrl")
        webIntent.putExtra(WebViewService.urlKey, webUrl)
        webIntent.putExtra(WebViewService.titleKey, title)
        // Marks the new page so its onViewCreated shows the second back button, which finishes
        // only that page's activity.
        webIntent.putExtra(WebViewService.showSecondBackKey, true)
        activity?.startActivity(webIntent)
    }

    /**
     * Returns "wrong parameter" for null and for anything starting with "http", which includes
     * https. Other URLs are treated as custom schemes and opened with ACTION_VIEW in a new task.
     */
    override fun resolveScheme(url: String?): String {
        var msg = "wrong parameter"
        if (url == null || url.startsWith("http") || url.startsWith("https")) {
            return msg
        }
        // 如果url不是http或https开头，则为自定义scheme
        WebViewService.logUtil?.d("openUrlScheme", "处理自定义scheme-->$url")
        Log.d("openUrlScheme", "处理自定义scheme--> $url")
        // "success" is returned when startActivity does not throw, and also when there is no host
        // activity, because the call is then skipped. A scheme with no handler throws, is caught,
        // and returns "wrong parameter".
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity?.startActivity(intent)
            msg = "success"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return msg
    }

    /**
     * Records the page's choice for the keyboard and rotation handlers, then shows or hides the
     * bar outright. This requires the fragment view because of the !!.
     */
    override fun setNavBarEnabled(visible: Boolean) {
        bottomBarVisible = visible
        requireView().findViewById<RelativeLayout>(R.id.web_bottom)!!.visibility =
            if (visible) View.VISIBLE else  View.GONE
    }

    /**
     * Shows or hides the title bar by setting its height to titleBarHeight or to 0, not by
     * changing visibility. The flag is recorded even when there is no view.
     */
    override fun setTitleBarEnabled(visible: Boolean) {
        titleBarVisible = visible
        var titleLayout = view?.findViewById<RelativeLayout>(R.id.web_title)
        titleLayout?.let {
            it.layoutParams = it.layoutParams?.apply { this.height = if (visible) titleBarHeight else 0 }
        }
    }

    /**
     * Ignored for custom-size hosts. "portrait" and "landscape" lock to the sensor variant of that
     * orientation, and any other non-empty value, such as "auto", follows the sensor freely.
     */
    override fun setOrientation(orientation : String?) {
        if (orientation.isNullOrEmpty()) {
            return
        }
        if (activity is CustomByteWebActivity || activity is CustomMainByteWebActivity) {
            Log.d("gsdk_webview_service", "activity is not full screen, cannot set orientation");
            return
        }
        activity?.requestedOrientation = when (orientation) {
            portraitOrientation -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            landscapeOrientation -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * Hands the URL to an external ACTION_VIEW activity instead of loading it in this WebView.
     */
    override fun loadUrl(url: String?) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * Slides the bottom bar back in by resetting translationY, without sending a visibility event
     * or changing bottomBarVisible.
     */
    override fun showNavBar() {
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.translationY = 0f
    }

    /**
     * Slides the bottom bar out by its measured height, or by 0 if it has not been measured, which
     * makes it reach the hidden threshold of the scroll listener.
     */
    override fun hideNavBar() {
        val height = view?.findViewById<RelativeLayout>(R.id.web_bottom)?.measuredHeight
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.translationY =height?.toFloat()?:0f
    }

    /**
     * Shows the reported URL string as the title text.
     */
    override fun onPageEvent(view: WebView?, url: String?) {
        val titleTxt = this.view?.findViewById<TextView?>(R.id.tv_title)
        titleTxt?.text = url
    }

    /**
     * Sends "view.onPageVisible" or "view.onPageInvisible" with {"code":"1"}. It does nothing
     * without a WebView and swallows any failure.
     */
    protected fun sendPageVisibleEvent(visible: Boolean) {
        if (webView != null) {
            try {
                val params = JSONObject()
                params.put("code", "1")
                val event = if (visible) "view.onPageVisible" else "view.onPageInvisible"
                ThreadHandlers.sendEvent(event, params, webView!!)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    companion object {

        // The WebView of the page last resumed, for the services; each fragment keeps its own.
        private var webView: WebView? = null

         /**
          * The bundle becomes the fragment's arguments; the URL, title, second-back, from-source
          * and scroll bar keys are read from it later.
          */
         fun newInstance(bundle: Bundle?): ByteWebFragment {
            val fragment = ByteWebFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns the WebView of the fragment that resumed last, or null before any fragment has
         * resumed.
         */
        fun getSharedWebView(): WebView? {
            return webView
        }
    }
}
