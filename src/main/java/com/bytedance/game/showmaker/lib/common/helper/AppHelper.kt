package com.bytedance.game.showmaker.lib.common.helper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bytedance.game.showmaker.api.core.model.IMakerLibraryLoader
import com.bytedance.game.showmaker.api.core.model.IMakerSdkOpenIdListener
import com.bytedance.game.showmaker.api.core.model.MakerAuthType
import com.bytedance.game.showmaker.api.core.model.MakerConfig
import com.bytedance.game.showmaker.api.core.model.MakerTokenInvalidCallback
import com.bytedance.game.showmaker.lib.common.model.GameStatus

/**
 * Process-wide state of the maker SDK: the values the host sets (sdk version, open id source,
 * country code, monitor domain switch, upload host) and the main-thread helpers.
 */
class AppHelper private constructor() {
    @Volatile
    var sdkOpenIdListener: IMakerSdkOpenIdListener? = null
        private set

    /**
     * Empty until the host sets it.
     */
    @Volatile
    var countryCode: String = ""
        private set

    @Volatile
    var monitorDomainSwitch: Boolean = true
        private set

    fun setSdkVersion(version: String) {
        MakerRuntimeConfig.sdkVersion = version
    }

    fun setSdkOpenIdListener(listener: IMakerSdkOpenIdListener?) {
        sdkOpenIdListener = listener
    }

    fun setCountryCode(code: String) {
        countryCode = code
    }

    fun setMonitorDomainSwitch(enable: Boolean) {
        monitorDomainSwitch = enable
    }

    /**
     * The maker configuration and flags of this process. The config comes from the host's init,
     * or, in a remote process, from the intent that started it.
     */
    object MakerRuntimeConfig {
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        @Volatile
        private var makerConfig: MakerConfig? = null

        @Volatile
        private var debug = false

        @Volatile
        private var sandbox = false

        /**
         * Null until setRegion, so getRegion falls back to the config.
         */
        @Volatile
        private var region: Int? = null

        /**
         * AUTH_TYPE_GSDK until setAuthType.
         */
        @Volatile
        private var authType = MakerAuthType.AUTH_TYPE_GSDK

        @Volatile
        private var accessToken = ""

        @Volatile
        private var tokenInvalidCallback: MakerTokenInvalidCallback? = null

        /**
         * START until setGameStatus.
         */
        @Volatile
        private var gameStatus = GameStatus.START

        @Volatile
        private var useGpmDomain = true

        /**
         * Set through AppHelper.setSdkVersion; all three version getters read this one value.
         */
        @Volatile
        internal var sdkVersion = ""

        @JvmStatic
        fun setConfig(config: MakerConfig?) {
            makerConfig = config
        }

        /**
         * Both names exist for callers; they read and write the same field.
         */
        @JvmStatic
        fun setMakerConfig(config: MakerConfig?) = setConfig(config)

        @JvmStatic
        fun getConfig(): MakerConfig? = makerConfig

        @JvmStatic
        fun getMakerConfig(): MakerConfig? = makerConfig

        /**
         * True once a non-null config is set; setting null makes it false again.
         */
        @JvmStatic
        fun isInitialized(): Boolean = makerConfig != null

        @JvmStatic
        fun getContext(): Context? = makerConfig?.context

        @JvmStatic
        fun getAppContext(): Context? = makerConfig?.context?.applicationContext

        @JvmStatic
        fun appContext(): Context? = getAppContext()

        /** The region set by init, else the config's. */
        @JvmStatic
        fun getRegion(): Int = region ?: makerConfig?.region ?: MakerConfig.REGION_CN

        @JvmStatic
        fun setRegion(value: Int) {
            region = value
        }

        @JvmStatic
        fun isDebug(): Boolean = debug

        @JvmStatic
        fun setDebug(value: Boolean) {
            debug = value
        }

        @JvmStatic
        fun isSandbox(): Boolean = sandbox

        @JvmStatic
        fun setSandbox(value: Boolean) {
            sandbox = value
        }

        /** The monitor uses the sandbox domains while the SDK does. */
        @JvmStatic
        fun isMonitorSandbox(): Boolean = sandbox

        @JvmStatic
        fun getAuthType(): MakerAuthType = authType

        @JvmStatic
        fun setAuthType(value: MakerAuthType) {
            authType = value
        }

        @JvmStatic
        fun setAccessToken(token: String) {
            accessToken = token
        }

