/*
 * Product summary row for the checkout list: a FrameLayout that inflates its own layout and shows
 * a ProductEntity's icon, summary, name and prices. The adapter calls update on a full bind and
 * updatePrice on a price payload. Child views are found lazily, and init inflates first so those
 * lookups succeed.
 */
package com.taptap.payment.checkout.page.checkout.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.impl.ImageEngineManager
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.checkout.page.widget.setCornerRadius
import com.taptap.payment.checkout.utils.DensityUtils

internal class PaymentProductDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Each lookup runs on first use and resolves against the layout inflated in init.
     */
    private val originPriceView by lazy {
        findViewById<AppCompatTextView>(R.id.origin_price)!!
    }
    private val appNameView by lazy {
        findViewById<AppCompatTextView>(R.id.app_name)!!
    }
    private val iconView by lazy {
        findViewById<ImageView>(R.id.icon)!!
    }
    private val productNameView by lazy {
        findViewById<AppCompatTextView>(R.id.product_name)!!
    }
    private val realPriceView by lazy {
        findViewById<AppCompatTextView>(R.id.real_price)!!
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.tc_payment_product_detail_item, this, true)
        // strike through the original price
        val paint = originPriceView.paint
        // Assigning flags replaces any flags the paint had, so anti-aliasing is turned back on in
        // the next line.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        paint.isAntiAlias = true
        // The row fills the list's width and wraps its height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        iconView.setCornerRadius(DensityUtils.dpToPx(12F))
    }

    fun update(productEntity: ProductEntity) {
        appNameView.text = productEntity.summary
        // With no icon, the icon view is removed from the layout.
        if (TextUtils.isEmpty(productEntity.appIcon)) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            ImageEngineManager.getImageEngine().loadImage(productEntity.appIcon ?: "") { bitmap ->
                iconView.setImageBitmap(bitmap)
            }
        }
        productNameView.text = productEntity.name
        // The original price is set only by updatePrice, not here.
        realPriceView.text = productEntity.formatPrice
    }

    fun updatePrice(price:String?,origin:String?) {
        realPriceView.text = price
        originPriceView.text = origin
    }
}
