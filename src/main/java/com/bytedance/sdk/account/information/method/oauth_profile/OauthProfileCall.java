package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.ApiCallback;

/**
 * 获取OAuth平台的用户信息的回调接口类
 */
public abstract class OauthProfileCall extends ApiCallback<OauthProfileResponse> {
}
