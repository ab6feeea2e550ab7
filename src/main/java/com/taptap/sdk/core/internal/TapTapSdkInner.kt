package com.taptap.sdk.core.internal

import android.content.Context
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException
import com.taptap.sdk.kit.internal.service.TapTapServices

/**
 * The started SDK: its options and context, and the start of each module of the app.
 */
internal object TapTapSdkInner {
    private const val TAG = "TapTapSdk"

    @Volatile
    private var applicationContext: Context? = null

    @Volatile
    private var sdkOptions: TapTapSdkOptions? = null

    /**
     * Both getters throw TapSdkNotInitializedException until init has run.
     */
    fun getApplicationContext(): Context =
        applicationContext ?: throw TapSdkNotInitializedException("TapTapSdk not init")

    fun getSdkOptions(): TapTapSdkOptions =
        sdkOptions ?: throw TapSdkNotInitializedException("TapTapSdk not init")

    /**
     * Only the first call starts the modules; a module that fails to start is left out.
     */
    @Synchronized
    fun init(context: Context, options: TapTapSdkOptions) {
        // sdkOptions doubles as the started flag. It is set before any module starts, so a nested
        // init from a module returns here.
        if (sdkOptions != null) {
            TapLogger.logd(TAG, "TapTapSdk has been inited")
            return
        }
        // The application context is kept so no Activity is held. The given context is the
        // fallback when it is null.
        val appContext = context.applicationContext ?: context
        applicationContext = appContext
        sdkOptions = options
        val baseOptions = options.toBaseOptions()
        for (service in TapTapServices.all()) {
            // A failing module is logged and skipped so the rest still start; a false result is
            // only logged.
            try {
                val started = service.init(appContext, baseOptions, null)
                TapLogger.logi(TAG, "${service.moduleName} init: $started")
            } catch (e: Exception) {
                TapLogger.loge(TAG, "${service.moduleName} init failed", e)
            }
        }
    }
}
