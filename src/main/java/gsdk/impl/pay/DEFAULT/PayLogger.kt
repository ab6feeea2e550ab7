/*
 * Builds analytics events for the in-app purchase flow and hands each one to the main internal
 * service's sendLog. Each public report function puts its event-specific keys into a JSONObject.
 * Most then go through sendPurchaseEvent, sendPriceEvent or sendOrderEvent, which add role, server
 * and product fields. All paths end in sendEvent, which adds the payment channel, timestamp, pay
 * version and network details. An id saved by savePurchaseId stays in companion state, and
 * sendEvent writes it over the purchase_id of every later event. An extra object passed in by a
 * caller is changed in place.
 */
package gsdk.impl.pay.DEFAULT

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.OrderParams
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.module.pay.api.ProductInfo
import com.bytedance.ttgame.module.pay.api.SubscriptionInfo
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.google.gson.Gson

import org.json.JSONObject

/**
 * purchase pay logger
 */
class PayLogger {

    companion object {
        /**
         * The reporter callers use: these functions themselves.
         */
        val reporter: Companion
            get() = this

        /**
         * Set only by savePurchaseId and never cleared. While it is null, sendEvent keeps whatever
         * purchase_id fillPayInfo or the caller already put.
         */
        private var purchaseId: String? = null

        fun reportPurchaseCall(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
            extra.put("is_jailbreak", 0)
            sendPurchaseEvent("purchase_call", payInfo, extra)
        }

        /**
         * The main scene carries order fields through sendOrderEvent. The not_main variant below
         * calls sendEvent directly, so it carries only request_scene and the common fields.
         */
        fun reportGoodsInfoStart(orderParams: OrderParams, extra: JSONObject = JSONObject()) {
            extra.put("request_scene", "main")
            sendOrderEvent("obtain_goods_information_start", orderParams, extra)
        }

        fun reportGoodsInfoStartNotMain(extra: JSONObject = JSONObject()) {
            extra.put("request_scene", "not_main")
            sendEvent("obtain_goods_information_start", extra)
        }

        /**
         * goods_list maps the product id to its price, or stays an empty object when productInfo
         * is null. amount and currency come from orderParams, not from the product info.
         */
        fun reportGoodsInfoEnd(
            orderParams: OrderParams,
            extra: JSONObject = JSONObject(),
            productInfo: ProductInfo? = null
        ) {
            val goodsList = JSONObject()
            if (productInfo != null) {
                goodsList.put(productInfo.productId, productInfo.price)
            }
            extra.put("request_scene", "main")
            extra.put("amount", orderParams.actuallyPrice)
            extra.put("currency", orderParams.actuallyCurrency)
            extra.put("goods_list", goodsList)
            sendOrderEvent("obtain_goods_information_end", orderParams, extra)
        }

        /**
         * Subscription overload: the goods_list value is the whole SubscriptionInfo, serialized to
         * a JSON string by Gson.
         */
        fun reportGoodsInfoEnd(
            orderParams: OrderParams,
            extra: JSONObject = JSONObject(),
            subInfo: SubscriptionInfo? = null
        ) {
            val goodsList = JSONObject()
            if (subInfo != null) {
                goodsList.put(subInfo.productId, Gson().toJson(subInfo))
            }
            extra.put("request_scene", "main")
            extra.put("amount", orderParams.actuallyPrice)
            extra.put("currency", orderParams.actuallyCurrency)
            extra.put("goods_list", goodsList)
            sendOrderEvent("obtain_goods_information_end", orderParams, extra)
        }

        /**
         * error.code and error.message become error_g_code and error_g_msg. The extra error code
         * and message become error_code and error_extra.
         */
        fun reportGoodsInfoEndNotMain(error: GSDKError, extra: JSONObject = JSONObject()) {
            extra.put("request_scene", "not_main")
            buildErrorExtra(
                error.isSuccess(),
                error.code,
                error.message,
                error.extraErrorCode,
                error.extraErrorMessage,
                extra
            )
            sendEvent("obtain_goods_information_end", extra)
        }

        fun reportConfirmPaymentChannel() {
            sendEvent("confirm_payment_channel", JSONObject().also {
                it.put("version_id", "")
            })
        }

        /**
         * sendPriceEvent adds amount and currency from payInfo on top of the fields from
         * fillPayInfo.
         */
        fun reportStartCreateOrder(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
            sendPriceEvent("start_create_order", payInfo, extra)
        }

        fun reportCreateOrder(payInfo: RocketPayInfo, extra: JSONObject) {
            sendPriceEvent("create_order", payInfo, extra)
        }

        fun reportCreateOrderFail(payInfo: RocketPayInfo, extra: JSONObject) {
            sendPriceEvent("create_order_fail", payInfo, extra)
        }

        fun reportStartPurchase(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
            sendPriceEvent("start_purchase", payInfo, extra)
        }

        /**
         * The same extra object is sent twice. The second send overwrites the fields the first one
         * set, such as timestamp, so the two events can differ only in those fields.
         */
        fun reportPurchaseSuccess(payInfo: RocketPayInfo, extra: JSONObject) {
            extra.put("pay_type", "googleplay")
            sendPurchaseEvent("purchase_success", payInfo, extra)
            sendPurchaseEvent("user_complete_payment", payInfo, extra)
        }

        fun reportCashierReturnClick(payInfo: RocketPayInfo, extra: JSONObject) {
            extra.put("pay_type", "googleplay")
            sendPurchaseEvent("cashier_return_click", payInfo, extra)
        }

        /**
         * The failure path also sends user_complete_payment, so that event fires whether the
         * purchase succeeds or fails.
         */
        fun reportPurchaseFail(payInfo: RocketPayInfo, extra: JSONObject) {
            extra.put("pay_type", "googleplay")

            sendPurchaseEvent("purchase_fail", payInfo, extra)
            sendPurchaseEvent("user_complete_payment", payInfo, extra)
        }

        /**
         * Nothing is sent when info is null.
         */
        fun reportPurchaseCallResult(info: RocketPayInfo?, extra: JSONObject) {
            info?.run {
                sendPurchaseEvent("purchase_call_result", info, extra)
            }
        }

        fun reportPurchaseCallDefault(payInfo: RocketPayInfo) {
            reportPurchaseCall(payInfo, JSONObject())
        }

        /**
         * scene is "2" only for the channel detail path and is absent otherwise. A missing role or
         * server id becomes an empty string.
         */
        fun reportQueryCommodityListStart(params: QueryGoodsParams = QueryGoodsParams()) {
            sendEvent("query_commodity_list_start", JSONObject().also {
                it.put("role_id", params.roleId ?: "")
                it.put("server_id", params.serverId ?: "")
                if (params.isChannelDetailPathPay()) {
                    it.put("scene", "2")
                }
            })
        }

        /**
         * The result fields come from buildResultExtra. Goods are keyed by product id, with null
         * ids mapped to "", so entries that share an id collapse and the last one wins. goods_list
         * is stored as a string, not as a nested object.
         */
        fun reportQueryCommodityListEnd(
            result: GSDKError,
            goods: RocketGoods? = null,
            params: QueryGoodsParams? = null
        ) {
            val extra = buildResultExtra(result, JSONObject())
            val goodsList = JSONObject()
            goods?.rocketGoods?.goods?.let {
                for (good in it) {
                    goodsList.put(
                        good.productId ?: "",
                        "priceDesc: ${good.priceDesc}, " + "goodsType: ${good.goodsType}"
                    )
                }
            }

            extra.put("goods_list", goodsList.toString())

            params?.run {
                extra.put("role_id", roleId ?: "")
                extra.put("server_id", serverId ?: "")
            }

            sendEvent("query_commodity_list_end", extra)
        }

        /**
         * Same keying as reportQueryCommodityListEnd, but each value records priceDesc and
         * discountPrice instead of goodsType.
         */
        fun reportGoodsList(goods: RocketGoods?) {
            val extra = JSONObject()
            val goodsList = JSONObject()
            goods?.rocketGoods?.goods?.let {
                for (good in it) {
                    goodsList.put(
                        good.productId ?: "",
                        "priceDesc:${good.priceDesc}, " +
                                "discountPrice:${good.discountPrice}"
                    )
                }
            }

            extra.put("goods_list", goodsList.toString())
            sendEvent("goods_list_cb", extra)
        }

        /**
         * From here on, sendEvent stamps this id on every event, overwriting any purchase_id
         * already in the extra.
         */
        fun savePurchaseId(purchaseId: String) {
            PayLogger.purchaseId = purchaseId
        }

        fun reportConnectStart() {
            sendEvent("connect_payment_channel_start", JSONObject().also {
                it.put("connect_scene", "intl")
            })
        }

        /**
         * The result is always reported as a success: result 1, error_code 0 and an empty message.
         */
        fun reportConnectEnd() {
            sendEvent("connect_payment_channel_end", JSONObject().also {
                it.put("connect_scene", "intl")
                it.put("result", 1)
                it.put("error_code", 0)
                it.put("error_msg", "")
            })
        }

        private fun sendPurchaseEvent(event: String, payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
            fillPayInfo(extra, payInfo)
            sendEvent(event, extra)
        }

        private fun sendPriceEvent(event: String, payInfo: RocketPayInfo, extra: JSONObject) {
            fillPayInfo(extra, payInfo)
            extra.put("amount", payInfo.amount)
            extra.put("currency", payInfo.currency)
            sendEvent(event, extra)
        }

        /**
         * channel_product_id and game_product_id both take payInfo.productId. A goodType of 3 is
         * labelled subscription; any other value, for example 1, is labelled one_time.
         */
        private fun fillPayInfo(extra: JSONObject, payInfo: RocketPayInfo) {
            extra.put("role_id", payInfo.roleId ?: "")
            extra.put("server_id", payInfo.serverId ?: "")
            extra.put("channel_product_id", payInfo.productId ?: "")
            extra.put("game_product_id", payInfo.productId ?: "")
            extra.put("purchase_id", payInfo.purchaseId ?: "")
            extra.put("payment_type", if (payInfo.goodType == 3) "subscription" else "one_time")
        }

        /**
         * Unlike fillPayInfo, these fields have no empty-string fallback. On Android's org.json,
         * put with a null value removes the key.
         */
        private fun sendOrderEvent(
            event: String,
            orderParams: OrderParams,
            extra: JSONObject = JSONObject()
        ) {
            orderParams.run {
                extra.put("role_id", roleId)
                extra.put("server_id", serverId)
                extra.put("channel_product_id", productId)
                extra.put("payment_type", if (goodsType == 3) "subscription" else "one_time")
                sendEvent(event, extra)
            }
        }

        /**
         * The payment channel is "googleplay" when the pay service reports isBsdkPay. Otherwise it
         * is sdkConfig.payChannelOp, and the key is absent if that value or the service is null.
         */
        private fun sendEvent(event: String, extra: JSONObject = JSONObject()) {
            val service = ModuleManager.getService(IPayService::class.java)
            if (service?.isBsdkPay() == true) {
                extra.put("payment_channel", "googleplay")
            } else {
                val getService = ModuleManager.getService(IMainInternalService::class.java)
                val payChannelOp = getService?.sdkConfig?.payChannelOp
                extra.put("payment_channel", payChannelOp)
            }
            extra.put("timestamp", System.currentTimeMillis())
            extra.put("pay_way", "in_app_pay")
            if (purchaseId != null) {
                extra.put("purchase_id", purchaseId)
            }
            extra.put("pay_version", 4)

            // Any extra_info already present, such as the one set by buildResultExtra, is reused
            // and extended with network fields. If the main internal service is missing,
            // extra_info is left as it was.
            val gService = ModuleManager.getService(IMainInternalService::class.java)
            val extraInfo = extra.optJSONObject("extra_info") ?: JSONObject()
            gService?.let {
                val googlePlayVersion = NetworkInfo.getGooglePlayVersion(it.appContext)
                extraInfo.put("google_play_version", googlePlayVersion)
                extraInfo.put("net_vpn_enable", NetworkInfo.isVpnEnabled(it.appContext))
                extraInfo.put("net_proxy_enable", NetworkInfo.isProxyEnabled(it.appContext))
                extraInfo.put("net_conn_type", NetworkInfo.connectionType())
                extra.put("extra_info", extraInfo)
            }

            // The earlier lookups tolerate a missing service, but this one throws
            // NullPointerException if IMainInternalService is not registered.
            val moduleService = ModuleManager.getService(IMainInternalService::class.java)!!
            moduleService.sendLog(event, extra)
        }

        /**
         * Success requires a non-null error whose isSuccess is true; a null error is reported as a
         * failure with empty code and message. Each key of additionalInfo is copied both into
         * extra and into extra_info. For example, {"sku":"a"} gives extra.sku = "a" and
         * extra_info.sku = "a". If parsing fails, nothing is copied and extra_info stays empty.
         * Copied keys can overwrite result or error_code.
         */
        fun buildResultExtra(error: GSDKError?, extra: JSONObject = JSONObject()): JSONObject {
            if (error?.isSuccess() == true) {
                extra.put("result", "1")
                extra.put("error_code", "0")
                extra.put("error_msg", "0")
            } else {
                extra.put("result", "0")
                extra.put("error_code", error?.extraErrorCode ?: "")
                extra.put("error_msg", error?.extraErrorMessage ?: "")
            }
            val errorJson = JSONObject()
            error?.additionalInfo?.let {
                try {
                    val jsonObject = JSONObject(it)
                    jsonObject.keys().forEach { key ->
                        extra.put(key, jsonObject.opt(key))
                        errorJson.put(key, jsonObject.opt(key))
                    }
                } catch (e: Exception) {
                    // additional info that is not valid JSON is ignored
                }
            }

            extra.put("extra_info", errorJson)
            return extra
        }

        /**
         * A null result counts as a failure. Null codes become the string "null" through toString,
         * and a null message removes its key.
         */
        fun buildErrorExtra(
            result: Boolean?,
            g_code: Int?,
            g_msg: String?,
            code: Int?,
            msg: String?,
            extra: JSONObject = JSONObject()
        ): JSONObject {
            if (result == true) {
                extra.put("result", "1")
                extra.put("error_g_code", "0")
                extra.put("error_g_msg", "0")
                extra.put("error_code", "0")
                extra.put("error_extra", "0")
            } else {
                extra.put("result", "0")
                extra.put("error_g_code", g_code.toString())
                extra.put("error_g_msg", g_msg)
                extra.put("error_code", code.toString())
                extra.put("error_extra", msg)
            }
            return extra
        }
    }
}
