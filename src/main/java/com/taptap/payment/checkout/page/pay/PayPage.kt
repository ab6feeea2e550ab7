/*
 * Runs the payment result screen. On view creation it starts a payment through PayPageViewModel,
 * then collects purchase state changes and shows one of three view groups: progress, success or
 * error. Confirming states ask the view model to confirm the transaction. Success and error both
 * record tracking events and hand a CheckoutResult to the activity-scoped
 * PaymentActivityViewModel. After layout, the saved status is applied again so a recreated view
 * shows the current state. The activity closes only once the saved status is error or succeeded.
 */
package com.taptap.payment.checkout.page.pay

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.taptap.payment.checkout.R
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.checkout.net.entity.PurchaseStatusEnum
import com.taptap.payment.checkout.page.PaymentActivityViewModel
import com.taptap.payment.checkout.page.base.BaseFragment
import com.taptap.payment.checkout.track.CheckOutBusinessTrack
import com.taptap.payment.protocol.IStripeCapacity
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.error.toErrorText
import com.taptap.payment.protocol.utils.safeRun
import com.taptap.sdk.core.TapTapPurchasedEvent
import com.taptap.sdk.kit.internal.service.TapTapServices
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Payment result page: shows progress, success or failure of a payment
 */
class PayPage : BaseFragment(R.layout.tc_page_payment_result) {

