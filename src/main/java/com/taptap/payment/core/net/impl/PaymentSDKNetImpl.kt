/*
 * Wraps the checkout endpoints as suspend calls that return a Result, all sharing one HTTP client
 * that is created lazily. Each endpoint method builds a GET or a JSON POST, passes it through
 * newPaymentCall, and awaits the outcome with enqueueResult. newPaymentCall pairs a response
 * handler with a JSON-to-type parser under the NoneRetry policy. A failed server reply becomes a
 * PaymentException through handleFailedResult, which maps the error string to an ErrorCode.
 * authorize and confirmPaid also wrap their request in retry keyed on ORDER_NOT_APPROVED, and
 * confirmPaid caps the whole attempt with an overall timeout.
 */
package com.taptap.payment.core.net.impl

import com.taptap.payment.core.net.IPaymentNetExternal
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.config.TapPaymentConfig
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class PaymentSDKNetImpl : IPaymentNetExternal {

    /**
     * Built on the first request. It reads the logging flag from TapPaymentConfig at that moment,
     * sets a read timeout of 10 * 1000 = 10000 ms and enables authorization. With
     * LazyThreadSafetyMode.NONE, no lock guards this first initialization.
     */
    private val httpClient: TapHttp by lazy(LazyThreadSafetyMode.NONE) {
        TapHttp.newBuilder("TapPayment", "4.3.5")
            .setLogEnable(TapPaymentConfig.enableLog)
            .readTimeout(10 * 1000L)
            .enableAuthorization()
            .build()
    }

    /**
     * Plain GET with no parameters; a successful body is decoded into PaymentConfigBean.
     */
    override suspend fun getPaymentConfig(): Result<PaymentConfigBean> {
        return httpClient
            .get("/checkout/v1/payments-config")
            .newPaymentCall<PaymentConfigBean>()
            .enqueueResult()
    }

    override suspend fun getProviderParams(): Result<ProviderParamsListBean> {
        return httpClient
            .get("/checkout/v1/params")
            .newPaymentCall<ProviderParamsListBean>()
            .enqueueResult()
    }

    override suspend fun createTrade(createTradeRequestBean: CreateTradeRequestBean): Result<CreateTradeResponseBean> {
        // When null, merchantId, description and extra are sent as empty strings. methodHash,
        // deviceData and paramsReturnUrl are left out entirely when null or empty. price is
        // converted into a nested JSON object.
        return httpClient.postJson("/checkout/v1/create").addBody(JSONObject().apply {
            put("merchant_id", createTradeRequestBean.merchantId ?: "")
            put("reference_order_id", createTradeRequestBean.referenceOrderId)
            put("type", createTradeRequestBean.type.name)
            put("method", createTradeRequestBean.method)
            put("method_type", createTradeRequestBean.methodType)
            put("price", TapJson.toJsonObject(createTradeRequestBean.price))
            put("description", createTradeRequestBean.description ?: "")
            put("extra", createTradeRequestBean.extra ?: "")
            if (!createTradeRequestBean.methodHash.isNullOrEmpty()) {
                put("method_hash", createTradeRequestBean.methodHash)
            }
            if (!createTradeRequestBean.deviceData.isNullOrEmpty()) {
                put("device_data", createTradeRequestBean.deviceData)
            }
            if (!createTradeRequestBean.paramsReturnUrl.isNullOrEmpty()) {
                put("params_return_url", createTradeRequestBean.paramsReturnUrl)
            }
        }).newPaymentCall<CreateTradeResponseBean>().enqueueResult()
    }

    override suspend fun authorize(transactionId: String, paymentNonce: String): Result<TapTapTransaction> {
        // The whole request, including the construction of its body, sits inside the block handed
        // to retry along with ORDER_NOT_APPROVED.
        return retry(ErrorCode.ORDER_NOT_APPROVED) {
            httpClient.postJson("/checkout/v1/authorize").addBody(JSONObject().apply {
                put("transaction_id", transactionId)
                put("params_nonce", paymentNonce)
            }).newPaymentCall<TapTapTransaction>().enqueueResult()
        }
    }

    override suspend fun confirmPaid(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?,
        totalTimeout: Long
    ): Result<TapTapTransaction> {
        // At least one of the two order identifiers is required. A missing merchantId on its own
        // is allowed and only omits that field.
        if (transactionId == null && referenceOrderId == null) {
            return Result.failure(PaymentException(ErrorCode.PAYMENT_PARAMS_ERROR, "Confirm Purchase transactionId and referenceOrderId is null"))
        }

        // withTimeoutOrNull returns null once totalTimeout milliseconds pass across every retry
        // attempt, and it cancels the pending call. The elvis then turns that null into an
        // ORDER_VERIFY_ERROR failure. A block that finishes in time yields its Result unchanged.
        return withTimeoutOrNull(totalTimeout) {
            retry(ErrorCode.ORDER_NOT_APPROVED) {
                // Only null ids are skipped here, so an empty string is still sent as a field.
                // cancel and refund, by contrast, skip blank values.
                httpClient.postJson("/checkout/v1/pay").addBody(JSONObject().apply {
                    if (merchantId != null) {
                        put("merchant_id", merchantId)
                    }
                    if (transactionId != null) {
                        put("transaction_id", transactionId)
                    }
                    if (referenceOrderId != null) {
                        put("reference_order_id", referenceOrderId)
                    }
                }).newPaymentCall<TapTapTransaction>().enqueueResult()
            }
        } ?: Result.failure(PaymentException(ErrorCode.ORDER_VERIFY_ERROR, "Confirm Purchase timeout"))
    }

    override suspend fun cancel(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        // Null or blank ids are left out. If all three are missing, the body is an empty JSON
        // object and the request is still sent.
        return httpClient.postJson("/checkout/v1/cancel").addBody(JSONObject().apply {
            if (!merchantId.isNullOrBlank()) {
                put("merchant_id", merchantId)
            }
            if (!transactionId.isNullOrBlank()) {
                put("transaction_id", transactionId)
            }
            if (!referenceOrderId.isNullOrBlank()) {
                put("reference_order_id", referenceOrderId)
            }
        }).newPaymentCall<TapTapTransaction>().enqueueResult()
    }

    override suspend fun refund(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        // Same field rules as cancel. For example, a transactionId of "  " counts as blank and is
        // not sent.
        return httpClient.postJson("/checkout/v1/refund").addBody(JSONObject().apply {
            if (!merchantId.isNullOrBlank()) {
                put("merchant_id", merchantId)
            }
            if (!transactionId.isNullOrBlank()) {
                put("transaction_id", transactionId)
            }
            if (!referenceOrderId.isNullOrBlank()) {
                put("reference_order_id", referenceOrderId)
            }
        }).newPaymentCall<TapTapTransaction>().enqueueResult()
    }

    /**
     * The function is inline with a reified T so that TapJson.toObject can decode into the
     * caller's concrete type. The handler runs first, and a non-null Result from it short-circuits
     * parsing. Otherwise the second lambda decodes the response JSON object into T.
     */
    inline fun <reified T> AbsTapHttpParam<*>.newPaymentCall(): TapHttpCall<T> {
        return TapHttpCall(this,
            TapHttpParser.SdkDefaultParser(
                object : ITapHttpResponseHandler<T> {

                    // null lets a successful response go on to the data parser
                    override fun handleResponse(response: TapHttpResponse<JsonObject>?): Result<T>? {
                        // A null response also makes this expression null, and that falls into the
                        // generic INTERNAL_SERVER_ERROR branch.
                        return when (response?.success) {
                            true -> {
                                null
                            }

                            false -> {
                                // The error payload in response.data is decoded as
                                // TapHttpResponseError. A null from that decoding makes
                                // handleFailedResult report a serialization problem.
                                Result.failure(this@PaymentSDKNetImpl.handleFailedResult(TapJson.toObject<TapHttpResponseError>(response.data)))
                            }

                            else -> {
                                Result.failure(
                                    PaymentException(
                                        ErrorCode.INTERNAL_SERVER_ERROR, "Unknown error"
                                    )
                                )
                            }
                        }
                    }
                },
                { jsonObject ->
                    TapJson.toObject<T>(jsonObject)
                }
            ),
            TapHttpRetry.NoneRetry()
        )
    }

    /**
     * Maps the server's error string to an ErrorCode and uses msg as the message, or an empty
     * string when msg is absent. Example: error "business_code_error" with code 1234 uses
     * ErrorCode.fromInt(1234). A missing code looks up -1 instead. Either lookup falls back to
     * NETWORK_ERROR when fromInt returns null. Any other or absent error string gives
     * INTERNAL_SERVER_ERROR.
     */
    fun handleFailedResult(resultErrorData: TapHttpResponseError?): Throwable {
        return if (resultErrorData == null) {
            PaymentException(
                ErrorCode.INTERNAL_SERVER_ERROR,
                "Serialization exception, perhaps you should upgrade your version of TapPayment SDK."
            )
        } else {
            PaymentException(
                when (resultErrorData.error) {
                    "access_denied" -> {
                        ErrorCode.NOT_LOGIN
                    }

                    "invalid_time" -> {
                        ErrorCode.TIME_NOT_SYNC
                    }

                    "business_code_error" -> {
                        ErrorCode.fromInt(resultErrorData.code ?: -1) ?: ErrorCode.NETWORK_ERROR
                    }

                    null -> ErrorCode.INTERNAL_SERVER_ERROR

                    else -> ErrorCode.INTERNAL_SERVER_ERROR
                }, resultErrorData.msg ?: ""
            )
        }
    }

    override suspend fun queryPayInfo(transactionId: String): Result<QueryPayInfoResponseBean> {
        // Sends only transaction_id to the same pay endpoint that confirmPaid uses. It makes a
        // single call, with no retry wrapper and no overall timeout.
        return httpClient.postJson("/checkout/v1/pay").addBody(JSONObject().apply {
            put("transaction_id", transactionId)
        }).newPaymentCall<QueryPayInfoResponseBean>().enqueueResult()
    }

}
