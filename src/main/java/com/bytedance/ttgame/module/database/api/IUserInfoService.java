package com.bytedance.ttgame.module.database.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

/**
 * Where the history accounts are kept: the database or the luffy store.
 */
public interface IUserInfoService extends IModuleApi {

    /**
     * True when history accounts are kept in the luffy store rather than the database.
     */
    boolean isNoDB();

    boolean isMigratedSuccess();

    void initDataStorageSettings(Context context, JSONObject gsdkDataStorage);

    UserInfoDao getLuffyDaoImpl();

    UserInfoDao getDBDaoImpl();

    boolean getMigrateDefaultValue();
}
