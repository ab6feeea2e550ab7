package gsdk.impl.compliance.protocol

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent
import org.greenrobot.eventbus.EventBus

/**
 * ProtocolEventPublisher - Event publisher
 *
 * Publishes protocol events via EventBus:
 * - postEvent(): event publishing with error and event type
 */
object ProtocolEventPublisher {

    /**
     * postEvent - Post an EventBus event
     *
     * @param errorCode error code
     * @param code result code
     * @param message description
     * @param eventType event type
     */
    fun postEvent(errorCode: Int, code: Int, message: String, eventType: Int) {
        // errorCode and message go into the GSDKError while code is set separately on the result,
        // so subscribers read the result code and the error code from different fields.
        val result: ProtocolResult = ProtocolResult().apply {
            this.code = code
            this.error = GSDKError(errorCode, message)
        }
        val event = ProtocolManageEvent(result, eventType)
        // Delivered through the default EventBus instance, so only subscribers registered on that
        // default bus receive the event.
        EventBus.getDefault().post(event)
    }
}
