/*
 * Carries the checkout order data across an Intent as a Parcelable. writeToParcel writes seven
 * values in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order.
 * Adding, removing or reordering a field means changing both methods together, or the later reads
 * will pick up the wrong values.
 */
package com.taptap.payment.checkout.api.bean

import android.os.Parcel
import android.os.Parcelable
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.TapTapGoodsDetail
import com.taptap.payment.protocol.bean.TapTapPriceBean

data class TapTapCheckOutParams(
    val referenceOrderId: String,
    val businessType: PaymentBusinessType,
    val merchantId: String?,
    val goodsDetail: TapTapGoodsDetail,
    val extra: String,
    val description: String,
    val totalPrice: TapTapPriceBean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(referenceOrderId)
        // The enum is stored by its name. On read, valueOf throws IllegalArgumentException if that
        // name is not a constant of PaymentBusinessType.
        out.writeString(businessType.name)
        // merchantId is the only nullable value. Every other field is read back with !!, so a null
        // written for any of them throws NullPointerException when the parcel is read.
        out.writeString(merchantId)
        out.writeParcelable(goodsDetail, flags)
        out.writeString(extra)
        out.writeString(description)
        out.writeParcelable(totalPrice, flags)
    }

    /**
     * Naming the companion CREATOR provides the static field that Android looks up to recreate
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TapTapCheckOutParams> {
        override fun createFromParcel(parcel: Parcel): TapTapCheckOutParams {
            return TapTapCheckOutParams(
                referenceOrderId = parcel.readString()!!,
                businessType = PaymentBusinessType.valueOf(parcel.readString()!!),
                merchantId = parcel.readString(),
                goodsDetail = parcel.readParcelable(
                    TapTapCheckOutParams::class.java.classLoader
                )!!,
                extra = parcel.readString()!!,
                description = parcel.readString()!!,
                totalPrice = parcel.readParcelable(
                    TapTapCheckOutParams::class.java.classLoader
                )!!
            )
        }

        override fun newArray(size: Int): Array<TapTapCheckOutParams?> {
            return arrayOfNulls(size)
        }
    }
}
