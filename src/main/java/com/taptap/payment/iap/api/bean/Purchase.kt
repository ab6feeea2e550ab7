/*
 * Holds one in-app purchase record that can be encoded with kotlinx.serialization or sent through
 * an Android Parcel. The Parcel path is symmetric: writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order. Changing either side
 * alone would scramble the fields.
 */
package com.taptap.payment.iap.api.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.serialization.Serializable

@Serializable
data class Purchase(
    val obfuscatedAccountId: String? = null,
    val orderId: String? = null,
    val purchaseState: Int = PurchaseState.UNSPECIFIED_STATE,
    val productId: String? = null,
    val quantity: Int = 0,
    val orderToken: String? = null,
    val purchaseToken: String? = null,
    val acknowledged: Boolean? = null,
) : Parcelable {

    /**
     * Nullable strings go in as-is; purchaseState and quantity are written as raw ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(obfuscatedAccountId)
        parcel.writeString(orderId)
        parcel.writeInt(purchaseState)
        parcel.writeString(productId)
        parcel.writeInt(quantity)
        parcel.writeString(orderToken)
        parcel.writeString(purchaseToken)
        // Nullable Boolean: a presence flag, followed by the value when present
        if (acknowledged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, false writes 1 then 0, while null writes only a single 0.
            parcel.writeInt(if (acknowledged) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    @Retention(AnnotationRetention.SOURCE)
    annotation class PurchaseState {
        companion object {
            const val UNSPECIFIED_STATE = 0

            const val PURCHASED = 1

            const val PENDING = 2
        }
    }

    class Creator : Parcelable.Creator<Purchase> {
        /**
         * The last argument reads the flag int first. A 0 yields null; otherwise the next int
         * becomes the Boolean.
         */
        override fun createFromParcel(parcel: Parcel): Purchase = Purchase(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Purchase?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Purchase> = Creator()
    }
}
