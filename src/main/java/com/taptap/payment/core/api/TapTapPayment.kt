/*
 * Public entry point for payments: it wires the network layer and the payment manager, registers
 * payment implementations, starts payments and cancels or confirms transactions. Both pay
 * overloads check login first. When the user is not logged in, payment starts only after the login
 * succeeds. A failed or cancelled login goes to the listener as a PaymentException with a null
 * first argument. Payment work runs in paymentScope on the IO dispatcher, and the config is
 * refreshed before each pay call.
 */
package com.taptap.payment.core.api

import android.app.Activity
import android.content.Context
import com.taptap.payment.core.api.bean.TapTapCheckoutInfoBean
import com.taptap.payment.core.net.IPaymentNetExternal
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.payments.PaymentManager
import com.taptap.payment.core.utils.paymentScope
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.payment.protocol.utils.report
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TapTapPayment {

    /**
     * Gives PaymentNetProxy its network implementation, which cancelTransaction and
     * confirmTransaction later use, and then initializes PaymentManager with the context.
     */
    internal fun init(context: Context, paymentNetInstance: IPaymentNetExternal) {
        PaymentNetProxy.init(paymentNetInstance)
        PaymentManager.init(context)
    }

    fun registerPayment(payment: IPayment) {
        PaymentManager.registerPayment(payment)
    }

    fun isPaymentMethodSupported(method: String): Boolean {
        return PaymentManager.isPaymentMethodSupported(method)
    }

    /**
     * Uses checkoutInfo.activity as the host for the login screen when the user has no login.
     */
    fun pay(checkoutInfo: TapTapCheckoutInfoBean, listener: TapTapPaymentListener) {
        if (!TapPaymentLoginUtils.hasLogin()) {
            TapPaymentLoginUtils.login(
                checkoutInfo.activity,
                object : TapTapCallback<String> {
                    override fun onSuccess(result: String) {
                        // The coroutine runs refreshConfig, toPayInfo and pay in sequence, so the
                        // config refresh returns before the payment begins.
                        paymentScope.launch(Dispatchers.IO) {
                            PaymentManager.refreshConfig()
                            val bean = checkoutInfo.toPayInfo()
                            PaymentManager.pay(bean, listener)
                        }
                    }
                    override fun onFail(exception: TapTapException) {
                        // The login error is reported and then wrapped as NOT_LOGIN, keeping the
                        // original exception as its cause.
                        exception.report()
                        listener.onFailure(null, PaymentException(ErrorCode.NOT_LOGIN, exception))
                    }

                    override fun onCancel() {
                        // A cancelled login counts as a cancelled payment, so the listener gets
                        // PAYMENT_CANCEL rather than NOT_LOGIN.
                        listener.onFailure(null, PaymentException(ErrorCode.PAYMENT_CANCEL, "User login cancel"))
                    }
                }
            )
        } else {
            // Already logged in: this runs the same sequence as the login success branch, without
            // the login step.
            paymentScope.launch(Dispatchers.IO) {
                PaymentManager.refreshConfig()
                val bean = checkoutInfo.toPayInfo()
                PaymentManager.pay(bean, listener)
            }
        }
    }

    /**
     * Pays an existing transaction by its id. It uses the same login gate and config refresh, but
     * skips the checkout-to-pay-info conversion.
     */
    fun pay(activity: Activity, transactionId: String, listener: TapTapPaymentListener) {
        if (!TapPaymentLoginUtils.hasLogin()) {
            TapPaymentLoginUtils.login(activity, object : TapTapCallback<String> {
                override fun onSuccess(result: String) {
                    paymentScope.launch(Dispatchers.IO) {
                        PaymentManager.refreshConfig()
                        PaymentManager.pay(activity, transactionId, listener)
                    }
                }

                override fun onFail(exception: TapTapException) {
                    exception.report()
                    listener.onFailure(null, PaymentException(ErrorCode.NOT_LOGIN, exception))
                }

                override fun onCancel() {
                    listener.onFailure(null, PaymentException(ErrorCode.PAYMENT_CANCEL, "User login cancel"))
                }

            })
        } else {
            paymentScope.launch(Dispatchers.IO) {
                PaymentManager.refreshConfig()
                PaymentManager.pay(activity, transactionId, listener)
            }

        }
    }

    /**
     * The returns inside fold's inline lambdas exit this function. Any success from the proxy
     * becomes Result.success(true) and its value is dropped, while a failure passes its throwable
     * on unchanged.
     */
    suspend fun cancelTransaction(
        merchantId: String,
        transactionId: String,
        referenceOrderId: String
    ): Result<Boolean> {

        PaymentNetProxy.cancel(
            merchantId,
            transactionId,
            referenceOrderId
        ).fold(onSuccess = {
            return Result.success(true)
        }, onFailure = {
            return Result.failure(it)
        })
    }

    /**
     * Follows the same mapping as cancelTransaction, but calls confirmPaid on the proxy.
     */
    suspend fun confirmTransaction(
        merchantId: String,
        transactionId: String,
        referenceOrderId: String
    ): Result<Boolean> {

        PaymentNetProxy.confirmPaid(
            merchantId,
            transactionId,
            referenceOrderId
        ).fold(onSuccess = {
            return Result.success(true)
        }, onFailure = {
            return Result.failure(it)
        })
    }
}
