/*
 * Response holding an OAuth platform user's name, avatar URL and extra JSON info, with the success
 * flag and error code passed to BaseResponse2; nothing here sets the profile fields, so they stay
 * null until assigned.
 */
package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.api.call.BaseResponse2;

import org.json.JSONObject;

/**
 * 获取OAuth平台的用户信息的响应类
 */
public class OauthProfileResponse extends BaseResponse2 {

    public String name;
    public String avatarUrl;
    /**
     * 扩展信息
     */
    public JSONObject extraInfo;

    public OauthProfileResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
