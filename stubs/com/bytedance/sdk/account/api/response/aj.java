/*
 * Stand-in for a response class of the passport SDK (com.bytedance.sdk.account.api.response),
 * outside code: the answer of a passport call about the signed-in user (account switch, user
 * query), with the user it names. The passport service is not rebuilt.
 */
package com.bytedance.sdk.account.api.response;

import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;

public class aj extends com.bytedance.sdk.account.api.call.b {
    public TTUserInfo userInfo;
}
