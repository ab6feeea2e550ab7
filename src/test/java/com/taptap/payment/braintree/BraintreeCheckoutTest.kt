package com.taptap.payment.braintree

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.taptap.payment.core.api.TapTapPayment
import com.taptap.payment.core.api.TapTapPaymentListener
import com.taptap.payment.core.api.bean.TapTapCheckoutInfoBean
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.net.impl.PaymentSDKNetImpl
import com.taptap.payment.core.service.TapPaymentCoreAutoService
import com.taptap.payment.protocol.bean.TapTapPriceBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.http.TapHttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalGameServer
import stubserver.TapPaymentRoutes

/**
 * A game pays with Braintree: BraintreePayment opens BraintreeActivity, which takes the card on
 * Braintree's page; the page's outcome ends the payment.
 */
@RunWith(RobolectricTestRunner::class)
class BraintreeCheckoutTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set before any test runs, so the payment core's requests go to the local stub
            // server.
            System.setProperty(TapHttpConfig.HOST_PROPERTY, LocalGameServer.start())
        }
    }

    private class Outcome : TapTapPaymentListener {
        /**
         * Copy-on-write, because callbacks may come from another thread while the wait loop reads
         * the list.
         */
        val steps: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
        var error: PaymentException? = null
        override fun onCreated(transaction: TapTapTransaction) { steps += "created" }
        override fun onProcess(transaction: TapTapTransaction) { steps += "process" }
        override fun onSuccess(transaction: TapTapTransaction) { steps += "success" }
        override fun onFailure(transaction: TapTapTransaction?, e: PaymentException) { steps += "failure"; error = e }
    }

    private lateinit var game: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // A payment needs a started core, a network client and a signed-in player (openId).
        // signOut clears the player so it cannot carry into other tests.
        TapPaymentCoreAutoService().init(app, TapTapSdkBaseOptions("client_1", "token_1", 1), null)
        PaymentNetProxy.init(PaymentSDKNetImpl())
        TapPaymentLoginUtils.openId = "player_1"
        game = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun signOut() {
        TapPaymentLoginUtils.openId = null
    }

    /** Pays order_9 with Braintree; the card page ends with resultCode and data. */
    private fun payWithBraintree(resultCode: Int, data: Intent?, onPage: (Intent) -> Unit = {}): Outcome {
        val outcome = Outcome()
        TapTapPayment.pay(
            TapTapCheckoutInfoBean(game, "m1", "order_9", "braintree_card", TapTapPriceBean(amount = 299, currency = "USD")),
            outcome
        )
        // The payment runs partly off the main thread. The loop idles the main looper and polls
        // until success or failure, for at most 10 s of wall time.
        val end = System.currentTimeMillis() + 10_000
        while (outcome.steps.none { it == "success" || it == "failure" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // nextStartedActivity consumes the intent, so BraintreeActivity is built once.
            // Building it must start BraintreeWebActivity for a result with a bt_tx_ client token.
            if (started?.component?.className == BraintreeActivity::class.java.name) {
                onPage(started)
                val page = Robolectric.buildActivity(BraintreeActivity::class.java, started).setup().get()
                val web = shadowOf(page).nextStartedActivityForResult
                assertEquals(BraintreeWebActivity::class.java.name, web.intent.component?.className)
                assertTrue(web.intent.getStringExtra(BraintreePayment.ARG_TOKEN_KEY)!!.startsWith("bt_tx_"))
                // The card page's result goes back to BraintreeActivity, which must finish and end
                // the payment with it.
                shadowOf(page).receiveResult(web.intent, resultCode, data)
                assertTrue(page.isFinishing)
            }
            // The short sleep lets background network work move on between looper runs.
            Thread.sleep(10)
        }
        return outcome
    }

    @Test
    fun leavingBraintreesPageCancelsThePayment() {
        val outcome = payWithBraintree(Activity.RESULT_CANCELED, null)
        assertEquals(listOf("created", "process", "failure"), outcome.steps)
        assertEquals(ErrorCode.PAYMENT_CANCEL, outcome.error?.code)
    }

    @Test
    fun aCardBraintreeTookIsConfirmedByTheServer() {
        // onPage runs before BraintreeActivity is built, so the order is already marked paid when
        // the server is asked.
        val outcome = payWithBraintree(Activity.RESULT_OK, Intent()) { page ->
            // the test's own call: Braintree took the money
            TapPaymentRoutes.markPaid(page.getStringExtra(BraintreePayment.ARG_ORDER_KEY))
        }
        assertEquals(listOf("created", "process", "success"), outcome.steps)
    }
}
