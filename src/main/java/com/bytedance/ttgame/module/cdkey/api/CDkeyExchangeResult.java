package com.bytedance.ttgame.module.cdkey.api;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * The server's answer to a CD key exchange; code 0 is success.
 */
public class CDkeyExchangeResult extends BaseResponse {
}
