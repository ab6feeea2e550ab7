/*
 * Forwards configuration and session values between callers of IGameSdkConfigService and
 * GameSdkConfig, which holds the stored values; nearly every method passes its argument to, or
 * returns the result of, the matching GameSdkConfig member. Each method wraps that single step
 * between moduleApiMonitor.onApiEnter and onApiExit, and both calls receive the same six
 * descriptor values. Apart from the monitor, the class keeps no state, because GameSdkConfig is
 * reached through its type rather than through an instance. Every instance of this service
 * therefore reads and writes the same values. getSdkVersion is the exception: it builds its result
 * from ModuleManager suite data and falls back to a component lookup.
 */
package com.bytedance.ttgame.core.gamesdkconfig

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import java.util.HashMap
import timber.log.Timber

class GameSdkConfigService : IGameSdkConfigService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * init hands the nullable Context to GameSdkConfig.init without checking it, so GameSdkConfig
     * decides what happens on null. The other methods do not check whether init has run before
     * they read or write GameSdkConfig.
     */
    override fun init(context: Context?) {
        // Every method passes six values to both calls: the tag "core:impl:DEFAULT", the interface
        // name, this class's name, the method's own name, an array of its parameter type names in
        // Java spelling, and its return type name. Kotlin Unit appears as "void", Boolean as
        // "boolean", Long as "long", Int as "int" and String as "java.lang.String". If a signature
        // changes, update both copies so the enter and exit arguments stay identical.
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
        // This is the only work init does. Any exception from it propagates to the caller before
        // onApiExit runs, because no try/finally wraps the delegated call; the same holds for
        // every method in the class.
        GameSdkConfig.init(context)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
    }

    /**
     * The getter pattern starts here: notify enter, read the value from GameSdkConfig into a
     * local, notify exit, then return the local. Holding the value in a local lets the exit
     * notification run after the read and before the return.
     */
    override fun isIsSwitchLogout(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsSwitchLogout",
            arrayOf(),
            "boolean"
        )
        // The flag is read fresh from GameSdkConfig on each call and is not cached in this class,
        // so a change made through any holder of this service shows up at once.
        val isSwitchLogout = GameSdkConfig.isIsSwitchLogout()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsSwitchLogout",
            arrayOf(),
            "boolean"
        )
        return isSwitchLogout
    }

    /**
     * The setter pattern is the mirror image: notify enter, write to GameSdkConfig, then notify
     * exit. The value passes through unchanged, so any validation or persistence belongs to
     * GameSdkConfig.setIsSwitchLogout.
     */
    override fun setIsSwitchLogout(value: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsSwitchLogout",
            arrayOf("boolean"),
            "void"
        )
        // Because the write goes to GameSdkConfig and not to a field of this object, the next
        // isIsSwitchLogout call on any instance returns this value, unless GameSdkConfig alters
        // it.
        GameSdkConfig.setIsSwitchLogout(value)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsSwitchLogout",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * This getter forwards to GameSdkConfig.isIsExitLogout and returns the flag unchanged. It
     * follows the same enter, read, exit, return order as the other getters.
     */
    override fun isIsExitLogout(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsExitLogout",
            arrayOf(),
            "boolean"
        )
        val isExitLogout = GameSdkConfig.isIsExitLogout()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsExitLogout",
            arrayOf(),
            "boolean"
        )
        return isExitLogout
    }

    /**
     * setIsExitLogout pairs with isIsExitLogout. The parameter array holds the single primitive
     * name "boolean", matching the Kotlin Boolean parameter as Java sees it.
     */
    override fun setIsExitLogout(value: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsExitLogout",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsExitLogout(value)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsExitLogout",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * The interface method is spelled isLogoff, but the delegate is GameSdkConfig.isIsLogOff, with
     * a doubled Is and a capital O. The descriptor records the interface spelling "isLogoff", not
     * the delegate's name.
     */
    override fun isLogoff(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogoff",
            arrayOf(),
            "boolean"
        )
        // The local is named isLogOff after the delegate, while the method is isLogoff. Searches
        // for either spelling need to cover both this method and GameSdkConfig.
        val isLogOff = GameSdkConfig.isIsLogOff()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogoff",
            arrayOf(),
            "boolean"
        )
        return isLogOff
    }

    /**
     * setIsLogoff forwards to GameSdkConfig.setIsLogOff, again with the capital O. The Kotlin
     * parameter is named isLogoff, but the descriptor records only its type, "boolean".
     */
    override fun setIsLogoff(isLogoff: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogoff",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsLogOff(isLogoff)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogoff",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * This is the only setter here that returns a value. The Boolean from
     * GameSdkConfig.setUniqueId is returned unchanged, which is why the descriptor names "boolean"
     * as the return type instead of "void". A null uniqueId is passed through as is.
     */
    override fun setUniqueId(uniqueId: String?): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUniqueId",
            arrayOf("java.lang.String"),
            "boolean"
        )
        // The delegate's result is held in a local so that onApiExit can run before the return;
        // the value itself is not inspected or altered here.
        val setUniqueId = GameSdkConfig.setUniqueId(uniqueId)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUniqueId",
            arrayOf("java.lang.String"),
            "boolean"
        )
        return setUniqueId
    }

    /**
     * getUniqueId returns the nullable String from GameSdkConfig.getUniqueId. A null result is
     * passed through to the caller, so callers must handle null.
     */
    override fun getUniqueId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUniqueId",
            arrayOf(),
            "java.lang.String"
        )
        val uniqueId = GameSdkConfig.getUniqueId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUniqueId",
            arrayOf(),
            "java.lang.String"
        )
        return uniqueId
    }

    /**
     * getAccessToken reads the stored token on each call. This class does not cache it, so a later
     * setAccessToken from any instance changes what this returns.
     */
    override fun getAccessToken(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAccessToken",
            arrayOf(),
            "java.lang.String"
        )
        val accessToken = GameSdkConfig.getAccessToken()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAccessToken",
            arrayOf(),
            "java.lang.String"
        )
        return accessToken
    }

    /**
     * The setter accepts null and forwards it unchanged to GameSdkConfig.setAccessToken. Whether
     * null clears the stored token is decided there.
     */
    override fun setAccessToken(accessToken: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAccessToken",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAccessToken(accessToken)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAccessToken",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getStoreRegion returns a nullable String straight from GameSdkConfig, with no default filled
     * in when it is absent.
     */
    override fun getStoreRegion(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStoreRegion",
            arrayOf(),
            "java.lang.String"
        )
        val storeRegion = GameSdkConfig.getStoreRegion()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStoreRegion",
            arrayOf(),
            "java.lang.String"
        )
        return storeRegion
    }

    /**
     * setStoreRegion forwards the nullable region unchanged. No format or length check happens
     * here.
     */
    override fun setStoreRegion(storeRegion: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStoreRegion",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setStoreRegion(storeRegion)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStoreRegion",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Unlike most string getters in this class, getTtToken declares a non-null String return. The
     * value from GameSdkConfig.getTtToken is returned without any null handling of its own.
     */
    override fun getTtToken(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getTtToken",
            arrayOf(),
            "java.lang.String"
        )
        val ttToken = GameSdkConfig.getTtToken()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getTtToken",
            arrayOf(),
            "java.lang.String"
        )
        return ttToken
    }

    /**
     * The setter takes String?, while the getter above promises a non-null String. Keep both
     * signatures as the interface declares them when editing.
     */
    override fun setTtToken(ttToken: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setTtToken",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setTtToken(ttToken)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setTtToken",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * setAdid forwards the nullable identifier unchanged to GameSdkConfig.setAdid.
     */
    override fun setAdid(adid: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAdid",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAdid(adid)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAdid",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getAdid returns whatever GameSdkConfig.getAdid holds, including null.
     */
    override fun getAdid(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAdid",
            arrayOf(),
            "java.lang.String"
        )
        val adid = GameSdkConfig.getAdid()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAdid",
            arrayOf(),
            "java.lang.String"
        )
        return adid
    }

    /**
     * setAppsFlyerUID forwards the nullable uid unchanged. The parameter name uid does not appear
     * in the descriptor, which lists only "java.lang.String".
     */
    override fun setAppsFlyerUID(uid: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAppsFlyerUID",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAppsFlyerUID(uid)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAppsFlyerUID",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getAppsFlyerUID returns the nullable value from GameSdkConfig.getAppsFlyerUID unchanged.
     */
    override fun getAppsFlyerUID(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAppsFlyerUID",
            arrayOf(),
            "java.lang.String"
        )
        val appsFlyerUID = GameSdkConfig.getAppsFlyerUID()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAppsFlyerUID",
            arrayOf(),
            "java.lang.String"
        )
        return appsFlyerUID
    }

    /**
     * getsUniqueIdLast is read-only in this class, which has no matching setter, so its value is
     * written only through GameSdkConfig or other code. The result may be null.
     */
    override fun getsUniqueIdLast(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUniqueIdLast",
            arrayOf(),
            "java.lang.String"
        )
        val uniqueIdLast = GameSdkConfig.getsUniqueIdLast()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUniqueIdLast",
            arrayOf(),
            "java.lang.String"
        )
        return uniqueIdLast
    }

    /**
     * The user id is a Kotlin Long, recorded as "long" in the descriptor. It is returned exactly
     * as GameSdkConfig.getsUserId gives it.
     */
    override fun getsUserId(): Long {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUserId",
            arrayOf(),
            "long"
        )
        val getsUserId = GameSdkConfig.getsUserId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUserId",
            arrayOf(),
            "long"
        )
        return getsUserId
    }

    /**
     * setsUserId passes the Long straight to GameSdkConfig.setsUserId. It does not check zero,
     * negative or duplicate ids.
     */
    override fun setsUserId(userId: Long) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsUserId",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setsUserId(userId)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsUserId",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * getLoginWay returns a nullable String from GameSdkConfig.getLoginWay with no default.
     */
    override fun getLoginWay(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginWay",
            arrayOf(),
            "java.lang.String"
        )
        val loginWay = GameSdkConfig.getLoginWay()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginWay",
            arrayOf(),
            "java.lang.String"
        )
        return loginWay
    }

    /**
     * setLoginWay forwards the nullable value unchanged. It is stored separately from the value
     * written by setLoginType.
     */
    override fun setLoginWay(loginWay: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginWay",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setLoginWay(loginWay)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginWay",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getAwemeName returns the nullable name held by GameSdkConfig.getAwemeName.
     */
    override fun getAwemeName(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAwemeName",
            arrayOf(),
            "java.lang.String"
        )
        val awemeName = GameSdkConfig.getAwemeName()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAwemeName",
            arrayOf(),
            "java.lang.String"
        )
        return awemeName
    }

    /**
     * setAwemeName forwards the name, or null, to GameSdkConfig.setAwemeName.
     */
    override fun setAwemeName(awemeName: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAwemeName",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAwemeName(awemeName)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAwemeName",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * The user creation time is a nullable String, not a number. It is passed through as text, and
     * no parsing happens here.
     */
    override fun getUserCreateTime(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUserCreateTime",
            arrayOf(),
            "java.lang.String"
        )
        val userCreateTime = GameSdkConfig.getUserCreateTime()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUserCreateTime",
            arrayOf(),
            "java.lang.String"
        )
        return userCreateTime
    }

    /**
     * setUserCreateTime forwards the text unchanged, so any format is accepted at this layer.
     */
    override fun setUserCreateTime(userCreateTime: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUserCreateTime",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setUserCreateTime(userCreateTime)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUserCreateTime",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getsIsVerify returns the Boolean from GameSdkConfig.getsIsVerify. The descriptor records the
     * primitive "boolean".
     */
    override fun getsIsVerify(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsIsVerify",
            arrayOf(),
            "boolean"
        )
        val getsIsVerify = GameSdkConfig.getsIsVerify()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsIsVerify",
            arrayOf(),
            "boolean"
        )
        return getsIsVerify
    }

    /**
     * setsIsVerify forwards the flag to GameSdkConfig.setsIsVerify. The next getsIsVerify call on
     * any instance sees it.
     */
    override fun setsIsVerify(isVerify: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsIsVerify",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setsIsVerify(isVerify)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsIsVerify",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * getAgeType returns the Int held by GameSdkConfig.getAgeType. No mapping or range check is
     * applied here.
     */
    override fun getAgeType(): Int {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAgeType",
            arrayOf(),
            "int"
        )
        val ageType = GameSdkConfig.getAgeType()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAgeType",
            arrayOf(),
            "int"
        )
        return ageType
    }

    /**
     * setAgeType accepts any Int, including negative values, and forwards it to
     * GameSdkConfig.setAgeType untouched.
     */
    override fun setAgeType(ageType: Int) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAgeType",
            arrayOf("int"),
            "void"
        )
        GameSdkConfig.setAgeType(ageType)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAgeType",
            arrayOf("int"),
            "void"
        )
    }

    /**
     * In this class the setter is declared before its getter. The nullable version string is
     * forwarded to GameSdkConfig.setGMPatchVersion as given.
     */
    override fun setGMPatchVersion(version: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setGMPatchVersion",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setGMPatchVersion(version)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setGMPatchVersion",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getGMPatchVersion returns the nullable string last held by GameSdkConfig.getGMPatchVersion.
     */
    override fun getGMPatchVersion(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGMPatchVersion",
            arrayOf(),
            "java.lang.String"
        )
        val gmPatchVersion = GameSdkConfig.getGMPatchVersion()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGMPatchVersion",
            arrayOf(),
            "java.lang.String"
        )
        return gmPatchVersion
    }

    /**
     * getLoginId returns a nullable String from GameSdkConfig.getLoginId.
     */
    override fun getLoginId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginId",
            arrayOf(),
            "java.lang.String"
        )
        val loginId = GameSdkConfig.getLoginId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginId",
            arrayOf(),
            "java.lang.String"
        )
        return loginId
    }

    /**
     * setLoginId takes no argument, so its parameter type array is empty. Whatever value ends up
     * stored is chosen inside GameSdkConfig.setLoginId, not by the caller.
     */
    override fun setLoginId() {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginId",
            arrayOf(),
            "void"
        )
        GameSdkConfig.setLoginId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginId",
            arrayOf(),
            "void"
        )
    }

    /**
     * getLoginEventSeq declares a non-null String return and hands back the value from
     * GameSdkConfig.getLoginEventSeq.
     */
    override fun getLoginEventSeq(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginEventSeq",
            arrayOf(),
            "java.lang.String"
        )
        val loginEventSeq = GameSdkConfig.getLoginEventSeq()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginEventSeq",
            arrayOf(),
            "java.lang.String"
        )
        return loginEventSeq
    }

    /**
     * Like setLoginId, setLoginEventSeq takes no input, and GameSdkConfig.setLoginEventSeq
     * produces the stored value. Its descriptor therefore has an empty parameter array and "void".
     */
    override fun setLoginEventSeq() {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginEventSeq",
            arrayOf(),
            "void"
        )
        GameSdkConfig.setLoginEventSeq()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginEventSeq",
            arrayOf(),
            "void"
        )
    }

    /**
     * getUiFlag returns the Int from GameSdkConfig.getUiFlag without interpreting its bits or
     * range.
     */
    override fun getUiFlag(): Int {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUiFlag",
            arrayOf(),
            "int"
        )
        val uiFlag = GameSdkConfig.getUiFlag()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUiFlag",
            arrayOf(),
            "int"
        )
        return uiFlag
    }

    /**
     * setUiFlag forwards any Int unchanged to GameSdkConfig.setUiFlag.
     */
    override fun setUiFlag(uiFlag: Int) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUiFlag",
            arrayOf("int"),
            "void"
        )
        GameSdkConfig.setUiFlag(uiFlag)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUiFlag",
            arrayOf("int"),
            "void"
        )
    }

    /**
     * isIsCreateVisitor keeps the doubled Is of its delegate GameSdkConfig.isIsCreateVisitor, and
     * the descriptor records that same spelling.
     */
    override fun isIsCreateVisitor(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsCreateVisitor",
            arrayOf(),
            "boolean"
        )
        val isCreateVisitor = GameSdkConfig.isIsCreateVisitor()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsCreateVisitor",
            arrayOf(),
            "boolean"
        )
        return isCreateVisitor
    }

    /**
     * setIsCreateVisitor forwards the Boolean to GameSdkConfig.setIsCreateVisitor.
     */
    override fun setIsCreateVisitor(isCreateVisitor: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsCreateVisitor",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsCreateVisitor(isCreateVisitor)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsCreateVisitor",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * setLoginType forwards the nullable value. It is separate from setLoginWay, and neither
     * method here changes the other's value.
     */
    override fun setLoginType(loginType: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setLoginType(loginType)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getLoginType returns the nullable String from GameSdkConfig.getLoginType.
     */
    override fun getLoginType(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginType",
            arrayOf(),
            "java.lang.String"
        )
        val loginType = GameSdkConfig.getLoginType()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginType",
            arrayOf(),
            "java.lang.String"
        )
        return loginType
    }

    /**
     * getStartSendLoginCallTime returns a Long, recorded as "long". Its unit and origin are set by
     * whoever wrote it through the setter below.
     */
    override fun getStartSendLoginCallTime(): Long {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStartSendLoginCallTime",
            arrayOf(),
            "long"
        )
        val startSendLoginCallTime = GameSdkConfig.getStartSendLoginCallTime()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStartSendLoginCallTime",
            arrayOf(),
            "long"
        )
        return startSendLoginCallTime
    }

    /**
     * setStartSendLoginCallTime stores any Long, including zero or negative values, without checks
     * at this layer.
     */
    override fun setStartSendLoginCallTime(startSendLoginCallTime: Long) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStartSendLoginCallTime",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setStartSendLoginCallTime(startSendLoginCallTime)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStartSendLoginCallTime",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * getFirstLoginShowTime returns the Long from GameSdkConfig.getFirstLoginShowTime unchanged.
     */
    override fun getFirstLoginShowTime(): Long {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getFirstLoginShowTime",
            arrayOf(),
            "long"
        )
        val firstLoginShowTime = GameSdkConfig.getFirstLoginShowTime()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getFirstLoginShowTime",
            arrayOf(),
            "long"
        )
        return firstLoginShowTime
    }

    /**
     * setFirstLoginShowTime forwards the Long unchanged. No ordering against the start-send time
     * above is enforced here.
     */
    override fun setFirstLoginShowTime(firstLoginShowTime: Long) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setFirstLoginShowTime",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setFirstLoginShowTime(firstLoginShowTime)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setFirstLoginShowTime",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * The getter is named isLogining, and the setter below is setIsLogining, without the doubled
     * Is used by other flags. The delegate GameSdkConfig.isLogining matches the getter.
     */
    override fun isLogining(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogining",
            arrayOf(),
            "boolean"
        )
        val logining = GameSdkConfig.isLogining()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogining",
            arrayOf(),
            "boolean"
        )
        return logining
    }

    /**
     * setIsLogining writes the flag through GameSdkConfig.setIsLogining. Because the state is
     * shared, a value left true stays true for every instance until something writes false.
     */
    override fun setIsLogining(isLogining: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogining",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsLogining(isLogining)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogining",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * resetUserInfo forwards to GameSdkConfig.resetUserInfo with no arguments. Which stored values
     * it clears is decided entirely there, not in this class.
     */
    override fun resetUserInfo() {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "resetUserInfo",
            arrayOf(),
            "void"
        )
        GameSdkConfig.resetUserInfo()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "resetUserInfo",
            arrayOf(),
            "void"
        )
    }

    /**
     * getGoogleGiftId declares a non-null String return, while the matching setter below accepts
     * null.
     */
    override fun getGoogleGiftId(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGoogleGiftId",
            arrayOf(),
            "java.lang.String"
        )
        val googleGiftId = GameSdkConfig.getGoogleGiftId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGoogleGiftId",
            arrayOf(),
            "java.lang.String"
        )
        return googleGiftId
    }

    /**
     * setGoogleGiftId forwards the nullable id unchanged to GameSdkConfig.setGoogleGiftId.
     */
    override fun setGoogleGiftId(googleGiftId: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setGoogleGiftId",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setGoogleGiftId(googleGiftId)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setGoogleGiftId",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getSdkVersion does not consult GameSdkConfig. It first uses the suite family string from
     * ModuleManager and, only if that is empty, looks up the version of the core component's
     * DEFAULT implementation. It never returns null: if every source is missing, the result is an
     * empty string.
     */
    override fun getSdkVersion(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        // version is a var because the fallback below may replace it. A non-empty suiteFamily is
        // returned as is, without trimming or validation.
        var version = ModuleManager.getGSDKSuite().suiteFamily
        // Only an empty string triggers the fallback. For example, suiteFamily "" leads to a
        // warning under the tag "GSDK" and then the component lookup, while any non-empty value
        // skips this whole block.
        if (version.isEmpty()) {
            // Fall back to the version of the core component's default implementation
            Timber.tag("GSDK").w("Fail to fetch sdk version from ModuleManager suite info.")
            // Each safe call stops at the first null. If there is no "core" component, its impls
            // map is null, no "DEFAULT" entry exists, or that entry's version is null, the elvis
            // operator yields "". The lookup uses the same "core" and "DEFAULT" names that appear
            // in the monitor tag "core:impl:DEFAULT".
            version = ModuleManager.getComponent("core")?.impls?.get("DEFAULT")?.version ?: ""
        }
        // On the fallback path, the warning is logged before onApiExit, so the exit comes after
        // both the first read and the component lookup.
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        return version
    }

    /**
     * getGlobalSdkVersion calls getSdkVersion on this same instance, so the monitor sees nested
     * pairs in this order: enter getGlobalSdkVersion, enter getSdkVersion, exit getSdkVersion,
     * exit getGlobalSdkVersion. The returned string is always identical to what getSdkVersion
     * gives, including its empty-string fallback.
     */
    override fun getGlobalSdkVersion(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGlobalSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        val sdkVersion = getSdkVersion()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGlobalSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        return sdkVersion
    }

    /**
     * setBoeHeader assigns through the boeHeader property of GameSdkConfig rather than a
     * set-prefixed method call, but it follows the same enter and exit order. Null is assigned as
     * given.
     */
    override fun setBoeHeader(value: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setBoeHeader",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.boeHeader = value
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setBoeHeader",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getBoeHeader reads the same boeHeader property, so it returns the last value assigned
     * through setBoeHeader or elsewhere, including null.
     */
    override fun getBoeHeader(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getBoeHeader",
            arrayOf(),
            "java.lang.String"
        )
        val boeHeader = GameSdkConfig.boeHeader
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getBoeHeader",
            arrayOf(),
            "java.lang.String"
        )
        return boeHeader
    }

    /**
     * getRoleId reads GameSdkConfig.roleId as a property, and setRoleId below writes the same
     * property.
     */
    override fun getRoleId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleId",
            arrayOf(),
            "java.lang.String"
        )
        val roleId = GameSdkConfig.roleId
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleId",
            arrayOf(),
            "java.lang.String"
        )
        return roleId
    }

    /**
     * The method is getServerId, but the property it reads is spelled serverID with a capital ID.
     * setServerId writes that same property.
     */
    override fun getServerId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getServerId",
            arrayOf(),
            "java.lang.String"
        )
        val serverID = GameSdkConfig.serverID
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getServerId",
            arrayOf(),
            "java.lang.String"
        )
        return serverID
    }

    /**
     * setRoleId assigns the nullable value to GameSdkConfig.roleId without any check.
     */
    override fun setRoleId(value: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleId",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.roleId = value
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleId",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * setServerId assigns to GameSdkConfig.serverID. Note the different spelling from the method
     * name when searching for uses.
     */
    override fun setServerId(value: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setServerId",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.serverID = value
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setServerId",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getRoleName returns the nullable roleName property of GameSdkConfig.
     */
    override fun getRoleName(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleName",
            arrayOf(),
            "java.lang.String"
        )
        val roleName = GameSdkConfig.roleName
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleName",
            arrayOf(),
            "java.lang.String"
        )
        return roleName
    }

    /**
     * setRoleName assigns the nullable value directly to GameSdkConfig.roleName.
     */
    override fun setRoleName(value: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleName",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.roleName = value
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleName",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * The map is handed to GameSdkConfig.setPassInfo as the same reference the caller passed, with
     * no conversion here; null is passed through. The descriptor lists the raw type
     * "java.util.HashMap", without its String and Any type arguments.
     */
    override fun setPassInfoFromWebview(passInfo: HashMap<String, Any>?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setPassInfoFromWebview",
            arrayOf("java.util.HashMap"),
            "void"
        )
        GameSdkConfig.setPassInfo(passInfo)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setPassInfoFromWebview",
            arrayOf("java.util.HashMap"),
            "void"
        )
    }

    /**
     * getPassInfoFromWebview returns whatever GameSdkConfig.getPassInfo gives, possibly null, as a
     * HashMap of String keys to Any values.
     */
    override fun getPassInfoFromWebview(): HashMap<String, Any>? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getPassInfoFromWebview",
            arrayOf(),
            "java.util.HashMap"
        )
        val passInfo = GameSdkConfig.getPassInfo()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getPassInfoFromWebview",
            arrayOf(),
            "java.util.HashMap"
        )
        return passInfo
    }

    /**
     * setLoginPage forwards the nullable page name unchanged to GameSdkConfig.setLoginPage.
     */
    override fun setLoginPage(page: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginPage",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setLoginPage(page)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginPage",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * getLoginPage declares a non-null String return even though setLoginPage accepts null. The
     * value from GameSdkConfig.getLoginPage is returned as is.
     */
    override fun getLoginPage(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginPage",
            arrayOf(),
            "java.lang.String"
        )
        val loginPage = GameSdkConfig.getLoginPage()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginPage",
            arrayOf(),
            "java.lang.String"
        )
        return loginPage
    }
}
