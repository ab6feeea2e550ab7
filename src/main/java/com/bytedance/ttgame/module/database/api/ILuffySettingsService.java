package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

/**
 * Whether the data of the old database still has to move to the luffy store.
 */
public interface ILuffySettingsService extends IModuleApi {

    void initDBDataNeedMigrated(JSONObject gsdkDataStorage);

    /**
     * When false, migration counts as done without checking the stored success flag.
     */
    boolean getDBDataNeedMigrated();
}
