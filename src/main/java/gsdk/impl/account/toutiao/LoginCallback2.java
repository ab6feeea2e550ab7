/*
 * Receives a LoginResponse when a login succeeds or fails, through one method for each outcome.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.sdk.account.api.call.LoginResponse;

public interface LoginCallback2 {

    void onSuccess(LoginResponse response);

    void onFailure(LoginResponse response);
}
