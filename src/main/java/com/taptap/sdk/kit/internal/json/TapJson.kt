/*
 * The kotlinx Json that the payment beans are read and written with.
 */
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

object TapJson {

    // server answers may hold keys a bean does not name
    val json: Json = Json {
        ignoreUnknownKeys = true
        // Fields left at their defaults are written too, so request bodies carry every field.
        encodeDefaults = true
    }

    // null when there is no element or it doesn't fit T
    inline fun <reified T> toObject(element: JsonElement?): T? {
        // Both toObject variants swallow every exception and return null; decodeFromString throws
        // instead, so the cause stays visible.
        if (element == null) return null
        return try {
            json.decodeFromJsonElement<T>(element)
        } catch (e: Exception) {
            null
        }
    }

    // null when there is no text or it doesn't fit T
    inline fun <reified T> toObject(string: String?): T? {
        if (string == null) return null
        return try {
            json.decodeFromString<T>(string)
        } catch (e: Exception) {
            null
        }
    }

    // T from JSON text; throws when the text doesn't fit T
    inline fun <reified T> decodeFromString(string: String): T = json.decodeFromString<T>(string)

    // a bean as an org.json object, for a request body
    inline fun <reified T> toJsonObject(value: T): JSONObject = JSONObject(json.encodeToString(value))
}
