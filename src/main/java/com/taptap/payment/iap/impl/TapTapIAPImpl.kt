/*
 * Implements the in-app purchase API by validating each request and reporting bad input to the
 * listener at once, then running the real work in a new MainScope coroutine. A purchase goes from
 * launchBillingFlow through requestLogin, which logs the user in only when no openId is stored,
 * and then to processIAP, which passes this object to runPurchase. handelResult turns a purchase
 * outcome into order handling or a listener callback. finishPurchaseAsync performs its network
 * call on Dispatchers.IO and maps every outcome back to the listener. The shared state is the
 * tracking session id and the openId held by TapPaymentLoginUtils.
 */
package com.taptap.payment.iap.impl

import android.app.Activity
import android.content.Context

import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.iap.api.BillingFlowParams
import com.taptap.payment.iap.api.FinishPurchaseParams
import com.taptap.payment.iap.api.FinishPurchaseResponseListener
import com.taptap.payment.iap.api.ITapIAP
import com.taptap.payment.iap.api.ProductDetailsResponseListener
import com.taptap.payment.iap.api.PurchaseUpdatedListener
import com.taptap.payment.iap.api.PurchasesResponseListener
import com.taptap.payment.iap.api.QueryProductDetailsParams
import com.taptap.payment.iap.entity.toApiBean
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.report
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class TapTapIAPImpl : ITapIAP {
    override fun queryProductDetailsAsync(
        params: QueryProductDetailsParams?,
        clientId: String?,
        listener: ProductDetailsResponseListener?
    ) {
        // Entries with a null productId are dropped, so a list of three products where one id is
        // null gives an array of two.
        val ids = params?.productList?.mapNotNull {
            it.productId?.let { id -> id }
        }?.toTypedArray()
        // This one check covers null params, a null product list and a list whose ids are all
        // null, and each case returns ERROR with null details.
        if (ids.isNullOrEmpty()) {
            listener?.onProductDetailsResponse(
                TapPaymentResult(
                    TapPaymentResponseCode.ERROR,
                    "ids is null or empty"
                ),
                null,
                null
            )
            return
        }

        // launch returns at once, so this catch only sees failures from starting the coroutine and
        // not exceptions thrown inside processLoadProduct.
        try {
            MainScope().launch {
                processLoadProduct(ids, clientId, listener)
            }
        } catch (e: Throwable) {
            e.report()
            listener?.onProductDetailsResponse(
                TapPaymentResult(TapPaymentResponseCode.ERROR, e.message),
                null,
                null
            )
        }
    }

    override fun launchBillingFlow(
        activity: Activity?,
        params: BillingFlowParams?,
        listener: PurchaseUpdatedListener?
    ): TapPaymentResult {
        // A new session id is set on every call, before any validation, so even a DEVELOPER_ERROR
        // return is tracked under a fresh session.
        val checkoutSessionId = UUID.randomUUID().toString()
        CheckOutBusinessTrack.setSessionId(checkoutSessionId)
        if (activity == null) {
            return TapPaymentResult(TapPaymentResponseCode.DEVELOPER_ERROR, "activity is null")
        } else {
            val productDetails = params?.productDetailsParams?.productDetails
            // These early errors reach the caller only through the return value, and the listener
            // is never called for them.
            if (params == null || productDetails == null) {
                return TapPaymentResult(
                    TapPaymentResponseCode.DEVELOPER_ERROR,
                    "unknow error"
                )
            } else {
                requestLogin(params, activity, listener)
                // OK means only that the flow has started, and the purchase outcome arrives later
                // through the listener.
                return TapPaymentResult(TapPaymentResponseCode.OK)
            }
        }
    }

    private fun requestLogin(
        params: BillingFlowParams,
        activity: Activity,
        listener: PurchaseUpdatedListener?
    ) {
        val openId = TapPaymentLoginUtils.getOpenId()
        val callback: TapTapCallback<String> = object : TapTapCallback<String> {
            override fun onSuccess(result: String) {
                // This openid is parsed from the login result and shadows the stored one, and
                // optString gives an empty string if the key is absent.
                val openId = JSONObject(result).optString("openid")
                CheckOutBusinessTrack.paymentLoginSucceedResult(openId)
                processIAP(params, activity, listener)
            }

            override fun onFail(exception: TapTapException) {
                exception.printStackTrace()
                CheckOutBusinessTrack.paymentLoginFailedResult()
                // Login failure ends the flow here with LOGIN_ERROR and no purchase, and
                // processIAP is not reached.
                listener?.onPurchaseUpdated(
                    TapPaymentResult(
                        TapPaymentResponseCode.LOGIN_ERROR,
                        exception.message ?: "User login error"
                    ), null
                )
            }

            override fun onCancel() {
                super.onCancel()
                CheckOutBusinessTrack.paymentLoginCancelResult()
                listener?.onPurchaseUpdated(
                    TapPaymentResult(
                        TapPaymentResponseCode.LOGIN_CANCEL,
                        "User login cancel"
                    ), null
                )
            }
        }
        // No signed-in user yet: log in first, the purchase continues in the callback
        if (openId.isBlank()) {
            TapPaymentLoginUtils.login(activity, callback)
            CheckOutBusinessTrack.paymentToLogin(isTapClientInstalled(activity))
        } else {
            processIAP(params, activity, listener)
        }
    }

    /**
     * Used only for tracking, and a package that is not installed makes getPackageInfo throw,
     * which is caught and gives false.
     */
    private fun isTapClientInstalled(context: Context?): Boolean {
        if (context != null) {
            try {
                val packageManager = context.packageManager
                return packageManager.getPackageInfo("com.taptap.global", 0) != null
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            return false
        }
    }

    private fun processIAP(
        params: BillingFlowParams,
        activity: Activity,
        listener: PurchaseUpdatedListener?
    ) {
        // The non-null assertions hold on this path because launchBillingFlow returns early when
        // params or productDetails is null, before requestLogin can reach here.
        val productDetails = params.productDetailsParams!!.productDetails!!
        MainScope().launch {
            productDetails.runPurchase(params, listener, activity, this@TapTapIAPImpl)
        }
    }

    /**
     * On OK the listener is not called here and order handling continues in handleOrderOk. Any
     * other code is passed straight to the listener with a null purchase.
     */
    internal fun handelResult(
        result: TapPaymentResult,
        orderId: String?,
        listener: PurchaseUpdatedListener?
    ) {
        if (result.responseCode == TapPaymentResponseCode.OK) {
            MainScope().launch { orderId.handleOrderOk(listener) }
        } else {
            if (result.responseCode == TapPaymentResponseCode.USER_CANCELED) {
                // Cancel handling runs fire-and-forget in its own IO scope and is not awaited, so
                // the listener below may be called before it finishes.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { orderId.handleUserCanceled() }
            }
            listener?.onPurchaseUpdated(result, null)
        }
    }

    override fun finishPurchaseAsync(
        params: FinishPurchaseParams?,
        listener: FinishPurchaseResponseListener?
    ) {

        val id = params?.id
        val orderToken = params?.orderToken
        val purchaseToken = params?.purchaseToken
        // Empty strings are rejected as well as nulls, and all three values are needed for the
        // server call.
        if (id.isNullOrEmpty() || orderToken.isNullOrEmpty() || purchaseToken.isNullOrEmpty()) {
            listener?.onFinishPurchaseResponse(
                TapPaymentResult(
                    TapPaymentResponseCode.ERROR,
                    "id orderToken purchaseToken, someone is null or empty"
                ), null
            )
            return
        }

        MainScope().launch {
            try {
                // The network call runs on IO, and its Result is handled back on the main thread
                // by the onSuccess and onFailure branches.
                withContext(Dispatchers.IO) {
                    IAPNet.Orders.finish(
                        id,
                        orderToken,
                        purchaseToken
                    )
                }.onSuccess {
                    it.toApiBean().run {
                        listener?.onFinishPurchaseResponse(
                            TapPaymentResult(TapPaymentResponseCode.OK),
                            this
                        )
                    }
                }.onFailure { e ->
                    e.report()
                    // A PaymentException keeps its own result through to(), while any other error
                    // becomes a generic ERROR carrying its message.
                    if (e is PaymentException) {
                        listener?.onFinishPurchaseResponse(e.to(), null)
                    } else {
                        listener?.onFinishPurchaseResponse(
                            TapPaymentResult(TapPaymentResponseCode.ERROR, e.message),
                            null
                        )
                    }
                }
            } catch (e: Throwable) {
                // This catches throws from outside the Result, including ones from toApiBean or
                // from the listener itself inside the branches above.
                e.report()
                listener?.onFinishPurchaseResponse(
                    TapPaymentResult(TapPaymentResponseCode.ERROR, e.message),
                    null
                )
            }
        }

    }

    override fun queryUnfinishedPurchaseAsync(
        clientId: String?,
        listener: PurchasesResponseListener?
    ) {
        val openId = TapPaymentLoginUtils.getOpenId()
        // The login check uses isEmpty here, while requestLogin uses isBlank. A missing openId or
        // clientId is reported as OK with an empty list, so callers see no unfinished purchases
        // instead of an error.
        if (openId.isEmpty() || clientId.isNullOrEmpty()) {
            listener?.onQueryPurchasesResponse(
                TapPaymentResult(
                    TapPaymentResponseCode.OK,
                    "openId($openId) is null or empty, or clientId($clientId) is null or empty"
                ), ArrayList()
            )
            return
        }
        MainScope().launch {
            processGetUnfinishedPurchases(listener, clientId, openId)
        }
    }
}
