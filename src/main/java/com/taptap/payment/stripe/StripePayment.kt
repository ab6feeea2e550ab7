/*
 * Runs a card payment through Stripe for the payment protocol. setParams and register store a
 * fallback publishable key and a weak reference to the Activity, and preparePayment swaps in a
 * fresh deferred result. processPayment checks the server's provider parameters and then picks a
 * confirm route; both routes meet in stripePay. stripePay sets up the Stripe configuration, starts
 * StripeActivity on the main thread and suspends on asyncResult, which the callback registered at
 * construction completes. A completed deferred keeps its value, so preparePayment must run before
 * each payment or a later payment would read an earlier result.
 */
package com.taptap.payment.stripe

import android.app.Activity
import android.content.Intent
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.ITapSDKManager
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.payment.protocol.utils.TapJsonUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.ServiceLoader

class StripePayment : IPayment {
    companion object {
        const val PROVIDER = "stripe"
        const val NEW_CARD_METHOD = "stripe"

        /**
         * Lives in the companion, so all instances share it; it resolves to the first
         * ITapSDKManager that ServiceLoader finds, or null if none is registered, and the lookup
         * runs once on first access.
         */
        val tapSDKManager by lazy {
            ServiceLoader.load(ITapSDKManager::class.java)
                .firstOrNull()
        }
    }

    /**
     * Optional; every call goes through ?. so tracking is skipped when no ITapPayTechTrack
     * implementation is registered.
     */
    private val techTrack by lazy {
        ServiceLoader.load(ITapPayTechTrack::class.java)
            .firstOrNull()
    }

    /**
     * Held weakly so the Activity is not kept alive; each use calls get() again and treats null as
     * no Activity.
     */
    private var context: WeakReference<Activity?> = WeakReference(null)

    override val provider: String = PROVIDER

    /**
     * Fallback key from setParams, used only when the per-payment Stripe parameters carry no key
     * of their own.
     */
    private var publishableKey: String? = null

    // Completed by the Stripe result callback: null on success, otherwise the error.
    internal var asyncResult = CompletableDeferred<Throwable?>()

    init {
        // Registered once per instance; the callback reads the asyncResult field when it fires, so
        // a deferred swapped in by preparePayment receives later results.
        setStripeResultCallback(object : StripeResultInternalCallback {
            override fun onResult(result: Throwable?) {
                asyncResult.complete(result)
            }

        })
    }


    override fun setParams(params: ProviderParamsListBean.ProviderParamsBean.Params) {
        publishableKey = params.publishableKey
    }

    override fun register(activity: Activity) {
        this.context = WeakReference(activity)
    }

    override fun preparePayment() {
        super.preparePayment()
        // Cancelling the old deferred makes any await still pending on it throw before the new one
        // replaces it.
        asyncResult.cancel()
        asyncResult = CompletableDeferred()
    }

    override suspend fun getTradeCreationParams(): TradeCreationParams {
        // Stripe needs no extra data at trade creation, so both fields are null.
        return TradeCreationParams(null, null)
    }

