package com.taptap.payment.protocol

import com.taptap.payment.protocol.bean.TapTapTransaction

/**
 * Payment server requests a payment screen needs, found through ServiceLoader (the payment core
 * implements it).
 */
interface INetReq {
    /**
     * Authorizes the transaction with the nonce (auth code) the provider returned.
     */
    suspend fun authorOrder(id: String, nonce: String): Result<TapTapTransaction>
}
