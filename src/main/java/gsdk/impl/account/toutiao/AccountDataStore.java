package gsdk.impl.account.toutiao;

import android.os.AsyncTask;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.List;

/**
 * The accounts of the SDK database (the login history), read and deleted off the main thread;
 * each answer comes on the callback from that thread.
 */
public class AccountDataStore {
    private static final String TAG = "gsdk_account_data_store";

    /** All accounts, the latest login first. */
    public void getAllUserInfos(final ICallback<List<UserInfoData>> callback) {
        // Runs on the shared AsyncTask pool, so both callbacks arrive on a worker thread, not the
        // main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                // Any exception is logged and answered with onFailed(null).
                callback.onSuccess(ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccountByThread());
            } catch (Exception e) {
                LoginLogger.e(TAG, e);
                callback.onFailed(null);
            }
        });
    }

    /** Succeeds when the account was found and deleted. */
    public void deleteUserInfo(final UserInfoData userInfo, final ICallback<Boolean> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Stays false on an exception, so an error and an account that was not found both
            // answer onFailed(false).
            boolean deleted = false;
            try {
                deleted = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().deleteAccount(userInfo) > 0;
            } catch (Exception e) {
                LoginLogger.e(TAG, e);
            }
            if (deleted) {
                callback.onSuccess(true);
            } else {
                callback.onFailed(false);
            }
        });
    }
}
