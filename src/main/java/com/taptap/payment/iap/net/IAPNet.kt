/*
 * Exposes the payment backend's product and order HTTP endpoints as suspend functions that return
 * Result. Every request goes through one shared client. newPaymentCall turns each request into a
 * call that decodes the JSON body with TapJson, switches off the client's own retry, and maps
 * failed responses to PaymentException through handleFailedResult. Callers can wrap any request in
 * retry, while Orders.get runs its own polling loop bounded by a total timeout.
 */
package com.taptap.payment.iap.net

import android.text.TextUtils
import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.checkout.net.bean.UnfinishedOrderListBean
import com.taptap.payment.iap.api.bean.ProductDetailListBean
import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.sdk.kit.internal.bean.TapHttpResponseData
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.TapHttpConfig
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpRetry
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import com.taptap.sdk.kit.internal.json.TapJson
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

/**
 * IAP network request.
 */

internal object IAPNet {

    /**
     * Built on first access; LazyThreadSafetyMode.NONE means this initialisation is not
     * synchronised.
     */
    val httpClient: TapHttp by lazy(LazyThreadSafetyMode.NONE) {

        TapHttp.init(
            TapHttpConfig.Builder()
                .connectTimeout(4000)
                .readTimeout(10000)
                .build()
        )
    }

    /**
     * Calls httpExecuteFunc up to four times and returns the first successful Result, otherwise
     * the last failure. It waits before the next attempt only when the failure is an IOException
     * or a PaymentException whose code equals retryError. Any other failure is retried
     * immediately, without a delay.
     */
    suspend fun <T> retry(
        retryError: ErrorCode? = null,
        httpExecuteFunc: suspend () -> Result<T>
    ): Result<T> {
        var waitTime = 1000L
        var maxAttempts = 4
        var lastResult: Result<T>? = null
        // The post-decrement check passes for 4, 3, 2 and 1, so the loop makes exactly four
        // attempts.
        while (maxAttempts-- > 0) {
            httpExecuteFunc().let { result ->
                lastResult = result
                if (result.isSuccess) {
                    return result
                } else {
                    result.exceptionOrNull()?.let { err ->
                        if ((retryError != null && err is PaymentException && err.code == retryError) ||
                            (err is IOException)
                        ) {
                            delay(waitTime)
                            // Doubles the wait and caps it at 2000, so the delays run 1000, 2000,
                            // 2000, 2000.
                            waitTime = (waitTime * 2.0).toLong().coerceAtMost(2000L)
                        }
                    }
                }
            }
        }
        // After four attempts lastResult is always set, so the NETWORK_ERROR fallback only
        // satisfies the nullable type.
        return lastResult ?: Result.failure(
            PaymentException(ErrorCode.NETWORK_ERROR, "Network error")
        )
    }

    object Products {

        /**
         * Sends the ids joined by commas, for example ["a","b"] becomes "a,b". A null clientId is
         * sent as an empty string, and the open id comes from the current login.
         */
        suspend fun query(
            ids: Array<String>,
            clientId: String?,
        ): Result<ProductDetailListBean> =
            httpClient.get("/iap/v1/products")
                .addQuery("product_ids", ids.joinToString(","))
                .addQuery("client_id", clientId.orEmpty())
                .addQuery("open_id", TapPaymentLoginUtils.getOpenId())
                .newPaymentCall<ProductDetailListBean>()
                .enqueueResult()

    }

    object Orders {

        suspend fun create(createOrderRequestBean: CreateOrderRequestBean): Result<PurchaseInternalBean> =
            JSONObject().apply {
                put("goods_open_id", createOrderRequestBean.item)
                // The extra field is added only when it is non-empty, so an empty or null value
                // leaves the key out of the body.
                if (!TextUtils.isEmpty(createOrderRequestBean.extra)) {
                    put("extra", createOrderRequestBean.extra ?: "")
                }
            }.let {
                httpClient
                    .postJson("/order/v1/create")
                    .addBody(it)
                    .newPaymentCall<PurchaseInternalBean>()
                    .enqueueResult()
            }

        suspend fun queryUnfinished(
            clientId: String,
            openId: String
        ): Result<UnfinishedOrderListBean> {
            return httpClient.get("/order/v1/unfinished-list")
                .addQuery("client_id", clientId)
                .addQuery("open_id", openId)
                .newPaymentCall<UnfinishedOrderListBean>()
                .enqueueResult()
        }

