/*
 * Connects web views to the JsBridge library: init configures BridgeManager, registers the
 * generated and extra bridges, then starts an asynchronous whitelist fetch. A fetched whitelist is
 * kept in SafeDomainChecker.domainWhitelist and also saved to shared preferences under
 * "bridge_white_list", so hasWhiteList can succeed from a list saved earlier. Fetch failures go to
 * two monitoring services as "white_list_fail", but only when the fetch was not started by init.
 * canHandleUrl and delegateMessage pass URL handling through to JsBridgeManager.
 */
package com.bytedance.ttgame.module.bridge.base

import android.webkit.WebView
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.impl.webview.DEFAULT.ExtraBridgeRegistry
import gsdk.impl.webview.DEFAULT.MonitorValues
import gsdk.impl.webview.DEFAULT.SafeDomainChecker
import gsdk.impl.webview.DEFAULT.WebViewBridgeRegistry
import gsdk.impl.webview.DEFAULT.WhiteListApi
import org.json.JSONObject

/**
 * 对接JsBridge的代码
 */
object BridgeService {

    /**
     * Checks memory first, then falls back to the saved list; the !! below throws if
     * ICoreInternalService is not registered.
     */
    fun hasWhiteList(): Boolean {
        if (SafeDomainChecker.domainWhitelist != null) return true
        val moduleApi: IModuleApi =
            ModuleManager.getService(ICoreInternalService::class.java)!!
        val list = SpUtil.getSharedPreferenceList(
            "bridge_white_list",
            (moduleApi as ICoreInternalService).appContext
        )

        // Only nullness is checked, so a non-null but empty saved list still returns true.
        return list != null
    }

    fun isSafeDomain(url: String?): Boolean {
        return SafeDomainChecker.isSafeDomain(url)
    }

    /**
     * The startup fetch passes true, so its failures are logged but never sent to monitoring.
     */
    fun init() {
        //初始化bridge
        val coreService = ModuleManager.getService(ICoreInternalService::class.java)
        // Debug mode follows the core service's flag and defaults to false when the service is
        // absent.
        val sdkConfig: Boolean = coreService?.isDebug ?: false
        val settings: BridgeConfig =
            BridgeConfig.Builder()
                .isDebug(sdkConfig)
                .setIgnoreNameSpace(true)
                .build()
        // BridgeManager is configured before any bridges are registered below.
        BridgeManager.config(settings)

        // 自动注册bridge
        try {
            // Registration errors are caught and printed so init still reaches the whitelist
            // fetch; if this first registry throws, the extra bridges are skipped.
            val instance =
                WebViewBridgeRegistry.getInstance()
            instance.registerBridges()

            val extraInstance =
                ExtraBridgeRegistry.getInstance()
            extraInstance.registerBridges()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 更新白名单
        getWhiteList(true)
    }

    /**
     * Returns at once; the result arrives in the callback. isInit only decides whether failures
     * are reported to monitoring.
     */
    fun getWhiteList(isInit: Boolean) {
        val logUtil = WebViewService.logUtil

        // 获取白名单
        val passport: IModuleApi = ModuleManager.getService(IRetrofitService::class.java)!!
        // Builds a fresh Retrofit on GSDK_SERVER_URL and requests "/gsdk/web/whitelist".
        val call: Call<WhiteListInfo> = (passport as IRetrofitService)
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(
                WhiteListApi::class.java
            )
            .fetchWhiteList(true, "/gsdk/web/whitelist")
        logUtil?.d("getWhiteList", "execute getWhitelist")
        call.enqueue(object : Callback<WhiteListInfo?> {
            override fun onResponse(call: Call<WhiteListInfo?>, response: SsResponse<WhiteListInfo?>) {
                if (response.isSuccessful) {
                    val body: WhiteListInfo? = response.body()
                    // A successful response without a data payload leaves both the in-memory and
                    // saved lists unchanged.
                    if (body?.data != null) {
                        try {
                            // The in-memory list is replaced first, so it stays updated even if
                            // the logging or saving below throws.
                            SafeDomainChecker.domainWhitelist = body.data.WHITE_LIST

                            // Each entry gets a trailing ";", so ["a.com", "b.com"] logs
                            // "a.com;b.com;".
                            val sb: StringBuilder = StringBuilder()
                            for (i in 0 until SafeDomainChecker.domainWhitelist.size) {
                                sb.append("" + SafeDomainChecker.domainWhitelist.get(i) + ";")
                            }
                            WebViewService.logUtil?.i("getWhiteList", "Whitelist is $sb")
                            val host: List<String> = body.data.WHITE_LIST
                            val moduleApi: IModuleApi =
                                ModuleManager.getService(ICoreInternalService::class.java)!!
                            SpUtil.setSharedPreferenceList(
                                "bridge_white_list",
                                host,
                                (moduleApi as ICoreInternalService).appContext
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    WebViewService.logUtil?.w(
                        "getWhiteList",
                        (("respones: ") + response.body())
                    )

                    // 白名单拉取失败上报
                    if (!isInit) {
                        // A null body means nothing is reported for this failure.
                        try {
                            if (response.body() != null) {
                                // errorCode and status both come from the body's code; a null code
                                // makes !! throw, the catch absorbs it, and nothing is reported.
                                val errorCode: Int = response.body()?.code!!
                                whiteBridgeMonitor(errorCode, response.body()?.message, response.body()?.code!!, call.request()?.url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Transport or conversion failures are reported with a fixed 1 for both errorCode and
            // status, plus the throwable's message.
            override fun onFailure(call: Call<WhiteListInfo?>, t: Throwable) {
                WebViewService.logUtil?.w("getWhiteList", "exception: " + t.localizedMessage)

                // 白名单拉取失败上报
                if (!isInit) {
                    whiteBridgeMonitor(
                        1,
                        t.message,
                        1,
                        call.request()?.url
                    )
                }
            }
        })
    }

    /**
     * Sends one payload of msg, status and url to both the core service and the SDK monitor log
     * service, skipping whichever is absent. A null msg or url is left out because JSONObject.put
     * with null removes the key. Exceptions are printed, not thrown.
     */
    private fun whiteBridgeMonitor(errorCode: Int, msg: String?, status: Int, url: String?) {
        try {
            //---监控上报
            val param = JSONObject()
            param.put("msg", msg)
            param.put("status", status)
            param.put("url", url)
            val coreInternalService: ICoreInternalService? =
                ModuleManager.getService(ICoreInternalService::class.java)
            coreInternalService?.monitorEvent(
                "white_list_fail",
                MonitorValues.wrap(errorCode),
                MonitorValues.wrap(), MonitorValues.wrap(param)
            )

            val moduleLoggerService: ISdkMonitorLogService? =
                ModuleManager.getService(ISdkMonitorLogService::class.java)
            moduleLoggerService?.monitorEvent(
                "white_list_fail",
                MonitorValues.wrap(errorCode),
                MonitorValues.wrap(), MonitorValues.wrap(param)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null URL is rejected here and never reaches JsBridgeManager.
     */
    fun canHandleUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return JsBridgeManager.canHandleUrl(url)
    }

    fun delegateMessage(webView: WebView, url: String): Boolean {
        return JsBridgeManager.delegateMessage(webView, url)
    }

}