    /**
     * Read from the fragment arguments on first access; null when there are no arguments or the
     * key is absent.
     */
    private val checkOutParams: TapTapCheckOutParams? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable("checkout_params")
    }

    private val paymentMethod: PaymentMethodBean? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable("payment_method")
    }

    /**
     * Scoped to this fragment and built by a Factory from checkOutParams, so the first access also
     * reads the arguments.
     */
    private val viewModel: PayPageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            PayPageViewModel.Factory(checkOutParams)
        )[PayPageViewModel::class.java]
    }

    /**
     * Shared with the host activity; it is where this page delivers its final CheckoutResult.
     */
    private val activityViewModel by activityViewModels<PaymentActivityViewModel>()

    private fun confirmPaymentResult(
        transaction: TapTapTransaction?,
        paymentMethod: PaymentMethodBean
    ) {
        viewModel.confirm(requireContext(), transaction, paymentMethod)
    }

    /**
     * Any error that is not a PaymentException, including null, is treated as NETWORK_ERROR for
     * the error text, the tracking and the result.
     */
    private fun handelError(error: Throwable?, method: PaymentMethodBean?) {
        CheckOutBusinessTrack.StatusPage.viewState("payment_failed_dialog")
        refreshFailedUI(error)
        val errorCode = if (error is PaymentException) {
            error.code
        } else {
            ErrorCode.NETWORK_ERROR
        }
        // Uses the first registered IStripeCapacity provider; if none is registered the result is
        // null, and "== true" then counts the method as not Stripe.
        val isStripePayment = ServiceLoader.load(IStripeCapacity::class.java).firstOrNull()?.isStripePaymentMethod(method?.method) == true
        if (isStripePayment) {
            CheckOutBusinessTrack.StatusPage.addCardResult(false, errorCode.name)
        }
        CheckOutBusinessTrack.StatusPage.paymentResult(method?.method ?: "", false, errorCode.name)
        errorTextView?.text = errorCode.toErrorText(error?.message, requireContext())

        val tapPayErrorCode = errorCode.to()
        // Compared by value. A user cancel becomes CheckoutResult.Cancel; every other code becomes
        // Failed, with the message or an empty string.
        if (tapPayErrorCode.value == TapPaymentResponseCode.USER_CANCELED.value) {
            activityViewModel.sendCheckoutResult(CheckoutResult.Cancel())
        } else {
            activityViewModel.sendCheckoutResult(
                CheckoutResult.Failed(
                    tapPayErrorCode,
                    error?.message ?: ""
                )
            )
        }
    }

    private fun handelProgressing() {
        CheckOutBusinessTrack.StatusPage.viewState("payment_loading_dialog")
        refreshProgressionUI()
    }

    private fun handelSucceed(c: TapTapTransaction, method: PaymentMethodBean) {
        CheckOutBusinessTrack.StatusPage.viewState("payment_successful_dialog")
        val isStripePayment = ServiceLoader.load(IStripeCapacity::class.java).firstOrNull()?.isStripePaymentMethod(method.method) == true
        if (isStripePayment) {
            CheckOutBusinessTrack.StatusPage.addCardResult(true, "")
        }
        CheckOutBusinessTrack.StatusPage.paymentResult(method.method ?: "", true, "")
        refreshSucceedUI()

        // Delay 2000ms before return
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000L)
            activityViewModel.sendCheckoutResult(CheckoutResult.Succeed(c))
            withContext(Dispatchers.Main) {
                paymentFinish()
            }
        }

        // The amount is divided by 10000 to give the price, for example 129900 becomes 12.99; a
        // missing price or amount gives 0.0.
        val price = (c.price?.amount ?: 0L) / 10000.0
        // If no "TapTapCore" service is found, the purchase event is skipped without error.
        TapTapServices.find("TapTapCore")?.execute(
            requireContext(),
            "trackPaymentPurchase",
            mapOf(
                "purchase" to TapTapPurchasedEvent(
                    c.transactionId,
                    c.referenceOrderId,
                    price,
                    c.price?.currency,
                    "TapTapPayment",
                    null
                )
            )
        )
    }

    // start animation view
    private var rootView: View? = null
    /**
     * These view references stay null until initView runs; every refresh method uses safe calls,
     * so calling one earlier changes nothing.
     */
    private var paySucceedView: LottieAnimationView? = null
    private var closeView: ImageView? = null
    private var gotItView: TextView? = null
    private var errorTextView: TextView? = null

    private var progressGroup: View? = null
    private var succeedGroup: View? = null
    private var errorGroup: View? = null

    private var progress: LottieAnimationView? = null

    private fun initView(view: View) {
        rootView = view.findViewById(R.id.root)
        paySucceedView = view.findViewById(R.id.pay_succeed)
        closeView = view.findViewById(R.id.close)
        gotItView = view.findViewById(R.id.got_it)
        errorTextView = view.findViewById(R.id.error_text)
        progressGroup = view.findViewById(R.id.progress_group)
        succeedGroup = view.findViewById(R.id.succeed_group)
        errorGroup = view.findViewById(R.id.error_group)
        progress = view.findViewById(R.id.progress)

        // Tied to viewLifecycleOwner, so it is removed with the view. Because it is always
        // enabled, back never reaches the default handling; while payment is in progress, pressing
        // back does nothing.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    paymentFinish()
                }
            }
        )

        paySucceedView?.apply {
            // The success animation plays once, while the progress animation below loops until it
            // is cancelled.
            setAnimation("tc_pay_succeed_anim.json")
            speed = 0.7f
            repeatCount = 0
        }

        progress?.apply {
            setAnimation("tc_pay_processing_anim.json")
            speed = 0.7f
            repeatCount = LottieDrawable.INFINITE
        }

        closeView?.setOnClickListener { paymentFinish() }
        gotItView?.setOnClickListener { paymentFinish() }
    }

    /**
     * Finishing is allowed only in a terminal state (error or succeeded), so the close button,
     * "got it" and back are ignored while payment is processing or confirming.
     */
    private fun paymentFinish() {
        if (viewModel.savePurchaseStatus is PurchaseStatusEnum.PurchaseError ||
            viewModel.savePurchaseStatus is PurchaseStatusEnum.PurchaseSucceed
        ) {
            safeRun {
                activity?.finish()
            }
        }
    }

    private fun refreshFailedUI(error: Throwable?) {
        val errorCode = if (error is PaymentException) {
            error.code
        } else {
            ErrorCode.NETWORK_ERROR
        }
        // The looping progress animation is stopped before its group is hidden.
        progress?.cancelAnimation()
        errorTextView?.text = errorCode.toErrorText(error?.message, requireContext())
        progressGroup?.visibility = View.GONE
        succeedGroup?.visibility = View.GONE
        errorGroup?.visibility = View.VISIBLE
    }

    /**
     * Each refresh method leaves exactly one of the three groups visible.
     */
    private fun refreshProgressionUI() {
        progressGroup?.visibility = View.VISIBLE
        succeedGroup?.visibility = View.GONE
        errorGroup?.visibility = View.GONE
        progress?.playAnimation()
    }

    private fun refreshSucceedUI() {
        progressGroup?.visibility = View.GONE
        succeedGroup?.visibility = View.VISIBLE
        errorGroup?.visibility = View.GONE
        paySucceedView?.playAnimation()
        progress?.cancelAnimation()
    }

    // end animation view

    private fun updatePurchaseState(paymentStatusEnum: PurchaseStatusEnum) {
        // Init and Processing both show progress. Confirming only starts confirmation and leaves
        // the current UI as it is. Any other state is ignored.
        when (paymentStatusEnum) {
            PurchaseStatusEnum.Init -> {
                handelProgressing()
            }

            is PurchaseStatusEnum.PurchaseProcessing -> {
                handelProgressing()
            }

            is PurchaseStatusEnum.PurchaseSucceed -> {
                handelSucceed(paymentStatusEnum.tapTapTransaction, paymentStatusEnum.channel)
            }

            is PurchaseStatusEnum.PurchaseError -> {
                handelError(paymentStatusEnum.throwable, paymentStatusEnum.channel)
            }

            is PurchaseStatusEnum.PurchaseConfirming -> {
                confirmPaymentResult(paymentStatusEnum.tapTapTransaction, paymentStatusEnum.channel)
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page time is recorded when the view is destroyed, not when the fragment is.
        CheckOutBusinessTrack.StatusPage.pageTime()
        paySucceedView?.cancelAnimation()
        progress?.cancelAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pay runs on every onViewCreated, so it runs again each time the view is recreated, and
        // before the views are bound.
        viewModel.pay(requireActivity(), paymentMethod)
        CheckOutBusinessTrack.StatusPage.pageView()
        initView(view)
        // Collection pauses while the view lifecycle is below STARTED and ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.purchaseStateChangeEvent.collectLatest {
                updatePurchaseState(it)
            }
        }

        // Posted so it runs after the view is attached. It only restores the UI for the saved
        // status: no tracking, no result and no delayed finish are done here. The exception is
        // Confirming, which starts confirmation again.
        rootView?.post {
            when (val status = viewModel.savePurchaseStatus) {
                is PurchaseStatusEnum.Init -> {
                    refreshProgressionUI()
                }
                is PurchaseStatusEnum.PurchaseSucceed -> {
                    refreshSucceedUI()
                }

                is PurchaseStatusEnum.PurchaseError -> {
                    refreshFailedUI(status.throwable)
                }

                is PurchaseStatusEnum.PurchaseProcessing -> {
                    refreshProgressionUI()
                }

                is PurchaseStatusEnum.PurchaseConfirming -> {
                    refreshProgressionUI()
                    confirmPaymentResult(status.tapTapTransaction, status.channel)
                }

                else -> {}
            }
        }
    }
}
