package com.taptap.payment.protocol

import android.app.Activity

import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams

/**
 * 支付接口
 */
interface IPayment {

    /**
     * 支付的名称
     */
    val provider: String


    /**
     * 获取下单参数
     */
    suspend fun getTradeCreationParams(): TradeCreationParams


    /**
     * 提前准备支付
     */
    fun preparePayment() {

    }


    /**
     * 处理支付逻辑
     */
    suspend fun processPayment(transaction: TapTapTransaction,
                               processInfo: ProcessPaymentParamsBean
                               ): Result<TapTapTransaction>


    /**
     * 在支付的时候注册
     * @param activity 用于支付逻辑的 activity
     */
    fun register(activity: Activity)


    /**
     * Ends a payment its provider reported paid; PaymentManager then has the payment server
     * confirm it, so by default there is nothing more to do here.
     */
    suspend fun confirm(transaction: TapTapTransaction): Result<TapTapTransaction> {
        return Result.success(transaction)
    }


    /**
     * 设置支付参数
     */
    fun setParams(params: ProviderParamsListBean.ProviderParamsBean.Params) {

    }
}
