/*
 * Sends tracking events through the core internal service and keeps a shared map of common
 * parameters that TrackEvent merges into each event it sends. The service lookup is retried on
 * each send until it succeeds.
 */
package gsdk.impl.gamevideoplayer.nativeplayer

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService

import org.json.JSONObject

object GameEventTracker {
    private val commonParams = mutableMapOf<String, Any?>()
    /**
     * May be null when the object first loads; ensureCoreService fills it in lazily, and sends are
     * silently skipped while it is still null.
     */
    private var coreService: ICoreInternalService? = ModuleManager.getService(ICoreInternalService::class.java)

    fun newEvent(eventName: String): TrackEvent {
        return TrackEvent(eventName)
    }

    private fun ensureCoreService() {
        if (coreService == null) {
            coreService = ModuleManager.getService(ICoreInternalService::class.java)
        }
    }

    fun sendEvent(eventName: String, data: JSONObject) {
        ensureCoreService()
        coreService?.sendLog(false, eventName, data)
    }

    fun putCommonParam(key: String, value: Any?) {
        commonParams[key] = value
    }

    /**
     * Returns the live mutable map, so later putCommonParam calls are visible through the returned
     * reference.
     */
    fun getCommonParams(): Map<String, Any?> {
        return commonParams
    }
}