        @JvmStatic
        fun getAccessToken(): String = accessToken

        @JvmStatic
        fun setTokenInvalidCallback(callback: MakerTokenInvalidCallback?) {
            tokenInvalidCallback = callback
        }

        @JvmStatic
        fun getTokenInvalidCallback(): MakerTokenInvalidCallback? = tokenInvalidCallback

        @JvmStatic
        fun gameStatus(): GameStatus = gameStatus

        @JvmStatic
        fun setGameStatus(status: GameStatus) {
            gameStatus = status
        }

        @JvmStatic
        fun setUseGpmDomain(use: Boolean) {
            useGpmDomain = use
        }

        @JvmStatic
        fun isUseGpmDomain(): Boolean = useGpmDomain

        @JvmStatic
        fun getSdkVersion(): String = sdkVersion

        @JvmStatic
        fun getMakerSdkVersion(): String = sdkVersion

        /** The replay SDK ships with the maker SDK, so both report the same version. */
        @JvmStatic
        fun getReplaySdkVersion(): String = sdkVersion

        /** The host app's channel, from the app's "CHANNEL" meta-data; empty when not set. */
        @JvmStatic
        fun getChannel(): String {
            val context = getAppContext() ?: return ""
            return try {
                // Any value type turns into text. A missing key, missing meta-data, no context or
                // a failed lookup gives empty.
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData?.get("CHANNEL")?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun getAppVersion(): String {
            val context = getAppContext() ?: return ""
            return try {
                // A null versionName reads as empty, like a failed lookup.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * As text, so 1024 gives "1024"; "0" when unknown.
         */
        @JvmStatic
        fun getVersionCode(): String = getUpdateVersionCode().toString()

        @JvmStatic
        fun getUpdateVersionCode(): Long {
            val context = getAppContext() ?: return 0
            return try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                // longVersionCode exists from API 28; older releases give the int code. No context
                // or a failed lookup gives 0.
                if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
            } catch (e: Exception) {
                0
            }
        }

        /** Results go back to callers on the main thread. */
        @JvmStatic
        fun getCallbackExecutor(): Handler = mainHandler

        @JvmStatic
        fun postCallback(task: () -> Unit) {
            // Posts even from the main thread, unlike runOnMainThread.
            mainHandler.post(task)
        }

        @JvmStatic
        fun runOnMainThread(task: () -> Unit) = AppHelper.runOnMainThread(task)
    }

    companion object {
        /**
         * One per process; the private constructor allows no other.
         */
        @JvmStatic
        val instance = AppHelper()

        @Volatile
        private var hostName: String? = null

        @Volatile
        private var hostIpList: List<String>? = null

        @Volatile
        private var libraryLoader: IMakerLibraryLoader? = null

        /** Runs now when on the main thread, else posts to it. */
        @JvmStatic
        fun runOnMainThread(task: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task()
            } else {
                MakerRuntimeConfig.mainHandler.post(task)
            }
        }

        @JvmStatic
        fun runOnUiThread(task: () -> Unit) = runOnMainThread(task)

        /** Always posts, so the task runs after the caller returns. */
        @JvmStatic
        fun post(task: () -> Unit) {
            MakerRuntimeConfig.mainHandler.post(task)
        }

        @JvmStatic
        fun assertMainThread() {
            // Throws IllegalStateException with this message on any other thread.
            check(Looper.myLooper() == Looper.getMainLooper()) { "must be called on the main thread" }
        }

        @JvmStatic
        fun setHostName(name: String?) {
            hostName = name
        }

        @JvmStatic
        fun getHostName(): String? = hostName

        @JvmStatic
        fun setHostIpList(list: List<String>?) {
            hostIpList = list
        }

        @JvmStatic
        fun getHostIpList(): List<String>? = hostIpList

        /**
         * The host's library loader, the class that MakerConfig.libLoaderName names, made once;
         * null when none is named or it can't be made.
         */
        @JvmStatic
        fun getLibraryLoader(): IMakerLibraryLoader? {
            // Kept after the first success; a failure stores nothing, so the next call tries
            // again.
            libraryLoader?.let { return it }
            val name = MakerRuntimeConfig.getMakerConfig()?.libLoaderName
            if (name.isNullOrEmpty()) return null
            return try {
                (Class.forName(name).getDeclaredConstructor().newInstance() as IMakerLibraryLoader).also { libraryLoader = it }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
