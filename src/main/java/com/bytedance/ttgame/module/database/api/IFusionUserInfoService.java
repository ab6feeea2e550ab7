package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

/**
 * Where the fusion users are kept: the database or the luffy store.
 */
public interface IFusionUserInfoService extends IModuleApi {

    /**
     * True when fusion users are kept in the luffy store rather than the database.
     */
    boolean isNoDB();

    boolean isMigratedSuccess();

    void initDataStorageSettings(JSONObject gsdkDataStorage);

    FusionUserInfoDao getLuffyDaoImpl();

    FusionUserInfoDao getDBDaoImpl();

    /**
     * This no-DB value applies when no stored or server setting exists.
     */
    boolean getMigrateDefaultValue();
}
