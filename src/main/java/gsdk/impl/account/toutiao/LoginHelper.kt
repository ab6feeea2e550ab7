package gsdk.impl.account.toutiao

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData

/**
 * Reads the accounts that logged in on this device, newest first.
 */
object LoginHelper {

    /**
     * Delivers the history once on the main thread; without the database the callback fails with
     * null.
     */
    fun getHistoryAccounts(callback: ICallback<List<UserInfoData>>?) {
        // A missing service, dao or LiveData all count as no database.
        val historyAccounts = ModuleManager.getService(IDatabaseService::class.java)?.userInfoDao?.historyAccount
        if (historyAccounts == null) {
            callback?.onFailed(null)
            return
        }
        // observeForever has to be called on the main thread. It keeps the observer until the
        // observer is removed, whatever the lifecycle.
        historyAccounts.observeForever(HistoryAccountObserver(historyAccounts, callback))
    }
}
