/*
 * Checks and drives a user's real-name verification through a service registered with
 * ModuleManager. hasVerified asks the account server whether the logged-in user is verified, maps
 * the server code with converseServerError, and reports the result through the callback.
 * verifyWithUI reads cloud settings to decide whether the certification page may be shown and
 * whether it can be skipped, then builds the page URL and opens it in a web view. The page reports
 * its outcome through a globally registered bridge into the shared companion bridgeStatus, and the
 * web view's exit callback reads that status to choose the result. Both public methods bracket
 * their work with moduleApiMonitor enter and exit calls, and every early return calls exit first.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import android.app.Activity
import android.net.Uri
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService
import com.bytedance.ttgame.module.compliance.api.realname.RealVerifyInfo
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.rocketapi.Rocket
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.impl.compliance.realname.BridgeStatus
import gsdk.impl.compliance.realname.RealNameApi
import gsdk.impl.compliance.realname.RealNameLogger
import gsdk.impl.compliance.realname.RealNameReporter
import java.util.Locale

/**
 * Each caller-facing outcome is delivered only through the IRealNameCallback, never as a return
 * value. Both public methods return before network or web view results arrive, so callbacks may
 * run later than the method returns.
 */
internal class RealNameService : IRealNameService {

    companion object {
        const val CLOUD_KEY_IDENTITY_IS_CAN_SKIP = "identity_is_can_skip"
        const val CLOUD_KEY_IDENTITY_VERIFY_TYPE = "identity_verify_type"
        const val GSDK_CLIENT_OTHER = -105999
        const val LOCATION_VIETNAM = "VN"
        const val NETWORK_ERROR_CODE = -3000
        const val NETWORK_MESSAGE = "An network error has occurred, please check your network status and try again later."
        const val NOT_LOGIN = -109800
        const val NOT_LOGIN_MESSAGE = "You have not logged in, please log in first."
        const val PARAMS_ERROR_MESSAGE = "Thre parameters are not correct, please check the parameters and try again later."
        const val REALNAME_PATH = "h5/certification"
        const val SUCCESS_MESSAGE = "Success."
        const val TOKEN_EXCEPTION_MESSAGE = "The token has mismatched, please check the access token and try again later."
        const val VERIFY_WITH_UI_NOT_CONFIG = -105013
        const val VERIFY_WITH_UI_NOT_CONFIG_MESSAGE = "You have not enable the real-name certification, and if you want to use this feature, please open the configuration on the management backgroud."
        const val VERIFY_WITH_UI_USER_CLOSE_CAN_NOT_SKIP = -105016
        const val VERIFY_WITH_UI_USER_CLOSE_CAN_NOT_SKIP_MESSAGE = "User closes the certification interface by ohter means, but the certification can not be skipped. "
        const val VERIFY_WITH_UI_USER_CLOSE_CAN_SKIP = -105015
        const val VERIFY_WITH_UI_USER_CLOSE_CAN_SKIP_MESSAGE = "User closes the certification interface which can be skipped."
        const val VERIFY_WITH_UI_USER_SKIP = -105014
        const val VERIFY_WITH_UI_USER_SKIP_MESSAGE = "User clicks the skip button and has not finished the certification."

        /**
         * Shared by every instance because it lives in the companion. The bridge writes it while
         * the page is open. The exit handler in verifyWithUI reads it and then resets it to NONE,
         * so each page session starts clean.
         */
        var bridgeStatus = BridgeStatus.NONE

        /**
         * Called by the page's commands with the outcome the page reported.
         */
        fun notifyBridgeStatus(status: BridgeStatus) {
            bridgeStatus = status
        }
    }

    /**
     * Registration runs once per instance, when the instance is built. Any exception is only
     * logged, so the service still works for hasVerified, but the page could then not report a
     * status and onExit would see NONE.
     */
    init {
        try {
            BridgeManager.registerGlobalBridge(RealNameBridgeModule());
            RealNameLogger.debug("gsdk_realname", "registerBridge success")
        } catch (e: Exception) {
            RealNameLogger.debug("gsdk_realname", "registerBridge failed:" + e)
        }
    }

