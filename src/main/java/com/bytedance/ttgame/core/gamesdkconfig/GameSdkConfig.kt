package com.bytedance.ttgame.core.gamesdkconfig

import android.content.Context
import com.bytedance.ttgame.framework.module.util.SpUtil
import java.util.HashMap
import java.util.UUID

/**
 * State of the player and the login flow. The user's ids, tokens and account facts are kept in
 * the SDK's preferences (SpUtil) once init has given a context, so they survive a restart; the
 * flags of the flow in progress, the role and the pass info live in memory only.
 */
object GameSdkConfig {
    private const val KEY_UNIQUE_ID = "gsdk_unique_id"
    private const val KEY_UNIQUE_ID_LAST = "gsdk_unique_id_last"
    private const val KEY_ACCESS_TOKEN = "gsdk_access_token"
    private const val KEY_TT_TOKEN = "gsdk_tt_token"
    private const val KEY_USER_ID = "gsdk_user_id"
    private const val KEY_LOGIN_WAY = "gsdk_login_way"
    private const val KEY_LOGIN_TYPE = "gsdk_login_type"
    private const val KEY_AWEME_NAME = "gsdk_aweme_name"
    private const val KEY_USER_CREATE_TIME = "gsdk_user_create_time"
    private const val KEY_IS_VERIFY = "gsdk_is_verify"
    private const val KEY_AGE_TYPE = "gsdk_age_type"
    private const val KEY_STORE_REGION = "gsdk_store_region"
    private const val KEY_ADID = "gsdk_adid"
    private const val KEY_APPSFLYER_UID = "gsdk_appsflyer_uid"
    private const val KEY_GM_PATCH_VERSION = "gm_patch_version"
    private const val KEY_GOOGLE_GIFT_ID = "gsdk_google_gift_id"
    private const val KEY_UI_FLAG = "gsdk_ui_flag"

    /**
     * Volatile because the save methods read it without the lock. It stays null until init gets a
     * non-null context, and until then every save writes nothing.
     */
    @Volatile
    private var context: Context? = null

    // Kept values, read from the preferences by init
    private var uniqueId: String? = null
    private var uniqueIdLast: String? = null
    private var accessToken: String? = null
    private var ttToken: String? = null
    private var userId: Long = 0
    private var loginWay: String? = null
    private var loginType: String? = null
    private var awemeName: String? = null
    private var userCreateTime: String? = null
    private var isVerify = false
    private var ageType = 0
    private var storeRegion: String? = null
    private var adid: String? = null
    private var appsFlyerUID: String? = null
    private var gmPatchVersion: String? = null
    private var googleGiftId: String? = null
    private var uiFlag = 0

    // The flow in progress
    private var isSwitchLogout = false
    private var isExitLogout = false
    private var isLogOff = false
    private var isCreateVisitor = false
    private var isLogining = false
    private var startSendLoginCallTime = 0L
    private var firstLoginShowTime = 0L
    private var loginId: String? = null
    private var loginEventSeq = 0
    private var loginPage: String? = null
    /**
     * Kept as passed, not copied, so the caller's later changes to the map show here.
     */
    private var passInfo: HashMap<String, Any>? = null

    /**
     * These four are never saved and resetUserInfo leaves them alone, so they last until the
     * process ends.
     */
    var boeHeader: String? = null
    var roleId: String? = null
    var roleName: String? = null
    var serverID: String? = null

