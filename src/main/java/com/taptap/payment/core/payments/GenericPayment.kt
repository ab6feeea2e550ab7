/*
 * Launches an external payment page for the "generic" provider and turns its outcome into a
 * transaction result. Before each payment, preparePayment swaps in a fresh deferred.
 * getTradeCreationParams sends device details and a return URL to trade creation. processPayment
 * then checks the provider params, starts GenericActivity with the page URL and order data, and
 * suspends until the shared result callback completes the deferred. The callback is installed once
 * per instance and forwards whatever it receives to the current deferred.
 */
package com.taptap.payment.core.payments

import android.app.Activity
import android.content.Intent
import com.taptap.payment.core.exception.PaymentCreatePurchaseErrorConvert
import com.taptap.payment.core.service.TapPaymentCoreStarter
import com.taptap.payment.core.track.TapPaymentTechnologyTrack
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.TimeZone
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

internal class GenericPayment : IPayment {

    private var context: WeakReference<Activity> = WeakReference(null)

    /**
     * A null completion means the payment succeeded, and a non-null Throwable is the failure to
     * return.
     */
    internal var asyncResult = CompletableDeferred<Throwable?>()

    init {
        // The callback reads asyncResult when it fires, not when it is created, so it completes
        // whichever deferred preparePayment most recently installed.
        genericResultCallback = object : GenericResultInternalCallback {
            override fun onResult(result: Throwable?) {
                asyncResult.complete(result)
            }
        }
    }

    companion object {
        const val TAG = "GenericPayment"
        const val PROVIDER = "generic"
        const val ARG_TRANSACTION_KEY = "order"
        const val ARG_URL_KEY = "url"
        const val ARG_METHOD_KEY = "method"
        const val ARG_NEED_AUTH_CODE_KEY = "needAuthCode"
        const val ARG_ERROR_KEY = "error"
        const val ARG_GENERIC_AUTH_KEY_STRING = "genericAuthKey"
        /**
         * The return URL passed to trade creation embeds the app's package name, so each host app
         * gets its own result path.
         */
        val RESULT_URL = "com.taptap.payment://${TapPaymentCoreStarter.getPackageName()}/generic/result"
    }

    override val provider: String
        get() = PROVIDER

    override fun register(activity: Activity) {
        // Only a weak reference is kept, so a finished Activity can be collected; later code must
        // handle get() returning null.
        this.context = WeakReference(activity)
    }

    override fun preparePayment() {
        super.preparePayment()
        // Cancelling the old deferred makes any await still pending on it throw
        // CancellationException instead of hanging. A completed deferred is left as it was.
        asyncResult.cancel()
        asyncResult = CompletableDeferred()
    }

    /**
     * Builds a JSON object of string pairs; the two screen fields are added only while the
     * registered Activity is still reachable.
     */
    private fun deviceData(): String {
        val data = HashMap<String, String>()
        data["osType"] = "ANDROID"
        data["deviceTokenId"] = TapPaymentCoreStarter.getDeviceID()
        data["timeZone"] = TimeZone.getDefault().id
        data["deviceBrand"] = DeviceUtils.getDeviceBrand()
        data["deviceModel"] = DeviceUtils.getDeviceModel()
        if (context.get() != null) {
            // Index 0 of getDeviceSize is written as the height and index 1 as the width.
            data["screenHeight"] = DeviceUtils.getDeviceSize(context.get())[0].toString()
            data["screenWidth"] = DeviceUtils.getDeviceSize(context.get())[1].toString()
        }
        return Json.encodeToString(data)
    }

    override suspend fun getTradeCreationParams(): TradeCreationParams {
        return TradeCreationParams(
            cardInfo = deviceData(),
            returnUrl = RESULT_URL
        )
    }

    override suspend fun processPayment(
        transaction: TapTapTransaction,
        processInfo: ProcessPaymentParamsBean
    ): Result<TapTapTransaction> {
        // Any failure from checkParams is returned before an Activity is started or the deferred
        // is awaited.
        checkParams(processInfo).let {
            if (!it.isSuccess) {
                return Result.failure(
                    it.exceptionOrNull() ?: PaymentException(
                        ErrorCode.UNKNOWN,
                        "Generic checkResult failed"
                    )
                )
            }
            it.getOrThrow().apply {
                // Starting an Activity has to happen on the main thread, so this block switches to
                // Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    val intent = Intent(context.get(), GenericActivity::class.java)
                    context.get()?.let { content ->
                        intent.putExtra(ARG_URL_KEY, this@apply.url)
                        intent.putExtra(ARG_TRANSACTION_KEY, transaction.transactionId)
                        intent.putExtra(ARG_METHOD_KEY, processInfo.paymentMethod)
                        intent.putExtra(
                            ARG_NEED_AUTH_CODE_KEY,
                            processInfo.paymentMethodType == PaymentMethodBean.Type.AUTO_DEBIT_ADD
                        )
                        intent.putExtra(
                            ARG_GENERIC_AUTH_KEY_STRING,
                            this@apply.authCodeField ?: "authCode"
                        )
                        content.startActivity(intent)
                    }

                }
            }
        }
        // Waits for GenericActivity to report the outcome through the result callback
        return withContext(Dispatchers.IO) {
            // Suspends until GenericActivity's outcome reaches the callback, or until
            // preparePayment cancels this deferred.
            val error = asyncResult.await()
            if (error == null) Result.success(transaction) else Result.failure(error)
        }
    }

    /**
     * Runs four checks in order: the params decode, no error field, a URL is present, and the
     * Activity is reachable. The first check that fails ends the PaymentDuration track as
     * "provider_error" and returns a PaymentException.
     */
    private fun checkParams(processInfo: ProcessPaymentParamsBean): Result<ProviderParamsBean.Generic> {
        var content: ProviderParamsBean.Generic? = null
        processInfo.providerParams?.let {
            try {
                // A decode exception is logged and leaves content null, so it is reported as
                // PAYMENT_PARAMS_ERROR in the same way as missing params.
                content = TapJson.json.decodeFromJsonElement<ProviderParamsBean.Generic>(it)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
            }
        }
        if (content == null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                "ALIPAY CONTENT is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_PARAMS_ERROR,
                    "Generic CONTENT is null, method: ${processInfo.paymentMethod}"
                )
            )
        }
        // A provider-sent error string is passed through PaymentCreatePurchaseErrorConvert.explain
        // to build the failure message.
        if (content!!.error != null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                content!!.error ?: ""
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    PaymentCreatePurchaseErrorConvert.explain(
                        PROVIDER,
                        content!!.error ?: "unknown error"
                    ),
                )
            )
        }
        if (content!!.url == null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                "Generic open_url is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Generic open_url is null"
                )
            )
        }
        // The Activity is checked here as well as in processPayment, so a collected Activity fails
        // now instead of after the page would have opened.
        if (context.get() == null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                "Generic context is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Generic context is null"
                )
            )
        }
        return Result.success(content!!)
    }
}
