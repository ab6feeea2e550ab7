package com.taptap.payment.core.api

import com.taptap.payment.core.api.bean.TapTapPayInfoBean
import com.taptap.payment.core.payments.PaymentManager
import com.taptap.payment.core.utils.paymentScope
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.payment.protocol.utils.report
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pays with the pay info the checkout page built, with the same login and config refresh as
 * TapTapPayment.pay.
 */
fun TapTapPayment.pay(payInfo: TapTapPayInfoBean, listener: TapTapPaymentListener) {
    if (!TapPaymentLoginUtils.hasLogin()) {
        TapPaymentLoginUtils.login(payInfo.activity, object : TapTapCallback<String> {
            override fun onSuccess(result: String) {
                paymentScope.launch(Dispatchers.IO) {
                    PaymentManager.refreshConfig()
                    PaymentManager.pay(payInfo, listener)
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
            PaymentManager.pay(payInfo, listener)
        }
    }
}
