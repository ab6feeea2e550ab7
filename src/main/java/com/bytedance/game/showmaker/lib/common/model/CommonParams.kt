package com.bytedance.game.showmaker.lib.common.model

import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.game.showmaker.lib.common.helper.NetworkHelper
import com.bytedance.game.showmaker.lib.common.util.JsonUtil
import com.google.gson.reflect.TypeToken

/**
 * The parameters every maker request carries (app, device, server, role, open id, versions), and
 * the parsing of the server's BaseResponse envelope.
 */
class CommonParams private constructor() {

    fun fill(map: MutableMap<String, String>) {
        // The common params go in first, so the values set below overwrite any of the same key.
        map.putAll(NetworkHelper.commonParams)
        val config = MakerRuntimeConfig.getMakerConfig()
        // Without a maker config, the app, device, server and role ids are left out rather than
        // sent empty.
        if (config != null) {
            map["app_id"] = config.appId ?: ""
            map["device_id"] = config.deviceId ?: ""
            map["server_id"] = config.serverId.toString()
            map["role_id"] = config.roleId ?: ""
        }
        // A missing listener or open id is sent as an empty string, so the key is always present.
        map["sdk_open_id"] = AppHelper.instance.sdkOpenIdListener?.getSdkOpenId() ?: ""
        map["replay_sdk_version"] = MakerRuntimeConfig.getReplaySdkVersion()
        map["app_version"] = MakerRuntimeConfig.getAppVersion()
        map["device_platform"] = "android"
    }

    companion object {
        @JvmStatic
        val instance = CommonParams()

        @JvmStatic
        fun addCommonParams(params: MutableMap<String, String>) {
            instance.fill(params)
        }

        /**
         * Parses the envelope around data of the given class. A code other than 0 throws the
         * server error (10002) with the server's code and log id.
         */
        @JvmStatic
        fun <T> parseResponse(body: String?, clazz: Class<T>): BaseResponse<T> {
            val type = TypeToken.getParameterized(BaseResponse::class.java, clazz).type
            // Gson returns null for a null or empty body; that becomes error 10002 "empty
            // response".
            val response: BaseResponse<T> = JsonUtil.gson.fromJson(body, type)
                ?: throw ErrorMapper(MakerErrorFactory.create(10002, "empty response"))
            if (!response.isSuccessful()) {
                val error = MakerErrorFactory.create(10002, response.message)
                // The server's own code is kept as extraErrorCode and its log id as
                // additionalInfo, so both reach the report.
                error.extraErrorCode = response.code
                error.additionalInfo = response.logIdString()
                throw ErrorMapper(error)
            }
            return response
        }
    }
}
