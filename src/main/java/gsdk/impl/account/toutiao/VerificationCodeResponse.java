package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Answer of the account server's verification code calls (create, change, query): code and message.
 */
public class VerificationCodeResponse extends BaseResponse {
}
