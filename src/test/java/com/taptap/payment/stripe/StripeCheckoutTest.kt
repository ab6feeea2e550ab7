package com.taptap.payment.stripe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * A game pays by card: the payment core (over its HTTP client, against the local payment server)
 * creates the trade, StripePayment opens StripeActivity, which confirms with Stripe's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StripeCheckoutTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty(TapHttpConfig.HOST_PROPERTY, LocalGameServer.start())
        }
    }

    private class Outcome : TapTapPaymentListener {
        val steps: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
        var done: TapTapTransaction? = null
        var error: PaymentException? = null
        override fun onCreated(transaction: TapTapTransaction) { steps += "created" }
        override fun onProcess(transaction: TapTapTransaction) { steps += "process" }
        override fun onSuccess(transaction: TapTapTransaction) { steps += "success"; done = transaction }
        override fun onFailure(transaction: TapTapTransaction?, e: PaymentException) { steps += "failure"; error = e }
    }

    private lateinit var game: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        TapPaymentCoreAutoService().init(app, TapTapSdkBaseOptions("client_1", "token_1", 1), null)
        // the core starts once a process; another test may have given it a server of its own
        PaymentNetProxy.init(PaymentSDKNetImpl())
        TapPaymentLoginUtils.openId = "player_1"
        game = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun signOut() {
        TapPaymentLoginUtils.openId = null
    }

    /** Pays order_7 by card, running StripeActivity when it opens; onPage sees its intent first. */
    private fun payByCard(onPage: (Intent) -> Unit = {}): Pair<Outcome, Intent?> {
        val outcome = Outcome()
        var page: Intent? = null
        TapTapPayment.pay(
            TapTapCheckoutInfoBean(game, "m1", "order_7", "card", TapTapPriceBean(amount = 499, currency = "USD"), "30 gems"),
            outcome
        )
        val end = System.currentTimeMillis() + 10_000
        while (outcome.steps.none { it == "success" || it == "failure" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started?.component?.className == StripeActivity::class.java.name) {
                page = started
                onPage(started)
                Robolectric.buildActivity(StripeActivity::class.java, started).setup()
            }
            Thread.sleep(10)
        }
        return outcome to page
    }

    @Test
    fun cardPaymentStaysUnpaidWhileStripeIsUnreachable() {
        val (outcome, page) = payByCard()
        assertNotNull("StripeActivity opened", page)
        assertEquals("pk_local", page!!.getStringExtra(StripeActivity.ARG_TOKEN_KEY))
        assertTrue(page.getStringExtra(StripeActivity.ARG_ORDER_ID_KEY)!!.startsWith("tx_"))
        assertEquals("pi_${page.getStringExtra(StripeActivity.ARG_ORDER_ID_KEY)}_secret", PaymentLauncher.lastConfirmed?.clientSecret)
        assertEquals("pm_saved", PaymentLauncher.lastConfirmed?.paymentMethodId)
        assertEquals(listOf("created", "process", "failure"), outcome.steps)
        assertEquals(ErrorCode.NETWORK_ERROR, outcome.error?.code)
    }

    @Test
    fun cardPaymentStripeCompletedIsConfirmedByTheServer() {
        val (outcome, _) = payByCard { page ->
            // the test's own call: Stripe took the money
            PaymentLauncher.nextResult = PaymentResult.Completed
            TapPaymentRoutes.markPaid(page.getStringExtra(StripeActivity.ARG_ORDER_ID_KEY))
        }
        assertEquals(listOf("created", "process", "success"), outcome.steps)
        assertEquals("order_7", outcome.done?.referenceOrderId)
        assertEquals(499L, outcome.done?.price?.amount)
    }

    @Test
    fun cardPaymentWithNoPlayerSignedInFailsAsNotLoggedIn() {
        TapPaymentLoginUtils.openId = null // no TapTap player, and no SDK player to sign in with
        val (outcome, page) = payByCard()
        assertNull(page)
        assertEquals(listOf("failure"), outcome.steps)
        assertEquals(ErrorCode.NOT_LOGIN, outcome.error?.code)
    }

    @Test
    fun stripePageWithoutPublishableKeyFailsAtOnce() {
        var result: Throwable? = null
        val registered = stripeResultCallback // the registered StripePayment's, given back after
        setStripeResultCallback(object : StripeResultInternalCallback {
            override fun onResult(result2: Throwable?) { result = result2 }
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), StripeActivity::class.java)
            .putExtra(StripeActivity.ARG_ORDER_ID_KEY, "tx_x")
        val page = Robolectric.buildActivity(StripeActivity::class.java, intent).setup().get()
        setStripeResultCallback(registered)
        assertTrue(page.isFinishing)
        assertEquals(ErrorCode.PAYMENT_FAILED, (result as PaymentException).code)
        assertEquals("publishableKey is null", result?.message)
    }
}
