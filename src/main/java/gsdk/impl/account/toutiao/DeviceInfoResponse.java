package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Answer of the account server's device login query (sdk/account/v3/login/device): code and message.
 */
public class DeviceInfoResponse extends BaseResponse {
}
