package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.HashMap;

/**
 * The SDK's runtime state of the player and the login: ids, tokens, login flow flags, role and
 * server, kept across launches where it must be; and the SDK version.
 */
@InternalApi
public interface IGameSdkConfigService extends IModuleApi {

    /**
     * Marked InternalApi, so ModuleManager.getPublicService gives null for this interface. Modules
     * reach it through getService.
     */
    void init(Context context);

    boolean isIsSwitchLogout();

    void setIsSwitchLogout(boolean value);

    boolean isIsExitLogout();

    void setIsExitLogout(boolean value);

    boolean isLogoff();

    void setIsLogoff(boolean isLogoff);

    /**
     * Stores the SDK open id; false when it could not be stored.
     */
    boolean setUniqueId(String uniqueId);

    /**
     * The open id of the current login. getsUniqueIdLast keeps the one logged in before it.
     */
    String getUniqueId();

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getStoreRegion();

    void setStoreRegion(String storeRegion);

    String getTtToken();

    void setTtToken(String ttToken);

    void setAdid(String adid);

    String getAdid();

    void setAppsFlyerUID(String uid);

    String getAppsFlyerUID();

    /**
     * The open id that was logged in before the current one.
     */
    String getsUniqueIdLast();

    long getsUserId();

    void setsUserId(long userId);

    String getLoginWay();

    void setLoginWay(String loginWay);

    String getAwemeName();

    void setAwemeName(String awemeName);

    String getUserCreateTime();

    void setUserCreateTime(String userCreateTime);

    boolean getsIsVerify();

    void setsIsVerify(boolean isVerify);

    int getAgeType();

    void setAgeType(int ageType);

    void setGMPatchVersion(String version);

    String getGMPatchVersion();

    String getLoginId();

    /**
     * Starts a new login id for the login that has just succeeded; resetUserInfo clears it.
     */
    void setLoginId();

    String getLoginEventSeq();

    /**
     * Moves the login event sequence on by one.
     */
    void setLoginEventSeq();

    int getUiFlag();

    void setUiFlag(int uiFlag);

    boolean isIsCreateVisitor();

    void setIsCreateVisitor(boolean isCreateVisitor);

    void setLoginType(String loginType);

    String getLoginType();

    long getStartSendLoginCallTime();

    void setStartSendLoginCallTime(long startSendLoginCallTime);

    long getFirstLoginShowTime();

    void setFirstLoginShowTime(long firstLoginShowTime);

    boolean isLogining();

    void setIsLogining(boolean isLogining);

    /**
     * Forgets the logged-in user's data.
     */
    void resetUserInfo();

    String getGoogleGiftId();

    void setGoogleGiftId(String googleGiftId);

    String getSdkVersion();

    String getGlobalSdkVersion();

    void setBoeHeader(String value);

    String getBoeHeader();

    String getRoleId();

    String getServerId();

    void setRoleId(String value);

    void setServerId(String value);

    String getRoleName();

    void setRoleName(String value);

    /**
     * Typed as HashMap, not Map, so both implementations and callers are tied to that class.
     */
    void setPassInfoFromWebview(HashMap<String, Object> passInfo);

    HashMap<String, Object> getPassInfoFromWebview();

    void setLoginPage(String page);

    String getLoginPage();
}
