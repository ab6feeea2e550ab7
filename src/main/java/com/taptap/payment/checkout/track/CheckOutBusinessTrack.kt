/*
 * Sends analytics events for the checkout flow to PaymentTrackManager. The session, order,
 * business type, client id and open id live in this singleton's fields and are shared by every
 * event. paymentStart records the order and business type and copies the client id from
 * TapCheckoutStarter, so events sent before it carry the defaults. Each method builds an
 * EventTrackingData with an event name, and optionally a page, an object type, properties or extra
 * JSON, adds the context from getCtx, and passes its map form to traceBusiness. The nested objects
 * group events under a fixed page name.
 */
package com.taptap.payment.checkout.track

import android.text.TextUtils
import com.taptap.payment.checkout.service.TapCheckoutStarter
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.track.PaymentTrackManager
import org.json.JSONException
import org.json.JSONObject

object CheckOutBusinessTrack {
    private const val TAG = "TapPaymentBusinessTrack"

    /**
     * Empty until paymentStart runs, but getCtx always writes it, even when empty.
     */
    private var referenceOrderId: String = ""

    private var clientId: String = ""

    /**
     * Stored as the enum constant's name, so it is DEFAULT until paymentStart replaces it.
     */
    private var businessType: String = PaymentBusinessType.DEFAULT.name

    private var openId: String = ""

    /**
     * Set only through setSessionId; because getCtx always includes it, an unset id is sent as an
     * empty string.
     */
    private var sessionId: String = ""

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun setOpenId(openId: String) {
        this.openId = openId
    }

    /**
     * 开始支付
     */
    fun paymentStart(referenceOrderId: String, businessType: PaymentBusinessType) {
        this.referenceOrderId = referenceOrderId
        this.businessType = businessType.name
        // A null client id from the starter becomes an empty string, and getCtx then leaves it out
        // of the context.
        this.clientId = TapCheckoutStarter.clientId ?: ""

        // Traced after the fields above are updated, so this event's context already carries the
        // new order and business type.
        PaymentTrackManager.traceBusiness(
            EventTrackingData(
                name = "paymentStart",
                ctx = getCtx()
            ).toMap()
        )
    }

    /**
     * 支付登录
     */
    fun paymentToLogin(isInstall: Boolean) {
        PaymentTrackManager.traceBusiness(
            EventTrackingData(
                name = "sdkRedirect",
                properties = JSONObject().apply {
                    put("store_type", "TapTap")
                    // Whether TapTap is installed is sent as 1 or 0 rather than as a boolean.
                    put("is_has_taptap", if (isInstall) 1 else 0)
                },
                ctx = getCtx()
            ).toMap()
        )
    }

    fun paymentPageLoad() {
        PaymentTrackManager.traceBusiness(
            EventTrackingData(
                name = "paymentLoad",
                ctx = getCtx()
            ).toMap()
        )
    }

    fun paymentLoginFailedResult() {
        PaymentTrackManager.traceBusiness(
            EventTrackingData(
                name = "sdkLoginFailed",
                ctx = getCtx()
            ).toMap()
        )
    }

    fun paymentLoginCancelResult() {
        PaymentTrackManager.traceBusiness(
            EventTrackingData(
                name = "sdkLoginCancel",
                ctx = getCtx()
            ).toMap()
        )
    }

    fun paymentLoginSucceedResult(openId: String) {
        // The id is stored before tracing, so this event and every later one include open_id in
        // their context.
        this.openId = openId
        PaymentTrackManager.traceBusiness(
            EventTrackingData(
                name = "sdkLoginSuccess",
                ctx = getCtx()
            ).toMap()
        )
    }

