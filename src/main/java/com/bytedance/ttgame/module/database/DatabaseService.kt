/*
 * Hands out the module's DAOs, each built on first request and cached in a field for later calls.
 * For each DAO kind the getter asks the matching service whether it is no-DB and migrated; only
 * when both are true does it use that service's luffyDaoImpl. Otherwise it loads the DAO from the
 * SdkDatabase held by SdkDbManager and resets that kind's migrate-success flag in the cache. User
 * and fusion DAOs from the database are wrapped in a DbInvocationHandler proxy. Each public method
 * is wrapped in onApiEnter/onApiExit calls on moduleApiMonitor, and each DAO getter also sends a
 * data_dao event naming the chosen type.
 */
package com.bytedance.ttgame.module.database

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.module.database.api.RequestCloudDao
import com.bytedance.ttgame.module.database.api.SdkDatabase
import com.bytedance.ttgame.module.database.api.UserInfoDao
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class DatabaseService : IDatabaseService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Set by ensureInit from the SdkDbManager singleton and null until init or a DAO getter has
     * run.
     */
    var dbManager: SdkDbManager? = null

    /**
     * Cached DAOs: once non-null, the getters return them without checking the migration state
     * again. A null result, such as from a missing service, makes the next call repeat the
     * selection.
     */
    var requestCloudDao: RequestCloudDao? = null
    var userDao: UserInfoDao? = null
    var fusionUserDao: FusionUserInfoDao? = null

    /**
     * Set true at the start of the matching getter, before the DAO is built, so they record only
     * that the getter was called.
     */
    private val hasCreatedUserInfoDao = AtomicBoolean(false)
    private val hasCreatedFusionUserDao = AtomicBoolean(false)

    /**
     * Hold "luffy" or "db" once the matching getter has chosen a branch, and empty before that;
     * sent as the type field of each data_dao event.
     */
    var requestCloudDaoType = ""
    var userInfoDaoType = ""
    var fusionDaoType = ""

    /**
     * Only fetches the SdkDbManager singleton; the DAO getters call ensureInit themselves, so they
     * do not depend on init running first.
     */
    override fun init() {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","init",arrayOf(),"void")
        ensureInit()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","init",arrayOf(),"void")
    }

    /**
     * The singleton is fetched only while dbManager is null, so repeated calls keep the first
     * instance.
     */
    private fun ensureInit() {
        if (dbManager == null) {
            dbManager = SdkDbManager.getInstance()
        }
    }

    /**
     * Example: if ICloudService reports isNoDB true but isMigratedSuccess false, the db branch
     * runs, the type becomes "db", and gsdk_request_cloud_migrate_success is written as false in
     * gsdk_cache_repo. A missing ICloudService counts as false for both checks, so it also takes
     * the db branch.
     */
    override fun requestCloudDao(): RequestCloudDao? {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","requestCloudDao",arrayOf(),"com.bytedance.ttgame.module.database.api.RequestCloudDao")
        if (requestCloudDao == null) {
            ensureInit()
            val isNoDb = ModuleManager.getService(ICloudService::class.java)?.isNoDB() ?: false
            val isMigrated = ModuleManager.getService(ICloudService::class.java)?.isMigratedSuccess() ?: false
            if (isNoDb && isMigrated) {
                DatabaseLogger.d("gsdk_request_cloud", "requestCloudDao is luffy")
                requestCloudDaoType = "luffy"
                requestCloudDao = initRequestCloudDaoLuffyImpl()
            } else {
                DatabaseLogger.d("gsdk_request_cloud", "requestCloudDao is db")
                requestCloudDaoType = "db"
                // Depends on ensureInit having set dbManager just above. This DAO is returned as
                // loaded, without the DbInvocationHandler proxy the other two getters add.
                requestCloudDao = dbManager!!.sdkDatabase.requestCloudDao()
                // remove migrate flag
                ModuleManager.getService(ICacheService::class.java)?.putBoolean("gsdk_cache_repo","gsdk_request_cloud_migrate_success", false)
            }
        }
        // Runs on every call, not just the first, so each request sends one data_dao event with
        // the cached type.
        appLogDaoType(requestCloudDaoType, "request_cloud")
        moduleApiMonitor.onApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","requestCloudDao",arrayOf(),"com.bytedance.ttgame.module.database.api.RequestCloudDao")
        return requestCloudDao
    }

    /**
     * Same selection as requestCloudDao but driven by IUserInfoService. The db branch returns a
     * proxy, so annotated methods go through DbInvocationHandler.
     */
    override fun getUserInfoDao(): UserInfoDao? {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","getUserInfoDao",arrayOf(),"com.bytedance.ttgame.module.database.api.UserInfoDao")
        hasCreatedUserInfoDao.set(true)
        if (userDao == null) {
            ensureInit()
            val isNoDb = ModuleManager.getService(IUserInfoService::class.java)?.isNoDB() ?: false
            val isMigrated = ModuleManager.getService(IUserInfoService::class.java)?.isMigratedSuccess() ?: false
            if (isNoDb && isMigrated) {
                DatabaseLogger.d("gsdk_user_info", "UserInfoDao is luffy")
                userInfoDaoType = "luffy"
                userDao = initUserDaoLuffyImpl()
            } else {
                DatabaseLogger.d("gsdk_user_info", "UserInfoDao is db")
                userInfoDaoType = "db"
                userDao = initUserInfoDBDao()
                // remove migrate flag
                ModuleManager.getService(ICacheService::class.java)?.putBoolean("gsdk_cache_repo","gsdk_user_info_migrate_success", false)
            }
        }
        appLogDaoType(userInfoDaoType, "user_info")
        moduleApiMonitor.onApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","getUserInfoDao",arrayOf(),"com.bytedance.ttgame.module.database.api.UserInfoDao")
        return userDao
    }

    /**
     * Same selection again, driven by IFusionUserInfoService, and it resets
     * gsdk_fusion_user_migrate_success when the database DAO is chosen.
     */
    override fun getFusionUserInfoDao(): FusionUserInfoDao? {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","getFusionUserInfoDao",arrayOf(),"com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        hasCreatedFusionUserDao.set(true)
        if (fusionUserDao == null) {
            ensureInit()
            val isNoDb = ModuleManager.getService(IFusionUserInfoService::class.java)?.isNoDB() ?: false
            val isMigrated = ModuleManager.getService(IFusionUserInfoService::class.java)?.isMigratedSuccess() ?: false
            if (isNoDb && isMigrated) {
                DatabaseLogger.d("gsdk_fusion_user", "FusionUserInfoDao is luffy")
                fusionDaoType = "luffy"
                fusionUserDao = initFusionUserDaoLuffyImpl()
            } else {
                DatabaseLogger.d("gsdk_fusion_user", "FusionUserInfoDao is db")
                fusionUserDao = initFusionUserDBDao()
                fusionDaoType = "db"
                // remove migrate flag
                ModuleManager.getService(ICacheService::class.java)?.putBoolean("gsdk_cache_repo","gsdk_fusion_user_migrate_success", false)
            }
        }
        appLogDaoType(fusionDaoType, "fusion_userinfo")
        moduleApiMonitor.onApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","getFusionUserInfoDao",arrayOf(),"com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        return fusionUserDao
    }

    /**
     * True once getFusionUserInfoDao has been called on this instance, even if that call returned
     * null.
     */
    override fun hasCreateFusionUserDao(): Boolean {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","hasCreateFusionUserDao",arrayOf(),"boolean")
        val get = hasCreatedFusionUserDao.get()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","hasCreateFusionUserDao",arrayOf(),"boolean")
        return get
    }

    /**
     * True once getUserInfoDao has been called on this instance, whatever it returned.
     */
    override fun hasCreateUserDao(): Boolean {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","hasCreateUserDao",arrayOf(),"boolean")
        val get = hasCreatedUserInfoDao.get()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","hasCreateUserDao",arrayOf(),"boolean")
        return get
    }

    /**
     * Returns null when ICloudService is not registered, leaving requestCloudDao null so the next
     * call repeats the choice.
     */
    private fun initRequestCloudDaoLuffyImpl(): RequestCloudDao? {
        return ModuleManager.getService(ICloudService::class.java)?.luffyDaoImpl
    }

    private fun initFusionUserDaoLuffyImpl(): FusionUserInfoDao? {
        return ModuleManager.getService(IFusionUserInfoService::class.java)?.luffyDaoImpl
    }

    private fun initUserDaoLuffyImpl(): UserInfoDao? {
        return ModuleManager.getService(IUserInfoService::class.java)?.luffyDaoImpl
    }

    /**
     * The proxy implements every interface of the loaded DAO's class and sends all calls through
     * DbInvocationHandler. The cast requires FusionUserInfoDao to be one of those interfaces.
     */
    private fun initFusionUserDBDao(): FusionUserInfoDao? {
        dbManager?.sdkDatabase?.loadFusionUserInfoDao()?.let { dao ->
            // 创建代理对象
            return Proxy.newProxyInstance(
                FusionUserInfoDao::class.java.classLoader,
                dao.javaClass.interfaces,
                DbInvocationHandler(dao)
            ) as FusionUserInfoDao
        }
        // Reached when dbManager, its database or the loaded DAO is null.
        return null
    }

    /**
     * Same proxy wrapping as initFusionUserDBDao, but the let expression yields null directly when
     * any link in the chain is null.
     */
    private fun initUserInfoDBDao(): UserInfoDao? {
        return dbManager?.sdkDatabase?.loadUserInfoDao()?.let { dao ->
            // 创建代理对象
            Proxy.newProxyInstance(
                UserInfoDao::class.java.classLoader,
                dao.javaClass.interfaces,
                DbInvocationHandler(dao)
            ) as UserInfoDao
        }
    }

    /**
     * Reads the singleton directly instead of dbManager, so it does not need init or a getter to
     * have run.
     */
    override fun getSdkDatabase(): SdkDatabase {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","getSdkDatabase",arrayOf(),"com.bytedance.ttgame.module.database.api.SdkDatabase")
        val sdkDatabase = SdkDbManager.getInstance().sdkDatabase
        moduleApiMonitor.onApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService","getSdkDatabase",arrayOf(),"com.bytedance.ttgame.module.database.api.SdkDatabase")
        return sdkDatabase
    }

    /**
     * Example event: type "db", table_name "user_info", plus login_id from IGameSdkConfigService.
     * If that service is absent, JSONObject.put with a null value removes the key, so login_id is
     * left out.
     */
    private fun appLogDaoType(type: String, tableName: String) {
        val json = JSONObject()
        json.put("type", type)
        json.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)?.loginId)
        json.put("table_name", tableName)
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("data_dao", json)
    }
}