    @Synchronized
    fun init(context: Context?) {
        // Only the application context is kept, so no activity is held. A null context returns at
        // once and leaves every field as it was.
        val app = context?.applicationContext ?: return
        this.context = app
        uniqueId = SpUtil.getSharedPreferences(KEY_UNIQUE_ID, app)
        uniqueIdLast = SpUtil.getSharedPreferences(KEY_UNIQUE_ID_LAST, app)
        accessToken = SpUtil.getSharedPreferences(KEY_ACCESS_TOKEN, app)
        ttToken = SpUtil.getSharedPreferences(KEY_TT_TOKEN, app)
        // Values never saved come back as 0, false or 0, the same values resetUserInfo writes.
        userId = SpUtil.getSharedPreferences(KEY_USER_ID, app, 0L)
        loginWay = SpUtil.getSharedPreferences(KEY_LOGIN_WAY, app)
        loginType = SpUtil.getSharedPreferences(KEY_LOGIN_TYPE, app)
        awemeName = SpUtil.getSharedPreferences(KEY_AWEME_NAME, app)
        userCreateTime = SpUtil.getSharedPreferences(KEY_USER_CREATE_TIME, app)
        isVerify = SpUtil.getSharedPreferences(KEY_IS_VERIFY, app, false)
        ageType = SpUtil.getSharedPreferences(KEY_AGE_TYPE, app, 0)
        storeRegion = SpUtil.getSharedPreferences(KEY_STORE_REGION, app)
        adid = SpUtil.getSharedPreferences(KEY_ADID, app)
        appsFlyerUID = SpUtil.getSharedPreferences(KEY_APPSFLYER_UID, app)
        gmPatchVersion = SpUtil.getSharedPreferences(KEY_GM_PATCH_VERSION, app)
        googleGiftId = SpUtil.getSharedPreferences(KEY_GOOGLE_GIFT_ID, app)
        uiFlag = SpUtil.getSharedPreferences(KEY_UI_FLAG, app, 0)
    }

    /**
     * Only the String save reports whether it wrote, and it is false before init. setUniqueId
     * passes that result on.
     */
    private fun save(key: String, value: String?): Boolean {
        val app = context ?: return false
        SpUtil.setSharedPreferences(key, value, app)
        return true
    }

    private fun save(key: String, value: Long) {
        context?.let { SpUtil.setSharedPreferences(key, value, it) }
    }

    private fun save(key: String, value: Int) {
        context?.let { SpUtil.setSharedPreferences(key, value, it) }
    }

    private fun save(key: String, value: Boolean) {
        context?.let { SpUtil.setSharedPreferences(key, value, it) }
    }

    fun isIsSwitchLogout(): Boolean = isSwitchLogout

    fun setIsSwitchLogout(value: Boolean) {
        isSwitchLogout = value
    }

    fun isIsExitLogout(): Boolean = isExitLogout

    fun setIsExitLogout(value: Boolean) {
        isExitLogout = value
    }

    fun isIsLogOff(): Boolean = isLogOff

    fun setIsLogOff(value: Boolean) {
        isLogOff = value
    }

    /**
     * A new id moves the one before it to the last unique id. Returns whether the id was stored
     * (false before init).
     */
    @Synchronized
    fun setUniqueId(id: String?): Boolean {
        // Example: with "a" stored, setUniqueId("b") gives last "a" and current "b". Setting "b"
        // again, or any id while the current one is null or empty, leaves last as it was.
        if (!uniqueId.isNullOrEmpty() && uniqueId != id) {
            uniqueIdLast = uniqueId
            save(KEY_UNIQUE_ID_LAST, uniqueIdLast)
        }
        uniqueId = id
        return save(KEY_UNIQUE_ID, id)
    }

    /**
     * A missing id is given as "", whereas getsUniqueIdLast can return null.
     */
    fun getUniqueId(): String = uniqueId ?: ""

    fun getsUniqueIdLast(): String? = uniqueIdLast

    fun getAccessToken(): String? = accessToken

    fun setAccessToken(value: String?) {
        accessToken = value
        save(KEY_ACCESS_TOKEN, value)
    }

    fun getStoreRegion(): String? = storeRegion

    fun setStoreRegion(value: String?) {
        storeRegion = value
        save(KEY_STORE_REGION, value)
    }

    fun getTtToken(): String = ttToken ?: ""

    fun setTtToken(value: String?) {
        ttToken = value
        save(KEY_TT_TOKEN, value)
    }

    fun getAdid(): String? = adid

    fun setAdid(value: String?) {
        adid = value
        save(KEY_ADID, value)
    }

    fun getAppsFlyerUID(): String? = appsFlyerUID

    fun setAppsFlyerUID(value: String?) {
        appsFlyerUID = value
        save(KEY_APPSFLYER_UID, value)
    }

    fun getsUserId(): Long = userId

    fun setsUserId(value: Long) {
        userId = value
        save(KEY_USER_ID, value)
    }

    fun getLoginWay(): String? = loginWay

    fun setLoginWay(value: String?) {
        loginWay = value
        save(KEY_LOGIN_WAY, value)
    }

