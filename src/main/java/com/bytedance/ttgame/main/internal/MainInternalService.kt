/*
 * Implements IMainInternalService as a thin facade in which nearly every method forwards to
 * another module's service looked up through ModuleManager, or to a singleton manager or helper
 * object. Each call is wrapped between moduleApiMonitor.onApiEnter and onApiExit, and both receive
 * the same fixed module literal, the interface and class names, the method name, its parameter
 * type names and its return type name. Services are looked up again on every call and never
 * cached, so a service registered later is picked up on the next call. Besides forwarding, two
 * methods build AgentWeb objects: a settings object that tunes layout and extends the user agent,
 * and a WebViewClient that cancels loads on SSL errors and shows a notice.
 */
package com.bytedance.ttgame.main.internal

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.ttgame.channel.PermissionController
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.CustomToast
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.event.IEventService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.emulator.EmulatorManager
import com.bytedance.ttgame.main.internal.language.LanguageManager
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.loccom.impl.LocationCommon
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebViewClient
import com.ss.android.deviceregister.utils.CrossProcessMonitorMethod
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

/**
 * The only state is the monitor field. Every override repeats one sequence: build the name and
 * type strings, call onApiEnter, delegate, call onApiExit, return. A new method should follow it
 * and reach onApiExit before each return. Where the delegate throws, for example on a failed cast,
 * onApiExit is skipped and the monitor sees an enter with no matching exit.
 */
class MainInternalService : IMainInternalService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun getAppContext(): Context? {
        val apiName = "getAppContext"
        // The strings give this method's signature to the monitor. paramNames is empty here
        // because the method takes no arguments, and elsewhere it lists the Java type names in
        // declaration order.
        val paramNames = arrayOf<String>()
        val returnType = "android.content.Context"
        // The first argument is the same literal in every method of this class. The next two are
        // the interface name and the implementing class name, which are also identical in every
        // call.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        var context: Context? = null

        // The elvis branch runs only when getService returns null, because the let lambda ends in
        // an assignment and so returns Unit, which is non-null. If the core service exists but its
        // appContext is null, the result stays null and ModuleManager is not consulted.
        ModuleManager.getService(ICoreInternalService::class.java)?.let {
            context = it.appContext
        } ?: kotlin.run {
            // This fallback is reached only when the core service is not registered. It lets
            // callers obtain a context before that service exists.
            context = ModuleManager.getAppContext()
        }

