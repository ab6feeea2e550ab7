/*
 * Implements INetReq by passing each order authorization's id and nonce straight to
 * PaymentNetProxy.authorize and returning its Result unchanged.
 */
package com.taptap.payment.core.service

import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.protocol.INetReq
import com.taptap.payment.protocol.bean.TapTapTransaction

internal class IPayNetAutoServiceImpl : INetReq {
  override suspend fun authorOrder(
    id: String,
    nonce: String,
  ): Result<TapTapTransaction> = PaymentNetProxy.authorize(id, nonce)
  
}
