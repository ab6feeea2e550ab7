/*
 * Static helpers for account errors. They show a toast with the localized network-error text,
 * build a network-error UserInfoResponse through the registered ITTAccountErrorHandleService, and
 * classify server result codes. Strings are read from the app context held by
 * IMainInternalService, not from the caller's context.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

public class AccountErrorHelper {
    public static void showNetworkErrorToast(Context context) {
        // GAccountToast.newBuilder shows the toast itself.
        GAccountToast.newBuilder(context, getAppString(R.string.gsdk_account_network_error));
    }

    public static UserInfoResponse createNetworkErrorResponse() {
        ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
        return errorHandleService.getNetworkError().createUserInfoResponse();
    }

    private static String getAppString(int resId) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(resId);
    }

    /**
     * True only for -1002, -1003 and -1004. Every other code, including 0, is not a network error.
     */
    public static boolean isNetworkErrorCode(int code) {
        switch (code) {
            case -1002:
            case -1003:
            case -1004:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only -1011 matches. LoginMainHelper uses this to label a failed login report with a
     * visitor-bind status.
     */
    public static boolean isVisitorBindCode(int code) {
        return -1011 == code;
    }
}
