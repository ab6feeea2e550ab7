/*
 * Runs a Stripe payment-intent confirmation in its own activity and reports one outcome before
 * closing. onCreate reads the publishable key and order id, fails early if either is missing,
 * creates the PaymentLauncher wired to onPaymentResult, and confirms the params when the launch
 * flag is set. onPaymentResult turns the launcher's result into null or a PaymentException, and
 * returnResult hands that to stripeResultCallback and finishes. Failure and cancel paths also
 * record an end type on the tracker, when one is loaded.
 */
package com.taptap.payment.stripe

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.RateLimitException
import com.stripe.android.exception.CardException
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.payment.stripe.convert.StripeErrorConvert
import java.util.ServiceLoader

internal class StripeActivity : AppCompatActivity() {

	companion object {
		internal const val ARG_TOKEN_KEY = "token"
		internal const val ARG_PARAMS_KEY = "params"
		internal const val ARG_LAUNCH_KEY = "launch"

		internal const val ARG_ORDER_ID_KEY = "orderId"

		internal const val ARG_ERROR_KEY = "error"
	}

	/**
	 * Assigned only after both the key and order id checks pass, so it is never touched on the
	 * early-exit paths.
	 */
	private lateinit var launcher: PaymentLauncher

	private var publishableKey: String? = null

	private var orderId: String? = null

	/**
	 * First ITapPayTechTrack implementation ServiceLoader finds, or null when none is registered;
	 * every tracking call is then skipped.
	 */
	private val techTrack: ITapPayTechTrack? by lazy {
		ServiceLoader.load(ITapPayTechTrack::class.java).firstOrNull()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Only the key is saved here; orderId is read back from the intent extras alone.
		outState.putString(ARG_TOKEN_KEY, publishableKey)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		techTrack?.setPaymentDurationOpenUrlTime()
		// Intent extras win; saved state is the fallback.
		publishableKey = intent.extras?.getString(ARG_TOKEN_KEY) ?: savedInstanceState?.getString(ARG_TOKEN_KEY)

		orderId = intent.extras?.getString(ARG_ORDER_ID_KEY) ?: savedInstanceState?.getString(ARG_ORDER_ID_KEY)

		if (publishableKey == null) {
			techTrack?.setPaymentDurationEndType("stripe_publishable_key_is_null", "publishableKey is null")
			returnResult(PaymentException(code = ErrorCode.PAYMENT_FAILED, message = "publishableKey is null"))
			return
		}

		if (orderId == null) {
			techTrack?.setPaymentDurationEndType("stripe_publishable_key_is_null", "orderId is null")
			returnResult(PaymentException(code = ErrorCode.PAYMENT_FAILED, message = "orderId is null"))
			return
		}

		launcher = PaymentLauncher.create(
			this,
			publishableKey!!,
			null,
			::onPaymentResult
		)

		// Without the launch flag, nothing is confirmed here and the activity only waits for a
		// launcher result.
		if (intent.extras?.getBoolean(ARG_LAUNCH_KEY) == true) {
			intent.extras?.getParcelable<ConfirmPaymentIntentParams>(ARG_PARAMS_KEY)?.let {
				// The flag is removed before confirming so that a later read of this intent does
				// not confirm the same params a second time.
				intent.removeExtra(ARG_LAUNCH_KEY)
				launcher.confirm(it)
				return
			}

			// Reached when the flag is set but no ConfirmPaymentIntentParams is stored under the
			// params key.
			techTrack?.setPaymentDurationEndType("stripe_data_is_null", "ConfirmPaymentIntentParams is null")

			returnResult(
				PaymentException(
					code = ErrorCode.PAYMENT_FAILED,
					message = "ConfirmPaymentIntentParams is null"
				)
			)
		}
	}

	private fun onPaymentResult(result: PaymentResult) {
		// A null throwable means success to the callback.
		val throwable = when (result) {
			is PaymentResult.Completed -> null
			is PaymentResult.Canceled -> {
				techTrack?.setPaymentDurationEndType("user_cancel_purchase", "user_cancel_purchase")
				PaymentException(
					code = ErrorCode.PAYMENT_CANCEL,
					message = "Stripe user cancel purchase"
				)
			}

			is PaymentResult.Failed -> {
				result.getPaymentException()
			}
		}

		returnResult(throwable)
	}

	private fun returnResult(result: Throwable?) {
		// With no callback set, the result is dropped but the activity still finishes.
		stripeResultCallback?.onResult(result)
		finish()
	}

	private fun PaymentResult.Failed.getPaymentException(): PaymentException {
		// Branches are tested top down and the first matching type decides the error code and
		// message.
		val (code, message) = when (throwable) {
			is CardException -> {
				techTrack?.setPaymentDurationEndType("stripe_card_error", throwable.message ?: "")
				val exception = throwable as CardException
				// The decline code is preferred over the card error code, and an empty string is
				// used when both are null.
				ErrorCode.PAYMENT_FAILED to StripeErrorConvert.explain(
					StripePayment.Companion.tapSDKManager?.context,
					exception.declineCode ?: exception.code.orEmpty()
				)
			}

			is APIConnectionException -> {
				techTrack?.setPaymentDurationEndType("STRIPE_API_CONNECTION_ERROR", throwable.message ?: "")
				ErrorCode.NETWORK_ERROR to getString(R.string.page_purchase_on_network_error)
			}

			is RateLimitException -> {
				techTrack?.setPaymentDurationEndType("STRIPE_RATE_LIMIT_ERROR", throwable.message ?: "")
				ErrorCode.PAYMENT_TOO_MANY_REQUEST to getString(R.string.page_purchase_on_too_many_request)
			}

			is APIException -> {
				techTrack?.setPaymentDurationEndType("STRIPE_API_ERROR", throwable.message ?: "")
				ErrorCode.PAYMENT_FAILED to (throwable as APIException).explain(this@StripeActivity)
			}

			else -> {
				techTrack?.setPaymentDurationEndType("STRIPE_INTERNAL_SERVER_ERROR", throwable.message ?: "")
				(ErrorCode.INTERNAL_SERVER_ERROR to getString(R.string.page_purchase_on_internal_server_error))
			}
		}

		return PaymentException(
			code = code,
			message = message
		)
	}

	/**
	 * Uses the exception's own message, falling back to the generic payment-failed string.
	 */
	private fun APIException.explain(context: Context) =
		this.message ?: context.getString(R.string.page_purchase_on_payment_failed)


}
