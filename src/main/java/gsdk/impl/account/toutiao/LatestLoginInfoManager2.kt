/*
 * Keeps a saved "GSDK account is logged in" flag in the private "tt_game" SharedPreferences file.
 * It also checks whether a given user is the first entry in the account history that the DAO
 * returns.
 */
package gsdk.impl.account.toutiao

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData

object LatestLoginInfoManager2 {
    const val TAG = "TTLatestLoginInfoManager"
    private const val KEY_IS_LOGIN = "key_gsdk_account_is_login"

    /**
     * Lazy so the app context is only fetched on first access, after the main service exists.
     */
    private val sp: SharedPreferences by lazy {
        ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
            .getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setGsdkAccountIsLogin(value: Boolean) {
        LoginLogger.d(TAG, "setGsdkAccountIsLogin -> value:$value")
        // apply() saves to disk in the background. isGsdkAccountLogin on the same preferences
        // object sees the new value at once.
        sp.edit().putBoolean(KEY_IS_LOGIN, value).apply()
    }

    @JvmStatic
    fun isGsdkAccountLogin(): Boolean {
        // The result is false until setGsdkAccountIsLogin has been called at least once.
        return sp.getBoolean(KEY_IS_LOGIN, false)
    }

    @JvmStatic
    fun isDeleteFirstUserInfo(dao: UserInfoDao?, userInfoData: UserInfoData?): Boolean {
        // A missing DAO or user returns false without touching the database.
        if (userInfoData == null || dao == null) {
            LoginLogger.d(
                TAG,
                "isDeleteFirstUserInfo -> userInfoData or UserInfoDao is null ($userInfoData) ($dao), return false"
            )
            return false
        }

        var userInfoDataList: List<UserInfoData>? = null
        // If the DAO throws, the error is logged and the list stays null, so the method falls
        // through to the empty case and returns false.
        try {
            userInfoDataList = dao.getHistoryAccountByThread()
        } catch (e: Exception) {
            LoginLogger.e(TAG, e.stackTraceToString())
        }

        if (userInfoDataList.isNullOrEmpty()) {
            LoginLogger.d(
                TAG,
                "isDeleteFirstUserInfo -> userInfoDataList is null or empty, return false"
            )
            return false
        }

        // Only index 0 is compared. With history ids [7, 3], user 7 gives true and user 3 gives
        // false.
        val first = userInfoDataList[0]
        val result = first.userId == userInfoData.userId
        LoginLogger.d(TAG, "isDeleteFirstUserInfo -> result:${result}")
        return result
    }
}
