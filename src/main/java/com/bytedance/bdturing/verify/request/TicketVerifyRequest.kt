/*
 * Ticket request of type 4 on the "verify" API with timeout 6000.
 */
package com.bytedance.bdturing.verify.request

/**
 * 携带验证ticket的请求
 * @property ticket 验证码ticket
 */
class TicketVerifyRequest(
    /**
     * 验证ticket
     */
    var ticket: String? = null,
    /**
     * 验证场景
     */
    var scene: String? = null

) : BaseVerifyRequest() {

    override fun getRequestType(): Int {
        return 4
    }

    override fun getApiName(): String {
        return "verify"
    }

    override fun getTimeout(): Int {
        return 6000
    }

    /**
     * Adds nothing, so the query holds only the factory's output plus preload; ticket and scene
     * are not written here.
     */
    override fun appendParams(queryBuilder: StringBuilder) {
    }

}
