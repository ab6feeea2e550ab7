package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The SDK's own database and its DAOs, each served from the database or from the luffy store.
 */
public interface IDatabaseService extends IModuleApi {

    void init();

    RequestCloudDao requestCloudDao();

    UserInfoDao getUserInfoDao();

    FusionUserInfoDao getFusionUserInfoDao();

    boolean hasCreateFusionUserDao();

    boolean hasCreateUserDao();

    /**
     * This is the Room database itself, while the DAO getters may serve luffy-backed DAOs instead.
     */
    SdkDatabase getSdkDatabase();
}