    override suspend fun processPayment(
        transaction: TapTapTransaction,
        processInfo: ProcessPaymentParamsBean
    ): Result<TapTapTransaction> {
        // A null decode result ends the payment with PAYMENT_PARAMS_ERROR and a tracked
        // provider_error before any Stripe call.
        val paymentContent = TapJsonUtils.decodeFromJsonElement<ProviderParamsBean.Stripe>(
            processInfo.providerParams
        ) ?: return run {
            techTrack?.setPaymentDurationEndType(
                "provider_error", "Stripe CONTENT is null"
            )
            Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_PARAMS_ERROR,
                    "Stripe CONTENT is null"
                )
            )
        }

        // Only a non-empty error string stops the flow; a null or empty one passes.
        if (paymentContent.error?.isNotEmpty() == true) {
            techTrack?.setPaymentDurationEndType(
                "provider_error",
                "Stripe error: ${paymentContent.error}"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_PARAMS_ERROR,
                    "Stripe error: ${paymentContent.error}"
                )
            )

        }
        // For a new card, paymentMethodParams must be Stripe CardParams; otherwise the safe cast
        // gives null and the card-invalid message is returned, which is empty when no Activity is
        // registered.
        if (processInfo.paymentMethod == NEW_CARD_METHOD) {
            val cardParams = processInfo.paymentMethodParams as? CardParams
            if (cardParams != null) {
                return stripePayWithNewCard(transaction, paymentContent, cardParams)
            } else {
                return Result.failure(
                    PaymentException(
                        ErrorCode.PAYMENT_FAILED,
                        context.get()?.getString(
                            R.string.stripe_card_page_purchase_input_card_invalid
                        ).orEmpty()
                    )
                )
            }
        } else {
            // Any other method pays with a saved payment method id from the server parameters; a
            // null id fails the same way as an invalid card.
            val paymentMethodId = paymentContent.paymentMethodId
            if (paymentMethodId != null) {
                return stripePayWithPaymentId(transaction, paymentContent, paymentMethodId)
            } else {
                return Result.failure(
                    PaymentException(
                        ErrorCode.PAYMENT_FAILED,
                        context.get()?.getString(
                            R.string.stripe_card_page_purchase_input_card_invalid
                        ).orEmpty()
                    )
                )
            }
        }
    }

    private suspend fun stripePayWithPaymentId(
        transaction: TapTapTransaction,
        params: ProviderParamsBean.Stripe,
        id: String,
    ): Result<TapTapTransaction> {
        return stripePay(
            transaction,
            params, ConfirmPaymentIntentParams.createWithPaymentMethodId(
                id,
                params.paymentIntent!!
            )
        )
    }

    private suspend fun stripePayWithNewCard(
        transaction: TapTapTransaction,
        params: ProviderParamsBean.Stripe, cardParams: CardParams
    ): Result<TapTapTransaction> {
        // Card payment-method params are built from the entered card and confirmed against the
        // server's payment intent.
        return stripePay(
            transaction,
            params,
            ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                PaymentMethodCreateParams.createCard(cardParams),
                params.paymentIntent ?: ""
            )
        )
    }

    private suspend fun stripePay(
        transaction: TapTapTransaction,
        params: ProviderParamsBean.Stripe,
        confirmPaymentIntentParams: ConfirmPaymentIntentParams
    ): Result<TapTapTransaction> {
        // The per-payment key wins; if it is null the setParams key is used, and if both are null
        // the else branch fails with PAYMENT_FAILED.
        val publishableKey = params.publishableKey ?: this.publishableKey
        if (publishableKey != null && context.get() != null) {
            val appContext = context.get()!!.applicationContext
            PaymentConfiguration.init(appContext, publishableKey)
            // Activities must be started on the main thread; the extras carry the confirm params,
            // the key, a launch flag and the transaction id.
            withContext(Dispatchers.Main) {
                val intent = Intent(context.get(), StripeActivity::class.java)
                context.get()?.let {
                    intent.putExtra("params", confirmPaymentIntentParams)
                    intent.putExtra("token", publishableKey)
                    intent.putExtra("launch", true)
                    intent.putExtra("orderId", transaction.transactionId)
                    it.startActivity(intent)
                }
            }
            // Suspends until the deferred completes; null means success, and the result of confirm
            // on the transaction is returned.
            return withContext(Dispatchers.IO) {
                asyncResult.await().let {
                    if (it == null) {
                        this@StripePayment.confirm(transaction)
                    } else {
                        // A PaymentException passes through unchanged; any other throwable becomes
                        // CUSTOM_ERROR with a message such as "stripe:<message>" and keeps the
                        // throwable as its cause.
                        val err = when (it) {
                            is PaymentException -> {
                                it
                            }

                            else -> {
                                PaymentException(
                                    ErrorCode.CUSTOM_ERROR,
                                    "${provider}:${it.message}",
                                    it,
                                )
                            }
                        }
                        Result.failure(err)
                    }
                }
            }
        } else {
            val messages = "Stripe publishableKey is null or context is null"
            techTrack?.setPaymentDurationEndType(
                "provider_error",
                "stripePay publishableKey is null or context is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    messages
                )
            )
        }
    }
}
