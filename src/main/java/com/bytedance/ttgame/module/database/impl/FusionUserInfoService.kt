package com.bytedance.ttgame.module.database.impl

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.DbInvocationHandler
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.module.database.api.ILuffySettingsService
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import java.lang.reflect.Proxy
import org.json.JSONObject

/**
 * Chooses where fusion users are kept, as UserInfoService does for the history accounts.
 */
class FusionUserInfoService : IFusionUserInfoService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Every public method reports its name, parameter types and return type to the API monitor on
     * enter and on exit.
     */
    private fun enter(method: String, params: Array<String>, ret: String) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
            "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", method, params, ret)
    }

    private fun exit(method: String, params: Array<String>, ret: String) {
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
            "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", method, params, ret)
    }

    override fun isNoDB(): Boolean {
        enter("isNoDB", arrayOf(), "boolean")
        // Without a cache service the answer is true, meaning no DB. With one, an unset key gives
        // the migrate default.
        val result = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            "gsdk_cache_repo", "gsdk_fusion_user_no_db_local", getMigrateDefaultValue()) ?: true
        exit("isNoDB", arrayOf(), "boolean")
        return result
    }

    override fun isMigratedSuccess(): Boolean {
        enter("isMigratedSuccess", arrayOf(), "boolean")
        var result = true
        // A missing settings service counts as migration needed, which then requires the stored
        // success flag.
        val dbDataNeedMigrated = ModuleManager.getService(ILuffySettingsService::class.java)?.getDBDataNeedMigrated() ?: true
        if (dbDataNeedMigrated) {
            // A missing cache service or an unset flag both count as not migrated.
            result = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
                "gsdk_cache_repo", "gsdk_fusion_user_migrate_success", false) ?: false
        }
        exit("isMigratedSuccess", arrayOf(), "boolean")
        return result
    }

    override fun initDataStorageSettings(gsdkDataStorage: JSONObject?) {
        enter("initDataStorageSettings", arrayOf("org.json.JSONObject"), "void")
        // A null settings object stores false, meaning the database, not the migrate default. An
        // object without the key stores the default.
        val settingsValue = gsdkDataStorage?.optBoolean("gsdk_fusion_user_no_db", getMigrateDefaultValue()) ?: false
        ModuleManager.getService(ICacheService::class.java)?.putBoolean(
            "gsdk_cache_repo", "gsdk_fusion_user_no_db_local", settingsValue)
        exit("initDataStorageSettings", arrayOf("org.json.JSONObject"), "void")
    }

    override fun getLuffyDaoImpl(): FusionUserInfoDao {
        enter("getLuffyDaoImpl", arrayOf(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        val daoImpl = FusionUserInfoLuffyDao()
        // The proxy covers every interface of the class, so DbInvocationHandler sees each DAO
        // call.
        val dao = Proxy.newProxyInstance(FusionUserInfoDao::class.java.classLoader,
            daoImpl.javaClass.interfaces, DbInvocationHandler(daoImpl)) as FusionUserInfoDao
        exit("getLuffyDaoImpl", arrayOf(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        return dao
    }

    override fun getDBDaoImpl(): FusionUserInfoDao {
        enter("getDBDaoImpl", arrayOf(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        val dao = ModuleManager.getService(IDatabaseService::class.java)?.getSdkDatabase()?.loadFusionUserInfoDao()
        // dao!! throws when the database service or its database is missing.
        val proxyDao = Proxy.newProxyInstance(FusionUserInfoDao::class.java.classLoader,
            dao!!.javaClass.interfaces, DbInvocationHandler(dao)) as FusionUserInfoDao
        exit("getDBDaoImpl", arrayOf(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        return proxyDao
    }

    /**
     * CN builds read gsdk_fusion_user_no_db_default from the channel config (no-DB when it is
     * missing); other builds use the account config.
     */
    override fun getMigrateDefaultValue(): Boolean {
        enter("getMigrateDefaultValue", arrayOf(), "boolean")
        val result = if (isCnFlavor()) {
            val channelConfig = ModuleManager.getService(ICoreInternalService::class.java)?.channelConfig
            // The value is read as toString().toBoolean(), so only "true", in any case, gives
            // true. A stored null becomes "null" and gives false.
            if (channelConfig != null && channelConfig.containsKey(AccountConstants.GSDK_FUSION_USER_NO_DB_DEFAULT)) {
                channelConfig[AccountConstants.GSDK_FUSION_USER_NO_DB_DEFAULT].toString().toBoolean()
            } else {
                true
            }
        } else {
            AccountConstants.AuthConfig.gsdkFusionUserNoDBDefault
        }
        exit("getMigrateDefaultValue", arrayOf(), "boolean")
        return result
    }
}