    fun getAwemeName(): String? = awemeName

    fun setAwemeName(value: String?) {
        awemeName = value
        save(KEY_AWEME_NAME, value)
    }

    fun getUserCreateTime(): String? = userCreateTime

    fun setUserCreateTime(value: String?) {
        userCreateTime = value
        save(KEY_USER_CREATE_TIME, value)
    }

    fun getsIsVerify(): Boolean = isVerify

    fun setsIsVerify(value: Boolean) {
        isVerify = value
        save(KEY_IS_VERIFY, value)
    }

    fun getAgeType(): Int = ageType

    fun setAgeType(value: Int) {
        ageType = value
        save(KEY_AGE_TYPE, value)
    }

    fun getGMPatchVersion(): String? = gmPatchVersion

    fun setGMPatchVersion(value: String?) {
        gmPatchVersion = value
        save(KEY_GM_PATCH_VERSION, value)
    }

    /**
     * The first read with no id makes one and keeps it. Later reads return that same id until
     * setLoginId or resetUserInfo.
     */
    fun getLoginId(): String? = loginId ?: UUID.randomUUID().toString().also { loginId = it }

    /**
     * Each login gets its own id; resetUserInfo (logout) clears it, and the next read before a
     * login starts one.
     */
    fun setLoginId() {
        loginId = UUID.randomUUID().toString()
    }

    /**
     * Counts from 0 for the life of the process and is not reset by resetUserInfo. For example,
     * after three setLoginEventSeq calls it reads "3".
     */
    @Synchronized
    fun getLoginEventSeq(): String = loginEventSeq.toString()

    @Synchronized
    fun setLoginEventSeq() {
        loginEventSeq++
    }

    fun getUiFlag(): Int = uiFlag

    fun setUiFlag(value: Int) {
        uiFlag = value
        save(KEY_UI_FLAG, value)
    }

    fun isIsCreateVisitor(): Boolean = isCreateVisitor

    fun setIsCreateVisitor(value: Boolean) {
        isCreateVisitor = value
    }

    fun getLoginType(): String? = loginType

    fun setLoginType(value: String?) {
        loginType = value
        save(KEY_LOGIN_TYPE, value)
    }

    fun getStartSendLoginCallTime(): Long = startSendLoginCallTime

    fun setStartSendLoginCallTime(value: Long) {
        startSendLoginCallTime = value
    }

    fun getFirstLoginShowTime(): Long = firstLoginShowTime

    fun setFirstLoginShowTime(value: Long) {
        firstLoginShowTime = value
    }

    fun isLogining(): Boolean = isLogining

    fun setIsLogining(value: Boolean) {
        isLogining = value
    }

    /**
     * Forgets the logged-in user: ids, tokens, account facts and pass info. The last unique id
     * keeps the id that was logged in.
     */
    @Synchronized
    fun resetUserInfo() {
        // This copy must happen before uniqueId is cleared below, or the logged-in id would be
        // lost.
        if (!uniqueId.isNullOrEmpty()) {
            uniqueIdLast = uniqueId
            save(KEY_UNIQUE_ID_LAST, uniqueIdLast)
        }
        uniqueId = null
        save(KEY_UNIQUE_ID, null)
        // Each setter also writes to the preferences, so the cleared values stay cleared after a
        // restart. Store region, adid, the AppsFlyer id, patch version, gift id, UI flag, role,
        // server and flow flags are kept.
        setAccessToken(null)
        setTtToken(null)
        setsUserId(0)
        setLoginWay(null)
        setLoginType(null)
        setAwemeName(null)
        setUserCreateTime(null)
        setsIsVerify(false)
        setAgeType(0)
        passInfo = null
        // The next getLoginId call makes a fresh id.
        loginId = null
    }

    fun getGoogleGiftId(): String = googleGiftId ?: ""

    fun setGoogleGiftId(value: String?) {
        googleGiftId = value
        save(KEY_GOOGLE_GIFT_ID, value)
    }

    fun getPassInfo(): HashMap<String, Any>? = passInfo

    fun setPassInfo(value: HashMap<String, Any>?) {
        passInfo = value
    }

    fun getLoginPage(): String = loginPage ?: ""

    fun setLoginPage(value: String?) {
        loginPage = value
    }
}
