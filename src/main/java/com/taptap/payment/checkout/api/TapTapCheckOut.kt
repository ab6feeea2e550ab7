/*
 * Builds and opens a payment checkout flow. The Builder collects the checkout params and an image
 * engine, then build() checks that the SDK is initialised and that both values are present. It
 * returns an instance only when all checks pass; otherwise it logs the error and returns null.
 * open() then stores the image engine, records start events on both trackers and registers the
 * result listener. It does all of this before it starts PaymentActivity with the params attached
 * to the intent.
 */
package com.taptap.payment.checkout.api

import android.app.Activity
import android.content.Intent
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.ImageEngineManager
import com.taptap.payment.checkout.impl.setTapCheckoutResultCallback
import com.taptap.payment.checkout.page.PaymentActivity
import com.taptap.payment.checkout.service.TapCheckoutStarter
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.checkout.track.CheckOutTechnologyTrack
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TapTapCheckOut private constructor(
    private val checkOutParams: TapTapCheckOutParams,
    private val imageEngine: TapImageEngine,
) {

    /**
     * Shared state is set first: the image engine and the wrapped listener are both stored before
     * the page launches. The start events are sent for this order's referenceOrderId and
     * businessType.
     */
    fun open(activity: Activity, listener: TapCheckResultCallback) {
        ImageEngineManager.setImageEngine(imageEngine)
        CheckOutBusinessTrack.paymentStart(
            checkOutParams.referenceOrderId,
            checkOutParams.businessType
        )
        CheckOutTechnologyTrack.paymentStart(
            checkOutParams.referenceOrderId,
            checkOutParams.businessType
        )
        setTapCheckoutResultCallback(TapTapCheckOutOpenCallback(listener))
        val intent = Intent(activity, PaymentActivity::class.java).also {
            // The page receives the params under the key "checkout_params". They travel in parcel
            // form, which TapTapCheckOutParams.writeToParcel produces.
            it.putExtra("checkout_params", checkOutParams)
        }
        // The activity start is not called inline. It runs as the TapTapCheckOutLaunch block in a
        // coroutine on a fresh MainScope, which dispatches to the main thread.
        MainScope().launch(block = TapTapCheckOutLaunch(activity, intent))
    }

    class Builder {
        private var checkOutParams: TapTapCheckOutParams? = null
        private var imageEngine: TapImageEngine? = null
        fun imageEngine(imageEngine: TapImageEngine): Builder {
            this.imageEngine = imageEngine
            return this
        }

        fun params(checkOutParams: TapTapCheckOutParams): Builder {
            this.checkOutParams = checkOutParams
            return this
        }

        /**
         * Returns null rather than throwing. The checks run in order: init, then params, then
         * image engine, and only the first failure is logged. For example, if the SDK is not
         * initialised, build() logs "TapTapCheckOut not init" and returns null even when both
         * fields are set.
         */
        fun build(): TapTapCheckOut? {
            var exceptionMsg: String
            var exception: RuntimeException
            if (!TapCheckoutStarter.hasInited()) {
                exceptionMsg = "TapTapCheckOut not init"
                exception = TapSdkNotInitializedException(exceptionMsg)
            } else {
                if (checkOutParams != null) {
                    if (imageEngine != null) {
                        // The fields are mutable vars, so !! re-reads them after the null checks.
                        // build() does not clear them, so the same builder can build again.
                        return TapTapCheckOut(
                            checkOutParams = checkOutParams!!,
                            imageEngine = imageEngine!!
                        )
                    }
                    exceptionMsg = "imageEngine is null"
                    exception = IllegalArgumentException(exceptionMsg)
                } else {
                    exceptionMsg = "checkOutParams is null"
                    exception = IllegalArgumentException(exceptionMsg)
                }
            }
            TapLogger.loge(
                "TapTapCheckOut",
                exceptionMsg,
                exception
            );
            return null
        }
    }

}
