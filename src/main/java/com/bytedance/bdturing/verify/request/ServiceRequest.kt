/*
 * Generic service request of type 5 whose API name is the caller's service string, with only
 * use_dialog_size_v2 added.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.setting.VerifySettings
import com.bytedance.bdturing.utils.QueryParamUtils
import org.json.JSONObject

/**
 * 发送服务请求
 * @property service 请求的服务，同时作为接口名
 * @property smarterData Smarter SDK请求时，请求附带的透传数据
 */
class ServiceRequest(
    /**
     * 请求的服务
     */
    var service: String,
    /**
     * Smarter SDK请求时，请求附带的透传数据
     */
    var smarterData: JSONObject? = null

) : BaseVerifyRequest() {

    override fun getRequestType(): Int {
        return 5
    }

    /**
     * Read at each buildQuery, so changing service after construction changes the API name that
     * the next query builder gets.
     */
    override fun getApiName(): String {
        return service
    }

    override fun getTimeout(): Int {
        return 6000
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        QueryParamUtils.appendParam(queryBuilder, "use_dialog_size_v2", VerifySettings.getUseDialogSizeV2())
    }

}
