/*
 * Static helpers that hand phone-binding requests to the shared account manager returned by
 * AccountManagerHolder.instance(). sendCode requests the bind verification SMS that the bind calls
 * later consume as code. bindMobile chooses between a password and a no-password bind depending on
 * the password text, while bindMobileNotLogin always takes the no-password route and adds a
 * security ticket, token and extras. All bind paths turn containSubInfo into 1 or 0 and pass null
 * in the slot after the code.
 */
package com.bytedance.sdk.account.helper;

import android.text.TextUtils;

import com.bytedance.sdk.account.impl.AccountManagerHolder;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;

import java.util.Map;

/**
 * @file AccountBindHelper.java
 * @brief 用户绑定工具类
 */
public class AccountBindHelper {

    /**
     * 发送绑定验证码
     *
     * @param mobile   手机号码
     * @param callback 回调
     */
    public static void sendCode(String mobile, SendCodeCallback callback) {
        // The mobile number is forwarded as given, with no format or empty check in this helper.
        AccountManagerHolder.instance().sendCodeForBind(mobile, callback);
    }

    /**
     * 绑定手机号码，密码为空时不带密码绑定
     *
     * @param mobile         手机号码
     * @param code           短信验证码
     * @param password       密码
     * @param containSubInfo 是否需要返回用户相关信息
     * @param callback       回调
     */
    public static void bindMobile(String  mobile,
                                  String  code,
                                  String  password,
                                  boolean containSubInfo,
                                  BindMobileCallback callback) {
        // TextUtils.isEmpty is true for both null and "", so either one routes to the no-password
        // bind, and bindMobile only ever receives a non-empty password.
        if (TextUtils.isEmpty(password)) {
            AccountManagerHolder.instance().bindMobileNoPassword(
                    mobile,
                    code,
                    null,
                    containSubInfo ? 1 : 0,
                    callback);
        } else {
            // containSubInfo true becomes 1 and false becomes 0, the integer form both manager
            // bind calls take.
            AccountManagerHolder.instance().bindMobile(
                    mobile,
                    code,
                    password,
                    null,
                    containSubInfo ? 1 : 0,
                    callback);
        }
    }

    /**
     * 未登录时绑定手机号码
     *
     * @param mobile         手机号码
     * @param code           短信验证码
     * @param containSubInfo 是否需要返回用户相关信息
     * @param ticket         安全验证ticket
     * @param token          安全验证token
     * @param extras         通用参数集
     * @param callback       回调
     */
    public static void bindMobileNotLogin(String                        mobile,
                                          String                        code,
                                          boolean                       containSubInfo,
                                          String                        ticket,
                                          String                        token,
                                          Map<String, String>           extras,
                                          BindMobileCallback            callback) {
        // There is no password branch here, and the ticket and token from a security check go
        // through this longer bindMobileNoPassword overload together with the extras map.
        AccountManagerHolder.instance().bindMobileNoPassword(
                mobile,
                code,
                null,
                containSubInfo ? 1 : 0,
                ticket,
                token,
                extras,
                callback);
    }
}
