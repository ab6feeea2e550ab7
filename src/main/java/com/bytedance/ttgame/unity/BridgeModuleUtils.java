/*
 * Creates bridge modules by reflection from a fully qualified class name. The public string fields
 * hold such names for the account, payment, user-info upload and compliance modules.
 * getBridgeInstance loads the class, takes its public (String, IApplicationProvider) constructor,
 * and builds an instance with the channel name "tunnel_unity" and the given provider.
 */
package com.bytedance.ttgame.unity;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;

import java.lang.reflect.Constructor;

public class BridgeModuleUtils {

    /**
     * These fields are public and not final, so any caller can replace a name before it reaches
     * getBridgeInstance.
     */
    public static String LOGIN_MODULE = "com.bytedance.ttgame.module.account.bridge.LoginModule";

    public static String PAY_MODULE = "com.bytedance.ttgame.module.account.bridge.PayModule";

    public static String UPLOAD_USER_INFO_MODULE = "com.bytedance.ttgame.module.account.bridge.UploadUserInfoModule";
    public static String CUSTOM_LOGIN_MODULE = "com.bytedance.ttgame.module.account.custom.bridge.LoginModule";

    //合规模块
    public static String AGE_GATE_MODULE = "com.bytedance.ttgame.module.compliance.bridge.agegate.AgeGateModule";

    public static String ANTI_ADDICTION_MODULE = "com.bytedance.ttgame.module.compliance.bridge.antiaddiction.AntiAddictionModule";

    public static String COOKIE_MODULE = "com.bytedance.ttgame.module.compliance.bridge.cookie.CookieModule";

    public static String PRIVACY_MODULE = "com.bytedance.ttgame.module.compliance.bridge.privacy.PrivacyModule";

    public static String PROTOCOL_MODULE = "com.bytedance.ttgame.module.compliance.bridge.protocol.ProtocolModule";

    public static String REALNAME_MODULE = "com.bytedance.ttgame.module.compliance.bridge.realname.RealNameModule";

    public static IBridgeModule getBridgeInstance(String className, IApplicationProvider iApplicationProvider){
        if(TextUtils.isEmpty(className)){
            // A null or empty name returns null without trying to load a class.
            return null;
        }
        IBridgeModule iBridgeModule = null;
        try {
            Class<?> bridgeModuleClazz = Class.forName(className);
            // getConstructor finds public constructors only, so a class without a public (String,
            // IApplicationProvider) constructor fails here.
            Constructor<?> bridgeModuleClazzConstructor = bridgeModuleClazz.getConstructor(String.class, IApplicationProvider.class);
            iBridgeModule = (IBridgeModule) bridgeModuleClazzConstructor.newInstance("tunnel_unity", iApplicationProvider);
        }catch (Exception e) {
            e.printStackTrace();
            SdkLog.e("getBridgeInstance", e.getMessage());
        }
        return iBridgeModule;
    }

}
