package com.taptap.payment.checkout.net

import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.bean.CheckoutBean
import com.taptap.payment.checkout.net.bean.ResultErrorBean
import com.taptap.payment.checkout.service.TapCheckoutStarter
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * The checkout server: what the checkout page shows for an order.
 */
internal object CheckoutNet {

    /**
     * Built once on first use, with a 10 000 ms read timeout and authorization enabled.
     */
    private val httpClient: TapHttp by lazy(LazyThreadSafetyMode.NONE) {
        TapHttp.newBuilder("TapPaymentCheckout", "4.3.5")
            .readTimeout(10 * 1000L)
            .enableAuthorization()
            .build()
    }

    suspend fun checkout(params: TapTapCheckOutParams): Result<CheckoutBean> =
        httpClient.postJson("/checkout/v1/checkout")
            .addBody(JSONObject().apply {
                // Missing client and merchant ids go out as empty strings, so the keys are always
                // present in the body.
                put("client_id", TapCheckoutStarter.clientId.orEmpty())
                put("reference_order_id", params.referenceOrderId)
                put("business_type", params.businessType.name)
                put("merchant_id", params.merchantId.orEmpty())
                put("description", params.description)
                put("goods_detail", TapJson.toJsonObject(params.goodsDetail))
                put("price", TapJson.toJsonObject(params.totalPrice))
            })
            .let {
                // One attempt only. The page decides whether the player can load again.
                TapHttpCall(
                    it,
                    TapHttpParser.SdkDefaultParser(object : ITapHttpResponseHandler<CheckoutBean> {
                        // a failed answer's error: its business code, else a server error
                        override fun handleResponse(response: TapHttpResponse<JsonObject>?): Result<CheckoutBean>? {
                            // Null leaves a successful answer to the parser below, which reads its
                            // data as CheckoutBean.
                            if (response?.success == true) {
                                return null
                            }
                            val error = response?.data?.let { data -> TapJson.toObject<ResultErrorBean>(data) }
                            // When there is no data or no error code, the result is
                            // INTERNAL_SERVER_ERROR. With no message as well, the text is "Unknown
                            // error".
                            val code = error?.let { e -> ErrorCode.fromInt(e.code) } ?: ErrorCode.INTERNAL_SERVER_ERROR
                            return Result.failure(PaymentException(code, error?.message ?: "Unknown error"))
                        }
                    }, { json -> TapJson.toObject<CheckoutBean>(json) }),
                    TapHttpRetry.NoneRetry()
                ).enqueueResult()
            }
}
