/*
 * A named tracking event that collects parameters, merges in GameEventTracker's common parameters
 * and sends itself through that tracker.
 */
package gsdk.impl.gamevideoplayer.nativeplayer

import org.json.JSONObject

class TrackEvent(private val eventName: String) {
    private val params = mutableMapOf<String, Any?>()

    fun addParam(key: String, value: Any?): TrackEvent {
        params[key] = value
        return this
    }

    fun send() {
        // Common parameters overwrite any same-key parameters added earlier, and they stay in this
        // event's map, so a second send repeats them.
        params.putAll(GameEventTracker.getCommonParams())
        GameEventTracker.sendEvent(eventName, JSONObject(params))
    }

    /**
     * Only the event name counts, so events with different parameters but the same name are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackEvent) return false

        if (eventName != other.eventName) return false

        return true
    }

    override fun hashCode(): Int {
        return eventName.hashCode()
    }

    override fun toString(): String {
        return "TrackEvent(eventName=$eventName)"
    }
}
