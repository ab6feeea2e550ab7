/*
 * Runs one payment round trip: it opens the "url" extra in a browsable app, then handles the app
 * coming back and reports a single result before finishing. transactionId, method and needAuthCode
 * come from the launch extras or from saved state. The first onResume and every later foreground
 * event both call processPayment. That call opens the URL once, then takes the auth-code path or
 * the checkout path. The auth-code path checks the returned intent data and confirms it with
 * INetReq on the IO dispatcher. It then comes back to Main to deliver the outcome.
 */
package com.taptap.payment.alipay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.taptap.payment.protocol.INetReq
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleCallbacks
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleTracker
import com.taptap.sdk.kit.internal.utils.localize.TapLocalizeUtil
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlipayPlusActivity : Activity() {
    private var transactionId: String? = null
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private var method: String? = null
    private var needAuthCode: Boolean = false
    /**
     * Holds the first ITapPayTechTrack implementation, or null when none is registered; every use
     * goes through ?., so tracking is optional.
     */
    private val techTrack by lazy {
        ServiceLoader.load(ITapPayTechTrack::class.java)
            .firstOrNull()
    }
    /**
     * A null t means success; the callback gets the result only if one exists, but finish runs
     * either way.
     */
    internal fun returnResult(t: Throwable?) {
        getAlipayPlusResultCallback()?.onResult(t)
        finish()
    }
    private val lifecycleCallbacks = object : TapActivityLifecycleCallbacks {

        // When the user comes back from the browser, this is what moves the flow on past the URL
        // step.
        override fun onForeground(context: Context) {
            processPayment()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(TapLocalizeUtil.wrapperContext(newBase))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The redirect back arrives here, so replacing the intent lets the auth-code path read the
        // returned URI from intent.data.
        setIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Android calls this after onCreate, so saved values replace whatever onCreate read from
        // the extras.
        transactionId = savedInstanceState.getString("transaction")
        method = savedInstanceState.getString("method")
        needAuthCode = savedInstanceState.getBoolean("needAuthCode", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TapActivityLifecycleTracker.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        transactionId = intent.extras?.getString("transaction") ?: transactionId
        method = intent.extras?.getString("method") ?: method
        // getBoolean with a false default never returns null, so the field is kept only when
        // extras itself is null.
        needAuthCode =
            intent.extras?.getBoolean("needAuthCode", false) ?: needAuthCode
    }

    /**
     * Stops later onResume calls from processing again; from then on only foreground events call
     * processPayment.
     */
    private var singletonFlag = false

    override fun onResume() {
        super.onResume()
        if (singletonFlag) {
            return
        }
        processPayment()
        singletonFlag = true
    }

    private fun processPayment() {
        val url = intent.extras?.getString("url")
        if (url != null) {
            techTrack?.setPaymentDurationOpenUrlTime()
            val launchUri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, launchUri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            startActivity(intent)
            // Removing the extra makes the next call skip the browser and handle the return
            // instead.
            this.intent.removeExtra("url")
            return
        }

        if (transactionId == null) {
            techTrack?.setPaymentDurationEndType(
                "payment_activity_intent_data_null",
                "transactionId is null"
            )
            returnResult(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    getString(R.string.page_purchase_on_payment_failed)
                )
            )
            return
        }
        if (needAuthCode) {
            processAutoDebitAdd()
        } else {
            processCheckOut()
        }
        // Recorded as soon as work is dispatched, before the asynchronous confirmation finishes.
        techTrack?.setPaymentDurationReturnUrlTime()
    }

    private fun processAutoDebitAdd() {
        val returnUri = Uri.parse(AlipayPlusPayment.createResultUrl())
        val data = intent.data
        if (intent.data == null) {
            techTrack?.setPaymentDurationEndType("return_data_is_null", "Intent data is null")
            returnResult(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Intent data is null"
                )
            )
            return
        }
        // Only the scheme, host and path must match the result URL; the query is ignored. For
        // example, a return URI with the same scheme, host and path plus "?authCode=abc" passes,
        // and authCode becomes "abc".
        if (data == null || data.scheme != returnUri.scheme || data.host != returnUri.host || data.path != returnUri.path) {
            techTrack?.setPaymentDurationEndType(
                "return_data_is_un_law_full",
                "return_data_is_un_law_full"
            )
            returnResult(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    getString(R.string.page_purchase_on_payment_failed)
                )
            )
            return
        }
        val authCode = intent.data?.getQueryParameter("authCode")
        if (authCode == null) {
            techTrack?.setPaymentDurationEndType(
                "return_data_auth_code_is_null",
                "return_data_auth_code_is_null"
            )
            returnResult(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    getString(R.string.page_purchase_on_payment_failed)
                )
            )
            return
        }
        scope.launch(Dispatchers.IO) {
            techTrack?.confirmPurchaseRequestTime()

            // With no INetReq implementation, the coroutine ends without reporting any result.
            val req = ServiceLoader.load(INetReq::class.java).firstOrNull() ?: return@launch
            // transactionId was checked in processPayment, but it is a mutable property, so the
            // fallback is needed to satisfy the type.
            val result = req.authorOrder(transactionId ?: "", authCode)
            // A Result is either a failure or a success, so exactly one of these two handlers
            // runs. Both switch to Main because returnResult finishes the activity.
            result.exceptionOrNull()?.let {
                techTrack?.setPaymentDurationEndType("confirm_error", it.message ?: "")
                withContext(Dispatchers.Main) { authOrderFailed(it) }
            }
            if (result.isSuccess) {
                withContext(Dispatchers.Main) { authOrderSucceeded() }
            }
        }
    }

    private fun processCheckOut() {
        // The scope already runs on Main, so the withContext below keeps startCheckOut on the main
        // thread.
        scope.launch {
            techTrack?.confirmPurchaseRequestTime()

            withContext(Dispatchers.Main) {
                startCheckOut()
            }
        }
    }

    // the payment server authorized the auto-debit: the payment goes on
    private fun authOrderSucceeded() {
        returnResult(null)
    }

    private fun authOrderFailed(t: Throwable) {
        returnResult(t)
    }

    // back from the provider's page: the payment server confirms the outcome
    private fun startCheckOut() {
        returnResult(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match those read in onRestoreInstanceState.
        outState.putString("transaction", transactionId)
        outState.putString("method", method)
        outState.putBoolean("needAuthCode", needAuthCode)
        super.onSaveInstanceState(outState)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines launched from scope, so a pending confirmation is cancelled instead
        // of delivering its result after destruction.
        job.cancel()

        // Pairs with the registration in onCreate, so foreground events stop reaching this
        // destroyed activity.
        TapActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    companion object {
        private const val TAG = "AlipayPlusActivity"
    }
}
