/*
 * Manages locally stored visitor accounts by loading every user record from AccountDataStore,
 * filtering it, and then deleting or updating the records it selects. Every query and deletion is
 * asynchronous, so results arrive through callbacks. A failed query is passed on as an empty list,
 * so callers cannot tell it apart from having no visitors. There are two filters: isVisitorAccount
 * rejects visitors that carry extra connect records, while getAllVisitorAccountsIncludeMultiBind
 * checks userType only. A one-time compatibility pass fills in a missing uuid on an older visitor
 * record and is guarded by a boolean in the "tt_game" shared preferences.
 */
package gsdk.impl.account.toutiao

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.UserInfoData

/**
 * Description：游客账号管理
 */
object VisitorManager {

  private const val TAG = "gsdk_account_multi_visitor_manager"

  /**
   * The preferences are opened lazily on first access to the compat flag, and the !! throws if the
   * main service is unavailable at that point.
   */
  private val ttGamePrefs: SharedPreferences by lazy {
    val appContext = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
    appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
  }

  // 删除游客列表中的第一个账号，结果通过callback返回
  @JvmStatic
  fun deleteOldVisitor(callback: (Boolean) -> Unit) {
    LoginLogger.d(TAG, "deleteOldVisitor")
    getAllVisitorAccounts { allVisitors ->

      if (allVisitors.isNotEmpty()) {
        val oldVisitorUserInfoData = allVisitors[0]
        val dataStore = AccountDataStore()
        dataStore.deleteUserInfo(
          oldVisitorUserInfoData,
          object : ICallback<Boolean> {
            override fun onSuccess(deleteResult: Boolean?) {
              LoginLogger.d(TAG, "deleteOldVisitor -> delete visitor account success:" + oldVisitorUserInfoData)
              callback.invoke(true)
            }

            override fun onFailed(deleteResult: Boolean?) {
              LoginLogger.d(TAG, "deleteOldVisitor -> delete visitor account fail:" + oldVisitorUserInfoData)
              callback.invoke(false)
            }
          })
      } else {
        LoginLogger.w(TAG, "deleteOldVisitor -> delete visitor account fail:no visitor account")
        callback.invoke(false)
      }
    }
  }

  // 删除除保留账号外的其余游客账号，结果只记录日志
  @JvmStatic
  fun deleteOtherVisitors(saveUserInfoData: UserInfoData?) {
    LoginLogger.d(TAG, "deleteOtherVisitor")
    getAllVisitorAccounts { allVisitors ->
      LoginLogger.d(TAG, "deleteOtherVisitor -> all visitor account(${allVisitors.size}):" + allVisitors)
      val otherVisitors = allVisitors.filter { saveUserInfoData == null || it.userId != saveUserInfoData.userId }

      if (otherVisitors.isNotEmpty()) {
        otherVisitors.forEach { oldVisitorUserInfoData ->
        val dataStore = AccountDataStore()
        dataStore.deleteUserInfo(
          oldVisitorUserInfoData,
          object : ICallback<Boolean> {
            override fun onSuccess(deleteResult: Boolean?) {
              LoginLogger.d(TAG, "deleteOtherVisitor -> delete visitor account success:" + oldVisitorUserInfoData)
            }

            override fun onFailed(error: Boolean?) {
              LoginLogger.d(TAG, "deleteOtherVisitor -> delete visitor account fail:" + oldVisitorUserInfoData)
            }
          })
        }
      } else {
        LoginLogger.d(TAG, "deleteOtherVisitor -> delete visitor account fail:no visitor account")
      }
    }
  }

  // 将旧版本的游客补齐uuid，只执行一次
  @JvmStatic
  fun compatOldVersionVisitor() {
    // Once the flag is stored, later calls return without querying anything.
    if (hasCompatFlag()) {
      return
    }
    LoginLogger.d(TAG, "compatOldVersionVisitor")
    // The multi-bind query is used so that visitors with extra connect records can also get a
    // uuid.
    getAllVisitorAccountsIncludeMultiBind { allUserInfoData ->
      // 如果为旧游客用户信息，uuid为空，需处理，将uuid存入
      val oldVersionVisitor = allUserInfoData.filter {
        // Only the first record with a null or empty uuid is updated; any others stay unchanged.
        it.uuid.isNullOrEmpty()
      }.firstOrNull()
      if (oldVersionVisitor != null) {
        val uuid = ModuleManager.getService(INetService::class.java)!!.clientUUID
        // When the client uuid is empty nothing is saved, yet the flag below is still set, so the
        // record is not revisited on later calls.
        if (!uuid.isNullOrEmpty()) {
          LoginLogger.d(TAG, "compatOldVersionVisitor -> old version visitor:" + oldVersionVisitor)
          oldVersionVisitor.uuid = ModuleManager.getService(INetService::class.java)!!.clientUUID
          LoginRepositoryImpl().saveUserInfo(oldVersionVisitor)
          LoginLogger.d(TAG, "compatOldVersionVisitor -> handle old version visitor:" + oldVersionVisitor)
        }
      }
      // The flag is set inside the callback, after the query completes, including when the query
      // failed and delivered an empty list.
      setCompatFlag(true)
    }
  }

