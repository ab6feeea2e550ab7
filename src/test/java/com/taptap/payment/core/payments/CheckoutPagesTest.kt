package com.taptap.payment.core.payments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.taptap.payment.alipay.AlipayPlusActivity
import com.taptap.payment.alipay.AlipayPlusPayment
import com.taptap.payment.core.api.TapTapPayment
import com.taptap.payment.core.api.TapTapPaymentListener
import com.taptap.payment.core.api.bean.TapTapPayInfoBean
import com.taptap.payment.core.net.IPaymentNetExternal
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.net.impl.PaymentSDKNetImpl
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapPriceBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/**
 * The checkout pages opened by a payment: PaymentManager creates the trade, the method's payment
 * (GenericPayment, AlipayPlusPayment) opens its page, which sends the player to the provider and,
 * back in the app, ends the payment; the payment server must then confirm it paid.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPagesTest {

    /** The payment server: offers two methods, creates trades, and says whether one is paid. */
    private class PaymentServer : IPaymentNetExternal {
        /**
         * Every createTrade request is kept, to check what the core sent, or that nothing was
         * sent.
         */
        val created = mutableListOf<CreateTradeRequestBean>()
        /**
         * When false, confirmPaid fails with ORDER_NOT_APPROVED even though the page ended.
         */
        var paid = true

        /**
         * bank is generic and so goes through GenericPayment. alipay_hk goes to the
         * AlipayPlusPayment registered in setUp. paypal is not offered.
         */
        override suspend fun getPaymentConfig() = Result.success(PaymentConfigBean(listOf(
            PaymentMethodBean(provider = "bank_x", method = "bank", isGeneric = true),
            PaymentMethodBean(provider = "stripe", method = "card"),
            PaymentMethodBean(provider = AlipayPlusPayment.PROVIDER, method = "alipay_hk"))))

        override suspend fun getProviderParams() = Result.success(ProviderParamsListBean())

        override suspend fun createTrade(createTradeRequestBean: CreateTradeRequestBean): Result<CreateTradeResponseBean> {
            created += createTradeRequestBean
            return Result.success(CreateTradeResponseBean(
                TapTapTransaction("T1", createTradeRequestBean.referenceOrderId, createTradeRequestBean.price),
                buildJsonObject { put("normal_url", JsonPrimitive("https://pay.example/${createTradeRequestBean.method}?t=T1")) }))
        }

        /**
         * authorize, queryPayInfo, cancel and refund always fail, so a checkout that called them
         * could not reach success.
         */
        override suspend fun authorize(transactionId: String, paymentNonce: String): Result<TapTapTransaction> =
            Result.failure(PaymentException(ErrorCode.PAYMENT_FAILED, "not used"))

        override suspend fun confirmPaid(merchantId: String?, transactionId: String?, referenceOrderId: String?, totalTimeout: Long) =
            if (paid) Result.success(TapTapTransaction(transactionId ?: "", referenceOrderId))
            else Result.failure(PaymentException(ErrorCode.ORDER_NOT_APPROVED, "not paid"))

        override suspend fun queryPayInfo(transactionId: String): Result<QueryPayInfoResponseBean> =
            Result.failure(PaymentException(ErrorCode.PAYMENT_FAILED, "not used"))

        override suspend fun cancel(merchantId: String?, transactionId: String?, referenceOrderId: String?) =
            Result.failure<TapTapTransaction>(PaymentException(ErrorCode.PAYMENT_FAILED, "not used"))

        override suspend fun refund(merchantId: String?, transactionId: String?, referenceOrderId: String?) =
            Result.failure<TapTapTransaction>(PaymentException(ErrorCode.PAYMENT_FAILED, "not used"))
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

    private val server = PaymentServer()
    private lateinit var game: Activity

    @Before
    fun setUp() {
        // The fake server is installed before refreshConfig, which reads the offered methods from
        // it.
        PaymentNetProxy.init(server)
        PaymentManager.init(RuntimeEnvironment.getApplication())
        TapTapPayment.registerPayment(AlipayPlusPayment())
        runBlocking { PaymentManager.refreshConfig() }
        game = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    // the payment core's own server client, as the core starts it
    @After
    fun restoreServer() {
        // PaymentNetProxy is shared across the process. Putting the core's own client back keeps
        // the fake out of other test classes.
        PaymentNetProxy.init(PaymentSDKNetImpl())
    }

    /**
     * The price amount 129900 must reach the trade unchanged.
     */
    private fun payInfo(method: String) = TapTapPayInfoBean(
        game, "m1", "order_9", PaymentBusinessType.DEFAULT, method,
        PaymentMethodBean.Type.CHECKOUT_PAYMENT, null, null,
        TapTapPriceBean(amount = 129900, currency = "USD"), "60 gems", null)

    /** Runs the payment off the main thread and keeps the main looper going until it ends. */
    private fun pay(method: String, whileRunning: (Outcome) -> Unit = {}): Outcome {
        val outcome = Outcome()
        // The payment runs on IO, so this thread stays free to idle the main looper, where the
        // pages run.
        val job = CoroutineScope(Dispatchers.IO).launch { PaymentManager.pay(payInfo(method), outcome) }
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // whileRunning runs every round. nextStartedActivity consumes the intent, so each page
            // is built only once.
            whileRunning(outcome)
            Thread.sleep(10)
        }
        assertTrue("payment ended", job.isCompleted)
        return outcome
    }

    @Test
    fun genericMethodPaysThroughTheProviderPage() {
        var page: Intent? = null
        val outcome = pay("bank") {
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return@pay
            if (started.component?.className == GenericActivity::class.java.name) {
                page = started
                // the page sends the player to the provider, who comes back to the app
                val controller = Robolectric.buildActivity(GenericActivity::class.java, started).setup()
                val browser = shadowOf(controller.get()).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, browser.action)
                assertEquals("https://pay.example/bank?t=T1", browser.dataString)
                // Pausing, stopping and restarting plays the player's return from the browser. The
                // page must then finish and end the payment.
                controller.pause().stop()
                controller.restart().start()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(controller.get().isFinishing)
            }
        }
        assertEquals("T1", page?.getStringExtra(GenericPayment.ARG_TRANSACTION_KEY))
        assertEquals("bank", page?.getStringExtra(GenericPayment.ARG_METHOD_KEY))
        assertEquals(listOf("created", "process", "success"), outcome.steps)
        assertEquals("T1", outcome.done?.transactionId)
        val trade = server.created.single()
        assertEquals("order_9", trade.referenceOrderId)
        assertEquals(129900L, trade.price.amount)
        // The trade tells the provider to return to GenericPayment.RESULT_URL.
        assertEquals(GenericPayment.RESULT_URL, trade.paramsReturnUrl)
    }

    @Test
    fun alipayMethodPaysThroughTheAlipayPlusPage() {
        var opened = false
        val outcome = pay("alipay_hk") {
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return@pay
            if (started.component?.className == AlipayPlusActivity::class.java.name) {
                opened = true
                val controller = Robolectric.buildActivity(AlipayPlusActivity::class.java, started).setup()
                assertEquals("https://pay.example/alipay_hk?t=T1", shadowOf(controller.get()).nextStartedActivity.dataString)
                controller.pause().stop()
                controller.restart().start()
            }
        }
        assertTrue(opened)
        assertEquals(listOf("created", "process", "success"), outcome.steps)
        assertEquals("alipay_hk", server.created.single().method)
    }

    @Test
    fun methodTheServerDoesNotOfferFailsBeforeATrade() {
        val outcome = pay("paypal")
        // No trade is made, so there is no created or process step, only the failure.
        assertEquals(listOf("failure"), outcome.steps)
        assertEquals(ErrorCode.PAYMENT_PARAMS_ERROR, outcome.error?.code)
        assertTrue(server.created.isEmpty())
    }

    @Test
    fun pageEndedButServerSaysUnpaidIsNoSuccess() {
        server.paid = false
        val outcome = pay("bank") {
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return@pay
            if (started.component?.className == GenericActivity::class.java.name) {
                val controller = Robolectric.buildActivity(GenericActivity::class.java, started).setup()
                controller.pause().stop()
                controller.restart().start()
            }
        }
        // The page ending is not enough on its own: the server's refusal turns the payment into a
        // failure.
        assertEquals(listOf("created", "process", "failure"), outcome.steps)
        assertNull(outcome.done)
        assertEquals(ErrorCode.ORDER_NOT_APPROVED, outcome.error?.code)
    }
}
