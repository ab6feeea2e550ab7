/*
 * Stand-in for a response class of the passport SDK (com.bytedance.sdk.account.api.response),
 * outside code: the raw answer of an account switch, which the SDK keeps beside its own parsed
 * response. The passport service is not rebuilt; nothing reads this answer yet.
 */
package com.bytedance.sdk.account.api.response;

public class aj {
}
