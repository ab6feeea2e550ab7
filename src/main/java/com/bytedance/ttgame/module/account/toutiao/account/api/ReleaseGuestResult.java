package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Answer of the account server's guest reset (sdk/account/reset_guest and its twins): code and message.
 */
public class ReleaseGuestResult extends BaseResponse {
}
