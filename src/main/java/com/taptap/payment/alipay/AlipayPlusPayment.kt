/*
 * Runs the Alipay+ payment provider. Trade creation gets a JSON string of device details plus a
 * return URL. processPayment checks the decoded provider params, opens AlipayPlusActivity with the
 * checkout URL, then suspends until the result callback completes the shared asyncResult deferred.
 * register must have supplied a live Activity beforehand, or processPayment fails. preparePayment
 * swaps in a fresh deferred so that a result from an earlier payment cannot finish the next one.
 */
package com.taptap.payment.alipay

import android.app.Activity
import android.content.Intent
import com.taptap.payment.alipay.convert.AlipayErrorConvert
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.ITapSDKManager
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.payment.protocol.utils.TapDeviceUtils
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.ServiceLoader
import java.util.TimeZone

class AlipayPlusPayment : IPayment {
    override fun setParams(params: ProviderParamsListBean.ProviderParamsBean.Params) {
        super.setParams(params)
    }


    companion object {
        const val TAG = "AlipayPlusPayment"
        const val PROVIDER: String = "alipay_plus"
        const val ARG_URL_KEY = "url"
        const val ARG_METHOD_KEY = "method"
        const val ARG_NEED_AUTH_CODE_KEY = "needAuthCode"
        const val ARG_TRANSACTION_KEY = "transaction"
        const val ARG_ERROR_KEY = "error"

        const val PROVIDER_ERROR_END_TYPE = "provider_error"

        /**
         * Lazily takes the first ServiceLoader implementation, or null if none is registered;
         * callers below fall back to empty or default values.
         */
        val tapSDKManager: ITapSDKManager? by lazy {
            ServiceLoader.load(ITapSDKManager::class.java).firstOrNull()
        }

        fun createResultUrl(): String {
            return "com.taptap.payment://${tapSDKManager?.packageName}/alipay_plus/result"
        }
    }

    init {
        // The callback reads asyncResult each time it fires, so it completes whichever deferred is
        // current after preparePayment swaps it. A second completion of the same deferred returns
        // false and is ignored.
        setAlipayPlusResultCallback(object : AlipayPlusResultInternalCallback {
            override fun onResult(result: Throwable?) {
                asyncResult.complete(result)
            }
        })
    }

    /**
     * Held weakly so this provider does not keep the Activity alive; it is empty until register is
     * called.
     */
    private var context: WeakReference<Activity?> = WeakReference(null)
    /**
     * A null result means success; a Throwable is the payment failure.
     */
    internal var asyncResult = CompletableDeferred<Throwable?>()
    private val techTrack by lazy {
        ServiceLoader.load(ITapPayTechTrack::class.java).firstOrNull()
    }

    /**
     * Builds a flat JSON object of strings. deviceTokenId is empty when no SDK manager is found.
     * The screen keys are added only while the Activity is still reachable, reading index 0 as
     * height and 1 as width.
     */
    private fun deviceData(): String {
        val map = HashMap<String, String>()
        map["osType"] = "ANDROID"
        map["deviceTokenId"] = tapSDKManager?.geDeviceID() ?: ""
        val timeZone: TimeZone = TimeZone.getDefault()
        map["timeZone"] = timeZone.id
        map["deviceBrand"] = TapDeviceUtils.getDeviceBrand()
        map["deviceModel"] = TapDeviceUtils.getDeviceModel()
        context.get()?.let {
            map["screenHeight"] = TapDeviceUtils.getDeviceSize(it)[0].toString()
            map["screenWidth"] = TapDeviceUtils.getDeviceSize(it)[1].toString()
        }

        return Json.encodeToString(map)
    }

    override fun register(activity: Activity) {
        context = WeakReference(activity)
    }

    override fun preparePayment() {
        super.preparePayment()
        // Cancelling the old deferred makes any coroutine still awaiting it throw
        // CancellationException instead of waiting forever.
        asyncResult.cancel()
        asyncResult = CompletableDeferred()

    }

    override suspend fun getTradeCreationParams(): TradeCreationParams {
        return TradeCreationParams(deviceData(), createResultUrl())
    }

    override suspend fun processPayment(
        transaction: TapTapTransaction,
        processInfo: ProcessPaymentParamsBean
    ): Result<TapTapTransaction> {
        // A decode exception is logged and treated like absent params, giving PAYMENT_PARAMS_ERROR
        // below.
        val alipayContent = processInfo.providerParams?.let {
            try {
                TapJson.json.decodeFromJsonElement<ProviderParamsBean.AlipayPlus?>(it)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", error = e)
                null
            }
        }
        if (alipayContent == null) {
            val msg = "ALIPAY CONTENT is null"
            techTrack?.setPaymentDurationEndType(PROVIDER_ERROR_END_TYPE, msg)
            return Result.failure(PaymentException(ErrorCode.PAYMENT_PARAMS_ERROR, msg))
        }
        // The checks run in order: missing content, then a provider error, then a missing URL,
        // then a lost Activity. Each one records the end type before returning a failure.
        if (alipayContent.error != null) {
            val msg = alipayContent.error
            techTrack?.setPaymentDurationEndType(PROVIDER_ERROR_END_TYPE, msg ?: "")
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    AlipayErrorConvert.explain(tapSDKManager?.context, alipayContent.error ?: "unknown")
                )
            )
        }
        if (alipayContent.url == null) {
            val msg = "ALIPAY open_url is null"
            techTrack?.setPaymentDurationEndType(PROVIDER_ERROR_END_TYPE, msg)
            return Result.failure(PaymentException(ErrorCode.PAYMENT_FAILED, msg))
        }
        if (context.get() == null) {
            val msg = "ALIPAY context is null"
            techTrack?.setPaymentDurationEndType(PROVIDER_ERROR_END_TYPE, msg)
            return Result.failure(PaymentException(ErrorCode.PAYMENT_FAILED, msg))
        }

        // startActivity is dispatched on the main thread. The Activity is re-read inside the
        // block, so if it was collected after the check above, nothing is launched.
        withContext(Dispatchers.Main) {
            val intent = Intent(context.get(), AlipayPlusActivity::class.java)
            context.get()?.let {
                intent.putExtra(ARG_URL_KEY, alipayContent.url)
                intent.putExtra(ARG_TRANSACTION_KEY, transaction.transactionId)
                intent.putExtra(ARG_METHOD_KEY, processInfo.paymentMethod)
                // This is true only for the AUTO_DEBIT_ADD method type; every other type sends
                // false.
                intent.putExtra(
                    ARG_NEED_AUTH_CODE_KEY,
                    processInfo.paymentMethodType == PaymentMethodBean.Type.AUTO_DEBIT_ADD
                )
                it.startActivity(intent)
            }
        }
        // Suspends with no timeout until the result callback or a cancellation from preparePayment
        // ends the await.
        return withContext(Dispatchers.IO) {
            // Waits for the result reported back through the result callback
            val error: Throwable? = asyncResult.await()
            if (error == null) Result.success(transaction) else Result.failure(error)
        }
    }

    override val provider: String
        get() = PROVIDER

}
