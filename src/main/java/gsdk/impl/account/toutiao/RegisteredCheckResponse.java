package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Answer of the account server's registered check: code and message.
 */
public class RegisteredCheckResponse extends BaseResponse {
}
