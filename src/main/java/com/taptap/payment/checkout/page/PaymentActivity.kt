package com.taptap.payment.checkout.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.impl.sendTapCheckoutResult
import com.taptap.payment.checkout.page.checkout.CheckOutPage
import com.taptap.payment.checkout.page.newcard.CreateNewCardPage
import com.taptap.payment.checkout.page.pay.PayPage

/**
 * The checkout: the product and payment methods (CheckOutPage), a new card (CreateNewCardPage)
 * and the payment's progress and end (PayPage). Its intent holds the TapTapCheckOutParams under
 * "checkout_params".
 */
class PaymentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tc_activity_payment)
        // Reuses a host the layout or a restored state already holds, and creates one only when
        // none is there.
        val host = supportFragmentManager.findFragmentById(R.id.tc_payment_nav_host) as? NavHostFragment
            ?: NavHostFragment().also {
                // commitNow rather than commit, so host.navController exists when it is read just
                // below.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.tc_payment_nav_host, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = host.navController
        // The graph is set in code on every create and starts at the checkout page. The pay page
        // is reached from both the checkout and new-card pages.
        navController.graph = navController.createGraph(startDestination = R.id.tc_checkout_page) {
            fragment<CheckOutPage>(R.id.tc_checkout_page) {
                action(R.id.toPayPage) { destinationId = R.id.tc_pay_page }
                action(R.id.toCreateNewCardPage) { destinationId = R.id.tc_create_new_card_page }
            }
            fragment<CreateNewCardPage>(R.id.tc_create_new_card_page) {
                action(R.id.newCardToPurchaseResultPage) { destinationId = R.id.tc_pay_page }
            }
            fragment<PayPage>(R.id.tc_pay_page)
        }
    }

    override fun onDestroy() {
        // a checkout closed without an end of its own is a cancel; a sent result stays
        if (isFinishing) {
            sendTapCheckoutResult(CheckoutResult.Cancel())
        }
        super.onDestroy()
    }
}
