package com.taptap.payment.stripe.convert

import android.content.Context
import com.taptap.payment.protocol.error.IPaymentErrorConvert
import com.taptap.payment.stripe.R
import com.taptap.payment.stripe.StripePayment

/**
 * Converts Stripe decline codes into localized user-facing text; every code outside the table
 * collapses to the generic payment-failed message.
 */
object StripeErrorConvert : IPaymentErrorConvert {
    /**
     * Identifies which payment channel this converter handles, so it can be picked by name.
     */
    override fun name(): String {
        return "stripe"
    }

    /**
     * The context argument is never read; the string is resolved through the context held by
     * StripePayment.tapSDKManager instead. Matching is exact and case-sensitive, so "Expired_Card"
     * falls through to the generic message.
     */
    override fun explain(context: Context?, error: String): String {
        // Maps Stripe decline codes to localized messages
        val sourceId = when (error) {
            "insufficient_funds",
            "card_velocity_exceeded" -> R.string.stripe_card_exception_insufficient_funds
            // The card number is incorrect.
            "incorrect_number", "invalid_number" -> R.string.stripe_card_exception_information_incorrect
            "lost_card",    //	The card has been reported as lost.
            "pickup_card", //	The card cannot be used to make this payment (it is possible it has been reported lost or stolen).
            "restricted_card", //	The card cannot be used to make this payment (it is possible it has been reported lost or stolen).
            "stolen_card",  //	The card has been reported as stolen.
            "merchant_blacklist", //	The payment has been declined as the issuer is blocking payments to this merchant.
            "not_permitted",    //	The payment is not permitted.
            "authentication_required", //	The card should be tried again through Stripe.js so that Strong Customer Authentication can be performed.
            "card_not_supported", //	The card does not support this type of purchase.
            "fraudulent",   // The payment has been declined as Stripe suspects it is fraudulent.
            "generic_decline",  // The card has been declined for an unknown reason.
            "online_or_offline_pin_required",
            "revocation_of_authorization",
            "revocation_of_all_authorizations",
            "security_violation", // card has been declined for an unknown reason
            "service_not_allowed" -> R.string.stripe_card_exception_declined

            // The card does not support the specified currency.
            "currency_not_supported" -> R.string.stripe_card_exception_currency_not_supported

            "new_account_information_available" -> R.string.stripe_card_exception_not_valid

            "invalid_expiry_month",
            "expired_card", // The card has expired.
            "invalid_expiry_year" -> R.string.stripe_card_exception_expired

            "duplicate_transaction", // A transaction with identical amount and credit card information was submitted very recently.
            "incorrect_zip" -> R.string.stripe_card_exception_unusual_activity

            "invalid_cvc" -> R.string.stripe_card_exception_information_incorrect // The CVC number is incorrect.
            "invalid_pin", // The PIN entered is incorrect. This decline code only applies to payments made with a card reader.
            "pin_try_exceeded",
            "processing_error", // An error occurred while processing the card.
            "incorrect_pin" -> R.string.stripe_card_exception_unusual_activity

            // The CVC number is incorrect.
            "incorrect_cvc" -> R.string.stripe_card_exception_information_incorrect

            // You will not get this error outside the sandbox environment
            "testmode_decline" -> R.string.stripe_card_exception_test_mode_decline

            "no_action_taken", // This generally means that the card issuer has declined the transaction for an unknown reason. You should ask the customer to contact their card issuer.
            "do_not_honor",//	The card has been declined for an unknown reason.
            "approve_with_id",  // The payment cannot be authorized.
            "do_not_try_again", // The card has been declined for an unknown reason.
            "call_issuer", //	The card has been declined for an unknown reason.
            "invalid_account", //	The card, or account the card is connected to, is invalid.
            "issuer_not_available", // Not able to authorize the payment.
            "offline_pin_required", //	The card has been declined as it is offline with PIN.
            "reenter_transaction", // The payment could not be processed by the issuer for an unknown reason.
            "stop_payment_order", // The card has been declined for an unknown reason.
            "transaction_not_allowed", // The card has been declined for an unknown reason.
            "try_again_later", // The card has been declined for an unknown reason.
            -> R.string.stripe_card_exception_declined

            else -> R.string.page_purchase_on_payment_failed
        }
        // If tapSDKManager or its context is null, the raw decline code is returned unchanged, so
        // callers may receive an untranslated code such as "expired_card" rather than a sentence.
        // An unknown code with no context also comes back as itself.
        return StripePayment.tapSDKManager?.context?.getString(sourceId) ?: error
    }
}
