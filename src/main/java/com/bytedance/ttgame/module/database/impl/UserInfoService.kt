/*
 * Decides how user info is stored and hands out data-access objects for it.
 * initDataStorageSettings reads the no-db and write-only-Luffy flags from the settings JSON,
 * compares them with the values cached on the previous run, and stores the new ones. isNoDB later
 * reads the no-db flag back, and isMigratedSuccess combines the migration flag from
 * ILuffySettingsService with a cached success marker. getMigrateDefaultValue supplies the no-db
 * default to both the settings read and the cache read. getLuffyDaoImpl and getDBDaoImpl each
 * return a UserInfoDao wrapped in a dynamic proxy, so calls go through DbInvocationHandler.
 */
package com.bytedance.ttgame.module.database.impl

import android.content.Context
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.DbInvocationHandler
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.ILuffySettingsService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import gsdk.impl.account.DEFAULT.UserInfoLuffyDao
import java.lang.reflect.Proxy
import org.json.JSONObject

class UserInfoService : IUserInfoService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun isNoDB(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", arrayOf<String>(), "boolean"
        )

        // Until initDataStorageSettings has stored a value, the default comes from
        // getMigrateDefaultValue; a missing cache service gives true.
        val lastValue = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            "gsdk_cache_repo",
            "gsdk_user_info_no_db_local",
            getMigrateDefaultValue()
        )

        val result = lastValue ?: true
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", arrayOf<String>(), "boolean"
        )
        return result
    }

    override fun isMigratedSuccess(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", arrayOf<String>(),
            "boolean"
        )

        var result = true
        // A missing ILuffySettingsService is treated as migration needed.
        val dbDataNeedMigrated =
            ModuleManager.getService(ILuffySettingsService::class.java)?.getDBDataNeedMigrated() ?: true
        LoginLogger.d("UserInfoService", "dbDataNeedMigrated value:$dbDataNeedMigrated")
        // When migration is not needed the result stays true; otherwise it is true only if the
        // success marker was cached as true, and false when the marker or the cache service is
        // absent.
        if (dbDataNeedMigrated) {
            result = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
                "gsdk_cache_repo",
                "gsdk_user_info_migrate_success", false
            ) ?: false
        }

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", arrayOf<String>(),
            "boolean"
        )
        return result
    }

    override fun initDataStorageSettings(context: Context, gsdkDataStorage: JSONObject?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings",
            arrayOf("android.content.Context", "org.json.JSONObject"), "void"
        )

        // A null settings object gives false, not the migrate default; the default applies only
        // when the object lacks the gsdk_user_info_no_db key.
        val settingsValue = gsdkDataStorage?.optBoolean(
            "gsdk_user_info_no_db",
            getMigrateDefaultValue()
        ) ?: false

        // Both previous-run values must be read before the puts below overwrite them.
        val lastValue = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            "gsdk_cache_repo",
            "gsdk_user_info_no_db_local",
            false
        ) ?: false

        val lastWriteType = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            "gsdk_cache_repo",
            "gsdk_user_info_write_only_luffy_local",
            false
        ) ?: false

        LoginLogger.d(
            "gsdk_user_info",
            "settingsValue:${settingsValue}, lastValue:$lastValue, lastWriteType:$lastWriteType"
        )

        // Detects a switch away from no-db mode when the previous run had both no-db and
        // write-only-Luffy on. Example: cached no_db true and write_only true, with new settings
        // no_db false, so auto-login is turned off in shared preferences and gsdk_only_luffy_db is
        // set to true.
        if (!settingsValue
            && lastValue
            && lastWriteType
        ) {
            LoginLogger.d(
                "gsdk_user_info",
                "from luffy wirte only to db"
            )
            SpUtil.setSharedPreferences("is_auto_login", false, context)

            ModuleManager.getService(ICacheService::class.java)?.putBoolean(
                "gsdk_cache_repo",
                "gsdk_only_luffy_db",
                true
            )
        }

        //缓存opt的值
        ModuleManager.getService(ICacheService::class.java)!!.putBoolean(
            "gsdk_cache_repo",
            "gsdk_user_info_no_db_local", settingsValue
        )

        // A null settings object or a missing key turns write-only-Luffy off. The puts on either
        // side of this read use !!, so unlike the earlier reads they throw when no cache service
        // is registered.
        val writeOnlyLuffy = gsdkDataStorage?.optBoolean(
            "gsdk_user_info_write_only_luffy",
            false
        ) ?: false

        //设置只写到luffy
        ModuleManager.getService(ICacheService::class.java)!!.putBoolean(
            "gsdk_cache_repo",
            "gsdk_user_info_write_only_luffy_local", writeOnlyLuffy
        )

        LoginLogger.d(
            "gsdk_user_info",
            "settingsValue:${settingsValue},default:${getMigrateDefaultValue()},writeOnlyLuffy settingsValue:${writeOnlyLuffy}"
        )

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings",
            arrayOf("android.content.Context", "org.json.JSONObject"), "void"
        )
    }

    override fun getLuffyDaoImpl(): UserInfoDao {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", arrayOf<String>(),
            "com.bytedance.ttgame.module.database.api.UserInfoDao"
        )

        // Each call builds a new UserInfoLuffyDao and proxy. The proxy is defined in UserInfoDao's
        // class loader and implements every interface of the concrete class, so the cast succeeds
        // only if UserInfoLuffyDao implements UserInfoDao.
        val loader = UserInfoDao::class.java.classLoader
        // The concrete UserInfoLuffyDao object is wrapped so every UserInfoDao call goes through
        // DbInvocationHandler.
        val daoImpl = UserInfoLuffyDao()
        val dao = Proxy.newProxyInstance(
            loader, daoImpl.javaClass.interfaces,
            DbInvocationHandler(daoImpl)
        ) as UserInfoDao

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", arrayOf<String>(),
            "com.bytedance.ttgame.module.database.api.UserInfoDao"
        )
        return dao
    }

    override fun getDBDaoImpl(): UserInfoDao {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", arrayOf<String>(),
            "com.bytedance.ttgame.module.database.api.UserInfoDao"
        )

        // A missing database service, database or DAO leaves dao null, and the !! below then
        // throws NullPointerException.
        val dao = ModuleManager.getService(IDatabaseService::class.java)
            ?.getSdkDatabase()?.loadUserInfoDao()

        val loader = UserInfoDao::class.java.classLoader

        val proxyDao = Proxy.newProxyInstance(
            loader,
            dao!!.javaClass.interfaces, DbInvocationHandler(dao)
        ) as UserInfoDao

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", arrayOf<String>(),
            "com.bytedance.ttgame.module.database.api.UserInfoDao"
        )
        return proxyDao
    }

    override fun getMigrateDefaultValue(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", arrayOf<String>(),
            "boolean"
        )

        // In the CN flavor a channelConfig value of "TRUE" gives true, while "1" or "yes" gives
        // false, since toBoolean accepts only a case-insensitive "true"; a missing config or key
        // gives true. Other flavors take the AccountConstants value.
        var sdkConfigValue = if (isCnFlavor()) {
            // 从channelConfig取配置
            val channelConfig =
                ModuleManager.getService(ICoreInternalService::class.java)?.channelConfig
            if (channelConfig != null && channelConfig.containsKey("gsdk_user_info_no_db_default")) {
                channelConfig.get("gsdk_user_info_no_db_default")
                    .toString().toBoolean()
            } else {
                true
            }
        } else {
            AccountConstants.AuthConfig.gsdkUserInfoNoDBDefault
        }

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService",
            "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", arrayOf<String>(),
            "boolean"
        )
        return sdkConfigValue
    }
}
