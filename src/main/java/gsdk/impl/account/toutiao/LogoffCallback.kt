/*
 * Handles the server reply to the cancel-logoff request that PassLoginManager.cancelLogoff
 * enqueues, and reports the outcome to an optional account callback. On success it sets
 * logoffStatus to 1 in two places: on the cached current user and on the latest user info held by
 * the account service. It then saves the current user and calls onSuccess. Server-side failures
 * are converted by the Toutiao error service, and transport failures by the network error factory,
 * and both end in onFailed.
 */
package gsdk.impl.account.toutiao

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo

/**
 * The wrapped callback may be null, in which case results are still computed but delivered
 * nowhere.
 */
class LogoffCallback(private val callback: IAccountCallback<GSDKError?>?) : Callback<LogoffResponse?> {

    /**
     * Success needs a non-null response, a successful HTTP status and a body whose isSuccess is
     * exactly true; a null body falls to the failure branch.
     */
    override fun onResponse(call: Call<LogoffResponse?>?, resp: SsResponse<LogoffResponse?>?) {
        //取消销毁成功处理
        if (resp != null && resp.isSuccessful() && resp.body()?.isSuccess == true) {
                //储存一下注销的状态到本地缓存
                val errcode: GSDKError? =
                    ModuleManager.getService<IAccountErrorHandleService>(IAccountErrorHandleService::class.java)?.success
                        ?.createGSDKError()
                val account = ToutiaoAccountManager.getInstance()
                // Writes the same status value that is written to the latest user info below, so
                // both copies agree.
                account?.currentUser?.passInfo?.logoffStatus = 1


                val iAccountService = ModuleManager.getService(IAccountService::class.java)
                // Stays null when the account service is unavailable, which skips the update
                // below.
                var userInfo:LatestUserInfo? = null
                iAccountService?.let{
                      userInfo = iAccountService.getLatestUserInfoSync()
                }
                userInfo?.let {u->

                    u.gameUserInfo?.passInfo?.let{ passInfo->
                        passInfo.logoffStatus = 1
                        // Written back only when the latest info has passInfo; the service is
                        // looked up again here rather than reusing iAccountService.
                        ModuleManager.getService(IAccountService::class.java)?.updateLatestUserInfoSync(userInfo)
                    }
                }

                // Persists the current user after its status change above, so the local cache
                // holds the new value.
                LoginRepositoryImpl().saveUserInfo(ToutiaoAccountManager.getInstance().toUserInfoData(
                    ToutiaoAccountManager.getInstance().currentUser))
                // The success value is a GSDKError built by the error service's success factory,
                // and is null when that service is absent.
                callback?.onSuccess(errcode)
        }else{

            val service = ModuleManager.getService<ITTAccountErrorHandleService>(ITTAccountErrorHandleService::class.java)
            // The body here may be null, for a null response or a failed HTTP status, and is
            // handed to the converter as is.
            var gsdkError: GSDKError? =
                service?.convertServerError(resp?.body())

            callback?.onFailed(gsdkError)
        }
    }

    override fun onFailure(call: Call<LogoffResponse?>?, throwable: Throwable?) {
        val service = ModuleManager.getService<IAccountErrorHandleService>(IAccountErrorHandleService::class.java)
        // The throwable from the transport becomes a GSDKError; if the service is missing, the
        // callback receives null.
        var gsdkError = service?.networkError?.createGSDKError(throwable)
        callback?.onFailed(gsdkError)
    }
}