    /**
     * Public and exposed as a plain Java field so monitoring can be reached directly. Each public
     * method calls onApiEnter first and onApiExit on every path out.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Each dependency is looked up lazily on first use and may be null. Calls through it use safe
     * calls, so a missing service silently skips that step.
     */
    private val coreService: ICoreInternalService? by lazy {
        ModuleManager.getService(ICoreInternalService::class.java)
    }

    private val retrofitService: IRetrofitService? by lazy {
        ModuleManager.getService(IRetrofitService::class.java)
    }

    private val gameSdkConfigService: IGameSdkConfigService? by lazy {
        ModuleManager.getService(IGameSdkConfigService::class.java)
    }

    private val cloudService: ICloudService? by lazy {
        ModuleManager.getService(ICloudService::class.java)
    }

    private val webViewService: IWebViewService? by lazy {
        ModuleManager.getService(IWebViewService::class.java)
    }

    private val locationService: ILocationCommonService? by lazy {
        ModuleManager.getService(ILocationCommonService::class.java)
    }

    private val netService: INetService? by lazy {
        ModuleManager.getService(INetService::class.java)
    }

    /**
     * Runs asynchronously. The result is delivered to callback.onSuccess only when both the HTTP
     * call and the body report success. Every other case goes to onFailed with a RealVerifyInfo
     * whose gsdkError carries the mapped code.
     */
    override fun hasVerified(
        activity: Activity?,
        callback: IRealNameCallback<RealVerifyInfo>?
    ) {
        moduleApiMonitor.onApiEnter(
            "compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            RealNameService::class.java.name,
            "hasVerified",
            arrayOf(
                "android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            ),
            "void"
        )

        // Login is checked before any request is made. A null account service counts as not logged
        // in, because only a true result passes.
        if (ModuleManager.getService(IAccountService::class.java)?.isLogin() != true) {
            callback?.onFailed(RealVerifyInfo().apply {
                gsdkError = GSDKError(-109800, "You have not logged in, please log in first.")
            })
            moduleApiMonitor.onApiExit(
                    "compliance:impl:realname",
                    "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                    RealNameService::class.java.name,
                    "hasVerified",
                    arrayOf(
                            "android.app.Activity",
                            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
                    ),
                    "void"
            )
            return
        }
        // Both branches build the API from the same account retrofit. useAccountPrivatizationHost
        // only chooses between the V3 and the plain identity-info endpoint. Both calls pass the
        // same true flag and the TT token.
        var identityInfoApiCall: Call<IdentityInfoResponse>? = null
        if (ModuleManager.getService(IRetrofitService::class.java)!!.useAccountPrivatizationHost()) {
            val apiService = retrofitService?.createAccountBsdkRetrofit()?.create(RealNameApi::class.java)
            identityInfoApiCall = apiService?.getIdentityInfoV3(true, gameSdkConfigService?.getTtToken())
        } else {
            val apiService = retrofitService?.createAccountBsdkRetrofit()?.create(RealNameApi::class.java)
            identityInfoApiCall = apiService?.getIdentityInfo(true, gameSdkConfigService?.getTtToken())
        };
        // enqueue makes the request asynchronous, so the onApiExit at the end of this method runs
        // before either callback fires.
        identityInfoApiCall?.enqueue(object : Callback<IdentityInfoResponse> {
            override fun onResponse(
                call: Call<IdentityInfoResponse>?,
                response: SsResponse<IdentityInfoResponse>?
            ) {
                // The HTTP layer succeeded here. The body's own isSuccess flag then decides
                // between onSuccess and onFailed.
                if (response?.isSuccessful == true) {
                    if (response.body()?.isSuccess == true) {
                        callback?.let {
                            val identityInfo = RealVerifyInfo()
                            RealNameLogger.debug("gsdk_realname", "request sdkAccountIdentityInfo success, " + response.body())
                            // For example, a server code of 0 with a null message becomes
                            // GSDKError(0, "Success."), keeping 0 and null as the original code
                            // and message.
                            identityInfo.gsdkError = converseServerError(
                                response.body()!!.code,
                                response.body()!!.message
                            )
                            // A missing data object counts as not verified rather than as an
                            // error.
                            identityInfo.isVerify = response.body()!!.data?.is_verified ?: false
                            RealNameReporter.sendUserCheck(
                                true,
                                identityInfo.isVerify,
                                response.body()!!.code,
                                identityInfo.gsdkError?.message
                            )
                            it.onSuccess(identityInfo)
                        }
                    } else {
                        callback?.let {
                            val identityInfo = RealVerifyInfo()
                            // These defaults apply only when the body is null. With a body, its
                            // code and non-null message replace them. For example, a body with
                            // code -1001 and no message maps to -101000 with the parameter-error
                            // text.
                            var code = NETWORK_ERROR_CODE
                            var message = NETWORK_MESSAGE
                            if (response?.body() != null) {
                                code = response.body()!!.code
                            }
                            if (response?.body()?.message != null) {
                                message = response.body()!!.message
                            }
                            RealNameLogger.debug("gsdk_realname", "request sdkAccountIdentityInfo failed, code:" + code + ", msg:" + message + ", body:" + response?.body())
                            identityInfo.gsdkError = converseServerError(
                                code,
                                message
                            )
                            RealNameReporter.sendUserCheck(
                                false,
                                identityInfo.isVerify,
                                code,
                                message
                            )
                            it.onFailed(identityInfo)
                        }
                    }
                } else {
                    // A non-successful HTTP response is reported as the fixed network code -3000.
                    // That code maps to -103001 with the network message.
                    callback?.let {
                        val identityInfo = RealVerifyInfo()
                        RealNameLogger.debug("gsdk_realname", "request sdkAccountIdentityInfo failed, code:-3000, msg:" + NETWORK_MESSAGE)
                        identityInfo.gsdkError = converseServerError(NETWORK_ERROR_CODE, NETWORK_MESSAGE)
                        RealNameReporter.sendUserCheck(
                            false,
                            identityInfo.isVerify,
                            NETWORK_ERROR_CODE,
                            NETWORK_MESSAGE
                        )
                        it.onFailed(identityInfo)
                    }
                }

            }

            // A transport failure also uses -3000, but carries the throwable's message. When that
            // message is null, converseServerError falls back to the network message.
            override fun onFailure(call: Call<IdentityInfoResponse>?, t: Throwable?) {
                callback?.let {
                    val identityInfo = RealVerifyInfo()

                    RealNameLogger.debug("gsdk_realname", "request sdkAccountIdentityInfo failed, code:-3000, msg:" + t?.message)
                    identityInfo.gsdkError = converseServerError(NETWORK_ERROR_CODE, t?.message)
                    RealNameReporter.sendUserCheck(
                        false,
                        identityInfo.isVerify,
                        NETWORK_ERROR_CODE,
                        t?.message
                    )
                    it.onFailed(identityInfo)
                }

            }


        })
        // Marks the API exit right after the request is queued, not after the response arrives.
        moduleApiMonitor.onApiExit(
            "compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            RealNameService::class.java.name,
            "hasVerified",
            arrayOf(
                "android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            ),
            "void"
        )
    }

    /**
     * Gates the certification page in this order: login, then the cloud verify type, then for type
     * 0 the country code. Only after every gate passes are the host and URL built and the page
     * shown. The result is decided when the page exits or reports an error.
     */
    override fun verifyWithUI(activity: Activity?, callback: IRealNameCallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter(
            "compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            RealNameService::class.java.name,
            "verifyWithUI",
            arrayOf(
                "android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            ),
            "void"
        )
        RealNameLogger.debug("gsdk_realname", "verifyWithUI start")

        // A null account service is treated as not logged in. No reporter events are sent on this
        // path.
        if (ModuleManager.getService(IAccountService::class.java)?.isLogin() != true) {
            RealNameLogger.debug("gsdk_realname", "verifyWithUI not login")
            callback?.onFailed(GSDKError(NOT_LOGIN, NOT_LOGIN_MESSAGE))
            moduleApiMonitor.onApiExit(
                "compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                RealNameService::class.java.name,
                "verifyWithUI",
                arrayOf(
                    "android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
                ),
                "void"
            )
            return
        }
        // 0不展示跳过按钮；1 展示跳过按钮
        val identityIsCanSkip = cloudService
            ?.let { (it.fetchValue(CLOUD_KEY_IDENTITY_IS_CAN_SKIP) as? Boolean)?.let { v -> if (v) 1 else 0 } } ?: 1

        // The skip value defaults to 1 when the cloud service is absent or its value is not a
        // Boolean. For example, a cloud value of false gives 0.
        RealNameLogger.debug("gsdk_realname", "verifyWithUI identityIsCanSkip:" + identityIsCanSkip)

        // 0 区域化开启，只在越南支持；1 全球开启；2 不开启
        val identityVerifyType = (cloudService?.fetchValue(CLOUD_KEY_IDENTITY_VERIFY_TYPE)
            ?: 0) as Int

        // A missing cloud value is treated as 0, the regional mode. Any value other than 0 or 2
        // skips both gates and opens the page.
        RealNameLogger.debug("gsdk_realname", "verifyWithUI identityVerifyType:" + identityVerifyType)

        // 等于0仅在越南展示认证界面
        if (identityVerifyType == 0) {
            // The country comes from the location service when it gives one. Otherwise it comes
            // from the device's default locale, so a device set to a "VN" locale passes even
            // without location data.
            val countryCode =
                (locationService?.getLocationInfo(activity)?.countryCode)
                    ?: Locale.getDefault().country
            RealNameLogger.debug("gsdk_realname", "verifyWithUI getLocationInfo:" + countryCode)
            // The comparison is exact and case-sensitive, so only the uppercase code "VN" lets
            // type 0 continue.
            if (countryCode != LOCATION_VIETNAM) {
                RealNameReporter.sendGameCheck(
                    false,
                    identityIsCanSkip,
                    1,
                )
                RealNameReporter.sendFailClient(
                    1,
                    identityIsCanSkip,
                    VERIFY_WITH_UI_NOT_CONFIG,
                    VERIFY_WITH_UI_NOT_CONFIG_MESSAGE,
                )
                callback?.onFailed(
                    GSDKError(
                        VERIFY_WITH_UI_NOT_CONFIG, VERIFY_WITH_UI_NOT_CONFIG_MESSAGE
                    )
                )
                moduleApiMonitor.onApiExit(
                    "compliance:impl:realname",
                    "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                    RealNameService::class.java.name,
                    "verifyWithUI",
                    arrayOf(
                        "android.app.Activity",
                        "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
                    ),
                    "void"
                )
                return
            }
        } else if (identityVerifyType == 2) {
            // The disabled setting fails with the same not-configured error and the same reporter
            // events as the country gate above.
            RealNameReporter.sendGameCheck(
                false,
                identityIsCanSkip,
                1,
            )
            RealNameReporter.sendFailClient(
                1,
                identityIsCanSkip,
                VERIFY_WITH_UI_NOT_CONFIG,
                VERIFY_WITH_UI_NOT_CONFIG_MESSAGE
            )
            callback?.onFailed(
                GSDKError(
                    VERIFY_WITH_UI_NOT_CONFIG,
                    VERIFY_WITH_UI_NOT_CONFIG_MESSAGE
                )
            )
            moduleApiMonitor.onApiExit(
                "compliance:impl:realname",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
                RealNameService::class.java.name,
                "verifyWithUI",
                arrayOf(
                    "android.app.Activity",
                    "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
                ),
                "void"
            )
            return
        }
        // Reaching here means the page will be shown. The game check is therefore reported as
        // true.
        RealNameReporter.sendGameCheck(
            true,
            identityIsCanSkip,
            1,
        )
        // Three inputs choose the host. needMergeAccountHost picks the gsdk or bsdk URL family.
        // isBOEEnable picks between the fixed constant and a URL looked up by key. A serverRegion
        // of 20 picks the "_va" key instead of the plain BOE key.
        var host: String? = null
        if (ModuleManager.getService(IRetrofitService::class.java)!!.needMergeAccountHost()) {
            if (!Rocket.getInstance().isBOEEnable(activity)) {
                host = ChannelConstants.GSDK_SERVER_URL;
            } else if (Rocket.getInstance().sdkConfig.serverRegion == 20) {
                host = ModuleManager.getService(IMainInternalService::class.java)!!
                    .getUrl("gsdk_server_url_boe_va")
            } else {
                host = ModuleManager.getService(IMainInternalService::class.java)!!
                    .getUrl("gsdk_server_url_boe")
            }
        } else {
            if (!Rocket.getInstance().isBOEEnable(activity)) {
                host = ChannelConstants.BSDK_SERVER_URL;
            } else if (Rocket.getInstance().sdkConfig.serverRegion == 20) {
                host = ModuleManager.getService(IMainInternalService::class.java)!!
                    .getUrl("bsdk_server_url_boe_va")
            } else {
                host = ModuleManager.getService(IMainInternalService::class.java)!!
                    .getUrl("bsdk_server_url_boe")
            }
        }
        // Common parameters plus sdk_version and sdk_app_id are added to the host. If the net
        // service is absent, the URL is built from the bare host instead.
        val commonHostUrl = netService?.addCommonParams(host ?: "", false, linkedMapOf<String, String>().apply {
            put(
                "sdk_version", gameSdkConfigService?.getGlobalSdkVersion() ?: ""
            )
            put(
                "sdk_app_id", "YOUR_SDK_APP_ID"
            )
        })
        // The builder starts from the URL that carries the common query parameters. Those
        // parameters stay, and the ones below are appended after them.
        val uri = Uri.parse(commonHostUrl ?: host).buildUpon().run {
            // Setting the path replaces any path on the host URL, so the page path is always
            // exactly REALNAME_PATH.
            path(REALNAME_PATH)
            // The page receives the same 0 or 1 skip value that the exit handler later uses to
            // choose between the two close errors.
            appendQueryParameter("identity_is_can_skip", identityIsCanSkip.toString())
            appendQueryParameter("token", gameSdkConfigService?.getTtToken())
            appendQueryParameter("hide_nav_bar", "1")
            appendQueryParameter("orientation", "portrait")
            build()
        }

        RealNameLogger.debug("gsdk_realname", "verifyWithUI uri:" + uri)


        // The title is read from the app context's string resources. Results are delivered only
        // through the two callback objects below, not when this call returns.
        webViewService?.showWebViewWithCallback(
            activity,
            coreService?.getAppContext()?.getString(R.string.gsdk_compliance_real_name_title),
            uri.toString(),
            null,
            object : IExitWebViewCallback {
                // Runs when the web view closes. By then the bridge should have recorded what the
                // page did, and that status alone selects success, skip, or one of the two close
                // errors.
                override fun onExit() {
                    RealNameLogger.debug("gsdk_realname", "verifyWithUI showWebViewWithCallback onExit, BridgeStatus:" + bridgeStatus)
                    when(bridgeStatus){
                        BridgeStatus.VERIY_SUCCESS -> {

                            RealNameReporter.sendSuccessClient(
                                1,
                                identityIsCanSkip
                            )
                            callback?.onSuccess(GSDKError(0, "success"))
                        }
                        BridgeStatus.VERIFY_IS_SKIPED -> {
                            val e = GSDKError(
                                VERIFY_WITH_UI_USER_SKIP,
                                VERIFY_WITH_UI_USER_SKIP_MESSAGE
                            )

                            RealNameReporter.sendFailClient(
                                1,
                                identityIsCanSkip,
                                e.code,
                                e.message
                            )
                            callback?.onFailed(e)
                        }
                        // NONE means the page closed without reporting success or skip. The error
                        // then depends on whether skipping was allowed. For example, with a skip
                        // value of 0, this gives -105016.
                        BridgeStatus.NONE -> {
                            if (identityIsCanSkip == 1) {
                                val e = GSDKError(
                                    VERIFY_WITH_UI_USER_CLOSE_CAN_SKIP,
                                    VERIFY_WITH_UI_USER_CLOSE_CAN_SKIP_MESSAGE
                                )

                                RealNameReporter.sendFailClient(
                                    1,
                                    identityIsCanSkip,
                                    e.code,
                                    e.message
                                )
                                callback?.onFailed(e)
                            } else {
                                val e = GSDKError(
                                    VERIFY_WITH_UI_USER_CLOSE_CAN_NOT_SKIP,
                                    VERIFY_WITH_UI_USER_CLOSE_CAN_NOT_SKIP_MESSAGE
                                )

                                RealNameReporter.sendFailClient(
                                    1,
                                    identityIsCanSkip,
                                    e.code,
                                    e.message
                                )
                                callback?.onFailed(e)
                            }
                        }
                    }
                    // Reset after each exit so a status from this session cannot be read by the
                    // next call to verifyWithUI.
                    bridgeStatus = BridgeStatus.NONE
                }
            },
            object : IWebViewErrorCodeCallback {
                // Only non-successful responses are acted on. They are wrapped as
                // GSDK_CLIENT_OTHER with a URL-format message, while the web view's own code and
                // message are kept as the original values.
                override fun onErrorResponse(response: GSDKError) {
                    RealNameLogger.debug("gsdk_realname", "verifyWithUI showWebViewWithCallback onErrorResponse, response:" + response)
                    if(!response.isSuccess) {
                        val e = GSDKError(
                            GSDK_CLIENT_OTHER,
                            "Url format has something wrong.",
                            response.getCode(),
                            response.getMessage()
                        )

                        RealNameReporter.sendFailClient(
                            1,
                            identityIsCanSkip,
                            e.code,
                            e.message
                        )
                        callback?.onFailed(e)
                    }
                }

            })
        // Runs right after the web view is requested, before the user finishes with the page.
        moduleApiMonitor.onApiExit(
            "compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            RealNameService::class.java.name,
            "verifyWithUI",
            arrayOf(
                "android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            ),
            "void"
        )
    }

    /**
     * Maps a server code to an SDK error code and keeps the original code and message alongside it
     * in the returned GSDKError. In every branch, a non-null server message is kept and only a
     * null one is replaced by a fixed default text.
     */
    private fun converseServerError(originCode: Int, originMessage: String?): GSDKError {
        var code: Int = -104999
        var message: String = NETWORK_MESSAGE
        // Known codes map one to one: 0 to 0, -1001 to -101000, -1003 and -1004 to -101001, -3000
        // to -103001, and -5000 to -101016. Any other code, such as -2000, becomes -104999 with
        // the network message if the server gave none.
        when (originCode) {
            0 -> {
                code = 0
                message = originMessage ?: SUCCESS_MESSAGE
            }

            -1001 -> {
                code = -101000
                message = originMessage ?: PARAMS_ERROR_MESSAGE
            }

            -1003, -1004 -> {
                code = -101001
                message = originMessage ?: TOKEN_EXCEPTION_MESSAGE
            }

            -3000 -> {
                code = -103001
                message = originMessage ?: NETWORK_MESSAGE
            }

            -5000 -> {
                code = -101016
                message = originMessage ?: NETWORK_MESSAGE
            }

            else -> {
                code = -104999
                message = originMessage ?: NETWORK_MESSAGE
            }
        }
        // The third and fourth arguments carry the unmapped server code and message, so callers
        // can still see, for example, -1004 behind the mapped -101001.
        return GSDKError(code, message, originCode, originMessage)
    }

}
