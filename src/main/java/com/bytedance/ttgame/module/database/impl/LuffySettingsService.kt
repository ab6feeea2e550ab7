/*
 * Decides once whether database data needs migrating, stores the answer in the cache service, and
 * serves it back on later reads. initDBDataNeedMigrated layers three sources: a default of true,
 * then the core service's sdkConfig, then the settings JSON. It writes the result under
 * gsdk_cache_repo/db_data_need_migrated_local, and getDBDataNeedMigrated reads that key back. Both
 * methods are bracketed by moduleApiMonitor enter and exit calls carrying the same descriptor
 * strings.
 */
package com.bytedance.ttgame.module.database.impl

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.api.ILuffySettingsService
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 *  开关初始化
 */
class LuffySettingsService : ILuffySettingsService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    val TAG = "LuffySettingsService"

    /**
     * Guards the initialization body so it runs once per instance; later calls only log.
     */
    private var initState = AtomicBoolean(false)

    override fun initDBDataNeedMigrated(gsdkDataStorage: JSONObject?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.module.database.api.ILuffySettingsService",
            "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "initDBDataNeedMigrated",
            arrayOf("org.json.JSONObject"), "void"
        )

        // compareAndSet flips false to true atomically, so of two concurrent callers only one
        // enters this branch.
        if (initState.compareAndSet(false, true)) {
            LoginLogger.d(TAG, "initDBDataNeedMigrated")
            var sdkConfigValue = true

            //sdk配置
            val sdkConfig = ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig
            if (sdkConfig != null) {
                sdkConfigValue = sdkConfig.db_data_need_migrated
            }

            // settings
            if (gsdkDataStorage != null) {
                // The JSON key wins over sdkConfig only when present; otherwise optBoolean returns
                // the value derived from sdkConfig. Example: sdkConfig false and JSON without the
                // key stores false, while JSON {"db_data_need_migrated":true} stores true.
                sdkConfigValue = gsdkDataStorage.optBoolean("db_data_need_migrated", sdkConfigValue)
            }

            // If no cache service is registered nothing is stored, and getDBDataNeedMigrated then
            // falls back to true.
            ModuleManager.getService(ICacheService::class.java)
                ?.putBoolean(
                    "gsdk_cache_repo",
                    "db_data_need_migrated_local",
                    sdkConfigValue
                )
        } else {
            LoginLogger.d(TAG, "has inited:" + initState.get())
        }

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.module.database.api.ILuffySettingsService",
            "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "initDBDataNeedMigrated",
            arrayOf("org.json.JSONObject"), "void"
        )
    }


    override fun getDBDataNeedMigrated(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.module.database.api.ILuffySettingsService",
            "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "getDBDataNeedMigrated",
            arrayOf<String>(), "boolean"
        )

        // The fallback here comes from IMainInternalService's sdkConfig, not ICoreInternalService
        // as in initialization; it is the default handed to the cache read below.
        var sdkConfigValue = true
        //sdk配置
        val sdkConfig =
            ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig
        if (sdkConfig != null) {
            sdkConfigValue = sdkConfig.db_data_need_migrated
        }

        val value = ModuleManager.getService(ICacheService::class.java)
            ?.getBoolean(
                "gsdk_cache_repo",
                "db_data_need_migrated_local",
                sdkConfigValue
            )

        // A missing cache service yields true, matching the initial default above.
        val result = value ?: true
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.module.database.api.ILuffySettingsService",
            "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "getDBDataNeedMigrated",
            arrayOf<String>(), "boolean"
        )
        return result
    }
}
