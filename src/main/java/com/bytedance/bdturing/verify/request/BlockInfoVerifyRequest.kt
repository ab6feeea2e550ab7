/*
 * Same shape as the face variant but type 10. It differs only in decision_config=block-info_verify
 * and keeps the "twice_verify" API name and use_turing_bridge=1.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.utils.QueryParamUtils

class BlockInfoVerifyRequest : BaseVerifyRequest() {
    override fun getRequestType(): Int {
        return 10
    }

    override fun getApiName(): String {
        return "twice_verify"
    }

    override fun getTimeout(): Int {
        return 6000
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        QueryParamUtils.appendParam(queryBuilder, "decision_config", "block-info_verify")
        QueryParamUtils.appendParam(queryBuilder, "use_turing_bridge", 1)
    }

}