    /**
     * Every event in this group carries the payment status page name.
     */
    object StatusPage {
        private const val PAGE = "payment_status_page"
        fun pageView() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "page_view",
                    page = PAGE,
                    ctx = getCtx()
                ).toMap()
            )
        }

        fun pageTime() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "pageTime",
                    page = PAGE,
                    ctx = getCtx()
                ).toMap()
            )
        }

        /**
         * A null purchaseId makes JSONObject.put remove the key, so order_id is then absent from
         * extra.
         */
        @Throws(JSONException::class)
        fun viewConfirmPaymentDialog(purchaseId: String?) {
            val param = JSONObject()
            param.put("order_id", purchaseId)
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "view",
                    page = PAGE,
                    object_type = "confirm_payment_dialog",
                    ctx = getCtx(),
                    extra = param
                ).toMap()
            )
        }

        /**
         * The event name is paySuccess or payFailed. error_code is added only when it is
         * non-empty, so null or an empty string is left out. For example, ("x", false, "42") sends
         * payFailed with both payment_method and error_code.
         */
        fun paymentResult(paymentMethod: String, isSucceed: Boolean, errorCode: String?) {
            val param = JSONObject()
            param.put("payment_method", paymentMethod)
            if (!TextUtils.isEmpty(errorCode)) {
                param.put("error_code", errorCode)
            }

            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = (if (isSucceed) "paySuccess" else "payFailed"),
                    page = PAGE,
                    properties = param,
                    ctx = getCtx()
                ).toMap()
            )
        }

        /**
         * errorCode defaults to null, so a plain success call sends empty properties.
         */
        fun addCardResult(isSucceed: Boolean, errorCode: String? = null) {
            val param = JSONObject()
            if (!TextUtils.isEmpty(errorCode)) {
                param.put("error_code", errorCode)
            }
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = (if (isSucceed) "addCardSuccess" else "addCardFailed"),
                    page = PAGE,
                    object_type = "add_card_dialog",
                    properties = param,
                    ctx = getCtx()
                ).toMap()
            )
        }

        /**
         * A generic view event whose object type comes from the caller.
         */
        fun viewState(objectType: String) {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "view",
                    page = PAGE,
                    object_type = objectType,
                    ctx = getCtx()
                ).toMap()
            )
        }

        /**
         * Unlike viewConfirmPaymentDialog, this passes the dialog name to getCtx as location,
         * which places the click inside confirm_payment_dialog. A null purchaseId drops order_id.
         */
        fun clickConfirmDialogCancelButton(purchaseId: String?) {
            val param = JSONObject()
            param.put("order_id", purchaseId)
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "click",
                    page = PAGE,
                    object_type = "cancel_button",
                    ctx = getCtx("confirm_payment_dialog"),
                    extra = param
                ).toMap()
            )
        }

        /**
         * Mirrors the cancel click, with the same location and order_id handling but a different
         * object type.
         */
        fun clickConfirmDialogSureButton(purchaseId: String?) {
            val param = JSONObject()
            param.put("order_id", purchaseId)
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "click",
                    page = PAGE,
                    object_type = "confirm_button",
                    ctx = getCtx("confirm_payment_dialog"),
                    extra = param
                ).toMap()
            )
        }
    }

    object CreateNewPage {
        private const val PAGE = "add_card_page"
        fun pageView() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "page_view",
                    page = PAGE,
                    ctx = getCtx()
                ).toMap()
            )
        }

        fun pageTime() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "pageTime",
                    page = PAGE,
                    ctx = getCtx()
                ).toMap()
            )
        }

        fun viewDialog() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "view",
                    page = PAGE,
                    object_type = "add_card_dialog",
                    ctx = getCtx()
                ).toMap()
            )
        }

        /**
         * Sends the same payload and location as CheckoutPage.navToCreateNewPage, but under the
         * appButtonClick name and the add-card page.
         */
        fun clickBuy(available: Boolean) {
            val param = JSONObject()
            param.put("payment_method", "add_new_card")
            param.put("is_available", if (available) 1 else 0)
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "appButtonClick",
                    page = PAGE,
                    object_type = "buy_button",
                    ctx = getCtx("payment_desk_dialog"),
                    extra = param
                ).toMap()
            )
        }
    }

    /**
     * Every event in this group carries the payment desk page name.
     */
    object CheckoutPage {
        private const val PAGE = "payment_desk_page"
        fun pageView() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "page_view",
                    page = PAGE,
                    ctx = getCtx()
                ).toMap()
            )
        }

        fun pageTime() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "pageTime",
                    page = PAGE,
                    ctx = getCtx()
                ).toMap()
            )
        }

        fun viewDialog() {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "view",
                    page = PAGE,
                    object_type = "payment_method_list",
                    ctx = getCtx()
                ).toMap()
            )
        }

        /**
         * The method string is used directly as the object type, so each payment method is
         * reported as its own object.
         */
        fun viewPaymentMethod(method: String) {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "view",
                    page = PAGE,
                    object_type = method,
                    ctx = getCtx()
                ).toMap()
            )
        }

        fun clickPaymentMethod(method: String) {
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "click",
                    page = PAGE,
                    object_type = method,
                    ctx = getCtx()
                ).toMap()
            )
        }

        /**
         * Uses the click event name, while both clickBuy methods send appButtonClick for the same
         * buy_button object type.
         */
        fun navToCreateNewPage(available: Boolean) {
            val param = JSONObject()
            param.put("payment_method", "add_new_card")
            param.put("is_available", if (available) 1 else 0)
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "click",
                    page = PAGE,
                    object_type = "buy_button",
                    ctx = getCtx("payment_desk_dialog"),
                    extra = param
                ).toMap()
            )
        }

        /**
         * A null paymentMethod removes the payment_method key, leaving only is_available in extra.
         */
        fun clickBuy(paymentMethod: String?, available: Boolean) {
            val param = JSONObject()
            param.put("payment_method", paymentMethod)
            param.put("is_available", if (available) 1 else 0)
            PaymentTrackManager.traceBusiness(
                EventTrackingData(
                    name = "appButtonClick",
                    page = PAGE,
                    object_type = "buy_button",
                    ctx = getCtx("payment_desk_dialog"),
                    extra = param
                ).toMap()
            )
        }
    }

    /**
     * Builds a new JSON object on every call from the shared fields. session_id,
     * reference_order_id and business_type are always written; client_id, open_id and location are
     * written only when non-empty. For example, getCtx("confirm_payment_dialog") called after a
     * successful login adds both open_id and location.
     */
    private fun getCtx(location: String = ""): JSONObject {
        val parent = JSONObject().apply {
            put("session_id", sessionId)
            put("reference_order_id", referenceOrderId)
            put("business_type", businessType)
            if (!TextUtils.isEmpty(clientId)) {
                put("client_id", clientId)
            }
            if (openId.isNotEmpty()) {
                put("open_id", openId)
            }
            if (!TextUtils.isEmpty(location)) {
                put("location", location)
            }
        }
        return parent
    }
}