  // 查询所有用户，筛选出游客账号后通过callback返回
  @JvmStatic
  fun getAllVisitorAccounts(callback: ((MutableList<UserInfoData>) -> Unit)?) {
    val dataStore = AccountDataStore()
    dataStore.getAllUserInfos(object : ICallback<List<UserInfoData>> {
      override fun onSuccess(infos: List<UserInfoData>?) {
        // Null infos give a null result, which falls into the empty-list branch below.
        val allVisitors = infos?.filter { isVisitorAccount(it) }
        if (allVisitors.isNullOrEmpty()) {
          LoginLogger.d(TAG, "getAllVisitorAccountAsync -> success, get all visitor accounts(0):empty list")
          callback?.invoke(mutableListOf())
        } else {
          LoginLogger.d(TAG, "getAllVisitorAccountAsync -> success, get all visitor accounts(${allVisitors.size}):" + allVisitors)
          callback?.invoke(allVisitors.toMutableList())
        }
      }

      override fun onFailed(error: List<UserInfoData>?) {
        LoginLogger.d(TAG, "getAllVisitorAccountAsync -> fail, get all visitor accounts(0):empty list")
        callback?.invoke(mutableListOf())
      }
    })
  }

  // 是否是游客：user_type == 1，且connect_infos_new为空或只有一条user_type == 1的记录
  @JvmStatic
  fun isVisitorAccount(info: UserInfoData?): Boolean {
    if (info == null) {
      return false
    }

    // 首先判断user_type是否为游客
    if (info.userType != 1) {
      return false
    }

    // 再判断是否存在三方登录Connect信息：
    // 1、old_version游客没有connect_infos_new，所以应该允许
    // 2、新版本游客有connect_infos_new，但是里面只有一条且user_type=1，所以也应当允许
    // 3、其余情况（多条或user_type != 1），则不允许
    val userInfoNew = info.connect_infos_new

    // isNullOrEmpty covers both a missing and an empty connect list; for example, userType 1 with
    // two connect entries returns false.
    return userInfoNew.isNullOrEmpty() || (userInfoNew.size == 1 && userInfoNew[0].user_type == 1)
  }

  /**
   * Unlike getAllVisitorAccounts, this keeps visitors that have any connect records;
   * compatOldVersionVisitor uses it. No matches and a failed query both produce a new empty
   * mutable list.
   */
  @JvmStatic
  fun getAllVisitorAccountsIncludeMultiBind(callback: ((MutableList<UserInfoData>) -> Unit)?) {
    val dataStore = AccountDataStore()
    dataStore.getAllUserInfos(object : ICallback<List<UserInfoData>> {
      override fun onSuccess(infos: List<UserInfoData>?) {
        // 只按user_type筛选游客
        val allVisitors = infos?.filter {
          it.userType == 1
        }
        if (allVisitors.isNullOrEmpty()) {
          LoginLogger.d(TAG, "getAllVisitorAccountIncludeMultiBindAsync -> success, get all visitor accounts(0):empty list")
          callback?.invoke(mutableListOf())
        } else {
          LoginLogger.d(TAG, "getAllVisitorAccountIncludeMultiBindAsync -> success, get all visitor accounts(${allVisitors.size}):" + allVisitors)
          callback?.invoke(allVisitors.toMutableList())
        }
      }

      override fun onFailed(error: List<UserInfoData>?) {
        LoginLogger.d(TAG, "getAllVisitorAccountIncludeMultiBindAsync -> failed, get all visitor accounts(0):empty list")
        callback?.invoke(mutableListOf())
      }
    })
  }

  private fun setCompatFlag(isCompat: Boolean) {
    // apply writes in the background, so the stored flag may lag briefly behind this call.
    ttGamePrefs.edit().putBoolean(COMPAT_FLAG_KEY, isCompat).apply()
  }

  /**
   * Defaults to false, so the compatibility pass runs on the first call.
   */
  private fun hasCompatFlag() = ttGamePrefs.getBoolean(COMPAT_FLAG_KEY, false)

  /**
   * The same key is used for both reading and writing the compat flag.
   */
  private const val COMPAT_FLAG_KEY = "ttgame_has_compat_old_version_visitor"
}
