/*
 * Links another login identity (email, mobile or a third-party platform) to the current account,
 * forces a rebind or removes a binding, then publishes the outcome. Every public entry point first
 * calls queryUserList, which takes the first history account and continues only when that account
 * can be bound. The flow then branches by user type into a credential step (an email or mobile
 * code check, or platform authorization) and ends in AccountBindRepositoryImpl's bind or unbind
 * request. A successful bind or unbind replaces ToutiaoAccountManager's current user and saves it
 * through LoginRepositoryImpl; a successful bind also clears the guest-entrance preference. The
 * loginByType flow reports its results as LoginStatusEvent posts on EventBus, while bindWithInfo
 * and unbindAccount report through their callbacks.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.bytedance.sdk.account.api.call.b
import com.bytedance.sdk.account.api.callback.o
import com.bytedance.sdk.account.api.response.l
import com.bytedance.sdk.account.impl.d
import com.bytedance.ttgame.base.BaseResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.module.database.api.ConnectInfoDataNew
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.internal.BindInfo
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.login.EmailCheckCodeResult
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AccountBindChecker {

    /**
     * Runs once, on first access to the object, so AccountServiceHolder has a context before
     * loginWithPlatform calls authorizePlatform. If IMainInternalService is not registered, null
     * is passed on unchanged.
     */
    init {
        // 为 AccountServiceHolder 设置应用 Context
        val appContext = ModuleManager.getService(IMainInternalService::class.java)?.appContext
        AccountServiceHolder.getInstance().setAppContext(appContext)
    }

    /**
     * type picks the branch: 2 reads mobile and code from data, 17 reads email, code and
     * email_password, 27 opens account management and ignores data, and any other value is treated
     * as a third-party user type. callback only receives a queryUserList failure; every later
     * outcome is delivered through postLoginEvent.
     */
    @JvmStatic
    fun loginByType(activity: Activity?, type: Int, data: String?, callback: ICallback<TTUserInfoResult>) {
        queryUserList(object : ICallback<TTUserInfoResult> {
            override fun onSuccess(result: TTUserInfoResult) {
                // The account converted from the first history entry is the one that receives the
                // new binding; its flag, user_type, user_id and token go into the bind request.
                val info = ToutiaoAccountManager.getInstance().toUserInfoData(result.data)
                when (type) {
                    // For the mobile and email branches, data must be JSON text, because
                    // JSONObject(json) throws JSONException when it cannot parse it.
                    2 -> loginWithMobile(activity, info, data)        //手机号
                    17 -> loginWithEmail(info, data)          //邮箱
                    27 -> startAccountManagement(activity)   //账号管理
                    else -> loginWithPlatform(activity, info, type)
                }
            }

            override fun onFailed(result: TTUserInfoResult?) {
                callback.onFailed(result)
            }
        })
    }

    /** 登录邮箱账号并绑定指定账号类型 */
    private fun loginWithEmail(userInfo: UserInfoData, json: String?) {
        // email and code are both required. email_password is optional, defaults to "" and is sent
        // as "password" in the bind request after the email code login succeeds.
        val datas = JSONObject(json)
        var emailMsg = ""
        val email = datas.optString("email", "")
        val code = datas.optString("code", "")
        val pwd = datas.optString("email_password", "")
        // The second argument of reportPassportRegisterCall is false when both fields are present
        // and true in the else branch, where no request is made.
        if (email.isNotEmpty() && code.isNotEmpty()) {
            AccountLogReporter.reportPassportRegisterCall(2, false)
            EmailAccountService.loginByCode(email, code, object : ICallback<TTUserInfoResult> {
                override fun onSuccess(result: TTUserInfoResult?) {
                    AccountLogReporter.reportPassportRegisterSuccess(2)
                    // The bind parameters come from userInfo, which was captured before the email
                    // login, so the binding targets that earlier account under bind_type 17.
                    val map = buildBindParams(userInfo, 17)
                    map["password"] = pwd
                    val platformName = LoginPlatformUtil.getPlatformNameByUserType(17)
                    AccountLogReporter.logAccountBinding(userInfo, platformName)
                    bindAccount(17, map)
                }

                override fun onFailed(result: TTUserInfoResult?) {
                    // The extra error code is preferred; GSDK_CLIENT_OTHER is used when the result
                    // or its gsdkError is null.
                    val code2: Int = result?.gsdkError?.extraErrorCode ?: LoginErrorCode.GSDK_CLIENT_OTHER
                    val msg = result?.gsdkError?.extraErrorMessage
                    AccountLogReporter.reportPassportRegisterFail(code2, msg, 2)
                    postLoginEvent(result)
                }
            })
        } else {
            AccountLogReporter.reportPassportRegisterCall(2, true)
            val result = TTUserInfoResult()
            if (email.isEmpty()) {
                emailMsg = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(
                        R.string.gsdk_account_empty_of_email)
            }
            // This check runs after the email check, so when both are empty its message overwrites
            // emailMsg. For example, email "" and code "" report the verification-code message.
            if (code.isEmpty()) {
                emailMsg = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(
                        R.string.gsdk_account_empty_of_verification_code)
            }
            // The empty-parameter code is also used by the unbind checks.
            result.gsdkError = GSDKError(LoginErrorCode.PARAM_NULL, emailMsg)
            // Error results carry an empty TTUserInfo instead of the current user, matching the
            // other failure paths in this object.
            result.data = TTUserInfo()
            // 参数为空信息返回
            postLoginEvent(result)
        }
    }

    /** 登录手机号账号并绑定指定账号类型 */
    private fun loginWithMobile(activity: Activity?, userInfo: UserInfoData, json: String?) {
        // Unlike the email path, the binding attempt is logged before the code login. mobile and
        // code default to "" and are passed on without a local emptiness check.
        val platformName = LoginPlatformUtil.getPlatformNameByUserType(2)
        AccountLogReporter.logAccountBinding(userInfo, platformName)
        val obj = JSONObject(json)
        val mobile = obj.optString("mobile", "")
        val code = obj.optString("code", "")
        MobileAccountService.loginByCode(activity, mobile, code,
            object : MobileAccountService.MobileLoginListener {
                override fun onSuccess(result: TTUserInfoResult) {
                    val map = buildBindParams(userInfo, 2)
                    bindAccount(2, map)
                }

                override fun onFailed(result: TTUserInfoResult) {
                    // This failure log uses gsdkError.code and message and a uiFlag of 0, while
                    // the email path reports the extra code and message.
                    AccountLogReporter.logBindResultByUserType(
                        false,
                        2,
                        result.gsdkError.code,
                        result.gsdkError.message,
                        0
                    )
                    postLoginEvent(result)
                }
            })
    }

    /** 三方登录并绑定指定账号类型 */
    private fun loginWithPlatform(activity: Activity?, userInfo: UserInfoData, type: Int) {
        // The same user type is mapped two ways: to a platform name for the log and to a platform
        // for authorization.
        val platformName = LoginPlatformUtil.getPlatformNameByUserType(type)
        AccountLogReporter.logAccountBinding(userInfo, platformName)
        AccountServiceHolder.getInstance().authorizePlatform(activity, LoginPlatformUtil.getPlatformByUserType(type),
                object : LoginCallback.SilentLoginCallback {

                    override fun onSuccess(userInfoResponse: UserInfoResponse) {
                        // The bind runs only after authorization succeeds, using the pre-login
                        // account's parameters with bind_type set to the platform's user type.
                        val map = buildBindParams(userInfo, type)
                        bindAccount(type, map)
                    }

                    override fun onFailure(userInfoResponse: UserInfoResponse) {
                        // The authorization failure response is converted to a GSDKError, and its
                        // extra code and message are logged before the event is posted.
                        val gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)!!.convertError(userInfoResponse)
                        AccountLogReporter.logBindResultByUserType(false, type, gsdkError.extraErrorCode, gsdkError.extraErrorMessage, 0)
                        val result = TTUserInfoResult()
                        result.gsdkError = gsdkError
                        result.data = TTUserInfo()
                        postLoginEvent(result)
                    }
                }, null, false)
    }

    /**
     * Turns requestBind's callback into a LoginStatusEvent. Success carries error code 0 with
     * "success" and the new current user; failure carries the converted error and an empty
     * TTUserInfo.
     */
    fun bindAccount(type: Int, map: HashMap<String, Any?>) {
        requestBind(type, map, object : ICallback<UserInfoResponse> {
            override fun onSuccess(userInfoResponse: UserInfoResponse?) {
                val res = TTUserInfoResult()
                // This reads the user that requestBind's success handler has just stored with
                // setCurrentUser, so the event reflects the newly bound account.
                res.data = ToutiaoAccountManager.getInstance().getCurrentUser()
                res.gsdkError = GSDKError(0, "success")
                postLoginEvent(res)
            }

            override fun onFailed(userInfoResponse: UserInfoResponse?) {
                val res = TTUserInfoResult()
                res.gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)!!.convertError(
                    userInfoResponse
                )
                res.data = TTUserInfo()
                postLoginEvent(res)
            }
        })
    }

    /**
     * Sends a bind request and, on success, updates the response data, the current user, the saved
     * user record and the guest preference, in that order, before calling callback. callback may
     * be null, in which case only the state changes and logs happen.
     */
    fun requestBind(
        type: Int,
        map: HashMap<String, Any?>,
        callback: ICallback<UserInfoResponse>?
    ) {
        val accountRepo = AccountBindRepositoryImpl()
        // uiFlag falls back to 0 when the config service is missing; here it is used only in the
        // result logs.
        val uiFlag = ModuleManager.getService(IGameSdkConfigService::class.java)?.uiFlag ?: 0
        val platform = LoginPlatformUtil.getThirdVariant(LoginPlatformUtil.getPlatformByUserType(type))
        // The authorize service is looked up by the platform variant name for this type. When
        // there is no service, or it returns null, the request carries no third_party_info key.
        val thirdauthService = ModuleManager.getService(IThirdAuthorizeService::class.java, platform)
        val thirdInfo: Map<String, Any>? = thirdauthService?.getThirdExtraInfo()
        if (thirdInfo != null) {
            // The caller's map is modified in place, so any map passed in keeps this key
            // afterwards.
            map["third_party_info"] = JSONObject(thirdInfo)
        }
        accountRepo.bindAccount(map, object : ICallback<UserInfoResponse> {
            override fun onSuccess(userInfoResponse: UserInfoResponse) {
                // The response data object is changed in place (ttUserId from the connect puid,
                // isScLogin set to 0) before conversion, so the current user and the saved record
                // both carry these values.
                val info = userInfoResponse.data
                info.ttUserId = ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse.data)
                info.isScLogin = 0
                ToutiaoAccountManager.getInstance().setCurrentUser(
                    ToutiaoAccountManager.getInstance().toTTUserInfo(userInfoResponse.data)
                )
                val accountLoginRepo = LoginRepositoryImpl()
                accountLoginRepo.saveUserInfo(userInfoResponse.data)
                // 绑定成功后，设置为非游客入口
                SpUtil.setSharedPreferences("is_guest_entrance", false, ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                AccountLogReporter.logBindResultByUserType(true, type, 0, "", uiFlag)
                callback?.onSuccess(userInfoResponse)
            }

            override fun onFailed(userInfoResponse: UserInfoResponse?) {
                // -1014 is the code handleForceRebind logs when a rebind is not forced; failures
                // with that code skip the log here but are still passed to callback.
                if (userInfoResponse?.code != -1014) {
                    AccountLogReporter.logBindResultByUserType(
                        false,
                        type,
                        userInfoResponse?.code ?: LoginErrorCode.GSDK_CLIENT_OTHER,
                        userInfoResponse?.message,
                        uiFlag
                    )
                }
                callback?.onFailed(userInfoResponse)
            }
        })
    }

    /**
     * flag is 1 only when userInfo is non-null and isBound; a null userInfo gives flag 0 and null
     * user_type, user_id and token. For example, a bound account of user type 1 binding email
     * gives flag 1, bind_type 17, user_type 1.
     */
    fun buildBindParams(userInfo: UserInfoData?, bindType: Int): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        val isBind = if (userInfo != null && userInfo.isBound) 1 else 0
        map["flag"] = isBind
        map["bind_type"] = bindType
        map["user_type"] = userInfo?.userType //待绑定的账号类型
        map["user_id"] = userInfo?.userId //待绑定的账号ID
        map["token"] = userInfo?.token //待绑定账号的token
        return map
    }

    /**
     * 是否强制切换账号
     * 根据bindInfo中force字段决定强制切换账号还是取消切换账号
     * @param bindInfo BindInfo
     * @param callback ICallback<TTUserInfoResult>
     */
    @JvmStatic
    fun bindWithInfo(bindInfo: BindInfo, callback: ICallback<TTUserInfoResult>) {
        queryUserList(object : ICallback<TTUserInfoResult> {
            override fun onSuccess(result: TTUserInfoResult) {
                val info = ToutiaoAccountManager.getInstance().toUserInfoData(result.data)
                // Forced-rebind handling always starts from the first history account, never from
                // the account named in bindInfo.
                handleForceRebind(info, bindInfo, callback)
            }

            override fun onFailed(result: TTUserInfoResult?) {
                callback.onFailed(result)
            }
        })
    }

    /**
     * 强制切换的处理逻辑
     * 不强制切换时回调取消信息
     * @param userInfo UserInfo?
     * @param bindInfo BindInfo
     * @param callback ICallback<TTUserInfoResult>
     */
    private fun handleForceRebind(
        userInfo: UserInfoData?,
        bindInfo: BindInfo?,
        callback: ICallback<TTUserInfoResult>?
    ) {
        // A null account ends the call here without invoking callback.
        if (userInfo == null) {
            return
        }
        val bindType = bindInfo?.type ?: 0 //如果bindInfo为空，bindType为0
        // Only a non-null bindInfo with a non-zero force triggers the forced bind. For example,
        // type 5 with force 0 takes the cancel path, and type 5 with force 1 sends a Google logout
        // and then the forced bind.
        val isForce = bindInfo != null && bindInfo.force != 0

        //不强制切换，返回取消信息
        if (!isForce) {
            // The cancel case is delivered through onSuccess with error code 0, the same code as a
            // real success, so callers can only tell them apart by the message.
            val error = GSDKError(
                    0,
                    ModuleManager.getService(IMainInternalService::class.java)?.appContext?.getString(
                        R.string.gsdk_account_force_rebind_cancel_no_ui
                    )
                )
            // 恢复当前登录信息
            ToutiaoAccountManager.getInstance().setCurrentUser(ToutiaoAccountManager.getInstance().toTTUserInfo(userInfo))
            // The log records -1014 for the cancel, even though the error handed to callback has
            // code 0.
            AccountLogReporter.logBindResultByUserType(false, bindType, -1014, error.message, 0)
            callback?.onSuccess(TTUserInfoResult().apply {
                this.gsdkError = error
                this.data = ToutiaoAccountManager.getInstance().getCurrentUser()
            })
            return
        }

        //强制切换绑定
        AccountLogReporter.logAccountForciblyBinding(
            userInfo,
            0,
            LoginPlatformUtil.getPlatformNameByUserType(bindType)
        )
        // Built by hand instead of with buildBindParams so it can add force 1 and the password,
        // which defaults to "" when bindInfo or its password is null.
        val map = HashMap<String, Any?>()
        map["flag"] = if (userInfo.isBound) 1 else 0
        map["bind_type"] = bindType //需要切换的账号类型
        map["force"] = 1
        map["user_type"] = userInfo.userType //待绑定的账号类型
        map["user_id"] = userInfo.userId //待绑定的账号ID
        map["token"] = userInfo.token //待绑定账号的token
        map["password"] = bindInfo?.password ?: "" //密码

        // Google 切换账号逻辑
        if (bindType == 5) {
            // For bind type 5, a logout operation is sent to the "google" authorize service before
            // the forced bind; if that service is missing, the step is skipped.
            val service = ModuleManager.getService(IThirdAuthorizeService::class.java, "google")
            val extra = HashMap<String, Any?>()
            extra["operation_type"] = "logout"
            service?.sendAuth(null, extra, null)
        }

        val accountBindRepositoryImpl = AccountBindRepositoryImpl()

        // Unlike requestBind, this request never adds third_party_info.
        accountBindRepositoryImpl.bindAccount(map, object : ICallback<UserInfoResponse> {
            override fun onSuccess(userInfoResponse: UserInfoResponse?) {
                // As in requestBind, the response data is updated in place before it becomes the
                // current user and is saved.
                userInfoResponse?.data?.ttUserId =
                    ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse?.data)
                userInfoResponse?.data?.isScLogin = 0
                ToutiaoAccountManager.getInstance().setCurrentUser(
                    ToutiaoAccountManager.getInstance().toTTUserInfo(userInfoResponse?.data)
                )
                val accountLoginRepo = LoginRepositoryImpl()
                accountLoginRepo.saveUserInfo(userInfoResponse?.data)
                // 绑定成功后，设置为非游客入口
                SpUtil.setSharedPreferences("is_guest_entrance", false, ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                AccountLogReporter.logBindResultByUserType(true, bindType, 0, "", 0)
                SpUtil.setSharedPreferences("is_guest_entrance", false, ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                callback?.onSuccess(TTUserInfoResult().apply {
                    this.data = ToutiaoAccountManager.getInstance().getCurrentUser()
                    this.gsdkError = GSDKError(0, "success")
                })
            }

            override fun onFailed(userInfoResponse: UserInfoResponse?) {
                AccountLogReporter.logBindResultByUserType(
                    false,
                    bindType,
                    userInfoResponse?.code ?: LoginErrorCode.GSDK_CLIENT_OTHER,
                    userInfoResponse?.message,
                    0
                )
                // Failures are logged with the raw response code, then converted through
                // ITTAccountErrorHandleService for the callback.
                callback?.onFailed(TTUserInfoResult().apply {
                    this.gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)!!
                        .convertError(userInfoResponse)
                    this.data = TTUserInfo()
                })
            }
        })
    }

    /**
     * @param userType 被解绑帐号类型,非必填
     * @param data 相关数据,不同userType 填值不同,非必填
     * @param callback 回调
     */
    @JvmStatic
    fun unbindAccount(userType: Int, data: JSONObject?, callback: ICallback<TTUserInfoResult>) {
        queryUserList(object : ICallback<TTUserInfoResult> {
            override fun onSuccess(result: TTUserInfoResult) {
                val userInfo = ToutiaoAccountManager.getInstance().toUserInfoData(result.data)
                if (userInfo != null && userType != -1) {
                    val map = HashMap<String, Any?>()
                    map["unbind_type"] = userType  //需要解绑的账号类型
                    map["user_type"] = userInfo.userType //当前账号类型
                    map["token"] = userInfo.token //当前账号的token
                    when (userType) {
                        // For email, the untie log is written only after the code check succeeds;
                        // the mobile branch and the other branches log before any request.
                        17 -> verifyEmailCode(userInfo, map, data, callback) //需要校验邮箱验证码
                        2 -> {
                            AccountLogReporter.logAccountUntie(
                                userInfo,
                                0,
                                LoginPlatformUtil.getPlatformNameByUserType(userType)
                            )
                            verifyMobileCode(userInfo, map, data, callback) //需要校验手机验证码
                        }
                        else -> {
                            AccountLogReporter.logAccountUntie(
                                userInfo,
                                0,
                                LoginPlatformUtil.getPlatformNameByUserType(userType)
                            )
                            sendBindRequest(userInfo, userType, map, callback)
                        } //其余账号类型,只需要校验当前账号是否已登录
                    }
                }
            }

            override fun onFailed(result: TTUserInfoResult?) {
                callback.onFailed(result)
            }
        })
    }

    private fun verifyMobileCode(
        data: UserInfoData,
        map: HashMap<String, Any?>,
        obj: JSONObject?,
        callback: ICallback<TTUserInfoResult>?
    ) {
        // A null obj is treated as empty fields, which leads to the PARAM_NULL failure below.
        val mobile = obj?.optString("mobile", "") ?: ""
        val code = obj?.optString("code", "") ?: ""
        if (mobile.isNotEmpty() && code.isNotEmpty()) {
            d.instance().checkCode(
                mobile,
                code,
                26,
                object : o() {
                    override fun onSuccess(baseResponse: b) {
                        val response = baseResponse as l
                        // A response delivered to onSuccess can still carry success false; it is
                        // handed to onError with its own error code, so there is a single failure
                        // path.
                        if (response.success) {
                            map["ticket"] = response.ticket
                            sendBindRequest(data, 2, map, callback)
                        } else {
                            onError(response, response.error)
                        }
                    }

                    override fun onError(baseResponse: b, errorCode: Int) {
                        val response = baseResponse as l
                        // If the error service is missing, error is null: the log falls back to
                        // the raw errorCode, and the callback gets a null gsdkError.
                        val error =
                            ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                                ?.convertPassportError(response)
                        AccountLogReporter.logUnbindResult(
                            false,
                            2,
                            error?.code ?: errorCode,
                            error?.message,
                            0
                        )
                        callback?.onFailed(TTUserInfoResult().apply {
                            gsdkError = error
                            this.data = TTUserInfo()
                        })
                    }
                })
        } else {
            // Both missing fields share the generic param-null message here, unlike the email
            // check, which names the missing field.
            val message = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.
            getString(R.string.gsdk_account_param_null)
            val error = GSDKError(LoginErrorCode.PARAM_NULL, message)
            AccountLogReporter.logUnbindResult(false, 2, error.code, error.message, 0)
            callback?.onFailed(TTUserInfoResult().apply {
                this.gsdkError = error
                this.data = TTUserInfo()
            })
        }
    }

    private fun verifyEmailCode(
        data: UserInfoData,
        map: HashMap<String, Any?>,
        obj: JSONObject?,
        callback: ICallback<TTUserInfoResult>?
    ) {
        // A null obj is treated as empty fields. A null ticket from a successful check is stored
        // as "".
        val email = obj?.optString("email", "") ?: ""
        val code = obj?.optString("code", "") ?: ""
        if (email.isNotEmpty() && code.isNotEmpty()) {
            AccountLogReporter.reportPassportCheckInfoRequest(3, false)
            EmailAccountService.verifyCode(email, code, 21,
                object : ICallback<EmailCheckCodeResult> {
                    override fun onSuccess(result: EmailCheckCodeResult) {
                        AccountLogReporter.reportPassportCheckInfoSuccess(3)
                        map["ticket"] = result.ticket ?: ""
                        AccountLogReporter.logAccountUntie(
                            data,
                            0,
                            LoginPlatformUtil.getPlatformNameByUserType(17)
                        )
                        sendBindRequest(data, 17, map, callback)
                    }

                    override fun onFailed(result: EmailCheckCodeResult) {
                        val errorCode: Int = result.gsdkError?.code
                            ?: LoginErrorCode.GSDK_CLIENT_OTHER
                        AccountLogReporter.reportPassportCheckInfoFail(3, errorCode, result.gsdkError?.message)
                        callback?.onFailed(TTUserInfoResult().apply {
                            gsdkError = result.gsdkError
                            this.data = TTUserInfo()
                        })
                    }
                })
        } else {
            // When both fields are empty the email message is chosen, which is the opposite of
            // loginWithEmail, where the verification-code message wins.
            val errorMsg =
                if (TextUtils.isEmpty(email)) ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_empty_of_email) else ModuleManager
                    .getService(IMainInternalService::class.java)!!
                    .appContext
                    .getString(R.string.gsdk_account_empty_of_verification_code)
            // The second argument of reportPassportCheckInfoRequest is true when no request is
            // made, matching the false used before a real check.
            AccountLogReporter.reportPassportCheckInfoRequest(3, true)
            callback?.onFailed(TTUserInfoResult().apply {
                this.gsdkError = GSDKError(LoginErrorCode.PARAM_NULL, errorMsg)
                this.data = TTUserInfo()
            })
        }
    }

    /**
     * Sends map to AccountBindRepositoryImpl.unbindAccount. On success it refreshes and saves the
     * current user from the response; on failure it converts the error. data is the account
     * captured before the request.
     */
    private fun sendBindRequest(
        data: UserInfoData?,
        type: Int,
        map: HashMap<String, Any?>,
        callback: ICallback<TTUserInfoResult>?
    ) {
        val accountRepo = AccountBindRepositoryImpl()
        accountRepo.unbindAccount(map, object : ICallback<UserInfoResponse> {
            override fun onSuccess(userInfoResponse: UserInfoResponse?) {
                // When the returned account is a visitor account, the other visitor records are
                // removed before the current user is replaced.
                if (VisitorManager.isVisitorAccount(userInfoResponse?.data)) {
                    VisitorManager.deleteOtherVisitors(userInfoResponse?.data)
                }
                ToutiaoAccountManager.getInstance()
                    .copyAccountFields(data, userInfoResponse?.data)
                val userInfo = userInfoResponse?.data
                // The auth switch happens only when the removed type equals the current account's
                // own user type. For example, unbinding type 2 from a user of type 2 recomputes
                // ttUserId and switches auth to it when it is not 0.
                if (data?.userType == type) {
                    userInfo?.ttUserId =
                        ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse?.data)
                    if (userInfo?.ttUserId != 0.toLong()) {
                        AuthSwitchManager.switchAuth(userInfo?.ttUserId.toString(), null)
                    }
                }
                // The current user is replaced before the record is saved and the callback runs,
                // so getCurrentUser in the result returns the updated account.
                ToutiaoAccountManager.getInstance().setCurrentUser(
                    ToutiaoAccountManager.getInstance().toTTUserInfo(userInfoResponse?.data)
                )
                val accountLoginRepo = LoginRepositoryImpl()
                accountLoginRepo.saveUserInfo(userInfo)
                AccountLogReporter.logUnbindResult(true, 2, 0, "", 0)
                callback?.onSuccess(TTUserInfoResult().apply {
                    this.gsdkError = GSDKError(0, "success")
                    this.data = ToutiaoAccountManager.getInstance().getCurrentUser()
                })
            }

            override fun onFailed(userInfoResponse: UserInfoResponse?) {
                AccountLogReporter.logUnbindResult(
                    false,
                    2,
                    userInfoResponse?.code ?: LoginErrorCode.GSDK_CLIENT_OTHER,
                    userInfoResponse?.message,
                    0
                )
                callback?.onFailed(TTUserInfoResult().apply {
                    // If the error service is missing, the result carries a null gsdkError.
                    this.gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                        ?.convertError(userInfoResponse)
                    this.data = TTUserInfo()
                })
            }
        })
    }

    /**
     * 关联账号为空或全部为 user_type 1 时返回 true，userType 为 99 时返回 false
     */
    @JvmStatic
    fun isOnlyMobileConnect(userInfo: UserInfoData?): Boolean {
        // The null and empty checks come before the type 99 check, so a type-99 account with no
        // connect infos still returns true. Example: connect types [1, 1] give true, and [1, 5]
        // give false.
        val connectInfoList = userInfo?.connect_infos_new
        if (userInfo == null || connectInfoList == null || connectInfoList.isEmpty()) {
            return true
        }

        if (userInfo.userType == 99) {
            return false
        }

        for (connect in connectInfoList) {
            if (connect.user_type != 1) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the puid of the first connect info whose user_type matches, or 0 when the list is
     * null, empty or has no match. Example: type 5 over entries with types 1 and 5 returns the
     * second entry's puid.
     */
    fun getPuidByType(type: Int, userInfo: UserInfoData?): Long {
        val connectInfoList = userInfo?.connect_infos_new
        if (connectInfoList == null || connectInfoList.isEmpty()) {
            return 0L
        }
        for (i in connectInfoList.indices) {
            val connect: ConnectInfoDataNew = connectInfoList[i]
            if (connect.user_type == type) {
                return connect.puid
            }
        }
        return 0L
    }

    /**
     * 获取历史登录账号信息
     */
    private fun queryUserList(callback: ICallback<TTUserInfoResult>?) {

        // Only the first history account is considered. It is accepted when its userType is 1,
        // when it is bound, or when it has a connection of a type other than 1; otherwise the call
        // fails with -1005. An empty list or a failed lookup gives NOT_LOGIN.
        LoginHelper.getHistoryAccounts(object : ICallback<List<UserInfoData>> {
            override fun onSuccess(userList: List<UserInfoData>?) {
                if (userList != null && userList.isNotEmpty()) {
                    val userInfo = userList.first()
                    // Example: an unbound account of user type 2 whose only connect type is 1
                    // makes isOnlyMobileConnect return true, so it is rejected as not bindable.
                    if (userInfo.userType == 1 || userInfo.isBound || !isOnlyMobileConnect(userInfo)) {
                        callback?.onSuccess(TTUserInfoResult().apply {
                            this.data = ToutiaoAccountManager.getInstance().toTTUserInfo(userInfo)
                            this.gsdkError = GSDKError(0, "success")
                        })
                    } else {
                        // 当前账号不可绑定
                        callback?.onFailed(TTUserInfoResult().apply {
                            this.gsdkError =
                                ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                                    ?.convertServerError(
                                        BaseResponse().apply {
                                            // -1005 and the cannot-bind string are wrapped in a
                                            // BaseResponse so the server-error converter builds
                                            // the GSDKError.
                                            this.code = -1005
                                            this.message = ModuleManager.getService(IMainInternalService::class.java)
                                                ?.appContext?.getString(R.string.gsdk_account_account_cannot_bind)
                                        }
                                    )
                            this.data = TTUserInfo()
                        })
                    }
                } else {
                    callback?.onFailed(TTUserInfoResult().apply {
                        this.gsdkError = ModuleManager.getService(IAccountErrorHandleService::class.java)?.convertError(
                                LoginErrorCode.NOT_LOGIN,
                                ModuleManager.getService(IMainInternalService::class.java)
                                    ?.appContext?.getString(R.string.gsdk_account_not_login)
                            )
                        this.data = TTUserInfo()
                    })
                }
            }

            override fun onFailed(userList: List<UserInfoData>?) {
                callback?.onFailed(TTUserInfoResult().apply {
                    this.gsdkError = ModuleManager.getService(IAccountErrorHandleService::class.java)?.convertError(
                            LoginErrorCode.NOT_LOGIN,
                            ModuleManager.getService(IMainInternalService::class.java)
                                ?.appContext?.getString(R.string.gsdk_account_not_login)
                        )
                    this.data = TTUserInfo()
                })
            }
        })
    }

    /** 启动账号管理页面 */
    private fun startAccountManagement(activity: Activity?) {
        // The screen receives bind_type 27. With a null activity the intent is still built, but
        // nothing is started.
        val intent = Intent(activity, AccountManagementActivity::class.java).apply {
            putExtra("bind_type", 27)
        }
        activity?.startActivity(intent)
    }
    /**
     * 用于绑定结果事件的发送。
     *
     * @param response 接口返回信息
     */
    @JvmStatic
    fun onBindResult(response: UserInfoResponse?, gsdkError: GSDKError?, bindType: Int, bindStatus: Int) {
        // A response counts as a success only when code is 0 and data is non-null. Then the
        // current user is replaced by the converted account with bindType and bindStatus set.
        // Otherwise a fresh TTUserInfo carries those two values plus the conflict user id when the
        // response has data.
        val result = TTUserInfoResult().apply {
            this.gsdkError = gsdkError
        }

        if ((response?.code == 0) && response?.data != null) {
            val userInfo = ToutiaoAccountManager.getInstance().toTTUserInfo(response?.data)
            userInfo.setBindType(bindType)
            userInfo.setBindStatus(bindStatus)
            ToutiaoAccountManager.getInstance().setCurrentUser(userInfo)
            result.data = ToutiaoAccountManager.getInstance().getCurrentUser()
        } else {
            val userInfo = TTUserInfo()
            userInfo.setBindType(bindType)
            userInfo.setBindStatus(bindStatus)
            response?.data?.let {
                userInfo.setConflictUserId(it.conflictUserId)
            }
            result.data = userInfo
        }

        // Here a missing config service counts as uiFlag 1 and gives event type 3, whereas
        // postLoginEvent treats a missing service as not 1 and gives 12.
        val uiFlag = ModuleManager.getService(IGameSdkConfigService::class.java)?.uiFlag
            ?: 1

        val event = LoginStatusEvent(result,
            if (uiFlag == 1) 3 else 12)
        EventBus.getDefault().post(event)
    }

    /**
     * 用于登录成功、失败回调的发送。
     */
    @JvmStatic
    private fun postLoginEvent(result: TTUserInfoResult?) {
        // Used by the loginByType flow for both successes and failures. The event type is 3 only
        // when uiFlag is exactly 1, and 12 for any other value, including null.
        val uiFlag = ModuleManager.getService(IGameSdkConfigService::class.java)?.uiFlag

        val event = LoginStatusEvent(result,
            if (uiFlag == 1) 3 else 12)
        EventBus.getDefault().post(event)
    }
}
