package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Answer of the account server's code status query: code and message.
 */
public class VerificationCodeResponse extends BaseResponse {
}
