/*
 * Runs a payment through Braintree. setParams builds a BraintreeClient from the client token and
 * starts device-data collection, whose result is published through collectDeviceDataDeferred.
 * getTradeCreationParams waits up to 3 seconds for that data. processPayment decodes the provider
 * params, stops at the first failure check, launches BraintreeActivity or BraintreeWebActivity on
 * the main thread, then hands the transaction to tapSDKManager.processPayment3 on the IO
 * dispatcher. The callback registered in init completes asyncResult, which preparePayment replaces
 * before each payment; register must supply an activity before processPayment, or the payment
 * fails.
 */
package com.taptap.payment.braintree

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.taptap.payment.braintree.convert.BraintreeErrorConvert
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
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.ServiceLoader

class BraintreePayment : IPayment {

    private var braintreeClient: BraintreeClient? = null
    private var dataCollector: DataCollector? = null

    private var clientToken: String? = null

    private var deviceData: String? = null
    /**
     * A weak reference, so this object does not keep the registered activity alive; once it is
     * collected, getFailedException reports a null context.
     */
    private var context: WeakReference<Activity> = WeakReference(null)
    /**
     * The init callback reads this property each time it fires, so it completes whichever deferred
     * preparePayment installed most recently.
     */
    internal var asyncResult = CompletableDeferred<Throwable?>()
    /**
     * Being a val, this is completed at most once; a later setParams call updates deviceData but
     * cannot change the value this deferred already holds.
     */
    private val collectDeviceDataDeferred = CompletableDeferred<String?>()

    /**
     * Resolved on first use; when no provider is registered it stays null and every tracking call
     * below is skipped through the safe call.
     */
    private val techTrack by lazy {
        ServiceLoader.load(ITapPayTechTrack::class.java).firstOrNull()
    }

    override fun setParams(params: ProviderParamsListBean.ProviderParamsBean.Params) {
        // Cleared so a value from an earlier call is not sent while a new collection is still
        // pending.
        deviceData = null
        clientToken = params.clientToken

        val context = tapSDKManager?.context

        // Completing with null releases any waiter in getTradeCreationParams at once instead of
        // after the 3-second timeout.
        if (clientToken == null || context == null) {
            collectDeviceDataDeferred.complete(null)
            return
        }
        // The elvis is needed because clientToken is a mutable property that cannot be smart-cast;
        // it is non-null here after the check above.
        val braintreeClient = BraintreeClient(context, clientToken ?: "")

        val dataCollector = DataCollector(braintreeClient)

        // The error argument is ignored, so a failed collection completes the deferred with
        // whatever device data, possibly null, the callback passes.
        dataCollector.collectDeviceData(context) { deviceData, _ ->
            this.deviceData = deviceData
            collectDeviceDataDeferred.complete(deviceData)
        }

        this.dataCollector = dataCollector
        this.braintreeClient = braintreeClient
    }

    override fun register(activity: Activity) {
        context = WeakReference(activity)
    }

    init {
        setBraintreeResultCallback(object : BraintreeResultInternalCallback {
            override fun onResult(result: Throwable?) {
                asyncResult.complete(result)
            }
        })
    }

    override fun preparePayment() {
        super.preparePayment()
        // Cancels the old deferred and installs a fresh one, so a result from an earlier payment
        // is not reused.
        asyncResult.cancel()
        asyncResult = CompletableDeferred()
    }

    override suspend fun getTradeCreationParams(): TradeCreationParams {
        // isEmpty is true for both null and an empty string; on timeout withTimeoutOrNull yields
        // null, so the trade goes out without device data.
        if (TextUtils.isEmpty(deviceData)) {
            deviceData = withTimeoutOrNull(3000) {
                collectDeviceDataDeferred.await()
            }
        }

        return TradeCreationParams(deviceData, null)
    }

