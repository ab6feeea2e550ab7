package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

/**
 * Answer of a login with a passport token: its error (code 0 on success) and the server's answer.
 */
public class TokenLoginResult {
    /**
     * Public fields with no checks; both stay null until the caller sets them.
     */
    public GSDKError gsdkError;
    public UserInfoResponse response;
}
