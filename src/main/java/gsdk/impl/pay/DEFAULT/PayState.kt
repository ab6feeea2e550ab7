/*
 * Reports a payment's outcome: whether it succeeded, the order result as JSON, and whether closing
 * the web page is blocked.
 */
package gsdk.impl.pay.DEFAULT

import org.json.JSONObject

interface PayState {
    /**
     * 支付是否成功
     * */
    fun isPaySuccessful(): Boolean

    /**
     * 订单结果
     * */
    fun getPayResult(): JSONObject

    /**
     * 是否阻止关闭页面
     * */
    fun isBlockedCloseWeb() : Boolean
}
