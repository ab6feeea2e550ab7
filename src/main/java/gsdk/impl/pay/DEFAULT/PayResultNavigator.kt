package gsdk.impl.pay.DEFAULT

import android.app.Activity

/**
 * Tells the pay result to the pipo channel's result page. This build holds no pipo channel, so
 * the result is only logged.
 */
object PayResultNavigator {
    private const val TAG = "PayResultNavigator"

    @JvmStatic
    fun navigate(activity: Activity?) {
        PayLog.i(TAG, "pay success, activity: $activity")
    }

    @JvmStatic
    fun navigate(activity: Activity?, orderId: String?, productId: String?) {
        PayLog.i(TAG, "order created, order: $orderId product: $productId activity: $activity")
    }

    /**
     * Only the third argument's type separates this from the order-created overload: a Boolean
     * picks this one.
     */
    @JvmStatic
    fun navigate(activity: Activity?, orderId: String?, cancelled: Boolean) {
        PayLog.i(TAG, "pay ended, order: $orderId cancelled: $cancelled activity: $activity")
    }
}
