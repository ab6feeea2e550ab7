/*
 * Sends webview analytics events through the core internal service. Each payload is stamped with
 * the current time and a session ID held in sessionId. A start event creates a fresh random ID,
 * and a close event clears it after that event is sent. Events logged outside a start–close span
 * therefore put a null session ID.
 */
package gsdk.impl.webview.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import org.json.JSONObject
import java.util.UUID

/**
 * webview 相关埋点
 */
object WebViewTracker {

    const val EVENT_START: String = "webview_start"
    const val EVENT_OPEN: String = "webview_open"
    const val EVENT_CLOSE: String = "webview_close"
    const val EVENT_RENDER_PROCESS_GONE: String = "renderProcessGone"
    const val EVENT_LOADING_RESULT: String = "webview_loading_result"
    const val EVENT_OPEN_JS: String = "webview_openjs"

    const val NATIVE_TYPE: String = "native"
    const val JS_TYPE: String = "js"

    const val SESSION_ID_KEY: String = "wv_session_id"
    const val TIMESTAMP_KEY: String = "timestamp"
    const val SUCCESS_KEY: String = "success"
    const val METHOD_NAME_KEY: String = "method_name"

    const val MODE_FIRST: Int = 1

    const val MODE_SECOND: Int = 2

    var sessionId: String? = null

    fun sendLog(key: String, jsonObject: JSONObject) {
        try {
            if (key == EVENT_START) {
                sessionId = UUID.randomUUID().toString()
            }
            jsonObject.put(SESSION_ID_KEY, sessionId)
            jsonObject.put(TIMESTAMP_KEY, System.currentTimeMillis())
            ModuleManager.getService(ICoreInternalService::class.java)?.sendLog(key, jsonObject)
            // The ID is cleared only after sending, so the close event itself still carries the
            // session ID.
            if (key == EVENT_CLOSE) {
                sessionId = null;
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Drops a leading "view." prefix, so "view.close" becomes "close". Names without the prefix
     * are returned unchanged.
     */
    fun stripViewPrefix(methodName: String): String {
        return if (methodName.startsWith("view.")) {
            methodName.substring("view.".length)
        } else {
            methodName
        }
    }
}