        // Records the exit after the context is resolved, so the monitor spans both the lookup and
        // the fallback.
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return context
    }

    override fun getDeviceId(): String? {
        val apiName = "getDeviceId"
        val paramNames = arrayOf<String>()
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        var deviceId: String? = null
        // Unlike getAppContext there is no fallback here. A missing core service returns null, and
        // so does a service whose deviceId is null.
        ModuleManager.getService(ICoreInternalService::class.java)?.let {
            deviceId = it.deviceId
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return deviceId
    }

    override fun getInstallId(): String? {
        val apiName = "getInstallId"
        val paramNames = arrayOf<String>()
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        var installId: String? = null
        ModuleManager.getService(ICoreInternalService::class.java)?.let {
            // Same pattern as getDeviceId: null when the core service is absent or has no install
            // id.
            installId = it.installId
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return installId
    }

    override fun getPangoLinkChannel(context: Context?): String {
        val apiName = "getPangoLinkChannel"
        val paramNames = arrayOf("android.content.Context")
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The hard cast throws if the core service is not registered, so this method never returns
        // null. The context is passed through unchanged, even when it is null.
        val channel: String = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).getPangoLinkChannel(context)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return channel
    }

    override fun isEmulator(callback: ICallback<EmulatorResult>?) {
        val apiName = "isEmulator"
        val paramNames = arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The result arrives only through the callback. The exit record marks the handoff to
        // EmulatorManager, and whether the callback fires before or after it depends on that
        // manager. A null callback is passed on as is.
        EmulatorManager.getInstance().isEmulator(callback)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun getSdkConfig(): SdkConfig {
        val apiName = "getSdkConfig"
        val paramNames = arrayOf<String>()
        val returnType = "com.bytedance.ttgame.core.SdkConfig"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The declared non-null type means a null sdkConfig from the core service fails at this
        // assignment rather than reaching the caller.
        val result: SdkConfig = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).sdkConfig
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun getDownloadSource(): String? {
        val apiName = "getDownloadSource"
        val paramNames = arrayOf<String>()
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Here, unlike getSdkConfig, a null sdkConfig is tolerated through the safe call and
        // yields null. A missing core service still throws at the cast.
        val result: String? = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).sdkConfig?.downloadSource
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun getChannelConfig(): Map<String, Any> {
        val apiName = "getChannelConfig"
        val paramNames = arrayOf<String>()
        val returnType = "java.util.Map"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Returns the core service's map as is; this layer adds no copy or default.
        val result: Map<String, Any> = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).getChannelConfig()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun sendLog(event: String, param: JSONObject?) {
        val apiName = "sendLog"
        val paramNames = arrayOf("java.lang.String", "org.json.JSONObject")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The cast throws if no event service is registered, so the event is not silently dropped.
        val service: IEventService = ModuleManager.getService(IEventService::class.java) as IEventService
        // This overload always passes true as the first flag. Callers that need false must use the
        // three-argument overload.
        service.onEvent(true, event, param)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun sendLog(isCN: Boolean, event: String?, param: JSONObject?) {
        val apiName = "sendLog"
        val paramNames = arrayOf("boolean", "java.lang.String", "org.json.JSONObject")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        val service: IEventService = ModuleManager.getService(IEventService::class.java) as IEventService
        // Forwards the caller's flag and the possibly null event name and parameters unchanged.
        service.onEvent(isCN, event, param)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    /**
     * Forwards the event name and optional log object to the core service's monitorCommonLog; the
     * cast throws if that service is missing.
     */
    override fun monitorCommonLog(event: String, log: JSONObject?) {
        val apiName = "monitorCommonLog"
        val paramNames = arrayOf("java.lang.String", "org.json.JSONObject")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).monitorCommonLog(
            event, log)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    /**
     * All four values, any of which may be null, are handed to the core service in the same order
     * without checks.
     */
    override fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        val apiName = "monitorEvent"
        val paramNames = arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).monitorEvent(
            serviceName, category, metric, extra)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun getEnv(): String {
        val apiName = "getEnv"
        val paramNames = arrayOf<String>()
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The environment string comes from the core service; the cast throws if it is absent.
        val result: String = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).getEnv()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun getUrl(key: String): String {
        val apiName = "getUrl"
        val paramNames = arrayOf("java.lang.String")
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The key is passed through as is, and a non-null string is expected back from the core
        // service.
        val result: String =
            (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).getUrl(key)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun alog(level: IMainInternalService.LogLevel, tag: String, msg: String) {
        val apiName = "alog"
        val paramNames = arrayOf("com.bytedance.ttgame.main.internal.IMainInternalService\$LogLevel", "java.lang.String", "java.lang.String")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Goes straight to LogManager, so logging works even when no core service is registered.
        LogManager.log(level, tag, msg)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun getCurrentLanguage(): String {
        val apiName = "getCurrentLanguage"
        val paramNames = arrayOf<String>()
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Read from LanguageManager rather than from a looked-up service, so no cast can fail
        // here.
        val result: String = LanguageManager.getCurrentLanguage()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun changeContextLocale(context: Context?): Context {
        val apiName = "changeContextLocale"
        val paramNames = arrayOf("android.content.Context")
        val returnType = "android.content.Context"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Returns whatever context LanguageManager produces. The null input is accepted here and
        // left to that manager to handle.
        val result: Context = LanguageManager.changeContextLocale(context)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun appLogUpdateCustomHeaders() {
        val apiName = "appLogUpdateCustomHeaders"
        val paramNames = arrayOf<String>()
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appLogUpdateCustomHeaders()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    /**
     * Only creates the settings object. The WebView is configured later, when AgentWeb calls
     * toSetting, so the monitor's exit here is recorded before any WebView is touched.
     */
    override fun generateWebSettings(): IAgentWebSettings<*>? {
        val apiName = "generateWebSettings"
        val paramNames = arrayOf<String>()
        val returnType = "com.just.agentweb.IAgentWebSettings"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        val settings = object : AbsAgentWebSettings() {
            // The AgentWeb instance handed in is not used by this object.
            override fun bindAgentWebSupport(agentWeb: AgentWeb) {}
            override fun toSetting(webView: WebView): IAgentWebSettings<*> {
                // The base defaults are applied first, so every assignment below overrides them.
                // webSettings is read only after this call has filled it.
                super.toSetting(webView)
                val webSetting = webSettings
                // The two version checks overlap. On API 19 exactly, the view is switched to a
                // software layer and also gets TEXT_AUTOSIZING. On API 21, only TEXT_AUTOSIZING
                // applies. Below 19, the layout algorithm is NORMAL.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                } else {
                    webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                }
                // A wide viewport together with overview mode makes pages lay out at their
                // declared width and start zoomed out to fit the screen.
                webSetting.useWideViewPort = true
                webSetting.loadWithOverviewMode = true
                // The existing user agent is kept and extended: a space, a fixed tag with a slash,
                // then a version. For example, an agent "X" with version 1.2 becomes "X
                // <tag>/1.2".
                val ua = webSetting.userAgentString
                val sb = StringBuilder(ua)
                sb.append(" ")
                sb.append("BDGameSDK/")
                // The flavor picks which version field is appended. Either cast throws if the
                // config service is not registered, which happens during toSetting and not when
                // the object is created.
                if (isCnFlavor()) {
                    sb.append((ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).sdkVersion)
                } else {
                    sb.append((ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).globalSdkVersion)
                }
                webSetting.userAgentString = sb.toString()
                // Returns the same object, matching the IAgentWebSettings contract expected by
                // AgentWeb.
                return this
            }
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return settings
    }

    override fun newSslWebViewClient(): WebViewClient? {
        val apiName = "newSslWebViewClient"
        val paramNames = arrayOf<String>()
        val returnType = "com.just.agentweb.WebViewClient"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        val client = object : WebViewClient() {
            // Called by the WebView whenever a page's certificate fails validation. Every such
            // error ends the load here, whichever notice is shown.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
                // Remote config decides between notifying with a toast or with a dialog
                val show: Boolean = ModuleManager.getService(ICacheService::class.java)?.optJsonObject(
                    "gsdk_middleware"
                )?.optBoolean("webview_ssl_error_show_toast", true) ?: true
                // cancel() is called before any notice is shown and in both branches, so the page
                // never proceeds over the invalid certificate.
                handler.cancel()
                if (show) {
                    // The application context is used for the toast, so it does not depend on the
                    // view's own context.
                    CustomToast.showToast(view.context.applicationContext, "notification error ssl cert invalid")
                } else {
                    // A dialog needs the view's own context, because an application context has no
                    // window to attach to. The cancel button has no listener and only dismisses
                    // the dialog.
                    AlertDialog.Builder(view.context)
                        .setMessage("notification error ssl cert invalid")
                        .setNegativeButton("cancel", null).create().show()
                }
            }
        }
        // As with the settings, this records only the creation of the client; SSL handling happens
        // later, per error.
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return client
    }

    override fun newThreadAwareDebugTree(): Timber.DebugTree? {
        val apiName = "newThreadAwareDebugTree"
        val paramNames = arrayOf<String>()
        val returnType = "timber.log.Timber\$DebugTree"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // A new tree is created on each call, so callers that plant it repeatedly get separate
        // instances.
        val tree: Timber.DebugTree = ThreadAwareDebugTree()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return tree
    }

    override fun getExecutor(type: Int): ExecutorService {
        val apiName = "getExecutor"
        val paramNames = arrayOf("int")
        val returnType = "java.util.concurrent.ExecutorService"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The int type is passed through unchecked. Which executor each value selects is decided
        // by the core service.
        val service: ExecutorService = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).getExecutor(
            type)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return service
    }

    override fun getScheduledExecutor(): ScheduledExecutorService {
        val apiName = "getScheduledExecutor"
        val paramNames = arrayOf<String>()
        val returnType = "java.util.concurrent.ScheduledExecutorService"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Returns the core service's scheduled executor; the cast throws if that service is
        // missing.
        val service: ScheduledExecutorService = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).scheduledExecutor
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return service
    }

    override fun isDebug(): Boolean {
        val apiName = "isDebug"
        val paramNames = arrayOf<String>()
        val returnType = "boolean"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The value is read from the core service, while setDebug writes through DebugFlagManager.
        // Whether a read reflects an earlier write depends on how those two objects are linked.
        val debug = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).isDebug
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return debug
    }

    override fun setDebug(debug: Boolean) {
        val apiName = "setDebug"
        val paramNames = arrayOf("boolean")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // getAppContext is a monitored call itself, so its enter and exit pair is nested inside
        // this method's pair. It can also yield null when the core service has no context.
        if (debug) {
            DebugFlagManager.get().startDebug(getAppContext())
        } else {
            DebugFlagManager.get().stopDebug(getAppContext())
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun sendItfStatistics(interfaceName: String, params: Map<String, Any>?) {
        val apiName = "sendItfStatistics"
        val paramNames = arrayOf("java.lang.String", "java.util.Map")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).sendItfStatistics(
            interfaceName,
            params
        )
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun geoNameIdWhiteList(): Boolean {
        val apiName = "geoNameIdWhiteList"
        val paramNames = arrayOf<String>()
        val returnType = "boolean"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The answer comes from LocationCommon directly, with no service lookup.
        val result: Boolean = LocationCommon.geoNameIdWhiteList()
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun requestPermission(activity: Activity?, permissions: Array<String>?, permissionReqListener: IPermissionReqListener?) {
        val apiName = "requestPermission"
        val paramNames = arrayOf("android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Starts the permission check through PermissionController. Results reach the listener
        // once dispatchPermissionResult forwards the platform's answer.
        PermissionController.checkPermission(activity, permissions, permissionReqListener)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun dispatchPermissionResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val apiName = "dispatchPermissionResult"
        val paramNames = arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // The arguments match those the platform passes to an Activity's permission-result
        // callback, and they are handed on unchanged.
        PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun getCurrentNetState(context: Context): Int {
        val apiName = "getCurrentNetState"
        val paramNames = arrayOf("android.content.Context")
        val returnType = "int"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Delegated to NetStateManager; the meaning of the returned int is defined there.
        val result: Int = NetStateManager.getCurrentNetState(context)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun setPlayerDeviceId(playerDeviceId: String) {
        val apiName = "setPlayerDeviceId"
        val paramNames = arrayOf("java.lang.String")
        val returnType = "void"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // A safe call is used here instead of a cast, so a missing core service makes this a
        // silent no-op rather than an exception.
        ModuleManager.getService(ICoreInternalService::class.java)?.setPlayerDeviceId(playerDeviceId)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
    }

    override fun getPlayerDeviceId(): String? {
        val apiName = "getPlayerDeviceId"
        val paramNames = arrayOf<String>()
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Null either when the core service is not registered or when it holds no player device
        // id.
        val result: String? = ModuleManager.getService(ICoreInternalService::class.java)?.playerDeviceId
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

    override fun getCDid(context: Context): String {
        val apiName = "getCDid"
        val paramNames = arrayOf("android.content.Context")
        val returnType = "java.lang.String"
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        // Passes the context to CrossProcessMonitorMethod.get and returns its string unchanged.
        val result: String = CrossProcessMonitorMethod.get(context)
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", IMainInternalService::class.java.name, MainInternalService::class.java.name, apiName, paramNames, returnType)
        return result
    }

}
