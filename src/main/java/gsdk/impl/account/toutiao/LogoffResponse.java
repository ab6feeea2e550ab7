package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Answer of the account server to cancelling a pass account's deletion.
 */
public class LogoffResponse extends BaseResponse {
}
