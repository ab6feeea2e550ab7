/*
 * Moves a fused user record between login data, a local database and the public UserInfoResult.
 * saveFusionUserInfo copies fields from UserSdkData into a row on AsyncTask's pool, inserts it,
 * then marks it as the latest login. loadFusionUserInfoFromDb reads back the first row for a
 * channel user ID on the same pool and reports it to a callback, which therefore runs on a pool
 * thread. successFromLoadLocalData turns a loaded row plus a TTUserInfo into a result. While doing
 * so, it writes the token, region, create time and verification flag into the SDK config service.
 */
package com.bytedance.ttgame.channel.account;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.utils.PassInfoUtils;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTBindInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;

import java.util.ArrayList;
import java.util.List;

public class FusionUserInfoDataManager {

    /**
     * Returns at once, and the work runs later on the pool. When this returns, the row may not
     * exist yet and the latest-login state may not be set. A null userSdkData does nothing and
     * reports nothing.
     */
    public static void saveFusionUserInfo(final UserSdkData userSdkData, final FusionUserInfoDao fusionUserInfoDao) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (userSdkData != null){
                    FusionUserInfoData fusionUserInfoData = new FusionUserInfoData();
                    fusionUserInfoData.accessToken = userSdkData.getAccessToken();
                    fusionUserInfoData.storeRegion = userSdkData.getStoreRegion();
                    fusionUserInfoData.sdkOpenId = userSdkData.getSdkOpenId();
                    // The channel uid is stored as text through String.valueOf.
                    // loadFusionUserInfoFromDb queries by this string form.
                    fusionUserInfoData.channelUserId = String.valueOf(userSdkData.getChannel_uid());
                    fusionUserInfoData.createTime = userSdkData.getCreateTime();

                    fusionUserInfoDao.insert(fusionUserInfoData);
                    // Runs after the insert. It builds the latest info from the row just written
                    // plus the account service's current user data, then sets the login flag last.
                    LatestLoginInfoManager.setLatestUserInfo(AccountLoader.initLatestUserInfo(fusionUserInfoData,
                            ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfoData()));
                    LatestLoginInfoManager.setGsdkAccountIsLogin(true);
                }
            }
        });
    }

    /**
     * onFailed(null) is sent both for a null or empty ID and for a lookup with no rows. The
     * callback cannot tell these cases apart from its argument.
     */
    public static void loadFusionUserInfoFromDb(final String channelUserID, final ICallback<FusionUserInfoData> callback){
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
                FusionUserInfoDao fusionUserInfoDao = databaseService.getFusionUserInfoDao();
                if (!TextUtils.isEmpty(channelUserID)) {
                    List<FusionUserInfoData> userInfoDataList = fusionUserInfoDao.getFusionUserInfo(channelUserID);

                    if (userInfoDataList == null || userInfoDataList.isEmpty()) {
                        callback.onFailed(null);
                    } else {
                        // When several rows match, only the first in the list the DAO returns is
                        // used.
                        FusionUserInfoData userInfoData = userInfoDataList.get(0);
                        callback.onSuccess(userInfoData);
                    }
                }else {
                    callback.onFailed(null);
                }
            }
        });
    }

    /**
     * Public entry point. It only forwards to adapt.
     */
    public static UserInfoResult successFromLoadLocalData(FusionUserInfoData userInfoData, TTUserInfo userInfo) {
        return adapt(userInfoData, userInfo);
    }


    /**
     * Has two outcomes. A null record or null user info gives GSDK_CLIENT_OTHER (-105999) with no
     * data. Otherwise the code is 0 and data is filled. The success path changes global SDK config
     * before building data, so calling it is not free of side effects.
     */
    private static UserInfoResult adapt(FusionUserInfoData userInfoData, TTUserInfo userInfo) {
        UserInfoResult result = new UserInfoResult();
        if (userInfoData == null || userInfo == null){
            result.gsdkError = new GSDKError(ErrorConstants.GSDK_CLIENT_OTHER, "data is null");
            return result;
        }
        result.gsdkError = new GSDKError(0,"success");

        UserInfo data = new UserInfo();

        // The app log custom headers are refreshed only when setUniqueId returns true.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId(userInfoData.sdkOpenId)) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(userInfoData.accessToken);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setStoreRegion(userInfoData.storeRegion);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUserCreateTime(userInfoData.createTime);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsIsVerify(userInfo.isVerified());

        data.setToken(userInfoData.accessToken);

        ExtraData extraData = new ExtraData();
        // A user type of exactly 1 marks the user as a guest: type 1 gives true, type 2 gives
        // false. The raw type is stored as well.
        extraData.setGuest(1 == userInfo.getUserType());
        extraData.setUserType(userInfo.getUserType());
        extraData.setVerified(userInfo.isVerified());
        // The fetched value is cast to Integer. A null passes through, but a value of another type
        // would throw ClassCastException here.
        extraData.setIdentityType((Integer) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("identity_type"));

        // Without an SDK config the channel is left unset. The channel ID below falls back to
        // "bsdkintl" instead.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            extraData.setChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
        }
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null){
            // Read only when an app context exists. Otherwise the guest-entrance flag is left
            // unset.
            extraData.setGuestEntrance(SpUtil.getSharedPreferences("is_guest_entrance",ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),true));
        }
        extraData.setUserId(userInfo.getUserId());
        extraData.setNickname(userInfo.getNickname());
        extraData.setEncryptedNickname(userInfo.getEncryptedNickname());
        extraData.setAvatarUrl(userInfo.getAvatarUrl());
        extraData.setEternalAvatar(userInfo.getEternalAvatar());

        extraData.setToken(userInfo.getToken());
        extraData.setBound(userInfo.isBound());
        extraData.setLoginTime(userInfo.getLoginTime());
        extraData.setHasPwd(userInfo.hasPwd);
        extraData.setMobile(userInfo.mobile);

        // Converts the bind infos one to one in list order, so three entries give a list of three.
        // A null entry stays null in the list.
        if (userInfo.getConnect_infos() != null) {
            List<ExtraBindData> connectInfos = new ArrayList<>();
            for (int i = 0; i < userInfo.getConnect_infos().size(); i++) {
                connectInfos.add(changeTTBindInfo2ExtraBindInfo(userInfo.getConnect_infos().get(i)));
            }
            extraData.setI18nBindData(connectInfos);
        }
        extraData.setChannelId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "bsdkintl");

        // Pass info is set only when the user info carries one.
        if (userInfo != null && userInfo.getPassInfo() != null) {
            extraData.setPassInfo(PassInfoUtils.TTPassInfoToPassInfo(userInfo.getPassInfo()));
        }

        data.setExtraData(extraData);
        result.data = data;
        return result;
    }


    /**
     * Copies six fields one to one. A null input returns null rather than an empty object.
     */
    private static ExtraBindData changeTTBindInfo2ExtraBindInfo(TTBindInfo ttBindInfo) {
        ExtraBindData extraBindData = null;
        if (ttBindInfo != null) {
            extraBindData = new ExtraBindData();
            extraBindData.user_type = ttBindInfo.user_type;
            extraBindData.userId = ttBindInfo.userId;
            extraBindData.nickname = ttBindInfo.nickname;
            extraBindData.avatar_url = ttBindInfo.avatar_url;
            extraBindData.eternalAvatar = ttBindInfo.eternalAvatar;
            extraBindData.encryptedNickname = ttBindInfo.encryptedNickname;
        }
        return extraBindData;
    }

}
