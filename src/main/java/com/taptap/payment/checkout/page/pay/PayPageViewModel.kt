/*
 * Runs a checkout pay page. pay starts a payment through TapTapPayment for the chosen method, and
 * confirm asks ConfirmPaymentManager to verify a transaction with the server. Each outcome is
 * stored in savePurchaseStatus and also pushed to purchaseStateChangeEvent. Collectors get changes
 * as they happen, while savePurchaseStatus keeps the latest value for anyone reading later. pay
 * only starts while the status is Init. A payment failure moves the status to PurchaseConfirming,
 * whose transaction can then be passed to confirm to settle the result as succeeded or failed.
 */
package com.taptap.payment.checkout.page.pay

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.ConfirmPaymentManager
import com.taptap.payment.checkout.net.entity.PurchaseStatusEnum
import com.taptap.payment.checkout.track.CheckOutTechnologyTrack
import com.taptap.payment.core.api.TapTapPayment
import com.taptap.payment.core.api.TapTapPaymentListener
import com.taptap.payment.core.api.bean.TapTapPayInfoBean
import com.taptap.payment.core.api.pay
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.OtherException
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.TapLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

internal class PayPageViewModel(
    val checkOutParams: TapTapCheckOutParams?,
) : ViewModel() {

    /**
     * Ignores modelClass and always builds a PayPageViewModel from the given params, so the
     * unchecked cast holds only when this class is requested.
     */
    class Factory(
        private val checkOutParams: TapTapCheckOutParams?,
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PayPageViewModel(checkOutParams) as T
        }
    }

    private val confirmPaymentManager = ConfirmPaymentManager()

    /**
     * Holds the latest purchase status. It starts at Init and is the value pay checks before it
     * will start a payment.
     */
    var savePurchaseStatus: PurchaseStatusEnum = PurchaseStatusEnum.Init
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails, and a slow
     * collector sees at most one pending status, the newest. With no collector the value is not
     * kept, which is why savePurchaseStatus holds it as well.
     */
    var purchaseStateChangeEvent: MutableSharedFlow<PurchaseStatusEnum> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Non-PaymentException errors become an OtherException with NETWORK_ERROR and the error's
     * message, or an empty string when it has none. PaymentExceptions pass through unchanged.
     */
    private fun handelFailedStatus(error: Throwable, paymentMethod: PaymentMethodBean?) {
        val exception = if (error is PaymentException) {
            error
        } else {
            OtherException(ErrorCode.NETWORK_ERROR, error.message ?: "")
        }
        savePurchaseStatus = PurchaseStatusEnum.PurchaseError(exception, paymentMethod)
        purchaseStateChangeEvent.tryEmit(savePurchaseStatus)
    }

    fun handelSucceedStatus(tapTapTransaction: TapTapTransaction, paymentMethod: PaymentMethodBean) {
        savePurchaseStatus = PurchaseStatusEnum.PurchaseSucceed(tapTapTransaction, paymentMethod)
        purchaseStateChangeEvent.tryEmit(savePurchaseStatus)
    }

    /**
     * A null transaction fails at once with PAYMENT_FAILED without contacting the server.
     * Otherwise the check runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
     */
    fun confirm(context: Context, transaction: TapTapTransaction?, paymentMethod: PaymentMethodBean) {
        if (transaction == null) {
            handelFailedStatus(PaymentException(ErrorCode.PAYMENT_FAILED, "Transaction is empty"), paymentMethod)
            return
        }
        viewModelScope.launch {
            val result =
                confirmPaymentManager.confirmPaid(
                    context,
                    ConfirmPaymentManager.Params(
                        transaction.referenceOrderId,
                        paymentMethod,
                        transaction.transactionId,
                        checkOutParams?.merchantId,
                    ),
                )
            // A failed Result carries the thrown error, which becomes the error status. isSuccess
            // is then false, so the branch below is skipped and only one status is emitted.
            result.exceptionOrNull()?.let {
                handelFailedStatus(it, paymentMethod)
            }
            if (result.isSuccess) {
                // Only a confirmed true counts as success. A false or null value produces a
                // PAYMENT_FAILED error instead.
                if (result.getOrNull() == true) {
                    handelSucceedStatus(transaction, paymentMethod)
                } else {
                    handelFailedStatus(PaymentException(ErrorCode.PAYMENT_FAILED, "Confirm payment failed"), paymentMethod)
                }
            }
        }
    }

    fun pay(activity: Activity, paymentMethod: PaymentMethodBean?) {
        // Once any status other than Init is set, every later call returns here, so a second
        // payment cannot start while one is running or after it has finished.
        if (savePurchaseStatus != PurchaseStatusEnum.Init) return
        if (paymentMethod == null || TextUtils.isEmpty(paymentMethod.method)) {
            savePurchaseStatus =
                PurchaseStatusEnum.PurchaseError(PaymentException(ErrorCode.PAYMENT_FAILED, "Payment method is empty"), paymentMethod)
            purchaseStateChangeEvent.tryEmit(PurchaseStatusEnum.PurchaseProcessing)
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            CheckOutTechnologyTrack.SessionDuration.method = paymentMethod.method
            CheckOutTechnologyTrack.SessionDuration.provider = paymentMethod.provider
            savePurchaseStatus = PurchaseStatusEnum.PurchaseProcessing
            purchaseStateChangeEvent.tryEmit(PurchaseStatusEnum.PurchaseProcessing)
            // Missing checkout params fall back to an empty reference order id and the DEFAULT
            // business type. A method without a type is sent as CHECKOUT_PAYMENT.
            TapTapPayment.pay(
                TapTapPayInfoBean(
                    activity = activity,
                    merchantId = checkOutParams?.merchantId,
                    referenceOrderId = checkOutParams?.referenceOrderId ?: "",
                    businessType = checkOutParams?.businessType ?: PaymentBusinessType.DEFAULT,
                    method = paymentMethod.method,
                    type = paymentMethod.type ?: PaymentMethodBean.Type.CHECKOUT_PAYMENT,
                    methodHash = paymentMethod.methodHash,
                    stripeNewCardParams = paymentMethod.stripeNewCardParams,
                    price = paymentMethod.price,
                    description = checkOutParams?.description,
                    extra = checkOutParams?.extra,
                ),
                object : TapTapPaymentListener {
                    // The creation and progress callbacks only log, so the status stays
                    // PurchaseProcessing until success or failure arrives.
                    override fun onCreated(transaction: TapTapTransaction) {
                        TapLogger.logd(TAG, "onCreated: $transaction")
                    }

                    override fun onProcess(transaction: TapTapTransaction) {
                        TapLogger.logd(TAG, "onProcess: $transaction")
                    }

                    // A successful pay call is recorded as succeeded directly, without a confirm
                    // step.
                    override fun onSuccess(transaction: TapTapTransaction) {
                        handelSucceedStatus(transaction, paymentMethod)
                    }

                    // The transaction may be null here. If it is later passed to confirm, that
                    // becomes an immediate PAYMENT_FAILED error.
                    override fun onFailure(transaction: TapTapTransaction?, e: PaymentException) {
                        // A failed pay call still needs a server-side confirmation of the outcome
                        savePurchaseStatus = PurchaseStatusEnum.PurchaseConfirming(transaction, paymentMethod)
                        purchaseStateChangeEvent.tryEmit(savePurchaseStatus)
                    }
                },
            )
        }
    }

    companion object {
        private const val TAG = "PayPageViewModel"
    }
}
