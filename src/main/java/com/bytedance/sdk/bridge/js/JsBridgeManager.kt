package com.bytedance.sdk.bridge.js

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.auth.ConfigItemStore
import com.bytedance.sdk.bridge.js.auth.PrivilegeServiceManager
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.JsBridgeContext
import gsdk.impl.webview.DEFAULT.SafeDomainChecker
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method
import java.util.WeakHashMap

/**
 * Joins pages to bridge modules: a page calls {"func": name, "params": {..}, "__callback_id": id}
 * through the "JS2NativeBridge" interface or a "bytedance://call?msg=<json>" url; the @BridgeMethod
 * of that name, in the modules of the WebView and then the global ones, answers it. A method that
 * is not "public" answers only a page that isAllowed.
 */
object JsBridgeManager {
    private const val INTERFACE_NAME = "JS2NativeBridge"
    private const val SCHEME = "bytedance"
    private const val ALL_PARAMS = "__all_params__"

    private val webViewBridges = WeakHashMap<WebView, MutableList<Any>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun delegateJavaScriptInterface(webView: WebView) {
        webView.addJavascriptInterface(PageInterface(webView), INTERFACE_NAME)
    }

    fun registerJsBridgeWithWebView(module: Any, webView: WebView) {
        synchronized(webViewBridges) {
            val modules = webViewBridges.getOrPut(webView) { mutableListOf() }
            if (!modules.contains(module)) modules.add(module)
        }
    }

    fun unregisterJsBridgeWithWebView(module: Any, webView: WebView) {
        synchronized(webViewBridges) {
            webViewBridges[webView]?.remove(module)
        }
    }

    fun canHandleUrl(url: String): Boolean {
        return Uri.parse(url).scheme == SCHEME
    }

    fun delegateMessage(webView: WebView, url: String): Boolean {
        if (!canHandleUrl(url)) return false
        val msg = Uri.parse(url).getQueryParameter("msg") ?: return false
        mainHandler.post { dispatch(webView, msg) }
        return true
    }

    /**
     * Runs one call of the page on this thread; the answer goes to the page by the context.
     */
    fun dispatch(webView: WebView, message: String) {
        val call = try {
            JSONObject(message)
        } catch (e: Exception) {
            return
        }
        val func = call.optString("func")
        val params = call.optJSONObject("params") ?: JSONObject()
        val context = JsBridgeContext(webView, call.optString("__callback_id"))
        val target = findMethod(webView, func)
        if (target == null) {
            context.callback(BridgeResult.createMethodNotFoundResult("no method $func"))
            return
        }
        val (module, method) = target
        if (method.getAnnotation(BridgeMethod::class.java)?.privilege != "public" && !isAllowed(webView.url, func)) {
            context.callback(BridgeResult.createNoPrivilegeResult("no privilege for $func"))
            return
        }
        val args = try {
            buildArgs(method, params, context)
        } catch (e: IllegalArgumentException) {
            context.callback(BridgeResult.createParamsErrorResult(e.message))
            return
        }
        try {
            val result = method.invoke(module, *args)
            if (result is BridgeResult) context.callback(result)
        } catch (e: Exception) {
            context.callback(BridgeResult.createErrorResult((e.cause ?: e).toString()))
        }
    }

    /**
     * True for a page on the safe domains, or one the app's privilege service or the config
     * center's items for its url allow the method.
     */
    private fun isAllowed(url: String?, func: String): Boolean {
        if (url.isNullOrEmpty()) return false
        val service = PrivilegeServiceManager.privilegeService
        if (service != null && (service.checkSafeList(url) || service.checkConfig(url, func))) return true
        val item = ConfigItemStore.configItems[url]
        return SafeDomainChecker.isSafeDomain(url) || (item != null && (func in item.callList || func in item.eventList))
    }

    private fun findMethod(webView: WebView, func: String): Pair<Any, Method>? {
        val modules = ArrayList<Any>()
        synchronized(webViewBridges) { webViewBridges[webView]?.let { modules.addAll(it) } }
        modules.addAll(BridgeManager.getGlobalBridges())
        val ignoreNameSpace = BridgeManager.getBridgeConfig()?.isIgnoreNameSpace() == true
        val shortName = func.substringAfterLast('.')
        for (module in modules) {
            // The annotated declaration may be an abstract one of a super class; invoking it runs
            // the module's override.
            var type: Class<*>? = module.javaClass
            while (type != null) {
                for (method in type.declaredMethods) {
                    val name = method.getAnnotation(BridgeMethod::class.java)?.value ?: continue
                    if (name == func || (ignoreNameSpace && name.substringAfterLast('.') == shortName)) {
                        method.isAccessible = true
                        return module to method
                    }
                }
                type = type.superclass
            }
        }
        return null
    }

    private fun buildArgs(method: Method, params: JSONObject, context: JsBridgeContext): Array<Any?> {
        val types = method.parameterTypes
        val annotations = method.parameterAnnotations
        return Array(types.size) { i ->
            val type = types[i]
            if (annotations[i].any { it is BridgeContext }) return@Array context
            val key = annotations[i].filterIsInstance<BridgeParam>().firstOrNull()?.value
                ?: throw IllegalArgumentException("parameter $i of ${method.name} has no name")
            if (key == ALL_PARAMS) return@Array params
            val value = params.opt(key)
            when (type) {
                String::class.java -> if (value == null || value == JSONObject.NULL) null else value.toString()
                Int::class.javaPrimitiveType -> params.optInt(key)
                Long::class.javaPrimitiveType -> params.optLong(key)
                Double::class.javaPrimitiveType -> params.optDouble(key, 0.0)
                Boolean::class.javaPrimitiveType -> params.optBoolean(key)
                JSONObject::class.java -> params.optJSONObject(key)
                JSONArray::class.java -> params.optJSONArray(key)
                else -> if (value == null || type.isInstance(value)) value
                        else throw IllegalArgumentException("$key is not a ${type.simpleName}")
            }
        }
    }

    private class PageInterface(private val webView: WebView) {
        @JavascriptInterface
        fun _invokeMethod(message: String) {
            mainHandler.post { dispatch(webView, message) }
        }
    }
}
