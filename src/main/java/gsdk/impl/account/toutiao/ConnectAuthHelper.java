package gsdk.impl.account.toutiao;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;

/**
 * Connects a platform account from the login panel: authorises with the platform of the given
 * user type and hands the login's answer to the panel's LoginViewModel.
 */
public class ConnectAuthHelper {

    public void startAuth(FragmentActivity activity, int authPlatform) {
        // Source "connect" with checkBind false; the user type is turned into its platform first.
        AccountServiceHolder.getInstance().createAuthHandler(activity, LoginPlatformUtil.getPlatformByUserType(authPlatform),
                new LoginCallback() {
                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        post(activity, response);
                    }

                    @Override
                    public void onFailure(UserInfoResponse response) {
                        post(activity, response);
                    }

                    @Override
                    public void onError(int code, String message, long ttUserId) {
                        // onError carries no response, so one is built from the code and message.
                        UserInfoResponse response = new UserInfoResponse();
                        response.code = code;
                        response.message = message;
                        // -1 means no user id, so only a real id gets a user record attached.
                        if (ttUserId != -1) {
                            response.data = new UserInfoData();
                            response.data.ttUserId = ttUserId;
                        }
                        post(activity, response);
                    }
                }, "connect", false);
    }

    private static void post(FragmentActivity activity, UserInfoResponse response) {
        // Every outcome, failures included, goes to the same LiveData; setValue must be called on
        // the main thread.
        ViewModelProviders.of(activity).get(LoginViewModel.class).getLoginResponse().setValue(response);
    }
}
