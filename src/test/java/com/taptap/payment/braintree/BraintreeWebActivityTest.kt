package com.taptap.payment.braintree

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.net.impl.PaymentSDKNetImpl
import com.taptap.payment.core.service.TapPaymentCoreAutoService
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.TapTapPriceBean
import com.taptap.payment.protocol.config.TapPaymentConfig
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.http.TapHttpConfig
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * Braintree's card page: it loads the card form of the payment web host with the trade's client
 * token; the form's result url ends it, a card nonce being authorized by the payment server.
 */
@RunWith(RobolectricTestRunner::class)
class BraintreeWebActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty(TapHttpConfig.HOST_PROPERTY, LocalGameServer.start())
        }
    }

    private lateinit var transactionId: String

    @Before
    fun setUp() {
        TapPaymentCoreAutoService().init(RuntimeEnvironment.getApplication(), TapTapSdkBaseOptions("client_1", "token_1", 1), null)
        // the core starts once a process; another test may have given it a server of its own
        PaymentNetProxy.init(PaymentSDKNetImpl())
        // The card form is also served by the stub server, so the loaded url can be checked
        // against baseUrl().
        TapPaymentConfig.webUrl = LocalGameServer.baseUrl()
        // The trade is created on the stub server so that its transaction id can later be
        // authorized and confirmed paid.
        transactionId = runBlocking {
            PaymentNetProxy.createTrade(CreateTradeRequestBean(
                merchantId = "m1", referenceOrderId = "order_bt", type = PaymentBusinessType.DEFAULT,
                method = "braintree_card", methodType = "CHECKOUT_PAYMENT",
                price = TapTapPriceBean(amount = 1299, currency = "EUR"), description = null, extra = null,
                methodHash = null, deviceData = null, paramsReturnUrl = null,
            ))
        }.getOrThrow().transaction.transactionId
    }

    private fun open(token: String?): BraintreeWebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BraintreeWebActivity::class.java)
            .putExtra("order", transactionId)
        token?.let { intent.putExtra("token", it) }
        return Robolectric.buildActivity(BraintreeWebActivity::class.java, intent).setup().get()
    }

    /** The card form goes to its result url with this data; runs the page until it finishes. */
    private fun formReturns(page: BraintreeWebActivity, data: String) {
        // The form reports back by navigating to RESULT_URL followed by URL-encoded JSON. Calling
        // the page's WebViewClient directly plays that navigation.
        val url = BraintreeWebActivity.RESULT_URL + URLEncoder.encode(data, "UTF-8")
        shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView, url)
        // Authorization runs off the main thread, so the looper is idled until the page finishes,
        // for up to 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (!page.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("page finished", page.isFinishing)
    }

    /**
     * A failed page puts its PaymentException in the result intent under "error". This returns
     * null when there is no result or no error.
     */
    private fun errorOf(page: Activity): PaymentException? =
        shadowOf(page).resultIntent?.getSerializableExtra("error") as PaymentException?

    @Test
    fun cardNonceTheServerAuthorizesPaysTheTrade() {
        val page = open("bt_$transactionId")
        assertEquals(
            "${LocalGameServer.baseUrl()}/payment/braintree-for-client?authorization=bt_$transactionId",
            shadowOf(page.webView).lastLoadedUrl
        )
        // Only nonces approved on the stub server are authorized. nonce_unknown is never approved.
        TapPaymentRoutes.approveNonce("nonce_ok")
        formReturns(page, """{"type":"success","data":{"nonce":"nonce_ok"}}""")
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertNull(errorOf(page))
        // the payment server now holds the trade paid
        val paid = runBlocking { PaymentNetProxy.confirmPaid(null, transactionId, null, 3000) }
        assertEquals("order_bt", paid.getOrThrow().referenceOrderId)
    }

    @Test
    fun nonceTheServerRefusesEndsThePageWithItsError() {
        val page = open("bt_$transactionId")
        formReturns(page, """{"type":"success","data":{"nonce":"nonce_unknown"}}""")
        assertEquals(ErrorCode.PAYMENT_FAILED, errorOf(page)?.code)
        // The server's refusal message reaches the page's error unchanged.
        assertEquals("card not approved", errorOf(page)?.message)
    }

    @Test
    fun playerCancelOnTheFormIsACancel() {
        val page = open("bt_$transactionId")
        formReturns(page, """{"type":"cancel"}""")
        assertEquals(ErrorCode.PAYMENT_CANCEL, errorOf(page)?.code)
    }

    @Test
    fun pageWithoutTokenFailsBeforeLoading() {
        val page = open(null)
        assertTrue(page.isFinishing)
        // Without a token nothing is ever loaded.
        assertNull(shadowOf(page.webView).lastLoadedUrl)
        assertEquals(ErrorCode.PAYMENT_FAILED, errorOf(page)?.code)
    }
}