        /**
         * Sends the order id together with both tokens in one JSON body and returns the server's
         * purchase record.
         */
        suspend fun finish(
            id: String,
            orderToken: String,
            purchaseToken: String,
        ): Result<PurchaseInternalBean> =
            httpClient.postJson("/order/v1/finish")
                .addBody(
                    JSONObject().apply {
                        put("order_id", id)
                        put("order_token", orderToken)
                        put("purchase_token", purchaseToken)
                    }
                ).newPaymentCall<PurchaseInternalBean>()
                .enqueueResult()

        /**
         * Polls the order up to four times. After each failed request it waits 1000, 2000, 2000
         * and then 2000, so the delays alone total 7000 before request time. Unlike retry, every
         * kind of failure is retried. If the whole block exceeds totalTimeout (10000 by default),
         * withTimeoutOrNull yields null and the elvis returns an ORDER_VERIFY_ERROR failure.
         */
        suspend fun get(
            orderId: String,
            totalTimeout: Long = 10000
        ): Result<PurchaseInternalBean> {
            return withTimeoutOrNull(totalTimeout) {
                var waitTime = 1000L
                var maxAttempts = 4
                var lastResult: Result<PurchaseInternalBean>? = null
                while (maxAttempts-- > 0) {
                    httpClient.postJson("/order/v1/get").addBody(
                        JSONObject().apply {
                            put("order_id", orderId)
                        }
                    ).newPaymentCall<PurchaseInternalBean>().enqueueResult().let {
                        lastResult = it
                        if (it.isSuccess) {
                            return@withTimeoutOrNull it
                        }
                    }
                    delay(waitTime)
                    waitTime = (waitTime * 2.0).toLong().coerceAtMost(2000L)
                }
                // lastResult is only ever a failure here, so the non-null assertion holds and the
                // last error is passed on unchanged.
                lastResult?.let {
                    return@withTimeoutOrNull Result.failure(it.exceptionOrNull()!!)
                }
                // Reached only if the loop never ran.
                return@withTimeoutOrNull  Result.failure(
                    PaymentException(
                        ErrorCode.ORDER_VERIFY_ERROR,
                        "Confirm Purchase timeout"
                    )
                )
            } ?: Result.failure(
                PaymentException(
                    ErrorCode.ORDER_VERIFY_ERROR,
                    "Confirm Purchase timeout"
                )
            )
        }

        suspend fun close(orderId: String): Result<JsonElement> =
            httpClient.postJson("/order/v1/close")
                .addBody(
                    JSONObject().apply {
                        put("order_id", orderId)
                    }
                ).newPaymentCall<JsonElement>()
                .enqueueResult()
    }

    /**
     * Declared inline and reified so that T's concrete type reaches TapJson.decodeFromString.
     * NoneRetry leaves repetition to retry and Orders.get.
     */
    inline fun <reified T> AbsTapHttpParam<*>.newPaymentCall(): TapHttpCall<T> {
        return TapHttpCall(
            this,
            TapHttpParser.SdkDefaultParser(object : ITapHttpResponseHandler<T> {
                override fun handleFailedResult(
                    result: Result<TapHttpResponseData>,
                    originRequest: AbsTapHttpParam<*>,
                    successResult: ((TapHttpResponseData) -> Unit)?,
                    retry: ITapHttpRetry,
                ): Throwable {
                    // A failure that is not a TapHttpResponseError casts to null, which
                    // handleFailedResult reports as a serialization error.
                    return IAPNet.handleFailedResult(result.exceptionOrNull() as? TapHttpResponseError)
                }
            }, { json ->
                TapJson.decodeFromString(json)
            }),
            TapHttpRetry.NoneRetry()
        )
    }

    /**
     * Maps the server's error string to an ErrorCode and keeps its message, or an empty string
     * when there is none. For business_code_error the numeric code is looked up, falling back to
     * NETWORK_ERROR when the code is missing or unknown to fromInt. For example, "access_denied"
     * becomes NOT_LOGIN, and any unlisted string becomes INTERNAL_SERVER_ERROR.
     */
    fun handleFailedResult(resultErrorData: TapHttpResponseError?): Throwable {
        if (resultErrorData == null) {
            return PaymentException(
                ErrorCode.INTERNAL_SERVER_ERROR,
                "Serialization exception, perhaps you should upgrade your version of TapPayment SDK."
            )
        }

        val errorCode = when (resultErrorData.error) {
            "business_code_error" ->
                ErrorCode.fromInt(resultErrorData.code ?: -1) ?: ErrorCode.NETWORK_ERROR

            "access_denied" -> ErrorCode.NOT_LOGIN
            "invalid_time" -> ErrorCode.TIME_NOT_SYNC

            else -> ErrorCode.INTERNAL_SERVER_ERROR
        }

        return PaymentException(
            errorCode,
            resultErrorData.msg.orEmpty()
        )
    }

}
