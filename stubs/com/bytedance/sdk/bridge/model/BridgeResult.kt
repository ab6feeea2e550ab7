/*
 * Stand-in for the JS bridge library's call result (com.bytedance.sdk.bridge.model.BridgeResult),
 * outside code: a code, a message and data, sent back to the page as JSON.
 */
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult private constructor(
    private val code: Int,
    private val message: String?,
    private val data: JSONObject?
) {

    /**
     * The form the page receives: {"code": .., "msg": .., "data": {..}}.
     */
    fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("code", code)
        json.putOpt("msg", message)
        json.put("data", data ?: JSONObject())
        return json
    }

    override fun toString(): String = toJSON().toString()

    companion object {
        private const val CODE_SUCCESS = 1
        private const val CODE_ERROR = 0
        private const val CODE_NO_PRIVILEGE = -1
        private const val CODE_METHOD_NOT_FOUND = -2
        private const val CODE_PARAMS_ERROR = -3

        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, message: String? = null): BridgeResult =
            BridgeResult(CODE_SUCCESS, message, data)

        @JvmOverloads
        fun createErrorResult(message: String? = null, data: JSONObject? = null): BridgeResult =
            BridgeResult(CODE_ERROR, message, data)

        @JvmOverloads
        fun createNoPrivilegeResult(message: String? = null, data: JSONObject? = null): BridgeResult =
            BridgeResult(CODE_NO_PRIVILEGE, message, data)

        @JvmOverloads
        fun createMethodNotFoundResult(message: String? = null, data: JSONObject? = null): BridgeResult =
            BridgeResult(CODE_METHOD_NOT_FOUND, message, data)

        @JvmOverloads
        fun createParamsErrorResult(message: String? = null, data: JSONObject? = null): BridgeResult =
            BridgeResult(CODE_PARAMS_ERROR, message, data)
    }
}
