/*
 * Stand-in for the TapTap SDK kit's JSON helper (com.taptap.sdk.kit.internal.json.TapJson),
 * outside code: the kotlinx Json that the payment beans are read and written with.
 */
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

object TapJson {

    // server answers may hold keys a bean does not name
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
