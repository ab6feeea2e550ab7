/*
 * Hosts one browser-based payment hand-off: it reads order details from the launching intent,
 * opens a supplied URL in a browser, and finishes the flow when the user returns, through onResume
 * or the foreground callback. When an auth code is required, the returning intent's data URI must
 * match the result URL's scheme, host and path and carry the code, which is sent to
 * PaymentNetProxy.authorize on a coroutine. Otherwise checkout reports success directly. Every
 * path ends in returnResult, which hands the outcome to genericResultCallback and finishes the
 * activity.
 */
package com.taptap.payment.core.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.taptap.payment.core.R
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.track.TapPaymentTechnologyTrack.PaymentDuration
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleCallbacks
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleTracker
import com.taptap.sdk.kit.internal.utils.localize.TapLocalizeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenericActivity : Activity() {

    private var orderId: String? = null // 订单号
    private var needAuthCode = false // 需要授权码，用于自动扣款
    private var method: String? = null
    /**
     * Set after the first onResume so later resumes skip processPayment; further runs come only
     * from the foreground callback.
     */
    private var singletonFlag = false
    /**
     * Name of the query parameter holding the auth code in the returning URI; the "genericAuthKey"
     * extra can replace it.
     */
    private var authKey = "authCode"
    private val job = SupervisorJob()
    /**
     * Main-thread scope whose job is cancelled in onDestroy, so a pending authorize result is
     * dropped if the activity is destroyed first.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main)

    // Returning from the browser brings the app back to the foreground; resume the payment flow then.
    private val lifecycleCallbacks = object : TapActivityLifecycleCallbacks {
        override fun onForeground(context: Context) {
            super.onForeground(context)
            processPayment()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context makes resource lookups such as the failure string use the
        // localized context.
        super.attachBaseContext(TapLocalizeUtil.wrapperContext(newBase))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets processAutoDebitAdd read the redirect URI delivered to an
        // already running instance.
        setIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.orderId = savedInstanceState.getString("order")
        this.method = savedInstanceState.getString("method")
        this.needAuthCode = savedInstanceState.getBoolean("needAuthCode", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TapActivityLifecycleTracker.registerActivityLifecycleCallbacks(
            lifecycleCallbacks
        )
        // Extras overwrite the defaults only when present; on recreation onRestoreInstanceState
        // runs after onCreate and applies the saved values.
        intent.extras?.getString("order")?.let { this.orderId = it }
        intent.extras?.getString("method")?.let { this.method = it }
        intent.extras?.getBoolean("needAuthCode", false)?.let { this.needAuthCode = it }
        // With the default supplied, a missing key yields "authCode".
        intent.extras?.getString("genericAuthKey", "authCode")?.let { this.authKey = it }
    }

    override fun onResume() {
        super.onResume()
        if (singletonFlag) {
            return
        }
        processPayment()
        singletonFlag = true
    }

    private fun processPayment() {
        // 存在URL后优先跳转
        val url: String? = intent.extras?.getString("url")

        // On the first run with a URL, the browser opens and the extra is removed, so the next
        // call after returning skips this branch and moves on to the order checks.
        if (url != null) {
            PaymentDuration.openUrlTime()
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE))
            intent.removeExtra("url")
            return
        } else if (orderId == null) {
            PaymentDuration.endType("payment_activity_intent_data_null", "orderId is null")
            returnResult(PaymentException(ErrorCode.PAYMENT_FAILED,getString(R.string.page_purchase_on_payment_failed)))
            return
        }

        if (needAuthCode) processAutoDebitAdd()
        else processCheckOut()

        // Recorded right after dispatch, while the launched coroutine may still be running.
        PaymentDuration.returnUrlTime()
    }

    private fun processAutoDebitAdd() {
        val result = Uri.parse(GenericPayment.RESULT_URL)

        val intentData = intent.data

        // 验证返回数据是否正确，自动扣款授权时需要验证这个
        if (intent.data == null) {
            PaymentDuration.endType("return_data_is_null", "Intent data is null")
            returnResult(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Intent data is null"
                )
            )
            return
        } else if (intentData == null || intentData.scheme != result.scheme || intentData.host != result.host || intentData.path != result.path) {
            PaymentDuration.endType("return_data_is_un_law_full", "return_data_is_un_law_full")
            returnResult(PaymentException(ErrorCode.PAYMENT_FAILED,getString(R.string.page_purchase_on_payment_failed)))
            return
        }

        // 获取参数
        val authCode = intent.data?.getQueryParameter(authKey)
        if (authCode == null) {
            PaymentDuration.endType("return_data_auth_code_is_null", "return_data_auth_code_is_null")
            returnResult(PaymentException(ErrorCode.PAYMENT_FAILED,getString(R.string.page_purchase_on_payment_failed)))
            return
        }

        scope.launch {
            PaymentDuration.confirmPurchaseRequestTime()
            // orderId was checked non-null in processPayment; the empty fallback only satisfies
            // the type.
            val task: Result<TapTapTransaction> = PaymentNetProxy.authorize(orderId ?: "", authCode)
            task.exceptionOrNull()?.let {
                PaymentDuration.endType("confirm_error", it.message ?: "")
                withContext(Dispatchers.Main) {
                    returnResult(it)
                }
            }

            // A Result is either failure or success, so returnResult runs once per launch.
            if (task.isSuccess) {
                withContext(Dispatchers.Main) {
                    returnResult(null)
                }
            }
        }
    }

    private fun processCheckOut() {
        // No network call is made here; only the timing marker is recorded before success is
        // reported.
        scope.launch {
            PaymentDuration.confirmPurchaseRequestTime()
            withContext(Dispatchers.Main) {
                returnResult(null)
            }
        }
    }

    /**
     * A null result means success; finish runs after the callback in every case.
     */
    internal fun returnResult(result: Throwable?) {
        genericResultCallback?.onResult(result)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("order", orderId)
        outState.putString("method", method)
        outState.putBoolean("needAuthCode", needAuthCode)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops later foreground events from calling processPayment on this
        // destroyed activity.
        job.cancel()
        TapActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(
            lifecycleCallbacks
        )
    }
}
