/*
 * Connects a payment web page to the SDK through two JS bridge methods, and answers the pay flow's
 * questions about closing the web view and about the pay result. The page calls cashierPayResult
 * with the outcome and onWebPageLoadEnd with the page name. Each stores state in this object and
 * forwards its action name to the web view service, for which the constructor registered matching
 * sync commands. sendJSEvent later reads the stored order id and page name to report a page view
 * and to decide whether closing is blocked. refreshPayResult clears that state between payments.
 */
package com.bytedance.ttgame.utils

import android.webkit.WebView

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.spec.ThreadHandlers
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.JsBridgeContext
import com.bytedance.ttgame.channel.pay.ActivityGoodsDataSource
import com.bytedance.ttgame.channelapi.IChannelPay
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand

import gsdk.impl.pay.DEFAULT.ChannelPayManager
import gsdk.impl.pay.DEFAULT.PayLog
import gsdk.impl.pay.DEFAULT.PayState

import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

class PayEmulatorBridgeModule : PayState {
    private val mRealChannel: IChannelPay?
    private val mPayDelegate: ChannelPayManager?
    private var m_isBlockedCloseWeb: Boolean = false
    private var m_isPaySuccessful: Boolean = false
    /**
     * Whole params object from the last cashierPayResult call; it is null until that call and
     * after refreshPayResult.
     */
    private var m_payResult: JSONObject? = null
    private var orderId: String = ""
    private var webPage: String = ""
      /**
       * Resolved on first use, which is the command registration in the constructor.
       */
      val webViewService: IWebViewService? by lazy {
        ModuleManager.getService(IWebViewService::class.java)
    }
    /**
     * Property initializers run before a secondary constructor body, so the lazy command
     * properties declared below are ready here; both commands are registered under the same key 1.
     */
    constructor(mRealChannel: IChannelPay?,mPayDelegate: ChannelPayManager?) : super() {
        this.mRealChannel = mRealChannel
        this.mPayDelegate = mPayDelegate
        webViewService?.registerCommand(1,cashierPayResult)
        webViewService?.registerCommand(1,onWebPageLoadEnd)
        // Channels that pay through a detail path start with closing blocked; otherwise the flag
        // stays false until sendJSEvent sets it.
        if (mRealChannel?.isChannelDetailPathPay == true) {
            m_isBlockedCloseWeb = true
        }
    }
    /**
     * Not a plain getter: it first sends the exit dialog event, which recomputes the flag when a
     * web view is held, so the result reflects the current page; with no web view the previous
     * value is returned.
     */
    override fun isBlockedCloseWeb(): Boolean {
        sendJSEvent(SHOW_EXIT_DIALOG,JSONObject())
        return m_isBlockedCloseWeb
    }

    override fun isPaySuccessful(): Boolean {
        return m_isPaySuccessful
    }

    override fun getPayResult(): JSONObject {
        return m_payResult ?: JSONObject()
    }

    fun refreshPayResult() {
        m_isPaySuccessful = false
        m_payResult = null
        orderId = ""
        webPage = ""
    }

    fun sendJSEvent(event: String, data: JSONObject) {
        val webViewService = ModuleManager.getService(IWebViewService::class.java)
        // Reports with whatever order id and page name the bridge methods last stored, even when
        // no web view is present.
        mPayDelegate?.reportPageView(orderId, webPage)

        val webView: WebView? = webViewService?.weakRefWebView?.get()
        webView?.let {
            PayLog.log("PayEmulatorBridgeModule", "webView.url :${webView.url}")
            // Closing is blocked only while the page named cashier is shown under the activity
            // goods host; the event is posted to executor 3 but the flag is set at once, so the
            // flag can change before the page receives the event.
            if (webPage == CASHIER && isUrlInDomain(webView, ActivityGoodsDataSource.getUrl())) {
                ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(3)
                    ?.execute {
                        ThreadHandlers.sendEvent(event, data, webView)}
                m_isBlockedCloseWeb = true
            } else {
                m_isBlockedCloseWeb = false
            }
        }
    }



