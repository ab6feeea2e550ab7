package com.taptap.payment.protocol.utils

import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

object TapJsonUtils {

    /**
     * Decodes a provider's params; null when there are none or they don't fit T.
     */
    inline fun <reified T> decodeFromJsonElement(element: JsonElement?): T? {
        if (element == null) return null
        return try {
            TapJson.json.decodeFromJsonElement<T>(element)
        } catch (e: Exception) {
            // A decoding failure is logged through report, unlike TapJson.toObject, which drops it
            // silently.
            e.report()
            null
        }
    }
}
