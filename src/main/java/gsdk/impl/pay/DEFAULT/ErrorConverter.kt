package gsdk.impl.pay.DEFAULT

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult

/**
 * Gives a pay error the player's message of its code; the raw code and message stay in the
 * extra fields.
 */
class ErrorConverter {

    fun convert(error: GSDKError?): GSDKError {
        if (error == null) {
            // A null error is reported as the generic pay error, -390001.
            return GSDKError(-390001, getMessage(-390001))
        }
        // Success passes through untouched and keeps its own message.
        if (error.code == 0) {
            return error
        }
        // Only the message changes. The code, extra fields and additionalInfo are copied from the
        // error.
        return GSDKError(error.code, getMessage(error.code), error.extraErrorCode,
                error.extraErrorMessage, error.additionalInfo)
    }

    /**
     * A failed pay result with the given code and the raw extra error.
     */
    fun convert(code: Int, extraErrorCode: Int, extraErrorMessage: String?): RocketPayResult {
        val result = RocketPayResult()
        result.gsdkError = GSDKError(code, getMessage(code), extraErrorCode, extraErrorMessage)
        return result
    }

    companion object {
        @JvmField
        val converter = ErrorConverter()

        /**
         * -390001 must stay in this map, because getMessage falls back to it.
         */
        private val MESSAGES = mapOf(
                -390000 to "Parameter error, please try again.",
                -390001 to "Pay error, please try again.",
                -390005 to "Payment is restricted for this account.",
                -390006 to "Guest accounts can not pay, please bind an account first.",
                -390007 to "Payment needs verification.",
                -390008 to "Payment limit for minors reached.",
                -390009 to "Payment cancelled.",
                -390010 to "Payment is in process.",
                -390011 to "No pre-registration reward.",
                -390013 to "Pay error, please try again.",
                -393001 to "Network error, please try again.",
                -397000 to "Order server error, please try again.",
                -398000 to "Payment failed, please try again.",
                -399000 to "Payment channel error, please try again."
        )

        /**
         * The player's message of a pay code; an unknown code gets the generic one.
         */
        @JvmStatic
        fun getMessage(code: Int): String {
            // getValue cannot throw while -390001 is present. For example, -391234 gets "Pay
            // error, please try again.".
            return MESSAGES[code] ?: MESSAGES.getValue(-390001)
        }
    }
}
