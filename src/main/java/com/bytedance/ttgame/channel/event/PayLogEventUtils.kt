/*
 * Sends payment funnel events through IMainInternalService.sendLog, with one event name per stage,
 * from the purchase call through order creation to success or failure, plus simulator events.
 * Stage methods add their own fields to the caller's extra JSON, which is changed in place. They
 * then pass it to the sendPayLog overload that appends role, server, amount, currency, product and
 * VIP data from RocketPayInfo. Simulator events use the other overload, which needs no pay info
 * and appends LOG_PAYMENTCHANNEL instead. In the CN flavor growth_deepevent is added for start,
 * success and fail, and purchase_scene for every event that carries pay info.
 */
package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo

import org.json.JSONObject

object PayLogEventUtils {
    /**
     * Global payment channel name, read at send time only by simulator events in the CN flavor;
     * set it before calling simulatorCall or simulatorResult.
     */
    @JvmStatic
    var LOG_PAYMENTCHANNEL = ""

    @JvmStatic
    @JvmOverloads
    fun payCall(payInfo: RocketPayInfo, extra : JSONObject = JSONObject()) {
        sendPayLog("purchase_call", payInfo, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun payStartCreateOrder(payInfo: RocketPayInfo,extra : JSONObject = JSONObject()) {
        sendPayLog("start_create_order", payInfo, extra)
    }

    @JvmStatic
    fun payCreateOrder(payInfo: RocketPayInfo, extra : JSONObject) {
        sendPayLog("create_order", payInfo, extra)
    }

    @JvmStatic
    fun payCreateOrderFail(payInfo: RocketPayInfo, extra : JSONObject) {
        sendPayLog("create_order_fail", payInfo, extra)
    }

    @JvmStatic
    fun payStart(payInfo: RocketPayInfo, extra : JSONObject) {
        var payEvent = "start_purchase"

        if(isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }

        sendPayLog(payEvent, payInfo, extra)
    }

    @JvmStatic
    fun paySuccess(payInfo: RocketPayInfo, extra : JSONObject) {
        var payEvent = "purchase_success"

        if(isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }

        // Success always reports error code "0" and an empty message, while payFailed adds no
        // error fields and leaves them to the caller's extra.
        extra.put("error_code", "0")
        extra.put("error_msg", "")
        extra.put("duration", payInfo.duration)
        sendPayLog(payEvent, payInfo, extra)
    }

    @JvmStatic
    fun payFailed(payInfo: RocketPayInfo, extra : JSONObject) {
        var payEvent = "purchase_fail"

        if(isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }

        extra.put("duration", payInfo.duration)
        sendPayLog(payEvent, payInfo, extra)
    }

    @JvmStatic
    fun simulatorCall(extra : JSONObject = JSONObject()) {
        sendPayLog("simulator_call", extra)
    }

    @JvmStatic
    fun simulatorResult( extra : JSONObject) {
        sendPayLog("simulator_result", extra)
    }

    private fun sendPayLog(key: String, payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        if(isCnFlavor()) {
            extra.put("purchase_scene", "normal")
        }

        extra.put("role_id", payInfo.roleId)
        extra.put("server_id", payInfo.serverId)
        extra.put("amount", payInfo.amount)
        extra.put("currency", payInfo.currency)
        extra.put("game_product_id", payInfo.productId)
        extra.put("channel_product_id", payInfo.productId)
        extra.put("vip_level", payInfo.roleVipLevel)

        // When IMainInternalService is missing, the event is dropped without notice, whereas in
        // the simulator overload below !! throws.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(key, extra)
    }

    private fun sendPayLog(key: String, extra: JSONObject = JSONObject()) {

        if(isCnFlavor()) {
            extra.put("payment_channel", LOG_PAYMENTCHANNEL)
        }

        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(key, extra)
    }
}
