/*
 * Turns a checkout response into the ordered rows of a payment screen: the product first, then an
 * offer when the discount is 1 to 99, then up to three payment methods, then one view-all entry
 * holding the rest.
 */
package com.taptap.payment.checkout.net.convert

import com.taptap.payment.checkout.net.bean.CheckoutBean
import com.taptap.payment.checkout.net.entity.OfferEntity
import com.taptap.payment.checkout.net.entity.PaymentItem
import com.taptap.payment.checkout.net.entity.PaymentMethodWrapper
import com.taptap.payment.checkout.net.entity.PaymentViewAllChannelEntity
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.core.api.TapTapPayment
import com.taptap.payment.protocol.bean.PaymentMethodBean

internal object PaymentCheckOutResponseConvert {
    private fun toEntity(
        bean: PaymentMethodBean,
        index: Int,
        selected: Boolean = false
    ): PaymentMethodWrapper {
        return PaymentMethodWrapper(index, selected, bean)
    }

    fun convert(response: CheckoutBean): List<PaymentItem> {
        val entity = ProductEntity(
            response.goods.name,
            response.goods.summary,
            response.goods.icon,
            response.price.formatPrice,
            response.price.originalPrice.ifEmpty { null }
        )
        val items = mutableListOf<PaymentItem>()
        items.add(entity)
        if (response.price.discountRate in 1..99) {
            items.add(OfferEntity("${response.price.discountRate}"))
        }
        // This changes the response's own list, so calling convert twice on one response inserts
        // the last-used method twice.
        response.lastUsedMethod?.let { response.methods.add(0, it) }
        val methods = response.methods
        methods.take(3).forEachIndexed { index, bean ->
            items.add(toEntity(bean, index, false))
        }
        if (methods.size > 3) {
            val viewAllList = mutableListOf<PaymentMethodWrapper>()
            methods.forEachIndexed { index, bean ->
                if (index <= 2) return@forEachIndexed
                // The index stays the position in the full list, so the fourth method gets 3.
                viewAllList.add(toEntity(bean, index, false))
            }
            items.add(PaymentViewAllChannelEntity("", viewAllList))
        }
        // Only the first three wrappers are searched, so a method inside view-all is never
        // preselected, and none is selected when none is activated.
        items.firstOrNull { it is PaymentMethodWrapper && it.paymentMethod.activated }?.let {
            (it as PaymentMethodWrapper).selected = true
        }
        return items
    }

    /**
     * True when the SDK reports the method supported or the bean is generic.
     */
    val PaymentMethodBean.support: Boolean
        get() = TapTapPayment.isPaymentMethodSupported(method) || isGeneric
}
