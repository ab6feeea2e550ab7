/*
 * Fixes the display names in a list of history accounts, then passes the list on to a callback.
 * Each instance handles one list, because it detaches from historyAccountLiveData on the first
 * update. Before the callback runs, it logs an account-status event that holds the auto-login
 * state and the number of accounts.
 */
package gsdk.impl.account.toutiao

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService

/**
 * 历史账号观察者
 */
internal class HistoryAccountObserver(
    val historyAccountLiveData: LiveData<List<UserInfoData>>?,
    val historyCallback: ICallback<List<UserInfoData>>?
) : Observer<List<UserInfoData>> {

    override fun onChanged(history: List<UserInfoData>) {
        handleHistoryAccounts(history)
    }

    private fun handleHistoryAccounts(history: List<UserInfoData>?) {
        history?.let { accounts ->
            for (account in accounts) {
                // For an account with userType 2 and a non-blank mobile, the mobile replaces the
                // nickname. This runs before the next check, so an empty encryptedNickname can be
                // filled from that mobile.
                if (account.userType == 2
                    && !account.mobile.isNullOrBlank()) {
                    account.nickname = account.mobile
                }
                if (account.encryptedNickname.isNullOrBlank() 
                    && !account.nickname.isNullOrBlank()) {
                    account.encryptedNickname = account.nickname
                }
            }
        }
        
        // Detaching happens even for a null list, so a later emission is never handled.
        historyAccountLiveData?.removeObserver(this)
        
        // "1" means auto-login is on and "2" means it is off; a null list counts as 0 accounts.
        AccountLogReporter.logBsdkAccountStatus(
            if (ModuleManager.getService(ITTAccountService::class.java)!!.isAutoLogin) "1" else "2", 
            history?.size ?: 0
        )
        historyCallback?.onSuccess(history)
    }
}
