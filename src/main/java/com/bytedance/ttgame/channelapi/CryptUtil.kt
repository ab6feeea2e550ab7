/*
 * Builds request parameters and, through reflection on an optional crypto class, encrypts outgoing
 * maps and decrypts response data. Each reflective call catches any Throwable, prints it and falls
 * back to false or an empty string, so callers never see the exception. resolveData ties them
 * together: it checks isCrypt first, then either decrypts the data field or reads it as a plain
 * map.
 */
package com.bytedance.ttgame.channelapi

import com.google.gson.Gson

const val SDK_CRYPT_CLASS_NAME =
        "com.bytedance.ttgame.channel.utils.pay.CryptUtils"

fun getQueryMap() : Map<String, String>{
    val map: MutableMap<String, String> = HashMap()
    map["pay_version"] = "v3"
    return map
}

fun getEncryptionMap(params: Map<String, String>) : Map<String, String> {
    return mapOf(
            "encrypt_msg" to encrypt(params)
    )
}

fun isCrypt() : Boolean {
    var b = false
    try {
        return Class.forName(SDK_CRYPT_CLASS_NAME)
                .getDeclaredMethod("isEncrypt").invoke(null) as Boolean
    } catch (t : Throwable) {
        t.printStackTrace()
    }
    return b
}

fun encrypt(map : Map<String,String>) : String {
    try {
        return Class.forName(SDK_CRYPT_CLASS_NAME)
                .getDeclaredMethod("encodeAndEncryptParameters", Map::class.java)
                .invoke(null, map) as String
    } catch (t : Throwable) {
        t.printStackTrace()
        return ""
    }
}

/**
 * The static decodeAndDecrypt result is a byte array, turned into a String with the platform
 * default charset.
 */
fun decrypt(encryptMessage : String) : String {
    try {
        return String(
                                Class.forName(SDK_CRYPT_CLASS_NAME)
                                        .getDeclaredMethod("decodeAndDecrypt", String::class.java)
                                        .invoke(null, encryptMessage) as ByteArray
                        )

    } catch (t : Throwable) {
        t.printStackTrace()
        return ""
    }
}

fun resolveData(content : Map<*, *>) : Map<String, Any> {
    return try {
        if (isCrypt()) {
            val decrypt = decrypt(content["data"] as String)
            // Gson parses the decrypted JSON into a map whose numbers become Double.
            Gson().fromJson(decrypt, Map::class.java) as Map<String, Any>
        } else {
            content["data"] as Map<String, Any>
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        content["data"] as Map<String, Any>
    }
}
