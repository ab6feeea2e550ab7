package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

public interface LoginCallback {

    interface SilentLoginCallback extends LoginCallback {

    }

    void onSuccess(UserInfoResponse response);

    void onFailure(UserInfoResponse response);

    /** A login that got no answer from the server (a network error) fails like any other. */
    default void onLoginFailure(UserInfoResponse response) {
        onFailure(response);
    }

    /**
     * Empty by default, so implementers override it only when they need the code, message or tt
     * user id.
     */
    default void onError(int code, String message, long ttUserId){

    }
}
