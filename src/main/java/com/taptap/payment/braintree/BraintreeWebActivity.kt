/*
 * Hosts a WebView that loads the Braintree payment page for a token passed in the launching
 * intent, and turns the page's final redirect into an activity result. WebView callbacks write a
 * PageState into the view model, and a collector started in onCreate maps that state onto the
 * loading and retry views. Every navigation the page attempts goes through returnResult(Uri),
 * which acts only on URLs starting with RESULT_URL and parses their JSON data parameter. A success
 * result carries a nonce that handelSucceed confirms with the payment server through INetReq
 * before finishing; the other outcomes handled here finish with RESULT_OK and a PaymentException
 * in the "error" extra.
 */
package com.taptap.payment.braintree

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope

import com.taptap.payment.braintree.BraintreeWebActivityViewModel.PageState
import com.taptap.payment.braintree.R
import com.taptap.payment.protocol.INetReq
import com.taptap.payment.protocol.config.TapPaymentConfig
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.sdk.kit.internal.utils.localize.TapLocalizeUtil

import java.util.ServiceLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class BraintreeWebActivity : AppCompatActivity() {

    /**
     * Compared against NO_LAYOUT_ID in onCreate; when the two are equal, no content view is set.
     */
    private val layoutId: Int = R.layout.activity_braintree_web

    private val viewModel by viewModels<BraintreeWebActivityViewModel>()

    /**
     * The token is appended directly after authorization=; this prefix also decides which load
     * errors count as a failure of the page in the error callbacks.
     */
    private val brainTreeUrl =
        "${TapPaymentConfig.webUrl}/payment/braintree-for-client?authorization="

    /**
     * Views are looked up lazily on first use, so they must not be touched before setContentView
     * runs in onCreate.
     */
    private val mainView by lazy { findViewById<FrameLayout>(R.id.main)!! }
    val loadingView by lazy { findViewById<AppCompatImageView>(R.id.loading)!! }
    val refreshView by lazy { findViewById<AppCompatTextView>(R.id.retry)!! }
    val webView by lazy { findViewById<WebView>(R.id.web_view)!! }

    /**
     * Takes the first ITapPayTechTrack that ServiceLoader finds, or null, so every tracking call
     * below is skipped when none is registered.
     */
    private val techTrack by lazy {
        ServiceLoader.load(ITapPayTechTrack::class.java).firstOrNull()
    }

    /**
     * Collapses the root view to zero size before the activity finishes.
     */
    override fun finish() {
        mainView.updateLayoutParams {
            height = 0
            width = 0
        }
        super.finish()
    }

    /**
     * Wraps the base context through TapLocalizeUtil so the activity's resources are resolved from
     * that wrapped context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(TapLocalizeUtil.wrapperContext(newBase))
    }

    /**
     * Errors are returned with RESULT_OK rather than a cancel code, so the caller tells failure
     * from success by whether the "error" extra is present.
     */
    private fun returnResult(throwable: Throwable) {
        Intent().apply {
            putExtra("error", throwable)
        }.also {
            setResult(Activity.RESULT_OK, it)
        }
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutId != NO_LAYOUT_ID) {
            setContentView(layoutId)
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Collects page state only while the activity is at least started; collectLatest drops an
        // unfinished handler when a newer state arrives, and any other PageState value leaves both
        // views unchanged.
        lifecycleScope.launchWhenStarted {
            viewModel.pageStateFlow.collectLatest {
                when (it) {
                    PageState.LOADING -> {
                        loadingView.visibility = View.VISIBLE
                        refreshView.visibility = View.INVISIBLE
                    }
                    PageState.FAILED -> {
                        loadingView.visibility = View.INVISIBLE
                        refreshView.visibility = View.VISIBLE
                    }
                    PageState.COMPLETED -> {
                        loadingView.visibility = View.INVISIBLE
                        refreshView.visibility = View.INVISIBLE
                    }
                    else -> {}
                }
            }
        }

        // Marks when the payment page is opened; returnResult(Uri) records the matching return
        // time.
        techTrack?.setPaymentDurationOpenUrlTime()

        // Fully transparent background, so whatever lies behind the WebView shows through until
        // the page paints.
        webView.setBackgroundColor(0x00000000)
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.javaScriptEnabled = true

        // Both shouldOverrideUrlLoading overloads hand every URL to returnResult and return false,
        // so the WebView still loads the URL itself; only result URLs end the activity.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null)
                    this@BraintreeWebActivity.returnResult(Uri.parse(url))
                return false
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                this@BraintreeWebActivity.returnResult(request?.url)
                return false
            }

            // Every page start, including retries, switches the state back to LOADING.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewModel.pageState.update { PageState.LOADING }
            }

            // Only LOADING moves to COMPLETED, so a FAILED state set by an error callback during
            // the load is kept and the retry view stays visible.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (viewModel.pageState.value == PageState.LOADING) {
                    viewModel.pageState.update { PageState.COMPLETED }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Only errors whose URL starts with brainTreeUrl mark the page failed; errors for
                // requests to other URLs are ignored.
                if (failingUrl?.startsWith(brainTreeUrl) == true) {
                    viewModel.pageState.update { PageState.FAILED }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Same prefix filter as the older overload above, reading the URL from the
                // request.
                if (request?.url?.toString()?.startsWith(brainTreeUrl) == true) {
                    viewModel.pageState.update { PageState.FAILED }
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // HTTP error statuses for URLs under brainTreeUrl also count as a failed page.
                if (request?.url?.toString()?.startsWith(brainTreeUrl) == true) {
                    viewModel.pageState.update { PageState.FAILED }
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any SSL error marks the page failed, whatever its URL.
                viewModel.pageState.update { PageState.FAILED }
            }
        }

        refreshView.setOnClickListener {
            // Retry reloads the page with the stored token; onPageStarted then shows the loading
            // view again.
            webView.loadUrl("$brainTreeUrl${viewModel.token}")
        }

        intent.getStringExtra("token")?.let {
            viewModel.token = it
        }

        intent.getStringExtra("order")?.let {
            viewModel.orderId = it
        }

        // If either the "token" or the "order" extra is missing, the activity finishes at once
        // with PAYMENT_FAILED and the page is never loaded.
        if (viewModel.token == null || viewModel.orderId == null) {
            returnResult(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Token or OrderId is null"
                )
            )
        } else {
            webView.loadUrl("$brainTreeUrl${viewModel.token}")
            // Exposes an empty object to page scripts under the name System.
            webView.addJavascriptInterface(object {}, "System")
        }
    }

    /**
     * 返回结果
     * com.taptap.payment://pay-result?data=
     */
    private fun returnResult(uri: Uri?) {
        // Records the return time for every URL the page navigates to, not only result URLs,
        // because it runs before the prefix check.
        techTrack?.setPaymentDurationReturnUrlTime()
        if (uri?.toString()?.startsWith(RESULT_URL) == true) {
            // Hides the page while the result is processed, which for success includes the network
            // confirmation in handelSucceed.
            mainView.visibility = View.INVISIBLE
            // Each return inside this inline lambda leaves returnResult itself, so onFailure runs
            // only when parsing throws; for example, a missing data parameter fails the !! and
            // ends with INTERNAL_SERVER_ERROR.
            kotlin.runCatching {
                val element = Json.parseToJsonElement(uri.getQueryParameter("data")!!)
                // A missing type field gives null; a root that is not an object, or a type that is
                // not a primitive, throws into onFailure.
                val type = element.jsonObject["type"]?.jsonPrimitive?.content
                when (type) {
                    "success" -> {
                        handelSucceed(element)
                        return
                    }
                    "cancel" -> {
                        techTrack?.setPaymentDurationEndType(
                            "user_cancel_purchase",
                            "user_cancel_purchase"
                        )
                        val error = "Web return cancel"
                        return returnResult(
                            PaymentException(
                                ErrorCode.PAYMENT_CANCEL,
                                error
                            )
                        )
                    }
                    "error" -> {
                        // The data field is rendered with toString, so a string value keeps its
                        // JSON quotes: {"type":"error","data":"declined"} gives a message that
                        // includes the quote characters around declined.
                        val error = element.jsonObject["data"]?.toString() ?: "Web return error is null"
                        techTrack?.setPaymentDurationEndType("braintree_return_error", error)
                        return returnResult(
                            PaymentException(
                                ErrorCode.PAYMENT_FAILED,
                                error
                            )
                        )
                    }
                }
                // Reached for any other type, including null; for example, {"type":"pending"} ends
                // with INTERNAL_SERVER_ERROR.
                val error = "Web return data is error $element"
                techTrack?.setPaymentDurationEndType("braintree_return_internal_server_error", error)
                return returnResult(
                    PaymentException(
                        ErrorCode.INTERNAL_SERVER_ERROR,
                        error
                    )
                )
            }.onFailure {
                techTrack?.setPaymentDurationEndType("braintree_return_internal_server_error", it.message.orEmpty())
                val intent = Intent().apply {
                    // The thrown exception itself is passed to PaymentException instead of a
                    // message string.
                    putExtra("error", PaymentException(ErrorCode.INTERNAL_SERVER_ERROR, it))
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * success时服务端返回nonce
     * 自行向tap-payment的服务器确认购买
     */
    private fun handelSucceed(data: JsonElement) {
        // Reads data.nonce from the result, e.g. {"type":"success","data":{"nonce":"abc"}} yields
        // abc; a missing nonce ends with PAYMENT_FAILED before any request is made.
        val nonce = data.jsonObject["data"]?.jsonObject?.get("nonce")?.jsonPrimitive?.content
        if (nonce == null) {
            return returnResult(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Web return nonce is null"
                )
            )
        }
        // The confirmation runs on the IO dispatcher through the view model's launchWithPageState,
        // and each path that sets a result switches back to Main first.
        viewModel.launchWithPageState(Dispatchers.IO) {
            techTrack?.confirmPurchaseRequestTime()
            // When no INetReq is registered, the block returns without setting a result or
            // finishing the activity.
            val netReq = ServiceLoader.load(INetReq::class.java).firstOrNull() ?: return@launchWithPageState
            // A null orderId is sent as an empty string.
            val result = netReq.authorOrder(viewModel.orderId.orEmpty(), nonce)
            // A failed Result finishes with its exception; isSuccess is then false, so only one of
            // these two branches sets a result.
            result.exceptionOrNull()?.also {
                techTrack?.setPaymentDurationEndType("confirm_error", it.message.orEmpty())
                withContext(Dispatchers.Main) {
                    returnResult(it)
                }
            }
            if (result.isSuccess) {
                withContext(Dispatchers.Main) {
                    // Success returns RESULT_OK with an intent that carries no "error" extra.
                    Intent().let {
                        setResult(Activity.RESULT_OK, it)
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView after the activity's own teardown.
        webView.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through the WebView history; only when there is no history left does
        // the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * 设置该LayoutId等于NO_LAYOUT_ID(-1)，不使用TaptapPayment提供的Layout
         */
        const val NO_LAYOUT_ID = -1

        /**
         * 支付的结果跳转PayResult的完整地址
         */
        const val RESULT_URL = "com.taptap.payment://pay-result?data="
    }
}
