package com.taptap.payment.checkout.track

import org.json.JSONObject

/**
 * One tracked checkout event: its name, the page and object it happened on, its properties, the
 * session context and extra data.
 */
internal data class EventTrackingData(
    val name: String,
    val page: String? = null,
    val object_type: String? = null,
    val properties: JSONObject? = null,
    val ctx: JSONObject? = null,
    val extra: JSONObject? = null,
) {
    // the event's fields that are set, by their track names
    fun toMap(): Map<String, Any> {
        // LinkedHashMap keeps insertion order, so action always comes first.
        val map = LinkedHashMap<String, Any>()
        map["action"] = name
        page?.let { map["page"] = it }
        object_type?.let { map["object_type"] = it }
        // JSON objects go out as strings. Null fields are left out rather than sent empty.
        properties?.let { map["properties"] = it.toString() }
        ctx?.let { map["ctx"] = it.toString() }
        extra?.let { map["extra"] = it.toString() }
        return map
    }
}
