/*
 * Sends four real-name verification tracking events through ICoreInternalService.sendLog: user
 * check, game check, client success and client failure. Each method builds a fresh JSONObject from
 * its arguments and turns booleans into 1 or 0. It sends the object after the try block whether or
 * not a put threw. Nothing is sent when the core service is not registered.
 */
package gsdk.impl.compliance.realname

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import org.json.JSONObject

/**
 * 实名验证相关埋点上报。
 */
object RealNameReporter {

    private const val USER_CHECK_EVENT = "real_name_verify_user_check"
    private const val GAME_CHECK_EVENT = "real_name_verify_game_check"
    private const val SUCCESS_CLIENT_EVENT = "real_name_verify_success_client"
    private const val FAIL_CLIENT_EVENT = "real_name_verify_fail_client"

    // JSON 字段 key
    private const val KEY_STATUS = "status"
    private const val KEY_IS_VERIFIED = "is_verified"
    private const val KEY_SKIP_FLAG = "skip_flag"
    private const val KEY_UI_FLAG = "ui_flag"
    private const val KEY_ERROR_CODE = "error_code"
    private const val KEY_ERROR_MSG = "error_msg"

    /**
     * Resolved on first use and cached, including a null result, so a service registered later is
     * never picked up here.
     */
    private val coreService by lazy { ModuleManager.getService(ICoreInternalService::class.java) }

    fun sendUserCheck(status: Boolean, isVerified: Boolean, errorCode: Int, errorMsg: String?) {
        val json = JSONObject()
        try {
            json.put(KEY_STATUS, if (status) 1 else 0)
            json.put(KEY_IS_VERIFIED, if (isVerified) 1 else 0)
            // The error code goes out as a string, so 1001 becomes "1001", while status and the
            // flags stay numbers.
            json.put(KEY_ERROR_CODE, errorCode.toString())
            // JSONObject.put with a null value removes the key, so a null errorMsg leaves
            // error_msg out of the payload.
            json.put(KEY_ERROR_MSG, errorMsg)
        } catch (e: Exception) {
            RealNameLogger.errorFormat(RealNameConstants.TAG, "", e)
        }
        coreService?.sendLog(USER_CHECK_EVENT, json)
    }

    fun sendGameCheck(status: Boolean, skipFlag: Int, uiFlag: Int) {
        val json = JSONObject()
        try {
            json.put(KEY_STATUS, if (status) 1 else 0)
            // The skip and UI flags are passed through as given, unlike status, which is mapped
            // from a boolean.
            json.put(KEY_SKIP_FLAG, skipFlag)
            json.put(KEY_UI_FLAG, uiFlag)
        } catch (e: Exception) {
            RealNameLogger.errorFormat(RealNameConstants.TAG, "", e)
        }
        coreService?.sendLog(GAME_CHECK_EVENT, json)
    }

    fun sendSuccessClient(uiFlag: Int, skipFlag: Int) {
        val json = JSONObject()
        try {
            json.put(KEY_UI_FLAG, uiFlag)
            json.put(KEY_SKIP_FLAG, skipFlag)
        } catch (e: Exception) {
            RealNameLogger.errorFormat(RealNameConstants.TAG, "", e)
        }
        coreService?.sendLog(SUCCESS_CLIENT_EVENT, json)
    }

    fun sendFailClient(uiFlag: Int, skipFlag: Int, errorCode: Int, errorMsg: String?) {
        val json = JSONObject()
        try {
            json.put(KEY_UI_FLAG, uiFlag)
            json.put(KEY_SKIP_FLAG, skipFlag)
            json.put(KEY_ERROR_CODE, errorCode.toString())
            // A null errorMsg leaves error_msg out here too. The same three keys also appear in
            // the user-check payload.
            json.put(KEY_ERROR_MSG, errorMsg)
        } catch (e: Exception) {
            RealNameLogger.errorFormat(RealNameConstants.TAG, "", e)
        }
        coreService?.sendLog(FAIL_CLIENT_EVENT, json)
    }
}
