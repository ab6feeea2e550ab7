package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.internal.BindInfo;
import com.bytedance.ttgame.rocketapi.account.pojo.OSAccountData;
import com.bytedance.ttgame.rocketapi.account.pojo.SwitchData;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * The account service of the SDK: login, switching, binding and the account data of the user.
 */
public interface IAccountService extends IModuleApi {

    void init(Context app);

    void initAfterDidReady(Context app, String did);

    /**
     * Returns the open id as a String; ExtraData holds sdkOpenId as long.
     */
    String getSdkOpenId(Context app);

    void login(Activity context, IAccountCallback<UserInfoResult> callback);

    /**
     * Adds an IPanelCallback, told when the user closes the login panel without logging in.
     */
    void login(Activity context, IAccountCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    void logout(Context context, IAccountCallback<UserInfoResult> callback);

    int bindUser(Activity context, IAccountCallback<UserInfoResult> callback);

    int bindUser(Activity context, IAccountCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    boolean isLogin();

    /**
     * Switch calls answer through ISwitchCallback, a separate type from IAccountCallback even
     * though the methods match.
     */
    void switchLogin(Activity context, ISwitchCallback<UserInfoResult> callback);

    void switchLogin(Activity context, ISwitchCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    void loginNoUI(Activity activity, int userType, IAccountCallback<UserInfoResult> callback);

    void createVisitor(Activity context, IAccountCallback<UserInfoResult> callback);

    void getHistoryAccount(IAccountCallback<List<ExtraData>> callback);

    /**
     * Takes a long user id, the type ExtraData.getUserId returns; switchAccountNoUI takes the
     * same.
     */
    void deleteHistoryAccount(long userId, IAccountCallback<Boolean> callback);

    void switchAccountNoUI(long userId, ISwitchCallback<UserInfoResult> iSwitchCallback);

    boolean isCanAutoLoginNoUI();

    void autoLoginNoUI(IAccountCallback<UserInfoResult> accountCallback);

    /**
     * Answers with PeerNetworkUserInfoResult, which adds the SDK open id to the user data.
     */
    void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> betterNetworkCallback);

    void authBindNoUI(Activity context, int connectType, IAccountCallback<UserInfoResult> accountCallback);

    void lastAccountLogin(IAccountCallback<UserInfoResult> iAccountCallback);

    void connectAccount(Activity activity, int authType, IAccountCallback<UserInfoResult> iAccountCallback);

    void unBindNoUI(Activity context, int type, IAccountCallback<UserInfoResult> iAccountCallback);

    void createSuccessionCode(String successionCode, IAccountCallback<SuccessionCodeResult> iAccountCallback);

    void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo successionCodeInfo, IAccountCallback<UserInfoResult> iAccountCallback);

    void querySuccessionCode(IAccountCallback<SuccessionCodeResult> iAccountCallback);

    void changeSuccessionCode(Activity activity, String successionCode, IAccountCallback<SuccessionCodeResult> iAccountCallback);

    /**
     * force is an int, not a boolean; the BindInfo overload below also carries a password.
     */
    void forceRebindNoUI(Activity context, int type, int force, IAccountCallback<UserInfoResult> iAccountCallback);

    /**
     * BindInfo bundles type and force with the account password.
     */
    void forceRebindNoUI(Activity context, BindInfo bindInfo, IAccountCallback<UserInfoResult> iAccountCallback);

    void initOnHomeActivity(Context context);

    void setupFacebookAutoEnabled(boolean autoEnabled);

    /**
     * Takes the long user id; the open id comes back through QuerySdkOpenIdCallback.
     */
    void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback querySdkOpenIdCallback);

    void getLatestUserInfo(Activity activity, ILoginInfoCallback callback);

    boolean queryAgeGateStatus();

    void getLatestUserInfoForCloudGame(String targetDeviceId, IAccountCallback<LatestUserInfoForCloudGame> callback);

    void loginWithToken(Activity activity, int loginType, String token, IAccountCallback<UserInfoResult> callback);

    boolean isCloudRuntime();

    void modifyAgeGateStatus(boolean status);

    void judgeAgeGate(IAccountCallback<AgeGateResult> callback);

    void ageGate(Activity activity, IAgeGateCallback callback);

    BsdkUserInfoContext fetchBsdkUserInfoContext();

    /**
     * Synchronous read; getLatestUserInfo delivers a LatestUserInfo through a callback instead.
     */
    LatestUserInfo getLatestUserInfoSync();

    void updateLatestUserInfoSync(LatestUserInfo latestUserInfo);

    void releaseGuest(ICallback<ReleaseResult> iCallback);

    void queryCookieSwitchStatus(ICallback<CookieResult> result);

    void modifyCookieSwitchStatus(boolean status, ICallback<CookieResult> result);

    /**
     * Answers through ICallback, not IAccountCallback; modifyAccountCode below answers with a bare
     * GSDKError instead.
     */
    void createAccountCode(String account, String password, ICallback<AccountCodeResult> callback);

    void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> userInfoCallback);

    void modifyAccountPassword(Activity activity, String oldAccountPassword, String newAccountPassword, ICallback<AccountCodeResult> callback);

    void accountCodeLogin(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> userInfoCallback);

    void accountLoginWithUserType(Activity activity, int userType, String phone, String code, IAccountCallback<UserInfoResult> userInfoCallback);

    /**
     * Both success and failure deliver a GSDKError, so callers read its code in either branch.
     */
    void getEmailCode(Activity activity, String email, int emailType, IAccountCallback<GSDKError> iCallback);

    void registerAccountWithUserType(Activity activity, int userType, String phone, String code, String password, IAccountCallback<GSDKError> iCallback);

    void generalAction(JSONObject action);

    void registerGeneralCallback(ICallback<JSONObject> callback);

    /**
     * Takes the same arguments as Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isBsdkAccount();

    boolean isBsdkPay();

    void bindEmail(Activity activity, String email, String code, String password, IAccountCallback<UserInfoResult> callback);

    void modifyPasswordWithUserType(int userType, String account, String password, String code, IAccountCallback<GSDKError> callback);

    void unbindEmail(Activity activity, String email, String code, IAccountCallback<UserInfoResult> callback);

    void getAccountInfo(IAccountCallback<AccountInfo> callback);

    /**
     * Unlike getEmailCode, answers through ICallback rather than IAccountCallback.
     */
    void getSMSCode(Activity activity, String mobile, int type, ICallback<GSDKError> callback);

    void phoneLogin(Activity activity, String mobile, String code, IAccountCallback<UserInfoResult> callback);

    void phoneBind(Activity activity, String mobile, String code, IAccountCallback<UserInfoResult> callback);

    void unbindPhone(Activity activity, String mobile, String code, IAccountCallback<UserInfoResult> callback);

    void isAccountRegistered(int userType, String account, IAccountCallback<RegisterInfo> callback);

    void modifyAccountCode(String account, String password, IAccountCallback<GSDKError> callback);

    void authLoginUsingQRCode(Activity activity, IQRCodeLoginCallback callback);

    void cancelLogoff(IAccountCallback<GSDKError> callback);

    void passCancelLogoff(IAccountCallback<GSDKError> callback);

    void queryAllOSAccountsList(IAccountCallback<OSAccountData> iAccountCallback);

    /**
     * SwitchData overload; the other two switchLogin forms take no data.
     */
    void switchLogin(Activity activity, SwitchData switchData, ISwitchCallback<UserInfoResult> callback);

    boolean isTiktokInstalledAndSupportAuthorization(Activity activity);
}
