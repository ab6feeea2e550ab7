/*
 * Carries the runtime config from one process to another through Intent extras: addParams writes
 * them on the sending side, and init reads them back in the receiving process. init runs only once
 * per process and stores the config, debug and sandbox flags. It then creates the log
 * implementation by reflection and calls the named sub-process init callback. Any failure is
 * logged and never thrown.
 */
package com.bytedance.game.showmaker.lib.common.remote

import android.content.Context
import android.content.Intent
import android.util.Log
import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.lib.IMakerLog
import com.bytedance.game.showmaker.api.core.model.MakerConfig
import com.bytedance.game.showmaker.lib.common.helper.AppHelper

object RemoteServiceInitializer {
  private const val TAG = "RemoteInitializer"
  private const val KEY_SERVICE_MAKER_CONFIG = "service_maker_config"
  private const val KEY_SERVICE_DEBUG = "service_debug"
  private const val KEY_SERVICE_SANDBOX = "service_sandbox"
  private const val KEY_SERVICE_LOG_IMPL = "service_log_impl"

  fun addParams(intent: Intent) {
    // The config is read back with getSerializableExtra, so MakerConfig must stay Serializable.
    intent.putExtra(KEY_SERVICE_MAKER_CONFIG, AppHelper.MakerRuntimeConfig.getMakerConfig())
    intent.putExtra(KEY_SERVICE_DEBUG, AppHelper.MakerRuntimeConfig.isDebug())
    intent.putExtra(KEY_SERVICE_SANDBOX, AppHelper.MakerRuntimeConfig.isSandbox())
    // Only the class name crosses the process, so the implementation needs a public no-argument
    // constructor for newInstance.
    intent.putExtra(KEY_SERVICE_LOG_IMPL, MakerInjectContainer.makerLog?.javaClass?.name ?: "")
  }

  fun init(intent: Intent?, context: Context) {
    // A null intent or an already initialized config skips everything, so later calls never
    // overwrite the first values.
    if (intent != null && !AppHelper.MakerRuntimeConfig.isInitialized()) {
      try {
        // A missing extra fails this cast; the catch logs it and nothing is stored.
        val makerConfig = intent.getSerializableExtra(KEY_SERVICE_MAKER_CONFIG) as MakerConfig
        // The context is not taken from the intent; the receiving process's own context is
        // attached here.
        makerConfig.context = context
        val isDebug = intent.getBooleanExtra(KEY_SERVICE_DEBUG, false)
        val isSandBox = intent.getBooleanExtra(KEY_SERVICE_SANDBOX, false)

        AppHelper.MakerRuntimeConfig.setMakerConfig(makerConfig)
        AppHelper.MakerRuntimeConfig.setDebug(isDebug)
        AppHelper.MakerRuntimeConfig.setSandbox(isSandBox)

        val makeLogImplName =
          intent.getStringExtra(KEY_SERVICE_LOG_IMPL) ?: ""
        // An empty name means the host process has no log implementation, so none is created here.
        if (makeLogImplName.isNotEmpty()) {
          MakerInjectContainer.makerLog = Class.forName(makeLogImplName).newInstance() as IMakerLog
        }

        invokeSubProcessCallback(makerConfig.subProcessInitCallbackName, context)

        Log.d(
          TAG,
          "init SDK success, makerConfig=$makerConfig, isDebug=$isDebug, isSandBox=$isSandBox"
        )
      } catch (throwable: Throwable) {
        Log.e(TAG, "init SDK failed", throwable)
      }
    }
  }

  private fun invokeSubProcessCallback(subProcessInitCallbackName: String?, context: Context) {
    if (!subProcessInitCallbackName.isNullOrEmpty()) {
      try {
        val clazz = Class.forName(subProcessInitCallbackName)
        val method = clazz.getDeclaredMethod("onCreate", Context::class.java)
        // The null receiver means onCreate must be static, taking a single Context; it gets the
        // application context.
        method.invoke(null, context.applicationContext)
        Log.d(
          TAG,
          "invokeSubProcessCallback succeeded: subProcessInitCallbackName = $subProcessInitCallbackName"
        )
      } catch (throwable: Throwable) {
        // A failing callback is logged without its throwable and does not stop the success log in
        // init.
        Log.e(
          TAG,
          "invokeSubProcessCallback failed: subProcessInitCallbackName = $subProcessInitCallbackName"
        )
      }
    }
  }
}