    private fun getFailedException(
        methodType: PaymentMethodBean.Type?,
        content: ProviderParamsBean.Braintree?
    ): PaymentException? {
        // Checks run in a fixed order and the first match wins; auto-debit fails even when the
        // content is valid, and null means the payment may proceed.
        if (methodType == PaymentMethodBean.Type.AUTO_DEBIT) {
            techTrack?.setPaymentDurationEndType(
                "provider_error",
                "paypal AUTO DEBIT paid failed"
            )
            return PaymentException(ErrorCode.PAYMENT_FAILED, "paypal AUTO DEBIT paid failed")
        }

        if (content == null) {
            techTrack?.setPaymentDurationEndType("provider_error", "paypal CONTENT is null")
            return PaymentException(
                ErrorCode.PAYMENT_PARAMS_ERROR,
                "paypal CONTENT is null"
            )
        }

        if (content.error != null) {
            techTrack?.setPaymentDurationEndType("provider_error", content.error ?: "")
            return PaymentException(
                ErrorCode.PAYMENT_FAILED,
                BraintreeErrorConvert.explain(tapSDKManager?.context, content.error ?: "unknown error")
            )
        }

        if (context.get() == null) {
            techTrack?.setPaymentDurationEndType("provider_error", "paypal context is null")
            return PaymentException(ErrorCode.PAYMENT_FAILED, "paypal context is null")
        }

        return null
    }

    override suspend fun processPayment(
        transaction: TapTapTransaction,
        processInfo: ProcessPaymentParamsBean
    ): Result<TapTapTransaction> {
        val providerParams = processInfo.providerParams
        // A decoding error is logged and treated as missing content, which getFailedException
        // turns into PAYMENT_PARAMS_ERROR unless the method is auto-debit.
        val response: ProviderParamsBean.Braintree? = if (providerParams != null) {
            try {
                TapJson.json.decodeFromJsonElement<ProviderParamsBean.Braintree?>(providerParams)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", null, e)
                null
            }
        } else {
            null
        }

        val throwable: PaymentException? = getFailedException(processInfo.paymentMethodType, response)

        if (throwable != null) {
            return Result.failure(throwable)
        }

        // startActivity runs on the main thread; if the activity is gone by then, nothing
        // launches, but processPayment3 is still called.
        withContext(Dispatchers.Main) {
            val packageName = context.get()?.applicationContext?.packageName ?: ""

            context.get()?.let { activity ->
                // Package names with uppercase letters go through the web flow
                val intent = if (packageName.lowercase(Locale.ROOT) == packageName) {
                    techTrack?.setPaymentDurationEndType("braintreeIntent")

                    Intent(context.get(), BraintreeActivity::class.java)
                } else {
                    techTrack?.setBrainIntentType("braintreeWebIntent")

                    Intent(context.get(), BraintreeWebActivity::class.java)
                }
                // The token from the provider response is preferred; the one given to setParams is
                // used only when the response has none.
                intent.putExtra(ARG_TOKEN_KEY, response?.clientToken ?: clientToken)
                intent.putExtra(ARG_ORDER_KEY, transaction.transactionId)
                intent.putExtra(ARG_LAUNCH_KEY, true)
                intent.putExtra(ARG_METHOD_TYPE_KEY, processInfo.paymentMethodType?.name)
                activity.startActivity(intent)
            }
        }

        // The manager receives this instance along with the transaction; its result is returned
        // as-is, and a missing manager yields PAYMENT_FAILED.
        return withContext(Dispatchers.IO) {
            tapSDKManager?.processPayment3(this@BraintreePayment, transaction)
                ?: Result.failure(PaymentException(ErrorCode.PAYMENT_FAILED, "tapSDKManager is null"))
        }
    }

    override val provider: String = PROVIDER

    companion object {
        private const val TAG = "BraintreePayment"

        const val ARG_TOKEN_KEY = "token"
        const val ARG_ORDER_KEY = "order"
        const val ARG_AMOUNT_KEY = "amount"
        const val ARG_CURRENCY_CODE_KEY = "currencyCode"
        const val ARG_LAUNCH_KEY = "launch"
        const val ARG_METHOD_TYPE_KEY = "methodType"
        const val ARG_ERROR_KEY = "error"

        const val PROVIDER = "braintree"

        /**
         * Shared by all instances through the companion object; it takes the first ServiceLoader
         * provider or null if none is registered.
         */
        val tapSDKManager: ITapSDKManager? by lazy {
            ServiceLoader.load(ITapSDKManager::class.java).firstOrNull()
        }
    }
}
