package gsdk.impl.account.toutiao;

import android.app.Activity;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.ui.BaseDialog;

/**
 * Tells the user that logging in with a saved account failed for a network error.
 */
public class AccountErrorDialog {

    /**
     * Does nothing without a live activity. The message names the account's login way.
     */
    public static void show(Activity activity, int userType) {
        // Skipped for a finishing activity, since a dialog shown on one can fail to attach its
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = LoginPlatformUtil.getPlatformNameByUserType(userType) + ": "
                + activity.getString(R.string.gsdk_account_network_error);
        new BaseDialog(activity).show(message, null);
    }

    /**
     * Bind errors and the bind dialog both show the same network-error message.
     */
    public static void showBindError(Activity activity, int userType) {
        show(activity, userType);
    }

    public static void showBindDialog(Activity activity, int userType) {
        show(activity, userType);
    }
}
