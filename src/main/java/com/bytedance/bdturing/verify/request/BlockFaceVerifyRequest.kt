/*
 * Request of type 9 for the "twice_verify" API with timeout 6000, which adds
 * decision_config=block-face and use_turing_bridge=1 to the query.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.utils.QueryParamUtils

class BlockFaceVerifyRequest : BaseVerifyRequest() {
    override fun getRequestType(): Int {
        return 9
    }

    override fun getApiName(): String {
        return "twice_verify"
    }

    override fun getTimeout(): Int {
        return 6000
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        QueryParamUtils.appendParam(queryBuilder, "decision_config", "block-face")
        QueryParamUtils.appendParam(queryBuilder, "use_turing_bridge", 1)
    }

}
