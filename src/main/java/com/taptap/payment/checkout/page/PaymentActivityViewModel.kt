package com.taptap.payment.checkout.page

import androidx.lifecycle.ViewModel
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.impl.sendTapCheckoutResult

/**
 * What the checkout pages share: the checkout's result goes to the game from here.
 */
internal class PaymentActivityViewModel : ViewModel() {

    fun sendCheckoutResult(result: CheckoutResult) {
        // Goes through the single-shot sender, so only the first result of a checkout reaches the
        // game.
        sendTapCheckoutResult(result)
    }
}