    @BridgeMethod(value = CASHIER_PAY_RESULT, privilege = "public",
        sync = "SYNC")
    @Throws(JSONException::class)
    fun cashierPayResult(@BridgeContext bridgeContext: JsBridgeContext,
                         @BridgeParam("__all_params__") params: JSONObject) {
        PayLog.log(TAG, "cashierPayResult __all_params__:$params")
        m_isPaySuccessful = false
        // optString yields an empty string when data is absent, which skips parsing and leaves the
        // payment unsuccessful; data that is not JSON throws JSONException below after the flag is
        // already false.
        val data = params.optString("data")
        if (data.isNotEmpty()) {
            val json = JSONObject(data)
            // optInt yields 0 for a missing code, so data such as {"order_id":"A1"} with no code
            // counts as success.
            val code = json.optInt("code")
            val orderId = json.optString("order_id")
            this.orderId = orderId
            if (code == 0) {
                m_isPaySuccessful = true
            }
        }
        // Stores all params, not only data, so getPayResult returns the object as received.
        m_payResult = params
        val webViewService = webViewService
        if (webViewService != null) {
            // Passes the action name that CashierPayResultCommand reports, with the key 1 used at
            // registration.
            webViewService.handleWebSyncAction(bridgeContext.activity, 1, CASHIER_PAY_RESULT, null)
            bridgeContext.callback(BridgeResult.createSuccessResult(null,null))
        } else {
            bridgeContext.callback(BridgeResult.createErrorResult("webViewService not exists",null))
        }
    }

    @BridgeMethod(value = ON_WEB_PAGE_LOAD_END, privilege = "public",
        sync = "SYNC")
    fun onWebPageLoadEnd(@BridgeContext bridgeContext: JsBridgeContext,
                         @BridgeParam("__all_params__") params: JSONObject) {
        PayLog.log(TAG, "onWebPageLoadEnd params:$params" )
        // Page name that sendJSEvent later compares with CASHIER.
        webPage = params.optString("pageName") ?: ""
        val webViewService = webViewService
        if (webViewService != null) {
            webViewService.handleWebSyncAction(bridgeContext.activity, 1, ON_WEB_PAGE_LOAD_END, null)
            bridgeContext.callback(BridgeResult.createSuccessResult(null, null))
        } else {
            bridgeContext.callback(BridgeResult.createErrorResult("webViewService not exists", null))
        }
    }
    /**
     * Created on first access at registration; the command holds this module to reach its web view
     * service.
     */
    private val cashierPayResult: SyncCommand by lazy { CashierPayResultCommand(this) }

    private val onWebPageLoadEnd: SyncCommand by lazy { OnWebPageLoadEndCommand() }


    companion object {
        const val TAG = "PayEmulatorBridgeModule"
        const val CASHIER_PAY_RESULT = "view.cashierPayResult"
        const val ON_WEB_PAGE_LOAD_END = "view.onWebPageLoadEnd"
        const val SHOW_EXIT_DIALOG = "view.showExitDialog"
        const val CASHIER = "cashier"

        fun isUrlInDomain(webView: WebView?, targetDomain: String): Boolean {
            // 1. 先获取当前 WebView 的页面 URL
            if (webView == null) {
                return false
            }
            val urlStr: String = webView.url ?: return false
            try {
                val currentUrl: URL = URL(urlStr)
                val currentHost: String = currentUrl.host ?: return false
                val targetHost: String? = extractHost(targetDomain) ?: return false
                return currentHost == targetHost || currentHost.endsWith(".$targetHost")
            } catch (e: MalformedURLException) {
                return false
            }
        }
        fun extractHost(domain: String): String? {
            return try {
                // A target without a scheme gets https prepended, so example.com/path yields host
                // example.com; a malformed string returns null.
                val url: URL = if (domain.startsWith("http://") || domain.startsWith("https://")) {
                    URL(domain)
                } else {
                    URL("https://$domain") // 默认加 HTTPS
                }
                url.host
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }
        }
    }

}
