package com.taptap.payment.checkout.net.entity

import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapTapTransaction

/**
 * The state of a payment on the pay page.
 */
internal sealed class PurchaseStatusEnum {
    object Init : PurchaseStatusEnum()

    object PurchaseProcessing : PurchaseStatusEnum()

    class PurchaseSucceed(val tapTapTransaction: TapTapTransaction, val channel: PaymentMethodBean) : PurchaseStatusEnum()

    /**
     * Either field may be null, unlike PurchaseSucceed, where both are always set.
     */
    class PurchaseError(val throwable: Throwable?, val channel: PaymentMethodBean?) : PurchaseStatusEnum()

    // the payment did not say paid: the payment server is asked
    class PurchaseConfirming(val tapTapTransaction: TapTapTransaction?, val channel: PaymentMethodBean) : PurchaseStatusEnum()
}
